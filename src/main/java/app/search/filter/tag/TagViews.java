/*
 * Builds and restyles filter tag views. Each tag is a FrameLayout holding a single-line, centered
 * TextView at index 0. When the tag is selected, a close icon sits at index 1. createTag builds
 * this structure, and updateTagState relies on it to switch a tag between the selected and
 * unselected looks without creating it again.
 */
package app.search.filter.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.util.DensityUtil;

/**
 * 各种Tag
 */
public class TagViews {
    public static final int strokeWidth = DensityUtil.dp2px(1.0F);
    public static final int tagHeight = DensityUtil.dp2px(32.0F);

    /**
     * A fresh GradientDrawable with a 1dp stroke in the text color, a fill color and 2dp corners.
     * The unselected style has no stroke.
     */
    public static void applySelectedStyle(TextView tag) {
        int textColor = 0xFFF36C20;
        tag.setTextColor(textColor);

        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(strokeWidth, textColor);
        int bgColor = 0x14F36C20;
        bg.setColor(bgColor);
        int cornerRadius = DensityUtil.dp2px(2.0F);
        // GradientDrawable takes eight radii as x/y pairs for the four corners, so all eight equal
        // values give uniform rounded corners.
        bg.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        tag.setBackground(bg);
    }

    public static void addCloseIcon(FrameLayout tag) {
        ImageView iv = new ImageView(tag.getContext());
        iv.setImageResource(R.drawable.las_icon_cross);
        int h = DensityUtil.dp2px(15.0F);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(h, h);
        // A 15dp icon pinned to the bottom-right corner of the frame, drawn above the text child
        // added before it.
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        tag.addView(iv, lp);
    }

    public static View createTag(Context context, String text, View.OnClickListener listener, boolean selected) {
        FrameLayout frameLayout = new FrameLayout(context);
        TextView tag = new TextView(context);
        tag.setMaxLines(1);
        tag.setEllipsize(null);
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (selected) {
            applySelectedStyle(tag);
        } else {
            applyUnselectedStyle(tag);
        }
        tag.setGravity(Gravity.CENTER);
        // Horizontal padding is half the tag height (16dp for 32dp) on each side, with no vertical
        // padding.
        tag.setPadding(TagViews.tagHeight / 2, 0, TagViews.tagHeight / 2, 0);
        frameLayout.addView(tag);
        if (selected) {
            addCloseIcon(frameLayout);
        }
        // The listener goes on the frame, so the wrapper is the clickable tag view.
        frameLayout.setOnClickListener(listener);
        return frameLayout;
    }

    /**
     * Ignores any view that doesn't match the createTag structure. The child-count checks add the
     * icon only when it is missing and remove index 1 only when it is present, so repeated calls
     * with the same state change nothing.
     */
    public static void updateTagState(View tagView, boolean selected) {
        if (!(tagView instanceof FrameLayout)) {
            return;
        }

        FrameLayout frameLayout = (FrameLayout) tagView;
        if(frameLayout.getChildCount() < 1) {
            return;
        }
        View tagChild = frameLayout.getChildAt(0);
        if (!(tagChild instanceof TextView)) {
            return;
        }

        TextView tag = (TextView) tagChild;
        if (selected) {
            applySelectedStyle(tag);
            if (frameLayout.getChildCount() == 1) {
                addCloseIcon(frameLayout);
            }
        } else {
            applyUnselectedStyle(tag);
            if (frameLayout.getChildCount() == 2) {
                frameLayout.removeViewAt(1);
            }
        }
    }

    /**
     * Sets no stroke, unlike the selected style, so switching back also drops the border.
     */
    public static void applyUnselectedStyle(TextView tag) {
        tag.setTextColor(0xFF183545);
        GradientDrawable bg = new GradientDrawable();
        int bgColor = 0xFFEFF0F5;
        bg.setColor(bgColor);
        int cornerRadius = DensityUtil.dp2px(2.0F);
        bg.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        tag.setBackground(bg);
    }
}
