/*
 * Holds location tags in two wrapping Flexbox rows under one title. The second row starts hidden
 * and is shown, filled, deselected or emptied on its own through its own methods. Tags in both
 * rows get the same fixed height and margins. Their selected look is switched through TagViews.
 */
package app.search.filter.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.util.DensityUtil;

/**
 * 地址Tag分组
 */
public class LocationTagGroup {

    public static final int bottomSpacing = DensityUtil.dp2px(12.0F);
    public static final int endSpacing = DensityUtil.dp2px(8.0F);

    private static final int strokeWidth = DensityUtil.dp2px(1.0F);
    public static final int tagHeight = DensityUtil.dp2px(32.0F);

    public ViewGroup root;
    public TextView title;
    public FlexboxLayout flexBox;
    public FlexboxLayout secondRow;

    public LocationTagGroup(Context context, ViewGroup viewGroup) {
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.las_filter_location_group, viewGroup, false);
        flexBox = root.findViewById(R.id.flex_box_1);
        secondRow = root.findViewById(R.id.flex_box_2);
        // Hidden until setSecondRowVisible(true), so a row with no tags takes no space.
        secondRow.setVisibility(View.GONE);
        title = root.findViewById(R.id.title);
    }

    /**
     * Same sizing as the first row: fixed tagHeight, WRAP_CONTENT width, and right and bottom
     * margins between tags.
     */
    public void addToSecondRow(View tagView) {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, tagHeight);
        params.rightMargin = endSpacing;
        params.bottomMargin = bottomSpacing;
        secondRow.addView(tagView, params);
    }

    public void addToFirstRow(View tagView) {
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

    /**
     * Removes the second-row tag views entirely, whereas the selection-clearing methods only
     * restyle the tags and keep them.
     */
    public void clearSecondRow() {
        secondRow.removeAllViews();
    }

    /**
     * Only changes the style and close icon of each second-row tag, and leaves any click listeners
     * as they are.
     */
    public void clearSecondRowSelection() {
        int count = secondRow.getChildCount();
        for(int i = 0; i< count; i++){
            View child = secondRow.getChildAt(i);
            setTagSelected(child, false);
        }
    }

    public void clearFirstRowSelection() {
        int count = flexBox.getChildCount();
        for(int i = 0; i< count; i++){
            View child = flexBox.getChildAt(i);
            setTagSelected(child, false);
        }
    }

    public void setSecondRowVisible(boolean b) {
        // GONE rather than INVISIBLE, so a hidden second row also gives up its height.
        secondRow.setVisibility(b?View.VISIBLE:View.GONE);
    }

    public void setTagSelected(View tag, boolean selected) {
        TagViews.updateTagState(tag, selected);
    }

    public void setTitle(String t) {
        title.setText(t);
    }
}
