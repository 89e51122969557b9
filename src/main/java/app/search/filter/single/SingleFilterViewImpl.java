/*
 * Renders a single-choice filter group through a FilterTagGroup, which supplies the root view, the
 * title and the option tags. A title tap toggles expansion. When the tap folds the group, it asks
 * the presenter to post this view in a ScrollToViewEvent. Each tag click reports the tag view and
 * its option bean to the presenter.
 */
package app.search.filter.single;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import app.search.filter.tag.FilterTagGroup;

public class SingleFilterViewImpl extends BaseView2<ViewGroup, SingleFilterPresenter> implements SingleFilterView {

    public FilterTagGroup optionContainer;
    /**
     * The tag shown as selected. It is set when a selected option is added and updated on each
     * click.
     */
    public View selectedView;
    public ViewGroup rootView;

    @Override
    public ViewGroup createView(Context activityContext, ViewGroup parent) {
        optionContainer = new FilterTagGroup(activityContext, parent);
        rootView = optionContainer.getRoot();
        optionContainer.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expand = !optionContainer.isExpanded();
                optionContainer.setExpanded(expand);
                if (!expand) {
                    getPresenter().openChildPage();
                }
            }
        });
        return rootView;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }

    @Override
    public void setGroupInfo(String title, int optionCount, String pageName) {
        optionContainer.bindTitle(title, optionCount, pageName);
    }

    @Override
    public void addOption(String title, boolean isSelected, final FilterItemKVBean bean) {
        // Each tag's listener captures its own bean, so a click reports that option even after
        // more tags are added.
        View option = optionContainer.createTagView(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onOptionClicked(v, bean);
            }
        }, isSelected);
        if (isSelected) {
            selectedView = option;
        }
        optionContainer.addTagView(option);
    }

    @Override
    public boolean isUnfolded() {
        return optionContainer.isExpanded();
    }

    @Override
    public void setUnfolded(boolean unfold) {
        optionContainer.setExpanded(unfold);
    }

    @Override
    public void clearSelection() {
        optionContainer.clearTags();
    }

    @Override
    public void setOptionSelected(View clickedOption, boolean toSelect) {
        optionContainer.setTagSelected(clickedOption, toSelect);
        // selectedView follows clicks, so it always holds the currently selected tag.
        if (selectedView != null && selectedView != clickedOption) {
            optionContainer.setTagSelected(selectedView, false);
        }
        selectedView = toSelect ? clickedOption : null;
    }

    @Override
    public void setUnfoldRow(int rowCount) {
        optionContainer.setRowCount(rowCount);
    }

}
