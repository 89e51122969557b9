/*
 * Lists ready-made header holders: each holder's header type is its view type, and
 * onCreateViewHolder hands back the existing holder instead of inflating a new one.
 * onBindViewHolder does nothing, so holders show whatever their own bind methods set.
 */
package com.alibaba.global.message.category.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.category.adapter.itemholder.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<HeaderViewHolder> mHeaderViewList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns the first holder with a matching type, so two holders with the same type both
        // resolve to the first; an unknown type returns null.
        for (HeaderViewHolder headerViewHolder : mHeaderViewList) {
            if (headerViewHolder.getHeaderViewType() == viewType) {
                return headerViewHolder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mHeaderViewList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderViewList.get(position).getHeaderViewType();
    }

    /**
     * No notify call is made here or in clear, so the list view does not learn of the change from
     * these methods.
     */
    public void addHeaderView(HeaderViewHolder headerViewHolder) {
        mHeaderViewList.add(headerViewHolder);
    }

    public void clear() {
        mHeaderViewList.clear();
    }

    public boolean containsHeader(RecyclerView.ViewHolder itemHolder) {
        return mHeaderViewList.contains(itemHolder);
    }
}
