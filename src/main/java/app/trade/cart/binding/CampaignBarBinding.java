/*
 * Holds the views of a campaign bar layout for Android data binding. The constructor passes the
 * binding component, root and observed-field count to ViewDataBinding and keeps the title text,
 * icon image and included drawable text view as final references.
 */
package app.trade.cart.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.cart.widget.RemoteDrawableTextView;

import com.alibaba.android.halo.global.trade.cart.viewModel.CampaignBarViewModel;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class CampaignBarBinding extends ViewDataBinding {
    public final RemoteDrawableTextView includedBinding;
    public final AppCompatTextView titleView;
    public final TUrlImageView iconView;
    /**
     * The constructor does not set this field, so it stays null until something assigns it.
     */
    public CampaignBarViewModel mViewModel;

    public CampaignBarBinding(Object bindingComponent, View root, int localFieldCount,
            final AppCompatTextView titleView, final TUrlImageView tUrlImageView, final RemoteDrawableTextView includedBinding) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = tUrlImageView;
        this.includedBinding = includedBinding;
    }
}
