/*
 * Renders a payment card for messages whose type is "10011". bindContent picks a localized title,
 * fills order fields and adds resource labels through getHost's view context. It shows a
 * second-row view only when totalItems parses above 1. It then sets the single button's text from
 * the ChatConfig found under moduleKey. A tap sends a "message_click_content" event with arg0
 * "click_event_pay_now" to every listener, whichever label the button shows.
 */
package chat.flow.tpcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.message.ChatConfig;
import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.Map;

import org.json.JSONObject;

public class PayNowTpcAdapter extends BaseRichContentView<TPCContent, MessageViewHolder> {


    /**
     * Key for the ChatConfig lookup through Module on every bind. The field is public, so a new
     * value takes effect on the next bind.
     */
    public String moduleKey;

    public PayNowTpcAdapter(String identity, String moduleKey) {
        super(identity);
        this.moduleKey = moduleKey;
    }

    @Override
    public void bindContent(MessageViewHolder holder, final MessageVO<TPCContent> message) {
        String sellerId = message.content.sellerId;
        String buyerUserId = message.content.buyerUserId;
        String pcTxt = message.content.pcTxt;
        String title = message.content.title;
        String brandId = message.content.brandId;
        String orderId = message.content.orderId;
        String iconUrl = message.content.subOrderIcon;
        String itemTxt = message.content.subOrderTitle;
        String itemStr = message.content.subOrderSKU;
        String itemSize = message.content.subOrderCount;
        String subOrderStatus = message.content.orderStatus;
        String createTime = message.content.orderDate;
        String priceStr = message.content.orderPrice;
        String url4buyerForMobile = message.content.toPayAPPUrl4Buyer;
        String url4buyerForPC = message.content.toPayPCUrl4Buyer;
        String totalItems = message.content.totalItem;
        String otherCount = message.content.otherCount;

        // Same fallback as localize in the other adapters: the current language, else "en", else
        // the raw title. On a parse failure the title stays as received and the stack trace is
        // printed.
        try {
            JSONObject jObject = new JSONObject(title);
            String value = jObject.optString("en", title);

            title = jObject.optString(I18NUtil.getCurrentLanguage().getCode(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setText(R.id.tv_tpc_title, title);
        holder.setImageUrl2(R.id.iv_tpc_icon, iconUrl);
        holder.setText(R.id.tv_tpc_suborder_title, itemTxt);
        holder.setText(R.id.tv_tpc_suborder_detail, itemStr);
        // getHost() must supply a view context at bind time. The resource label is followed by the
        // raw count, for example the label plus "3".
        holder.setText(R.id.tv_tpc_total_items, getHost().getViewContext().getString(R.string.lazada_im_tpc_message_total_tiems) + totalItems);
        // An otherCount of "2" shows as "+2".
        holder.setText(R.id.tv_tpc_suborder_count, "+" + otherCount);
        holder.setText(R.id.tv_tpc_date, getHost().getViewContext().getString(R.string.lazada_im_tpc_message_order_date) + createTime);
        holder.setText(R.id.tv_tpc_price, priceStr);
        // totalCount stays 0 when totalItems is null or not a whole number, for example "3 items",
        // and that hides the extra row.
        int totalCount = 0;
        try {
            totalCount = Integer.valueOf(totalItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a count of 2 or more shows rl_tpc_more_than_1. Both branches set visibility, so the
        // result never depends on the view's previous state.
        if (totalCount > 1) {
            holder.getView(R.id.rl_tpc_more_than_1).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rl_tpc_more_than_1).setVisibility(View.GONE);
        }
        // The config is fetched on every bind, so a mode change shows on the next bind. Only the
        // label differs; the click event is the same in both modes.
        if(Module.getInstance().get(ChatConfig.class, moduleKey).isViewDetailMode()){
            holder.setText(R.id.chat_item_orm_view_btn, getHost().getViewContext().getString(R.string.lazada_im_tpc_message_view_detail));
        }else{
            holder.setText(R.id.chat_item_orm_view_btn, getHost().getViewContext().getString(R.string.lazada_im_tpc_message_paynow));
        }
        holder.getView(R.id.chat_item_orm_view_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener receives its own Event carrying this message. With none
                // registered, the tap does nothing.
                for (EventListener eventListener : getListenerList()) {
                    Event<MessageVO> event = new Event<>("message_click_content", message);
                    event.arg0 = "click_event_pay_now";
                    eventListener.onEvent(event);
                }
            }
        });
    }

    @Override
    public TPCContent convert(Map<String, Object> data, Map<String, String> targetAccs) {
        return new TPCContent().fromMap(data);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public boolean isSupportType(MessageVO data) {
        if (null == data) {
            return false;
        }
        // Matches only the exact type string "10011"; a null type gives false.
        return TextUtils.equals(data.type, String.valueOf(10011));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_tpc_item_viewstub;
    }

}
