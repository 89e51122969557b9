/*
 * Keeps the texts and the listener in public fields that the setters fill, and reads them only in
 * onCreate, which runs when the dialog is first shown. The setters must therefore be called before
 * show; changes made after that do not reach the views. The same dialog can be shown again after a
 * button dismisses it, and its texts and click handlers stay in place.
 */
package app.msg.ui.reply.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

/**
 * The reply settings' question on leaving with unsaved changes: a title, a text and two buttons,
 * quit and save. Either button closes the dialog and then tells the listener.
 */
public class ConfirmDialog extends Dialog {

    public interface ClickListener {
        void onSave();

        void onQuit();
    }

    public String title;
    public String content;
    public String quitText;
    public String saveText;
    public ClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Taking a String, this is an overload beside Dialog's setTitle(CharSequence). A String
     * argument selects it, so the text goes to the layout's title view and not to the window
     * title, which the dialog turns off.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuitText(String quitText) {
        this.quitText = quitText;
    }

    public void setSaveText(String saveText) {
        this.saveText = saveText;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reply_confirm);
        ((TextView) findViewById(R.id.reply_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.reply_confirm_content)).setText(content);
        TextView quit = findViewById(R.id.reply_confirm_quit);
        TextView save = findViewById(R.id.reply_confirm_save);
        quit.setText(quitText);
        save.setText(saveText);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is called, so it closes even when no
                // listener is set.
                dismiss();
                if (listener != null) {
                    listener.onQuit();
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSave();
                }
            }
        });
    }
}
