/*
 * Shows an operation floor: an optional title over a vertical stack of buttons built from the
 * model's ActionResult list. onBindViewModel rebuilds the stack on every bind. Consecutive buttons
 * styled "secondary" are paired into one row, and every other button gets its own primary row.
 * Every button click navigates to that action's redirect URL through PaymentNav, then finishes the
 * hosting screen if the context is an Activity.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import payment.nav.PaymentNav;
import payment.result.ActionResult;
import app.floor.model2.ComponentFactory;
import app.floor.model2.OperationFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

import java.util.List;

public class PaymentOperationFloorViewHolder extends PaymentFloorViewHolder<OperationFloor> {

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentOperationFloorViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_operation, parent, false));
        }
    };

    public static final ComponentFactory modelFactory = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent component) {
            return new OperationFloor(component);
        }
    };

    public TextView titleView;

    public LinearLayout container;

    public PaymentOperationFloorViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Fills a two-button row. When called from onBindViewModel, left is never null; a null right
     * hides the right button, so a single secondary action takes the row alone.
     */
    public final void bindSecondaryButtons(View view, final ActionResult left, final ActionResult right,
                                      OperationFloor viewModel) {
        TextView leftButton = (TextView)view.findViewById(R.id.left_btn);
        TextView rightButton = (TextView)view.findViewById(R.id.right_btn);

        if (left != null) {
            leftButton.setText(left.getText());
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = left.getRedirectUrl();
                    PaymentNav.create(context).navigateTo(url);

                    // Finishing the Activity after navigating closes the current screen once the
                    // redirect has been started.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }

        if (right != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(right.getText());
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = right.getRedirectUrl();
                    PaymentNav.create(context).navigateTo(url);

                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }else {
            rightButton.setVisibility(View.GONE);
        }
    }

    public final void bindPrimaryButton(View view, final ActionResult action, OperationFloor viewModel) {
        // A null view or action leaves the row unbound and returns.
        if (view == null || action == null) {
            return;
        }

        TextView button = (TextView)view.findViewById(R.id.tv_btn);
        button.setText(action.getText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = action.getRedirectUrl();
                PaymentNav.create(context).navigateTo(url);

                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public void onBindViewModel(OperationFloor viewModel) {
        String title = viewModel.getTitle();
        // An empty title hides the title view, but setText still runs, so the view holds no stale
        // text if it is later shown.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(title);

        // Cleared first so that a reused holder does not keep rows from its previous bind.
        container.removeAllViews();

        List<ActionResult> buttonList = viewModel.getButtons();
        if (buttonList != null) {
            final int size = buttonList.size();
            for (int i = 0; i < size; i++) {
                final ActionResult action = buttonList.get(i);
                // Null entries produce no row.
                if (action == null) {
                    continue;
                }

                View view = null;
                // The style check ignores case. For example, styles [secondary, secondary,
                // secondary, primary] give one row for items 0 and 1, one row with item 2 alone
                // and a primary row for item 3. If the next item is null or is not secondary, the
                // current one stands alone.
                if ("secondary".equalsIgnoreCase(action.getStyle())) {
                    // two consecutive secondary buttons share one row
                    ActionResult rightAction = null;
                    if (i + 1 < size) {
                        rightAction = buttonList.get(i + 1);
                    }

                    if (rightAction == null || !"secondary".equalsIgnoreCase(rightAction.getStyle())) {
                        rightAction = null;
                    } else {
                        // Skips the partner that was just consumed, so it is not rendered twice.
                        i++;
                    }

                    // Inflated without a parent, so the container supplies the layout parameters
                    // when the row is added.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.payment_operation_secondary, null);
                    bindSecondaryButtons(view, action, rightAction, viewModel);
                }else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.payment_operation_primary, null);
                    bindPrimaryButton(view, action, viewModel);
                }

                if (view != null) {
                    // The first row is added with the container's default parameters and no
                    // margin. Each later row fills the width and gets the gb_payment_space_16dp
                    // top margin, which spaces the rows apart.
                    if (container.getChildCount() == 0) {
                        container.addView(view);
                    }else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin =
                            getContext().getResources().getDimensionPixelSize(R.dimen.gb_payment_space_16dp);
                        container.addView(view, layoutParams);
                    }
                }

            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        // Both views must exist before onBindViewModel, which uses them without null checks.
        titleView = (TextView)view.findViewById(R.id.tv_title);
        container = (LinearLayout)view.findViewById(R.id.ll_container);
    }
}
