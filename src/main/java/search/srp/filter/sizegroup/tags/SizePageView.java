/*
 * Shows one size category as wrapping rows of tag views in a FlexboxLayout, built once from the
 * category's options. A click enforces single choice within the category. It clears every tag view
 * and every other option flag, flips the clicked option, notifies the listener, then paints only
 * the clicked tag. The option flags are what the pager rebuilds pages from; the tag views only
 * mirror them.
 */
package search.srp.filter.sizegroup.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.SizeFilterBean;
import com.taobao.tmoversea.android.R;

import app.search.filter.tag.TagViews;
import com.taobao.android.searchbaseframe.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SizePageView extends LinearLayout {
    /**
     * Each tag is TAG_HEIGHT tall with these margins below and to its right; 32dp plus 12dp below
     * is the one-row height that SizeFilterViewImpl caps at.
     */
    public static final int BOTTOM_MARGIN = DensityUtil.dp2px(12.0F);
    public static final int RIGHT_MARGIN = DensityUtil.dp2px(8.0F);
    private static final int STROKE_WIDTH = DensityUtil.dp2px(1.0F);
    public static final int TAG_HEIGHT = DensityUtil.dp2px(32.0F);
    public interface OnTagClickListener {
        void onTagClick(FilterItemKVBean filterItemKVBean);
    }
    public FlexboxLayout flexboxLayout;
    public List<FilterItemKVBean> tags = new ArrayList<>();
    public SizeFilterBean sizeFilter;
    public SizePageView(Context context,
                        SizeFilterBean _sizeFilter,
                        OnTagClickListener listener) {
        super(context);
        sizeFilter = _sizeFilter;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout, and the flexbox is then looked up
        // inside it.
        flexboxLayout = layoutInflater.inflate(R.layout.las_size_page, this).findViewById(R.id.tag_flexbox_layout);
        bindTags(sizeFilter.options, listener);
    }

    public void addTag(View tag) {
        FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                TAG_HEIGHT);
        flp.rightMargin = RIGHT_MARGIN;
        flp.bottomMargin = BOTTOM_MARGIN;
        flexboxLayout.addView(tag, flp);
    }

    public View createTagView(String text, final View.OnClickListener onClickListener, boolean selected) {
        return TagViews.createTag(flexboxLayout.getContext(), text, onClickListener, selected);
    }

    public void deselectAll() {
        int childCount = flexboxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            setTagSelected(flexboxLayout.getChildAt(i), false);
        }
    }

    public final void bindTags(final List<FilterItemKVBean> newTags, final OnTagClickListener listener) {
        tags.clear();
        // tags holds its own list of the options, but click handling reads sizeFilter.options by
        // index instead.
        tags.addAll(newTags);
        flexboxLayout.removeAllViews();
        for (int i = 0; i < newTags.size(); i++) {
            // The index is captured per tag so the handler picks the matching option from
            // sizeFilter.options.
            final int index = i;
            final View tagView = createTagView(newTags.get(i).title, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: clear the other tags before toggling this one
                    deselectAll();
                    FilterItemKVBean clickedItem = sizeFilter.options.get(index);
                    for (FilterItemKVBean option : sizeFilter.options) {
                        if (option != clickedItem) {
                            option.setSelected(false);
                        }
                    }
                    // This is a toggle, so clicking the selected tag again clears it and leaves
                    // the category with no choice.
                    clickedItem.setSelected(!clickedItem.isSelected());
                    // Inside the size pager, this leads to clearOtherSelections and
                    // notifyDataSetChanged, so the page may be rebuilt from the flags anyway.
                    listener.onTagClick(clickedItem);
                    // Only the clicked tag is repainted here; deselectAll has already painted the
                    // rest as unselected.
                    setTagSelected(v, clickedItem.isSelected);
                }
            }, sizeFilter.options.get(i).isSelected());
            addTag(tagView);
        }
    }

    public void setTagSelected(View tagView, boolean isSelected) {
        TagViews.updateTagState(tagView, isSelected);
    }
}
