/*
 * Renders a group header for unavailable entries: a title plus a row of icons built from the view
 * model's operate list, where only delete-type operates get an icon. FACTORY inflates
 * view_buy_invalid_group under the type name "invalidGroup" and wraps component data in an
 * InvalidGroupViewModel. renderView must run first, because it stores the view model that
 * trackEvent, deleteAll, renderOperates and setItemDescription all read. It then posts an exposure
 * track. Tapping a delete icon posts an "invalidDeleteAll" event through the SDK event center,
 * followed by a click track whose params come from the icon's content description.
 */
package com.taobao.global.trade.buy.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.GroupOperate;
import com.alibaba.android.halo.global.trade.buy.viewmodel.InvalidGroupViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.color.DensityUtils;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvalidGroupViewHolder extends Component<InvalidGroupViewModel> implements View.OnClickListener {

    public TextView titleView;
    public RelativeLayout operationListView;

    public static final ComponentFactory FACTORY = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            // Passing the parent with attachToRoot false gives the root the parent's layout params
            // without adding it to the parent.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_invalid_group,parent,false);
            return new InvalidGroupViewHolder(itemView,delegate);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent data) {
            return new InvalidGroupViewModel(data);
        }

        @Override
        public String getTypeName() {
            return "invalidGroup";
        }

        @Override
        public boolean isSticky() {
            return true;
        }
    };

    public InvalidGroupViewHolder(View itemView, NativeAdapterDelegate delegate) {
        super(itemView,delegate);

        titleView = itemView.findViewById(R.id.title);
        operationListView = itemView.findViewById(R.id.operation_list);

    }

    /**
     * Null until renderView runs; every method below reads it, so none of them may be called
     * before the first bind.
     */
    public InvalidGroupViewModel viewModel;

    /**
     * Copies params into a new map, so later changes to the caller's map do not alter the posted
     * "extraData". pageId is sent as "trackType".
     */
    public final void trackEvent(int pageId,Map<String,String> params){
        Map<String,String> trackParams = new HashMap<>();
        trackParams.putAll(params);
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType",pageId);
        event.putParam("extraData",trackParams);
        getSdk().getEventCenter().postEvent(event);
    }

    /**
     * Only posts the event, with "invalidDeleteAll" as both key and source tag. The holder removes
     * nothing itself.
     */
    public final void deleteAll(){
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("invalidDeleteAll");
        event.setViewModel(viewModel);
        event.setSourceTag("invalidDeleteAll");
        getSdk().getEventCenter().postEvent(event);
    }

    /**
     * Existing operation views are always cleared; a null or empty list then returns with no
     * icons added.
     */
    public final void renderOperates(){
        List<GroupOperate> operates = viewModel.getOperates();
        if(operates!=null && !operates.isEmpty())
        {
            // Clearing before adding means a holder bound again for another group never keeps the
            // previous group's icons.
            operationListView.removeAllViews();
        }else{
            operationListView.removeAllViews();
            return;
        }
        // i counts every operate, not only those that got an icon, so a list of [wishlist, delete]
        // gives the delete icon position 1.
        int i=0;
        for(final GroupOperate operate:operates){
            AppCompatImageView imageView = new AppCompatImageView(getContext());
            //render deleteAll
            if(operate.isDeleteAction()){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(),25),DensityUtils.dp2px(getContext(),25));
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.halo_buy_delete_all);
                // onClick matches this exact tag, so the two strings must change together.
                imageView.setTag("deleteAll");
                imageView.setOnClickListener(this);
                operationListView.addView(imageView);
            }
            operate.isWishlistAction();
            // description
            setItemDescription(imageView,i);
            i++;
        }

    }

    @Override
    public void renderView(InvalidGroupViewModel viewModel) {
        this.viewModel=viewModel;
        titleView.setText(viewModel.getTitle());
        renderOperates();
        // Exposure track 95032 is posted with empty params on every bind, including rebinds of a
        // recycled holder.
        trackEvent(95032,new HashMap<String, String>());
    }

    public final void setItemDescription(View view,int position){
        // With key "k", the row's description becomes "k" and the icon at position 0 gets "k|0".
        String buttonDescription = viewModel.getKey();
        itemView.setContentDescription(buttonDescription);
        view.setContentDescription(buttonDescription+"|"+position);
    }

    @Override
    public void onClick(View view) {
     // Icons created in renderOperates are the only views given this listener, and each carries
     // the String tag "deleteAll".
     if(((String)view.getTag()).equals("deleteAll")){
         deleteAll();
         // The "key|position" description set by setItemDescription feeds the click params; the
         // delete event is posted before the 95031 click track.
         Map<String, String> trackParams = SputParametersManager.buildParamsForPage(view.getContentDescription().toString());
         trackEvent(95031,trackParams);
     }
    }

}
