/*
 * Edit text that shows a clear icon at its right edge while it has focus and holds text; an
 * up-touch inside that icon empties the field and notifies an optional listener. Focus and text
 * changes both recompute the icon's visibility, and the touch handler reads the same right
 * compound drawable slot that setClearIconVisible fills or empties.
 */
package com.alibaba.global.uikit.editText;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.tmoversea.android.R;

public class ClearAbleEditText extends AppCompatEditText {
    public Drawable clearIcon;

    public OnClearListener clearListener;

    public ClearAbleEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public ClearAbleEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initClearIcon();
    }

    public ClearAbleEditText(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
        initClearIcon();
    }

    private void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and replaces only the right one; intrinsic
        // bounds give the icon the width the touch test measures.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1],
                rightDrawable, getCompoundDrawables()[3]);
    }

    public final void initClearIcon() {
        clearIcon = getResources().getDrawable(R.drawable.halo_icon_close_btn);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0 );
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable, the slot setClearIconVisible fills.
            Drawable drawable = getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null)
                return super.onTouchEvent(event);
            //如果不是按在图标范围内，不再处理
            if (event.getX() > getWidth() - getPaddingRight()
                    || event.getX() < (getWidth() - getPaddingRight() - drawable.getBounds().width()))
                return super.onTouchEvent(event);
            // Reached only for an up event whose x lies between the icon's left edge and the right
            // padding. Example: with width 500, right padding 20 and an icon 40 wide, x from 440
            // to 480 clears the text. The event still goes to the superclass afterwards.
            setText("");
            if (clearListener != null) {
                clearListener.onClear();
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnClearListener {
        void onClear();
    }

    /**
     * A null listener is ignored, so this method cannot clear a listener once set.
     */
    public void setClearTextListener(OnClearListener clearListener) {
        if (clearListener != null) {
            this.clearListener = clearListener;
        }
    }
}
