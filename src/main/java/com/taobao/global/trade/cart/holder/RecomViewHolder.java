/*
 * Hosts a recommendation list in the cart; unlike the other rows here, it is not sticky. The
 * factory builds a RecommendFragment configured for the cart scene and uses the RecyclerView it
 * creates as the item view. Each render passes the cart's item and category ids as request
 * parameters and triggers a fresh search.
 */
package com.taobao.global.trade.cart.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.cart.vm.RecomViewModel;

import app.halo.floor.NativeAdapterDelegate;
import app.recommend.RecommendConfig;
import app.recommend.RecommendFragment;

import java.util.HashMap;
import java.util.Map;

public class RecomViewHolder extends Component<RecomViewModel>{

    public static final ComponentFactory recomFactory = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate sdk){
            // Tracker setup runs on each holder creation, before the fragment is built.
            RecommendFragment.initTracker();
            RecommendConfig.Builder builder = new RecommendConfig.Builder();
            builder.setApiName("cart");
            builder.setApiVersion("a2w01");
            builder.setScene("cart");
            RecommendConfig config = new RecommendConfig(builder);

            RecommendFragment recomManager = new RecommendFragment("cart",config);

            // The parent's context is cast to Activity, so the parent must belong to an Activity
            // or this throws ClassCastException.
            ViewGroup viewGroup = recomManager.createRecyclerView((Activity) parent.getContext(),parent);
            viewGroup.setVisibility(View.VISIBLE);
            return new RecomViewHolder(viewGroup, sdk, recomManager);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component){
            return new RecomViewModel(component);
        }

        @Override
        public String getTypeName() {
            return "recommend";
        }

        @Override
        public boolean isSticky() {
            return false;
        }
    };

    public RecommendFragment recomManager;

    /**
     * The fragment is kept for the holder's lifetime and reused on every render.
     */
    public RecomViewHolder(View itemView, NativeAdapterDelegate sdk, RecommendFragment recomManager) {
        super(itemView, sdk);
        this.recomManager = recomManager;
    }

    @Override
    public void renderView(RecomViewModel recomViewModel) {
        this.viewModel = recomViewModel;
        Map<String,String> params = new HashMap<>();
        // Each value is sent under two keys: item ids as item_ids and filter_item_list, and
        // category ids as category_id and filter_category_list.
        params.put("item_ids",recomViewModel.getItemIds());
        params.put("filter_item_list",recomViewModel.getItemIds());
        params.put("category_id",recomViewModel.getCategoryIds());
        params.put("filter_category_list",recomViewModel.getCategoryIds());
        recomManager.putTppParams(params);
        // The status is reset before the refresh, so every bind requests again with the new parameters.
        recomManager.setStatus();
        recomManager.refreshSearch();
    }
}
