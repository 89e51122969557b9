/*
 * Binds message type 10008 as an order return card, showing a localized title, the first sub-order
 * with its icon, SKU and count, order totals, and refund details. convert builds the RtmContent
 * from the raw map. onCreateViewHolder disables clicks on the whole bubble, so only the view
 * button wired in bindContent reports a content click, through handleOrderClick.
 */
package app.chat.ui.messageflow.rtmcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.msg.ui.component.messageflow.message.rtmcard.RtmContent;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 订单卡片
 */
public class RtmCardViewBinder extends BaseRichContentView<RtmContent,MessageViewHolder> {

    public RtmCardViewBinder( String bizType){
        super(bizType);
    }

    //组件被点击
    public static void handleOrderClick(RtmCardViewBinder binder, MessageVO MessageVO) {
        binder.notifyContentClick(MessageVO);
    }


    @Override
    public void bindContent(MessageViewHolder holder, final MessageVO<RtmContent> MessageVO) {
        String sellerId = MessageVO.content.sellerId;
        String targetUserId = MessageVO.content.targetUserId;
        String title = MessageVO.content.title;
        String brandId = MessageVO.content.brandId;
        String subOrderIcon = MessageVO.content.subOrderIcon;

        String subOrderIcon2 = MessageVO.content.subOrderIcon2;
        String subOrderTitle = MessageVO.content.subOrderTitle;
        String subOrderPrice = MessageVO.content.subOrderPrice;
        String subOrderPriceUnit = MessageVO.content.subOrderPriceUnit;
        String subOrderSKU = MessageVO.content.subOrderSKU;
        String subOrderCount = MessageVO.content.subOrderCount;
        String orderTotalCount = MessageVO.content.orderTotalCount;

        String orderTotalPrice = MessageVO.content.orderTotalPrice;
        String orderTotalPriceUnit = MessageVO.content.orderTotalPriceUnit;
        String refundOrderId = MessageVO.content.refundOrderId;
        String refundOrderDate = MessageVO.content.refundOrderDate;
        String refundOrderReason = MessageVO.content.refundOrderReason;
        String  viewUrl4Buyer = MessageVO.content.viewUrl4Buyer;
        String  viewUrl4Seller = MessageVO.content.viewUrl4Seller;
        String  viewAPPUrl4Buyer = MessageVO.content.viewAPPUrl4Buyer;
        String  viewAPPUrl4Seller = MessageVO.content.viewAPPUrl4Seller;
        String  action = MessageVO.content.action;
        String  actionUrl = MessageVO.content.actionUrl;
        // title may be a JSON object keyed by language code: the current language wins, then en,
        // then the raw string. With {"en":"Return","fr":"Retour"}, fr gives Retour and de gives
        // Return; text that is not JSON throws, the error is printed, and the title stays as
        // given.
        try {
            JSONObject jsonObject = new JSONObject(title);
            String enTitle = jsonObject.optString("en",title);
            title = jsonObject.optString(I18NUtil.getCurrentLanguage().getCode(), enTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setText(R.id.tv_rtm_title, title);
        holder.setImageUrl2(R.id.iv_icon,subOrderIcon);
        holder.setImageUrl2(R.id.iv_icon2, subOrderIcon2);
        holder.setText(R.id.tv_content_title,subOrderTitle);
        holder.setText(R.id.iv_content_detail, subOrderSKU);
        holder.setText(R.id.iv_content_amount,"x"+ subOrderCount);

        // Each label below is a localized prefix from resources, followed directly by its value.
        holder.setText(R.id.tv_content_title2,getHost().getViewContext().getString(R.string.im_message_rtm_card_total_return)+ orderTotalCount);
        holder.setText(R.id.iv_content_amount2,orderTotalPrice);

        holder.setText(R.id.tv_orm_order_no,getHost().getViewContext().getString(R.string.im_message_rtm_card_order_no)+ refundOrderId);
        holder.setText(R.id.tv_orm_order_date,getHost().getViewContext().getString(R.string.im_message_rtm_card_order_date)+ refundOrderDate);
        holder.setText(R.id.tv_orm_order_resean,getHost().getViewContext().getString(R.string.im_message_rtm_card_return_reason)+ refundOrderReason);

        //多物品
        int umKeyNumber = 0;
        // The badge counts items beyond the first: orderTotalCount "3" gives +2 and shows the
        // second icon, while "1", null or a non-numeric count leaves 0 and hides both.
        try {
            umKeyNumber = Integer.valueOf(orderTotalCount.trim()).intValue() - 1;
        }catch (Exception e){
            e.printStackTrace();
        }
        if (umKeyNumber > 0){
            holder.setText(R.id.tv_orm_sub_order_count,"+"+String.valueOf(umKeyNumber));
            holder.setVisibility(R.id.tv_orm_sub_order_count, View.VISIBLE);
            holder.setVisibility(R.id.iv_icon2, View.VISIBLE);
        }else {
            // INVISIBLE keeps the badge and the second icon taking up space, so the card layout
            // does not shift.
            holder.setVisibility(R.id.tv_orm_sub_order_count, View.INVISIBLE);
            holder.setVisibility(R.id.iv_icon2, View.INVISIBLE);
        }

        // The listener is set again on each bind, so it carries this message rather than one a
        // recycled holder showed before.
        holder.getView(R.id.chat_item_orm_view_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtmCardViewBinder.handleOrderClick(RtmCardViewBinder.this,MessageVO);
            }
        });
    }

    @Override
    public RtmContent convert(Map<String, Object> content, Map<String, String> summaryMap) {
        return new RtmContent().fromMap(content);
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder = delegate.onCreateViewHolder(parent, viewType);

        //禁用掉整条消息区域
        holder.contentView.setClickable(false);
        holder.contentView.setOnTouchListener(null);

        return holder;
    }

    @Override
    public int getLayoutResId() {
        // Layout resource supplied for the card body.
        return R.layout.chatting_item_rtm_item_viewstub;
    }

    @Override
    public boolean isSupportType(MessageVO MessageVO) {
        if(MessageVO == null){
            return false;
        }
        // Only a type string exactly equal to 10008 is accepted.
        return TextUtils.equals(MessageVO.type, String.valueOf(10008));
    }
}
