/*
 * Draws the location filter on a LocationTagGroup: group tags go in the first row and item tags in
 * the second. Each tag's click listener calls the presenter back with the bean it was built for.
 * createView must run before any other method, because that is where tagGroup and panel are
 * assigned.
 */
package app.srp.filter.location;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;

import app.search.filter.tag.LocationTagGroup;

public class LocationViewImpl extends BaseView2<ViewGroup, LocationCallback> implements LocationView {

    public ViewGroup panel;
    public LocationTagGroup tagGroup;

    @Override
    public void clearOptions() {
        tagGroup.clearSecondRowSelection();
    }

    @Override
    public void addItemOption(final String text, boolean selected, final LocationFilterGroupBean.Item item) {
        // The tag label is taken from item.title, and the click reports this item to the
        // presenter's onLocationItemClick.
        View optionView = tagGroup.createTagView(item.title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onLocationItemClick(v, item);
            }
        }, selected);

        tagGroup.addToSecondRow(optionView);
    }

    @Override
    public void addGroupOption(String text, boolean selected, final LocationFilterGroupBean.LocationGroup group) {
        // Group tags are labelled with group.title and report their group to onLocationGroupClick.
        View optionView = tagGroup.createTagView(group.title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onLocationGroupClick(v, group);
            }
        }, selected);

        tagGroup.addToFirstRow(optionView);
    }



    @Override
    public void clearItemOptions() {
        tagGroup.clearFirstRowSelection();
    }

    @Override
    public void hideOptions() {
        // This only hides the item row; its tags stay until clearSecondRow removes them.
        tagGroup.setSecondRowVisible(false);
    }

    @Override
    public void showOptions() {
        tagGroup.setSecondRowVisible(true);
    }

    @Override
    public void resetSelection() {
        // The item row is emptied, so refreshItemOptions can add the next group's items without
        // keeping earlier tags.
        tagGroup.clearSecondRow();
    }

    @Override
    public void setTitle(String title) {
        tagGroup.setTitle(title);
    }

    @Override
    public void setSelectedView(View v, boolean select) {
        tagGroup.setTagSelected(v, select);
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup root) {
        tagGroup = new LocationTagGroup(context, root);
        panel = tagGroup.getRoot();
        return panel;
    }

    @Override
    public ViewGroup getView() {
        // null until createView has run.
        return panel;
    }
}
