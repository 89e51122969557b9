/*
 * Title bar built from a fixed XML layout, holding a back button and a title text that the setters
 * below act on. All three constructors end in initView, which inflates the children into this view
 * and looks them up, so the fields are set before any setter can run. applyStatusBarPadding pushes
 * the content below the status bar by using the status bar's height as top padding.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.message.util.ImageViewUtil;
import app.ui.widget.api.TitleBar;

public class TitleBarView extends LinearLayout implements TitleBar {

    public ImageView backButton;
    public TextView titleText;
    public Context context;

    public TitleBarView(Context context){
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }


    public TitleBarView(Context context, AttributeSet attrs,  int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.msg_titlebar_layout, this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // findViewById returns null if the layout lacks these ids, and the setters would then
        // throw NullPointerException.
        backButton = findViewById(R.id.titlebar_back);
        titleText = findViewById(R.id.titlebar_text);
    }

    public void setBackActionDrawable(Drawable drawable){
        backButton.setImageDrawable(drawable);
    }

    public void setBackActionVisible(boolean isVisible){
        backButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setBackActionListener(OnClickListener onClickListener){
        backButton.setOnClickListener(onClickListener);
    }

    @Override
    public void addTitleAction(String title, OnClickListener onClickListener){

    }

    public void setTitleTextColor(int colorID){
        // colorID is a color resource id, not a color value; it is resolved through the context
        // stored at construction.
        titleText.setTextColor(context.getResources().getColor(colorID));
    }

    public void setTitleActionListener(OnClickListener onClickListener){
        titleText.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void applyStatusBarPadding() {
        int statusH = 0;
        // On versions before KitKat the padding is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusH = ImageViewUtil.getStatusBarHeight(context);
            // Only the top padding is replaced, so repeated calls set the same height rather than
            // adding up.
            setPadding(getPaddingLeft(), statusH, getPaddingRight(), getPaddingBottom());
        }
    }
}
