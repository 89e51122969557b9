/*
 * Shows a centered, title-less dialog with two buttons and reports which one was tapped to a
 * DialogActionListener. Each constructor ends in initWindow, which requests the no-title feature,
 * sets the content view, and sizes the window to 80% of the screen width on a transparent
 * background. The dialog never dismisses itself; the listener decides what happens after a tap.
 */
package chat.qa;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

/**
 * Confirmation dialog for sending a QA answer
 */
public class QaAnswerDialog extends Dialog implements View.OnClickListener{
    public Context context;
    public DialogActionListener listener;
    public TextView notSendButton;
    public TextView sendButton;

    public QaAnswerDialog(Context context) {
        // Both shorter constructors end in the three-argument one, which builds a non-cancelable
        // dialog with no cancel listener. The themeResId argument is not used.
        this(context,0);
    }

    public QaAnswerDialog(Context context, int themeResId) {
        this(context,false,null);
    }

    public QaAnswerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow(context);
    }

    public void initWindow(Context context){
        this.context = context;
        Window window = getWindow();
        // Window features must be requested before content is set, so this comes before initViews
        // calls setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        initViews();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a screen 1080 pixels wide gives a dialog 864 pixels wide; the height follows
        // the content.
        params.width = (int)(screenWidth*0.80D);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public final void initViews(){
        this.setContentView(R.layout.chatting_qa_answer_sending_dialog);
        notSendButton = findViewById(R.id.dialog_btn_not_send);
        sendButton = findViewById(R.id.dialog_btn_send);
        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        notSendButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * 处理按钮事件
     */
    @Override
    public void onClick(View view){
        // A tap on either button is forwarded only when a listener has been set; without one, the
        // tap does nothing.
        long id = view.getId();
        if(id == R.id.dialog_btn_not_send){
            if(listener != null){
                listener.onNotSend();
            }
        }else if(id == R.id.dialog_btn_send){
            if(listener != null){
                listener.onSend();
            }
        }
    }

    /**
     * Notifies which button was clicked
     */
    public interface DialogActionListener{
        void onSend();
        void onNotSend();
    }
}
