/*
 * Binds the header of a group of invalid items: a title and a row of operation icons built from
 * the model's operates. renderView stores the model, fills the title, rebuilds the icons and posts
 * a trackPage event on every render. Only delete operations produce a visible icon; tapping it
 * posts invalidDeleteAll and a tracking event keyed by the icon's content description.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.GroupOperate;
import com.alibaba.android.halo.global.trade.buy.viewmodel.InvalidGroupViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.color.DensityUtils;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvalidGroupViewHolder extends Component<InvalidGroupViewModel> implements View.OnClickListener {
    /**
     * Set by renderView; track, sendDeleteAll and setItemDescription all read it.
     */
    public InvalidGroupViewModel model;

    public TextView titleView;
    public RelativeLayout operationList;

    public InvalidGroupViewHolder(View itemView, NativeAdapterDelegate adapter) {
        super(itemView, adapter);
        titleView = itemView.findViewById(R.id.title);
        operationList = itemView.findViewById(R.id.operation_list);
    }

    public final void track(int trackType, Map<String, String> params) {
        Map<String, Object> extraData = new HashMap<>();
        extraData.putAll(params);
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("trackPage");
        tradeEvent.setViewModel(model);

        tradeEvent.putParam("trackType", trackType);
        tradeEvent.putParam("extraData", extraData);

        getSdk().getEventCenter().postEvent(tradeEvent);
    }

    /**
     * The event carries only the view model and source tag, with no raw data.
     */
    public final void sendDeleteAll() {
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("invalidDeleteAll");
        tradeEvent.setViewModel(model);
        tradeEvent.setSourceTag("invalidDeleteAll");
        getSdk().getEventCenter().postEvent(tradeEvent);
    }

    /**
     * operationList is always cleared; null or empty operates then return with no views added.
     */
    public final void renderOperates() {
        List<GroupOperate> operates = model.getOperates();
        operationList.removeAllViews();
        if (operates == null || operates.size() == 0) {
            return;
        }
        int index = 0;
        // index counts every operate, not only shown ones, so a delete icon second in the list
        // gets description key|1 even if the first operate added no view.
        for (GroupOperate operate : operates) {
            ImageView operateView = new ImageView(getContext());
            if (operate.isDeleteAction()) {
                // A 25dp square icon, tagged deleteAll so onClick can recognise it.
                operateView.setLayoutParams(new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(getContext(), 25),
                        DensityUtils.dp2px(getContext(), 25)));
                operateView.setImageResource(R.drawable.halo_buy_delete_all);
                operateView.setTag("deleteAll");
                operateView.setOnClickListener(this);
                operationList.addView(operateView);
            }
            operate.isWishlistAction();
            // Descriptions are set even on icons that were never added to the list.
            setItemDescription(operateView, index);
            index++;
        }
    }

    @Override
    public void renderView(InvalidGroupViewModel viewModel) {
        model = viewModel;

        titleView.setText(viewModel.getTitle());
        renderOperates();
        // Posted with empty parameters on every render, including re-binds of the same model.
        track(95032, new HashMap<String, String>());
    }

    /**
     * Also resets the row's own description to the bare key on each call.
     */
    public final void setItemDescription(View operateView, int index) {
        String key = model.getKey();
        itemView.setContentDescription(key);
        operateView.setContentDescription(key + "|" + index);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String, so any view wired to this listener must carry a String tag;
        // the delete icons do.
        if (((String)v.getTag()).equals("deleteAll")) {
            sendDeleteAll();
            // invalid item delete all
            HashMap<String, String> params = SputParametersManager.buildParamsForPage(v.getContentDescription().toString());
            track(95031, params);
        }
    }
}
