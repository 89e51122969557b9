/*
 * Renders the sticky order-total bar from an OrderTotalViewModel: a label, a bold total amount, a
 * proceed button, an optional select-all checkbox, saved-fee lines and a tax tip. Child views are
 * looked up once in the constructor. renderView sets content descriptions, then updateViews fills
 * in the text and rewrites RelativeLayout rules. Those rules put the fee block on the left when
 * there is no checkbox model and on the right otherwise. A proceed click posts "submit" unless an
 * action tip blocks it, and a checkbox click posts "cartSelect". A hidden flag controls the whole
 * bar; EventBus BooleanHolder events set it between ON_START and ON_STOP, and renderView reapplies
 * it.
 */
package com.taobao.global.trade.cart.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.SavedFee;
import com.alibaba.android.halo.global.trade.cart.viewModel.OrderTotalViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.cart.trace.CartTrackerFactory;
import app.color.DensityUtils;
import app.event.TradeEvent;
import app.log.Logger;
import app.ui.helper.ToastHelper;
import app.trade.flag.BooleanHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartOrderTotalViewHolder extends Component<OrderTotalViewModel> implements View.OnClickListener {
    /**
     * Registers under type name "orderTotal" as a sticky component. It inflates
     * view_cart_order_total without attaching it and wraps each raw component in an
     * OrderTotalViewModel.
     */
    public static final ComponentFactory FACTORY = new ComponentFactory() {
        @Override
        public String getTypeName() {
            return "orderTotal";
        }

        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate adapter) {
            return new CartOrderTotalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cart_order_total, parent, false), adapter);
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent dmComponent) {
            return new OrderTotalViewModel(dmComponent);
        }
    };

    public TextView labelView;
    public TextView amountView;
    public TextView proceedButton;
    public CheckBox checkBox;
    public View rootView;
    public OrderTotalViewModel viewModel;
    public ViewGroup savedFeeContainer;
    public ViewGroup feeTaxContainer;
    public ViewGroup feeContainer;
    public TextView gstView;

    public CartOrderTotalViewHolder(View itemView, NativeAdapterDelegate adapter) {
        super(itemView, adapter);
        rootView = itemView;
        checkBox = rootView.findViewById(R.id.ckb_halo_trade_total_checkbox);
        proceedButton = this.rootView.findViewById(R.id.btn_halo_trade_order_total_proceed_next);
        feeTaxContainer = this.rootView.findViewById(R.id.container_halo_trade_order_total_fee_tax);
        feeContainer = this.rootView.findViewById(R.id.container_halo_trade_order_total_fee);
        labelView = this.rootView.findViewById(R.id.tv_halo_trade_order_total_label);
        amountView = this.rootView.findViewById(R.id.tv_halo_trade_order_total_amount);
        // Fake bold thickens the drawn strokes of the amount without changing its typeface.
        amountView.getPaint().setFakeBoldText(true);
        savedFeeContainer = this.rootView.findViewById(R.id.container_halo_order_saved_fee);
        gstView = this.rootView.findViewById(R.id.tv_halo_trade_order_total_gst);
        // The root listener runs onClick, but the root id matches neither branch, so taps on the
        // bar background are consumed and ignored.
        rootView.setOnClickListener(this);
    }

    @Override
    public void renderView(OrderTotalViewModel viewModel) {
        this.viewModel = viewModel;
        // Descriptions must be set before any click, since onClick hands them to the tracker
        // through toString.
        updateDescriptions();
        updateViews();
        // Reapplies the last event-driven state so that a rebind does not reveal a bar that an
        // event has hidden.
        if (hidden) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 表明该横向布局处于左侧还是右侧
     *
     * @param view
     * @param side 0左侧 1右侧
     */
    public final void alignToSide(View view, int side) {
        // The cast requires the view's parent to be a RelativeLayout. Any side other than 0 or 1
        // leaves the rules unchanged, though setLayoutParams still requests a new layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (0 == side) {
            //left 则先清除掉RelRight,再添加RelLeft
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (1 == side) {
            //right则先清除掉RelLeft,再添加RelRight
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        view.setLayoutParams(params);
    }

    public void updateDescriptions() {
        String key = viewModel.getKey();
        this.itemView.setContentDescription(key);
        proceedButton.setContentDescription(key + "|btnProcceedNext");
        checkBox.setContentDescription(key + "|cbxSelectAll");
    }

    public final void updateViews() {
        // A null or empty title becomes ":". A title without a trailing ASCII or full-width colon
        // gets ":" appended, so "Total" becomes "Total:" while "Total：" is kept as is.
        String label = viewModel.getTitle();
        if (TextUtils.isEmpty(label)) {
            label = "";
        }
        if (!label.endsWith("：") && !label.endsWith(":")) {
            label += ":";
        }
        labelView.setText(label);

        amountView.setText(viewModel.getTotalAmount());
        proceedButton.setText(viewModel.getSubmitText());
        // Disabling the button blocks its clicks even though the listener stays attached.
        proceedButton.setEnabled(viewModel.isSubmitEnabled());
        proceedButton.setOnClickListener(this);

        //gravity 参照标准0左侧 1右侧
        int side = 1;
        // Only a missing checkbox model moves the layout to side 0. A disabled checkbox is hidden
        // but keeps side 1, so the fees stay right-aligned.
        CartCheckBox cartCheckbox = viewModel.getCheckbox();
        if (cartCheckbox == null) {
            checkBox.setVisibility(View.GONE);
            checkBox.setOnClickListener(null);
            side = 0;
        } else {
            checkBox.setText(cartCheckbox.getTitle());
            checkBox.setButtonDrawable(R.drawable.cart_check_box_button);
            if (cartCheckbox.isEnable()) {
                checkBox.setVisibility(View.VISIBLE);
                boolean selected = cartCheckbox.isSelected();
                checkBox.setChecked(selected);
                checkBox.setOnClickListener(this);
            } else {
                checkBox.setVisibility(View.GONE);
                checkBox.setOnClickListener(null);
            }
        }
        // Saved-fee text follows the same side as the containers; for example, no checkbox model
        // gives LEFT|CENTER_VERTICAL.
        renderSavedFees((side == 0) ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL, viewModel.getSavedFeeList());
        if (TextUtils.isEmpty(viewModel.getTaxTip())) {
            gstView.setVisibility(View.GONE);
        } else {
            gstView.setVisibility(View.VISIBLE);
            gstView.setText(viewModel.getTaxTip());
        }
        // 调整容器位置
        alignToSide(feeContainer, side);
        alignToSide(savedFeeContainer, side);
        alignToSide(gstView, side);
        // 调整容器属性
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feeTaxContainer.getLayoutParams();
        // On the right side the fee block is anchored left of the proceed button. On the left side
        // that anchor is dropped.
        if (side == 0) {
            params.removeRule(RelativeLayout.LEFT_OF);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, proceedButton.getId());
        }
        feeTaxContainer.setLayoutParams(params);
        // 调整费用容器位置，费用占一行时垂直居中，占两行时靠上
        RelativeLayout.LayoutParams feeLayoutParams = (RelativeLayout.LayoutParams) feeContainer.getLayoutParams();
        // Reads the visibilities that renderSavedFees and the tax-tip branch set above, so it must
        // run after them. The fee line is centered vertically only when it stands alone, for
        // example with an empty saved-fee list and no tax tip.
        if (savedFeeContainer.getVisibility() != View.VISIBLE && gstView.getVisibility() != View.VISIBLE) {
            //居中
            feeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            //靠顶
            feeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
        feeContainer.setLayoutParams(feeLayoutParams);
    }

    /**
     * Defaults to false, so the bar shows until a BooleanHolder event carrying true hides it.
     */
    public boolean hidden = false;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_halo_trade_order_total_proceed_next == id) {
            // getSubmit() must be non-null whenever the proceed button can be clicked. A non-empty
            // action tip is toasted, and the method returns before any event or tracking.
            String tip = viewModel.getSubmit().getActionTip();
            if (!TextUtils.isEmpty(tip)) {
                ToastHelper.showPlain(rootView.getContext(), tip);
                return;
            } else {
                // The event key and source tag are both "submit". The checkout tracking fires only
                // on this path.
                TradeEvent event = getSdk().getEventCenter().createEvent();
                event.setEventKey("submit");
                event.setViewModel(viewModel);
                event.setSourceTag("submit");
                getSdk().getEventCenter().postEvent(event);
                CartTrackerFactory.create().clickCheckoutSubmit(proceedButton.getContentDescription().toString());
            }
        } else if (R.id.ckb_halo_trade_total_checkbox == id) {
            // The checkbox has already toggled when the listener runs, so this is the new state.
            // It is written into the model's checkbox before the "cartSelect" event carries the
            // model.
            boolean checked = checkBox.isChecked();
            viewModel.getCheckbox().setSelected(checked);
            TradeEvent event = getSdk().getEventCenter().createEvent();
            event.setEventKey("cartSelect");
            event.setViewModel(viewModel);
            event.setSourceTag("cartSelect");
            getSdk().getEventCenter().postEvent(event);
            CartTrackerFactory.create().clickSelectAll(checkBox.getContentDescription().toString());
        }
    }

    public final void renderSavedFees(int gravity, List<SavedFee> list) {
        // Old lines are removed first so repeated renders do not stack duplicates. The container
        // is hidden for a null or empty list, and an empty list then adds nothing in the loop.
        savedFeeContainer.removeAllViews();
        savedFeeContainer.setVisibility((list == null || list.isEmpty()) ? View.GONE : View.VISIBLE);
        if (list == null) {
            return;
        }
        // One LayoutParams instance is shared by every added line. Its top margin comes from -2
        // and its left margin from 3, each passed through DensityUtils.dp2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topPading = DensityUtils.dp2px(rootView.getContext(), -2.0F);
        params.topMargin = topPading;
        int leftPadding = DensityUtils.dp2px(rootView.getContext(), 3.0F);
        params.leftMargin = leftPadding;
        for (SavedFee fee : list) {
            TextView view = new TextView(rootView.getContext());
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            view.setTextColor(androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.halo_trade_txt_gray));
            view.setMaxLines(1);
            view.setGravity(gravity);
            // Title and value are concatenated, with a null part treated as empty; for example,
            // title "Saved " and value "5.00" give "Saved 5.00".
            view.setText((fee.getTitle() == null ? "" : fee.getTitle()) + (fee.getValue() == null ? "" : fee.getValue()));
            savedFeeContainer.addView(view, params);
            Map<String, String> map = new HashMap<String, String>();
            map.put("TYPE", String.valueOf(fee.getType()));
            // A promo impression carrying the fee type is tracked for each line on every render,
            // not just once per fee.
            CartTrackerFactory.create().showCheckoutPromo(map);

        }
    }

    // Event bus callback: hides the bar when the event value is true, shows it otherwise
    @Subscribe
    public void onEvent(BooleanHolder holder) {
        Logger.log("TRADE", "__debug_event_bus__", "receive event:" + holder.getValue().toString());
        // The value must be non-null, since it is printed and unboxed. The flag is kept so that
        // renderView can reapply it.
        hidden = holder.getValue();
        if (hidden) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Logger.log("TRADE", "__debug_event_bus__", "register");
        // Paired with onStop. EventBus rejects registering the same subscriber twice, so start and
        // stop must alternate.
        EventBus.getDefault().register(this);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Logger.log("TRADE", "__debug_event_bus__", "unregister");
        // Stops BooleanHolder delivery while the holder is stopped; hidden keeps its last value
        // until the next event.
        EventBus.getDefault().unregister(this);
    }

}
