/*
 * Shows a titled, horizontally scrolling list of delivery options. renderView sets the title's
 * visibility and then renderOptions attaches a new DeliveryOptionAdapter built over the view
 * model's options, with this holder as its click listener and the SDK as its presenter. A click on
 * an option that is neither disabled nor already selected first posts a selection event carrying
 * the option as raw data. It then posts a tracking event holding the option's delivery id and page
 * params taken from the clicked view's content description.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.viewmodel.DeliveryOptionViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import trade.buy.TradeBuySDK;
import app.delivery.ui.DeliveryOptionAdapter;
import app.delivery.ui.DividerItemDecoration;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryOptionsViewHolder extends Component<DeliveryOptionViewModel> implements DeliveryOptionAdapter.OnOptionClickListener {
    public DeliveryOptionAdapter adapter;
    public RecyclerView optionList;
    public TextView titleView;
    /**
     * Set in renderView. selectOption and trackOption read it when a click arrives.
     */
    public DeliveryOptionViewModel viewModel;

    public DeliveryOptionsViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    public final void onViewCreated(View view) {
        this.titleView = view.findViewById(R.id.title);
        this.optionList = view.findViewById(R.id.option_list);
    }

    public final void selectOption(DeliveryOptionViewModel.DeliveryOption option) {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("deliveryOptionSelect");
        event.setViewModel(this.viewModel);
        event.setSourceTag("deliveryOptionSelect");
        event.withRawData(option);
        getSdk().getEventCenter().postEvent(event);
    }

    /**
     * DeliveryId is put first and extraData is merged after it, so a "DeliveryId" key in extraData
     * overrides the option's id.
     */
    public final void trackOption(int trackType, DeliveryOptionViewModel.DeliveryOption option, Map<String, String> extraData) {
        Map<String, String> params = new HashMap<>();
        params.put("DeliveryId", option.deliveryId);
        params.putAll(extraData);
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(this.viewModel);
        event.putParam("trackType", trackType);
        event.putParam("extraData", params);
        getSdk().getEventCenter().postEvent(event);
    }

    public final void renderOptions() {
        List<DeliveryOptionViewModel.DeliveryOption> options = this.viewModel.getOptions();
        // With no options the list is hidden and the previous adapter, if any, stays attached.
        if (options == null || options.size() == 0) {
            this.optionList.setVisibility(View.GONE);
            return;
        }
        this.optionList.setVisibility(View.VISIBLE);
        // A new layout manager is created on every render and replaces the old one.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Matches the decoration's orientation.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.optionList.setLayoutManager(manager);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.halo_buy_simple_horizontal_blank_decoration);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), drawable);
        itemDecoration.setOrientation(RecyclerView.HORIZONTAL);
        // Avoid stacking decorations when the holder is rebound
        if (this.optionList.getItemDecorationCount() == 0) {
            this.optionList.addItemDecoration(itemDecoration);
        }
        // A new adapter is built on every render, so the option list always reflects the latest
        // view model.
        this.adapter = new DeliveryOptionAdapter(options);
        this.adapter.setListener(this);
        this.adapter.setViewModel(this.viewModel);
        // The cast requires the SDK to be a TradeBuySDK. Any other type throws ClassCastException
        // here.
        this.adapter.setPresenter((TradeBuySDK) getSdk());
        this.optionList.setAdapter(this.adapter);
    }

    @Override // com.alibaba.android.halo.base.Component
    public void renderView(DeliveryOptionViewModel viewModel) {
        this.viewModel = viewModel;
        String title = viewModel.getTitle();
        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        }
        renderOptions();
    }

    @Override // app.delivery.ui.DeliveryOptionAdapter.OnOptionClickListener
    public void onOptionClick(DeliveryOptionViewModel.DeliveryOption option, View view) {
        // Disabled or already selected options are ignored entirely: no selection event and no
        // tracking event.
        if (option.disable || option.selected) {
            return;
        }
        selectOption(option);
        // Tracking is posted after the selection with type 95012. The clicked view must have a
        // content description, or toString throws.
        trackOption(95012, option, SputParametersManager.buildParamsForPage(view.getContentDescription().toString()));
    }
}
