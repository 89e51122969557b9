/*
 * Renders a delivery floor as an optional title above a horizontal list of delivery options, and
 * turns option taps into events. The factory inflates the layout, wraps the component data in a
 * DeliveryOptionViewModel and registers the holder under the type name delivery. renderView stores
 * the view model that sendOptionSelect and trackOptionEvent attach to their events, so taps rely
 * on a render having run first. refreshOptionList gives the list a new adapter on each render,
 * with this holder as its click listener, and onOptionClick then posts a select event followed by
 * a tracking event.
 */
package com.taobao.global.trade.buy.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.DeliveryOptionViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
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

public class DeliveryOptionsViewHolder extends Component<DeliveryOptionViewModel>
    implements DeliveryOptionAdapter.OnOptionClickListener {

  public static final ComponentFactory FACTORY = new ComponentFactory() {
    @Override
    public Component createComponent(ViewGroup parent,
        NativeAdapterDelegate adapterDelegate) {
      return new DeliveryOptionsViewHolder(
          LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_buy_delivery, parent, false),
          adapterDelegate);
    }

    @Override
    public DMViewModel createViewModel(IDMComponent data) {
      return new DeliveryOptionViewModel(data);
    }

    @Override
    public String getTypeName() {
      return "delivery";
    }

    @Override
    public boolean isSticky() {
      return true;
    }
  };
  public TextView           title;
  public RecyclerView       optionList;
  public DeliveryOptionViewModel viewModel;

  /**
   * Looks up the title and list views at construction so renderView can use them directly.
   */
  public DeliveryOptionsViewHolder(View itemView, NativeAdapterDelegate adapterDelegate) {
    super(itemView, adapterDelegate);
    onViewCreated(itemView);
  }

  /**
   * Posts deliveryOptionSelect carrying the current view model and the tapped option as raw data;
   * the handler that applies the selection listens on the event center.
   */
  public final void sendOptionSelect(DeliveryOptionViewModel.DeliveryOption option) {
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("deliveryOptionSelect");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.setSourceTag("deliveryOptionSelect");
    tradeEvent.withRawData(option);
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  /**
   * Builds a new map with DeliveryId first and then everything in extraData, so a DeliveryId key
   * in extraData overrides the option's id. The click id goes out as trackType on a trackPage
   * event.
   */
  public final void trackOptionEvent(int clickId, DeliveryOptionViewModel.DeliveryOption option,
                                     Map<String, String> extraData) {
    Map<String, String> trackParams = new HashMap<>();
    trackParams.put("DeliveryId", option.deliveryId);
    trackParams.putAll(extraData);
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("trackPage");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.putParam("trackType", clickId);
    tradeEvent.putParam("extraData", trackParams);
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  public final void refreshOptionList() {
    List<DeliveryOptionViewModel.DeliveryOption> options = viewModel.getOptions();
    // A null or empty option list hides the list view and skips building an adapter.
    if (options == null || options.isEmpty()) {
      optionList.setVisibility(View.GONE);
      return;
    }
    optionList.setVisibility(View.VISIBLE);
    // A new horizontal layout manager and a new adapter are set on each render, so the list always
    // shows the latest options.
    LinearLayoutManager llm = new LinearLayoutManager(getContext());
    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
    optionList.setLayoutManager(llm);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(
            getContext(), getContext().getResources().getDrawable(R.drawable
                .halo_buy_simple_horizontal_blank_decoration));
    dividerItemDecoration.setOrientation(LinearLayoutManager.HORIZONTAL);
    // Add the divider only once, since this runs on every render
    if (optionList.getItemDecorationCount() == 0) {
      optionList.addItemDecoration(dividerItemDecoration);
    }
    DeliveryOptionAdapter adapter = new DeliveryOptionAdapter(options);
    adapter.setListener(this);
    adapter.setViewModel(viewModel);
    adapter.setPresenter((TradeBuySDK) getSdk());
    optionList.setAdapter(adapter);
  }

  @Override
  public void renderView(DeliveryOptionViewModel data) {
    this.viewModel = data;
    String titleStr = data.getTitle();
    if (TextUtils.isEmpty(titleStr)) {
      title.setVisibility(View.GONE);
    } else {
      title.setVisibility(View.VISIBLE);
      title.setText(titleStr);
    }
    refreshOptionList();
  }

  public final void onViewCreated(View view) {
    title = (TextView) view.findViewById(R.id.title);
    optionList = (RecyclerView) view.findViewById(R.id.option_list);
  }

  @Override
  public void onOptionClick(DeliveryOptionViewModel.DeliveryOption option, View anchor) {
    // Taps on a disabled or already selected option do nothing: no select event and no tracking.
    if (option.disable || option.selected) {
      return;
    }
    sendOptionSelect(option);
    // Page tracking parameters come from the tapped view's content description.
    HashMap<String, String> pageTracker
        = SputParametersManager.buildParamsForPage(anchor.getContentDescription()
                                                         .toString());
    trackOptionEvent(95012, option, pageTracker);
  }
}
