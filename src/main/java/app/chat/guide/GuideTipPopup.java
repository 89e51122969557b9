package app.chat.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.taobao.tmoversea.android.R;

/**
 * The small tip shown over the chat's messages that says where translation can be turned on. It
 * is sized to its content and closes on a tap outside it or on back.
 */
public class GuideTipPopup extends PopupWindow {

    public Context context;

    public GuideTipPopup(Context context) {
        super(context);
        this.context = context;
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutInflater.from(context).inflate(R.layout.chatting_translation_guide_tip, null, false));
    }
}
