/*
 * Presenter for the two-level location filter: groups in one tag row and the items of the selected
 * group in another. Binding a bean restores the selection from the bean's first value and then
 * rebuilds the tags. Group and item clicks change selectedGroup and selectedItem, and any change
 * of the applied value goes through applyLocationParam. That method edits the datasource's current
 * parameters under the bean's urlKey, posts a FilterResetEvent and starts a new search.
 */
package app.srp.filter.location;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import android.text.TextUtils;
import android.view.View;

import com.zalnotra.android.search.srp.datasource.LasLocalManager;
import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import app.search.result.parse.SrpDatasource;
import app.searchtrack.SrpTrackUtil;
import app.srp.filter.widget.EmptyFilterMarker;
import app.srp.filter.widget.FilterResetEvent;

import java.util.List;

public class LocationPresenter extends BasePresenter2<LocationView, LocationWidget> implements LocationCallback{
    /**
     * Set by bindLocationFilter; every other method reads its title, urlKey, options or value, so
     * a bean must be bound first.
     */
    public LocationFilterGroupBean locationFilter;
    public LocationFilterGroupBean.Item selectedItem;
    /**
     * null means no group is selected. restoreSelection sets selectedItem only together with the
     * group that holds it.
     */
    public LocationFilterGroupBean.LocationGroup selectedGroup;

    @Override
    public void bindLocationFilter(LocationFilterGroupBean groupBean) {
        // restoreSelection must run before refreshOptions, because refreshOptions marks tags as
        // selected by comparing them with selectedGroup and selectedItem.
        this.locationFilter = groupBean;
        getIView().setTitle(locationFilter.title);
        restoreSelection();
        refreshOptions();
    }

    @Override
    public void init() {
        // Subscription and removal use the same "childPageWidget" scope, so destroy undoes exactly
        // what init did.
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    @Override
    public void destroy() {
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
    }

    @Override
    public void onLocationItemClick(View v, LocationFilterGroupBean.Item item) {
        SrpTrackUtil.clickFilterDetail(getWidget().getModel(), locationFilter.title, item.title);
        // Clicking the already selected item removes the location parameter and searches again. A
        // different item has its tag selected, becomes selectedItem, and its value is applied.
        if (selectedItem == item) {
            applyLocationParam(null);
        } else {
            getIView().clearOptions();
            getIView().setSelectedView(v, true);

            selectedItem = item;
            applyLocationParam(item.value);
        }
    }

    @Override
    public void onLocationGroupClick(View v, LocationFilterGroupBean.LocationGroup group) {
        // In LocationViewImpl this clears the selection in the group row, and the next call
        // selects the clicked group tag.
        getIView().clearItemOptions();
        getIView().setSelectedView(v, true);

        SrpDatasource pageComponent = getWidget().getModel().getCurrentDatasource();
        SrpTrackUtil.clickFilterDetail(getWidget().getModel(), locationFilter.title, group.title);
        LasLocalManager localDataManager = pageComponent.getLocalDataManager();
        // The urlKey is recorded as a selected filter key on every group click, both when a group
        // is selected and when it is cleared.
        localDataManager.addSelectedFilterKey(locationFilter.urlKey);
        if (group != selectedGroup) {
            selectedGroup = group;
            selectedItem = null;

            getIView().resetSelection();
            refreshItemOptions();
            // A group without items has no second row to choose from, so its own value is applied
            // at once. For a group with items, the search waits for an item click.
            if (isGroupEmpty(group)) applyLocationParam(group.value);
        } else {
            getIView().clearItemOptions();
            getIView().resetSelection();
            // Clicking the selected group again deselects it. The applied value is removed only
            // when that value came from this group, either because the group has no items and its
            // own value was applied, or because the selected item belongs to it.
            if (isGroupEmpty(selectedGroup) || groupContainsItem(selectedGroup, selectedItem))
                applyLocationParam(null);
            selectedItem = null;
            selectedGroup = null;
        }
    }

    /**
     * Item tags are marked selected by identity with selectedItem, which works because
     * restoreSelection and item clicks store the list element itself. One show-tracking call is
     * made per item shown.
     */
    public final void refreshItemOptions() {
        if (selectedGroup != null && !isGroupEmpty(selectedGroup)) {
            for (LocationFilterGroupBean.Item item : selectedGroup.options) {
                getIView().addItemOption(item.title, item == selectedItem, item);
                SrpTrackUtil.clickFilterItemShow(getWidget().getModel(), locationFilter.title, item.title);
            }
            getIView().showOptions();
        } else {
            getIView().hideOptions();
        }
    }

    public final void refreshOptions() {
        addGroupOptions();
        // The item row is rebuilt here only when the restored group has items. Otherwise the row
        // is left as it is, with no hideOptions call.
        if (selectedGroup != null && selectedGroup.options != null && !selectedGroup.options.isEmpty()) refreshItemOptions();
    }

    public final void addGroupOptions() {
        if (locationFilter.options == null) return;
        for (LocationFilterGroupBean.LocationGroup group : locationFilter.options) {
            getIView().addGroupOption(group.title, group == selectedGroup, group);
        }
    }

    /**
     * The list's contains is used, so a null selectedItem matches only a null entry in the list.
     */
    public final boolean groupContainsItem(LocationFilterGroupBean.LocationGroup group, LocationFilterGroupBean.Item selectedItem) {
        if (group != null && group.options != null) return group.options.contains(selectedItem);
        return false;
    }

    /**
     * The group must not be null.
     */
    public final boolean isGroupEmpty(LocationFilterGroupBean.LocationGroup group) {
        return group.options == null || group.options.isEmpty();
    }

    public void restoreSelection() {
        selectedGroup = null;
        selectedItem = null;
        String val = null;
        // Only the first entry of the bean's value is used. A missing, empty or blank value leaves
        // nothing selected.
        if (locationFilter.value != null && !locationFilter.value.isEmpty()) val = locationFilter.value.get(0);

        if (TextUtils.isEmpty(val)) {
            return;
        }
        List<LocationFilterGroupBean.LocationGroup> groups = locationFilter.options;
        if (groups == null) return;
        for (LocationFilterGroupBean.LocationGroup group : groups) {
            // A group whose own value matches becomes selected with no item. Otherwise its items
            // are searched, and a matching item selects both the item and its group. For example,
            // with value ["x"], a group valued "x" sets selectedGroup only, and an item valued "x"
            // sets both fields.
            if (TextUtils.equals(group.value, val)) {
                selectedGroup = group;
                break;
            } else {
                List<LocationFilterGroupBean.Item> items = group.options;
                if (items == null) continue;
                for (LocationFilterGroupBean.Item item : items) {
                    if (TextUtils.equals(item.value, val)) {
                        selectedGroup = group;
                        selectedItem = item;
                        break;
                    }
                }
            }
        }
    }

    public final void applyLocationParam(String locationVal) {
        SrpDatasource pageComponent = getWidget().getModel().getCurrentDatasource();
        SearchParamImpl param = pageComponent.getCurrentParam();
        // A null or empty value removes the key, and any other value replaces it. The parameter is
        // changed before doNewSearch so the new search uses it.
        if (TextUtils.isEmpty(locationVal)) {
            param.removeParam(locationFilter.urlKey);
        } else {
            param.setParam(locationFilter.urlKey, locationVal);
        }
        getWidget().postEvent(new FilterResetEvent(pageComponent));
        pageComponent.setParam("from", "filter");
        pageComponent.doNewSearch();
    }

    /**
     * Only removes the parameter and resets the tags. It starts no search and clears selectedGroup
     * and selectedItem.
     */
    public void onEventMainThread(EmptyFilterMarker event) {
        // Runs under the Javadoc above. The view calls that follow clear the group row selection,
        // empty the item row and hide it.
        getWidget().getModel().getCurrentDatasource().getCurrentParam().removeParam(locationFilter.urlKey);
        getIView().clearItemOptions();
        getIView().resetSelection();
        getIView().hideOptions();
        selectedItem = null;
        selectedGroup = null;
    }
}
