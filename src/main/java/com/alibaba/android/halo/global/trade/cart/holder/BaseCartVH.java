/*
 * Base holder for cart components: it keeps the data binding and the last rendered view model,
 * gives the model the view's context, binds it as the layout's variable and tags the root view
 * with the model's key for accessibility. Subclasses call renderView through super first, then
 * read the viewModel and binding fields.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;

import app.databinding.IdConstants;
import app.halo.floor.NativeAdapterDelegate;
import app.trade.accessibility.AccessibilityTagger;

public class BaseCartVH<VDB extends ViewDataBinding, VM extends DMViewModel> extends Component<VM> {

    // 无障碍信息存取打点工具
    public AccessibilityTagger trackHelper = new AccessibilityTagger();

    /**
     * Null until the first renderView, then replaced on each render.
     */
    public VM viewModel;
    public VDB binding;

    public BaseCartVH(VDB binding, NativeAdapterDelegate delegate) {
        super(binding.getRoot(), delegate);
        this.binding = binding;
    }

    @Override
    public void renderView(VM viewModel) {
        this.viewModel = viewModel;
        // The context is set before setVariable, so the binding sees a model that already has its
        // context.
        viewModel.setContext(getContext());
        binding.setVariable(IdConstants.ID_ONE, viewModel);
        trackHelper.setDescription(binding.getRoot(), viewModel.getKey());
    }

}
