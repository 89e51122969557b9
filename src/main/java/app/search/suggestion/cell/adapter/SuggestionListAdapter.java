/*
 * Adapter backing the suggestion list. It serves beans from a replaceable items list and treats
 * only WeexBean items as cells it builds itself, rendering them with WeexSuggestionViewHolder. It
 * reports no custom cells. Its templates map is passed by reference to every Weex holder it
 * creates.
 */
package app.search.suggestion.cell.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexBean;
import com.taobao.android.searchbaseframe.parse.TypedBean;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.list.ListStyleHolder;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.nx3.BaseWeexCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionListAdapter extends ListStyleHolder {
    public List<TypedBean> items;
    /**
     * Each Weex holder keeps a reference to this same map.
     */
    public Map<String, TemplateBean> templates = new HashMap<>();

    public SuggestionListAdapter(ListStyle listStyle, Activity activity, WidgetContext context, int position) {
        super(SuggestionCellTypes.cache, listStyle, activity, context, position, null);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public BaseTypedBean getTypedBean(int position) {
        // Every item must be a BaseTypedBean, or this cast throws.
        return (BaseTypedBean) getItem(position);
    }

    @Override
    public boolean isCustomCell(Object o) {
        // No item is treated as a custom cell; the matching factory method below returns null.
        return false;
    }

    @Override
    public boolean isWeexCell(Object o) {
        return o instanceof WeexBean;
    }

    @Override
    public EventDispatcher createCustomCell(ViewGroup parent) {
        return null;
    }

    @Override
    public BaseWeexCell createWeexCell(ViewGroup parent) {
        return new WeexSuggestionViewHolder(getActivity(), templates, getWidgetContext(), getListStyle(), parent, getPosition());
    }

    /**
     * Keeps the given list itself, not a copy, and then notifies the list so every row is rebound.
     */
    public void setData(List<TypedBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
