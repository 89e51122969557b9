/*
 * Groups filter tags under a title in a wrapping FlexboxLayout inside a MaxFrameLayout that can
 * cap its height to a number of tag rows. Tags are added with a fixed height and spacing, and
 * refreshLayout uses those same sizes to turn rowCount into a pixel limit. It also decides whether
 * the header arrow shows and sets the bottom line's top margin. Calls to setRowCount, setShowArrow
 * and setExpanded, plus every layout change of the flexbox, all run refreshLayout. Its checks read
 * the flexbox's measured height, so they settle once the tags have been laid out.
 */
package app.search.filter.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnotra.android.search.uikit.MaxFrameLayout;
import com.taobao.tmoversea.android.R;

import app.searchtrack.SrpTrackUtil;
import com.taobao.android.searchbaseframe.util.DensityUtil;

/**
 * 筛选Tag分组
 */
public class FilterTagGroup {

    /**
     * Each tag row takes tagHeight plus this bottom margin, which is the row pitch refreshLayout
     * multiplies by rowCount.
     */
    public static final int bottomSpacing = DensityUtil.dp2px(12.0F);
    public static final int endSpacing = DensityUtil.dp2px(8.0F);

    private static final int strokeWidth = DensityUtil.dp2px(1.0F);
    public static final int tagHeight = DensityUtil.dp2px(32.0F);

    public ViewGroup root;
    public TextView title;
    public FlexboxLayout flexBox;
    public MaxFrameLayout maxLayout;
    public View bottomLine;
    //header
    public View titleBlock;
    public TextView arrowText; // 右侧文字
    public AppCompatTextView arrowImage; // 右侧按钮

    /**
     * Starts expanded, and rowCount starts at 0, so until setRowCount runs the row-based limit
     * works out to 0.
     */
    public boolean expanded = true;
    public int rowCount = 0;

    public boolean showArrow = false;

    public String key;
    public int index;

    public FilterTagGroup(Context context, ViewGroup viewGroup) {
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.las_filter_tag_group, viewGroup, false);
        flexBox = root.findViewById(R.id.flex_box);
        // refreshLayout needs the flexbox's laid-out height, so it runs again after every layout
        // pass of the flexbox.
        flexBox.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                relayoutTags(FilterTagGroup.this);
            }
        });
        titleBlock = root.findViewById(R.id.title_block);
        maxLayout = root.findViewById(R.id.max_layout);

        title = root.findViewById(R.id.title);
        arrowImage = root.findViewById(R.id.arrow_image);
        arrowImage.setText(R.string.las_icon_arrow_down);
        arrowText = root.findViewById(R.id.arrow_text);
        bottomLine = root.findViewById(R.id.bottom_line);
    }

    /**
     * Every tag gets the same fixed height and right and bottom margins so that rows have a fixed
     * pitch for the height cap.
     */
    public void addTagView(View tagView) {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, tagHeight);
        params.rightMargin = endSpacing;
        params.bottomMargin = bottomSpacing;
        flexBox.addView(tagView, params);
    }

    public View createTagView(String text, View.OnClickListener listener, boolean selected) {
        return TagViews.createTag(root.getContext(), text, listener, selected);
    }

    public ViewGroup getRoot() {
        return root;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only restyles each child as unselected; the tag views stay in the flexbox.
     */
    public void clearTags() {
        int count = flexBox.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = flexBox.getChildAt(i);
            setTagSelected(child, false);
        }
    }

    /**
     * An empty or null label hides the text next to the arrow, while the icon, size and color are
     * always applied.
     */
    public void bindHeader(String btnTxt, int iconRes, int textColor) {
        if (TextUtils.isEmpty(btnTxt)) {
            arrowText.setVisibility(View.GONE);
        } else {
            arrowText.setVisibility(View.VISIBLE);
            arrowText.setText(btnTxt);
        }
        arrowImage.setText(iconRes);
        arrowImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        arrowImage.setTextColor(textColor);
    }

    /**
     * The arrow icon shows exactly when the title block is clickable, so a header that can't be
     * tapped shows no arrow.
     */
    public void setTitleClickable(boolean clickable) {
        titleBlock.setClickable(clickable);
        arrowImage.setVisibility(clickable ? View.VISIBLE : View.GONE);
    }

    /**
     * Rotation 0 when expanded and 180 when not, followed by a relayout. The tracking call reads
     * key, index and title, so bindTitle should run first.
     */
    public void setExpanded(boolean b) {
        expanded = b;
        if (expanded) {
            arrowImage.setRotation(0f);
        } else {
            arrowImage.setRotation(180.f);
        }
        refreshLayout();
        SrpTrackUtil.clickFilterFolded(key, b, title.getText().toString(), index);
    }

    public void setShowArrow(boolean b) {
        showArrow = b;
        refreshLayout();
    }

    public void setTitleClickListener(View.OnClickListener clickListener) {
        titleBlock.setOnClickListener(clickListener);
    }

    public void setTagSelected(View tag, boolean selected) {
        TagViews.updateTagState(tag, selected);
    }

    public void bindTitle(String t, int index, String key) {
        title.setText(t);
        this.key = key;
        this.index = index;
    }

    public void setRowCount(int row) {
        rowCount = row;
        refreshLayout();
    }

    /**
     * With rowCount -1, no row-based limit is set and the arrow follows showArrow only. Otherwise
     * the limit is rowCount times the row pitch: 2 rows give 2 × (32dp + 12dp) = 88dp.
     */
    public final void refreshLayout() {
        if (rowCount == -1) {
            maxLayout.setMaxHeight(-1);
            setTitleClickable(showArrow);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomLine.getLayoutParams();
            if (flexBox.getHeight() == 0) {
                lp.topMargin = 0;
            } else {
                lp.topMargin = DensityUtil.dp2px(8.0F);
            }
        } else {
            int maxHeight = rowCount * (tagHeight + bottomSpacing);
            // The limit applies only while expanded is true; when it is false, -1 is set in its
            // place.
            if (expanded) {
                maxLayout.setMaxHeight(maxHeight);
            } else {
                maxLayout.setMaxHeight(-1);
            }
            // If the tags are taller than the limit, the title is made clickable so the user can
            // toggle. Otherwise it follows showArrow.
            if (flexBox.getHeight() <= maxHeight) {
                setTitleClickable(showArrow);
            } else {
                setTitleClickable(true);
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomLine.getLayoutParams();
            // The 8dp gap above the bottom line is dropped when nothing shows: an empty flexbox,
            // or a zero limit while expanded.
            if ((maxHeight == 0 && expanded) || flexBox.getHeight() == 0) {
                lp.topMargin = 0;
            } else {
                lp.topMargin = DensityUtil.dp2px(8.0F);
            }
        }


        // The new max height and the changed margin on the line's layout params take effect only
        // after a new layout pass.
        maxLayout.requestLayout();
        bottomLine.requestLayout();
    }

    public static void relayoutTags(FilterTagGroup tagGroup) {
        tagGroup.refreshLayout();
    }

}
