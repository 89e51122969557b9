/*
 * Renders a chat card for one message type that shows an order's localized title with its id,
 * product photo, name, count, price, status and placed date. convert builds WimoContent from map
 * data, and bindContent fills the layout. bindContent switches between a single-item row and a
 * multi-item row based on the parsed order count. The more-orders and package-detail buttons
 * report taps to the renderer's listeners as content-click events that carry the message.
 */
package app.messageflow.wimo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoContent;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseNoSenderContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.Map;

import org.json.JSONObject;

public class WimoCardRenderer extends BaseNoSenderContentView<WimoContent,MessageViewHolder> {
    public WimoCardRenderer(String supportContentType) {
        super(supportContentType);
    }

    @Override
    public WimoContent convert(Map<String, Object> context, Map<String, String> paramMap) {
        return new WimoContent().fromMap(context);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) return false;
        // Only messages whose type string equals "10009" are handled, and a null message returns
        // false above.
        if (TextUtils.equals(messageVO.type, String.valueOf(10009))) return true;


        return false;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(MessageViewHolder holder, MessageVO<WimoContent> vo) {
        WimoContent wimoContent = vo.content;
        String sellerId = wimoContent.sellerId;
        String buyerUserId = wimoContent.buyerUserId;
        String pcTxt = wimoContent.pcTxt;
        String title = wimoContent.title;
        String brandId = wimoContent.brandId;
        String orderId = wimoContent.orderId;
        String orderIcon = wimoContent.orderIcon;
        String orderTitle = wimoContent.orderTitle;
        String orderPrice = wimoContent.orderPrice;
        String orderCount = wimoContent.orderCount;
        String orderStatus = wimoContent.orderStatus;
        final String moreOrderViewAPPUrl4Buyer = wimoContent.moreOrderViewAPPUrl4Buyer;
        String moreOrderViewPCUrl4Buyer = wimoContent.moreOrderViewAPPUrl4Buyer;
        String packageViewAPPUrl4Buyer = wimoContent.packageViewAPPUrl4Buyer;
        String packageViewPCUrl4Buyer = wimoContent.packageViewPCUrl4Buyer;
        String action = wimoContent.action;
        String actionUrl = wimoContent.actionUrl;
        String orderDate = wimoContent.orderDate;
        // This view is used only for its Context when formatting the count and date strings.
        TextView tvOrderTitle = (TextView) holder.getView(R.id.tv_wimo_product_id);
        // The title is localized the same way: the current language key first, then "en", then the
        // raw title. A title that is not JSON is kept unchanged.
        try {
            JSONObject jsonObject = new JSONObject(title);
            String enTitle = jsonObject.optString("en", title);
            title = jsonObject.optString(I18NUtil.getCurrentLanguage().getCode(), enTitle);
        } catch (Exception ex) {
        }
        RelativeLayout rlMoreOrders = (RelativeLayout) holder.getView(R.id.rl_product_more_than_1);
        // This is the number of extra items shown as "+N". It stays 1 unless the parsed count is
        // greater than one.
        int restCount = 1;
        try {
            // With orderCount "3", the multi-item row shows and the single count and price become
            // INVISIBLE, which keeps their space. restCount becomes 2 and is shown as "+2". With
            // "1" or less, the row is GONE and the count and price show.
            Integer orderNum = Integer.parseInt(orderCount);
            if (orderNum > 1) {
                rlMoreOrders.setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_wimo_product_count).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tv_wimo_product_price).setVisibility(View.INVISIBLE);
                restCount = orderNum - 1;
            } else {
                rlMoreOrders.setVisibility(View.GONE);
                holder.getView(R.id.tv_wimo_product_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_wimo_product_price).setVisibility(View.VISIBLE);
                restCount = 1;
            }
        } catch (Exception ex) {
            // A null or non-numeric count throws NumberFormatException, which falls back to the
            // single-item layout with restCount left at 1.
            rlMoreOrders.setVisibility(View.GONE);
            holder.getView(R.id.tv_wimo_product_count).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_wimo_product_price).setVisibility(View.VISIBLE);
        }

        // For example, title "Order" and id "123" give "Order #123".
        holder.setText(R.id.tv_wimo_product_id, title + " #" + orderId);
        holder.setImageUrl2(R.id.iv_wimo_product_photo, orderIcon);
        holder.setText(R.id.tv_wimo_product_name, orderTitle);
        // The count string takes orderCount as its format argument. The same count and price go to
        // both rows, so whichever row is visible has data.
        holder.setText(R.id.tv_wimo_product_count,
                tvOrderTitle.getContext().getResources()
                        .getString(R.string.lazada_im_where_is_my_order_order_count, orderCount));
        holder.setText(R.id.tv_wimo_product_price, orderPrice);
        holder.setText(R.id.tv_wimo_product_status, orderStatus);
        // This is set in both layouts, so a single-item card still writes "+1" to this view.
        holder.setText(R.id.tv_suborder_count, "+" + restCount);

        holder.setText(R.id.tv_wimo_product_count2,
                tvOrderTitle.getContext().getResources()
                        .getString(R.string.lazada_im_where_is_my_order_order_count, orderCount));
        holder.setText(R.id.tv_wimo_product_price2, orderPrice);
        holder.setText(R.id.tv_wimo_product_placed_date,
                tvOrderTitle.getContext().getResources()
                        .getString(R.string.lazada_im_where_is_my_order_order_date, orderDate));


        // A new Event is built for each listener. Both buttons use the same event name, so arg0 is
        // what tells them apart.
        holder.setOnClickListener2(R.id.btn_wimo_product_more_orders, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener eventListener : getListenerList()) {
                    Event event = new Event("message_click_content", vo);
                    event.arg0 = "click_event_more_orders";
                    eventListener.onEvent(event);
                }

            }
        });


        // This follows the same pattern as the more-orders button but marks the event as a
        // package-detail tap.
        holder.setOnClickListener2(R.id.btn_wimo_product_package_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener eventListener : getListenerList()) {
                    Event event = new Event("message_click_content", vo);
                    event.arg0 = "click_event_package_detail";
                    eventListener.onEvent(event);
                }

            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_wimo_item_viewstub;
    }
}
