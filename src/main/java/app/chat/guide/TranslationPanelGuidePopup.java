/*
 * Builds the translation panel guide: a full-width, content-height PopupWindow with a transparent
 * background that shows the inflated guide layout. TranslationGuideManager anchors it at the
 * translation panel and starts the next guide when it is dismissed.
 */
package app.chat.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.taobao.tmoversea.android.R;

public class TranslationPanelGuidePopup extends PopupWindow {

    public Context context;
    public TranslationPanelGuidePopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public final void initView(){
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);

        // A transparent fill, unlike MessageGuidePopup's colour from resources, leaves only the
        // inflated layout visible over the panel.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutInflater.from(context).inflate(R.layout.chatting_translation_new_guide_translationpanel, null, false));
    }

}
