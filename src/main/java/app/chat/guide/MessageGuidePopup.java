/*
 * Builds a full-screen guide overlay: a PopupWindow that covers the window with a background
 * colour taken from resources, shows the inflated message guide layout, and closes when that
 * layout is tapped.
 */
package app.chat.guide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.taobao.tmoversea.android.R;

public class MessageGuidePopup extends PopupWindow {

    public Context context;
    public MessageGuidePopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public final void initView(){
        // MATCH_PARENT in both dimensions makes the popup cover the whole window.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translate_new_guide_message_popwindow)));
        View v = LayoutInflater.from(context).inflate(R.layout.chatting_translation_new_guide_message, null, false);
        // Tapping the content dismisses the popup, and TranslationGuideManager hides its container
        // layout again from that dismiss.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(v);
    }

}
