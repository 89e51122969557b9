/*
 * Hosts an inline payment-method view that the checkout flow's payment engine supplies. On each
 * render the engine is initialised with the view model's render data and a callback, then its
 * channel view replaces whatever the container held. The callback stores a success result as the
 * view model's async parameter, posts SelectPrePayMethod with the result on cancel, and on failure
 * ends rendering and finishes the hosting activity. The casts require the SDK to be a
 * CheckoutHelper.CheckoutFlow and the context a FragmentActivity.
 */
package com.taobao.global.trade.buy.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.halo.base.Component;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.buy.vm.InlinePaymentMethodViewModel;
import com.taobao.tmoversea.android.R;

import androidx.fragment.app.FragmentActivity;
import app.payment.callback.PaymentCallback;
import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import g.r.j.i0.a.checkout.CheckoutHelper;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

public class InlinePaymentMethodViewHolder extends Component<InlinePaymentMethodViewModel> {
  public static ComponentFactory FACTORY = new ComponentFactory() {
    @Override
    public Component createComponent(ViewGroup parent, NativeAdapterDelegate adapterDelegate) {
      return new InlinePaymentMethodViewHolder(
          LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.halo_buy_inline_payment, parent, false),
          adapterDelegate);
    }

    @Override
    public InlinePaymentMethodViewModel createViewModel(IDMComponent data) {
      return new InlinePaymentMethodViewModel(data);
    }

    @Override
    public String getTypeName() {
      return "inlinepaymentmethod";
    }

    @Override
    public boolean isSticky() {
      return true;
    }
  };
  public InlinePaymentMethodViewModel viewModel;
  public ConstraintLayout           container;

  public InlinePaymentMethodViewHolder(View itemView,
                                       NativeAdapterDelegate adapterDelegate) {
    super(itemView, adapterDelegate);
    onViewCreated(itemView);
  }

  public final void onViewCreated(View view) {
    container = view.findViewById(R.id.inline_payment_container);
  }

  @Override
  public void renderView(InlinePaymentMethodViewModel data) {
    this.viewModel = data;
    CheckoutHelper.CheckoutFlow checkoutFlow = (CheckoutHelper.CheckoutFlow) getSdk();
    checkoutFlow.getPaymentEngine().initWithData((FragmentActivity) getContext(),
                                           viewModel.getRenderData(),
                                           new PaymentCallback() {
      @Override
      public void onSuccess(String s) {
        viewModel.setAsyncParam(s);
      }

      // Failure first reports the render as ended, then finishes the activity that hosts this
      // floor.
      @Override
      public void onFailure(String s) {
        getSdk().notifyRenderEnd();
        ((Activity) getContext()).finish();
      }

      @Override
      public void onCancel(String s) {
        // Cancel forwards the engine's string as asyncParam on a SelectPrePayMethod event rather
        // than storing it on the view model.
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("SelectPrePayMethod");
        tradeEvent.setViewModel(viewModel);
        tradeEvent.setSourceTag("SelectPrePayMethod");
        tradeEvent.putParam("asyncParam", s);
        getSdk().getEventCenter().postEvent(tradeEvent);
      }
    });
    // Cleared before adding, so repeated renders never stack a second channel view.
    container.removeAllViews();
    View paymentUI = ((CheckoutHelper.CheckoutFlow) getSdk()).getPaymentEngine()
                                                             .getChannelView();
    // When the engine returns no channel view, the container stays empty and no shipping message
    // is tracked.
    if (paymentUI != null) {
      // As wide as the row: the chosen method's texts fill their width, which a wrapping view would keep at 0.
      container.addView(paymentUI, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Records a shipping tracking message only when a payment view was actually added.
      MessageTrackUtils.commit("shipping",
                               MessageTrackUtils.buildArgs("shipping", "inlinepaymentmethod"));
    }
  }
}
