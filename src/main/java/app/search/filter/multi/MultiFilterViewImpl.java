/*
 * Renders a multi-select filter group on a FilterTagGroup and forwards user actions to the
 * presenter. Each option tag's click listener captures its own bean and calls onOptionClick with
 * the tapped view. The other methods delegate straight to the tag group.
 */
package app.search.filter.multi;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import app.search.filter.tag.FilterTagGroup;

public class MultiFilterViewImpl extends BaseView2<ViewGroup, MultiFilterPresenter> implements MultiFilterView {

    public ViewGroup rootView;
    public FilterTagGroup filterGroupView;

    @Override
    public ViewGroup createView(Context context, ViewGroup container) {
        // createView must run before any other method, because they all use filterGroupView.
        filterGroupView = new FilterTagGroup(context, container);
        // A title tap toggles expansion; only a collapse asks the presenter to post the scroll
        // event, and an expand does not.
        filterGroupView.setTitleClickListener(v -> {
            boolean isExpanded = !filterGroupView.isExpanded();
            filterGroupView.setExpanded(isExpanded);
            if (isExpanded) {
                return;
            }
            getPresenter().showChildWidget();
        });
        // The tag group's root is kept so that getView returns the same container createView
        // handed back.
        rootView = filterGroupView.getRoot();
        return rootView;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }

    @Override
    public void setTitleAndCount(String title, int count, String pageName) {
        filterGroupView.bindTitle(title, count, pageName);
    }

    @Override
    public void addOption(String title, boolean selected, final FilterItemKVBean kvBean) {
        // Capturing the bean makes each tag report its own option, and selected sets the tag's
        // initial look.
        View tagView = filterGroupView.createTagView(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onOptionClick(view, kvBean);
            }
        }, selected);
        filterGroupView.addTagView(tagView);
    }

    @Override
    public boolean isExpanded() {
        return filterGroupView.isExpanded();
    }

    @Override
    public void setExpanded(boolean expanded) {
        filterGroupView.setExpanded(expanded);
    }

    @Override
    public void clearSelection() {
        filterGroupView.clearTags();
    }

    @Override
    public void setOptionSelected(View optionView, boolean isSelected) {
        filterGroupView.setTagSelected(optionView, isSelected);
    }

    @Override
    public void setUnfoldRow(int unfoldRow) {
        filterGroupView.setRowCount(unfoldRow);
    }
}
