/*
 * Renders an order-confirmation card for messages of type "10010", using a CoiContent built from
 * the raw content map. bindContent localizes the title and joins the recipient fields into one
 * address text with the name in bold. It switches the product rows according to the order count
 * and styles the confirm button from confirm_status in the MessageDO's localData. The change and
 * confirm buttons each send a message_click_content Event to every listener, with arg0 set to
 * click_event_change or click_event_confirm. Those are the values CoiContentClickHandler branches
 * on.
 */
package app.chat.coicard;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiContent;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseNoSenderContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.Map;

import org.json.JSONObject;

public class CoiCardRenderer extends BaseNoSenderContentView<CoiContent, MessageViewHolder> {

    public CoiCardRenderer(String bizType) {
        super(bizType);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        // A null message is rejected before the type string is compared.
        if (messageVO == null) {
            return false;
        }
        // 这里用的是type类型
        return TextUtils.equals("10010", messageVO.type);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_coi_item_viewstub;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation is handed to the inherited delegate.
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(final MessageViewHolder messageViewHolder, final MessageVO<CoiContent> messageVO) {
        // 根据vo的数据，填充UI
        String sellerId = messageVO.content.sellerId;
        String buyerId = messageVO.content.buyserUserId;
        String cardName = messageVO.content.pcTxt;
        String title = messageVO.content.title;
        String brandId = messageVO.content.brandId;
        String biChangeTxt = messageVO.content.changeTxt;
        String orderId = messageVO.content.orderId;
        String orderIcon = messageVO.content.orderIcon;
        String orderTitle = messageVO.content.orderTitle;
        String orderPrice = messageVO.content.orderPrice;
        String orderCount = messageVO.content.orderCount;
        String userName = messageVO.content.addrUserName;
        String addr1 = messageVO.content.addrDetail1;
        String addr2 = messageVO.content.addrDetail2;
        String city = messageVO.content.addrCity;
        String country = messageVO.content.addrCountry;
        String phone = messageVO.content.addrPhone;
        String viewUrl4App = messageVO.content.viewAPPUrl4Buyer;
        String viewUrl4Web = messageVO.content.viewPCUrl4Buyer;
        String action = messageVO.content.action;
        String action_url = messageVO.content.actionUrl;

        boolean isConfirmed = messageVO.content.isConfirm;


        try {
            // title may hold a JSON object keyed by language code. For example, with
            // {"en":"A","fr":"B"} and current code "fr" it becomes "B", and with code "de" it
            // falls back to "A". When there is no "en" key either, the raw title string is kept.
            // Text that is not valid JSON makes the constructor throw, and title stays unchanged.
            JSONObject obj = new JSONObject(title);
            String value = obj.optString("en", title);
            title = obj.optString(I18NUtil.getCurrentLanguage().getCode(), value);
        } catch (Exception ignore) {
        }

        // Every part after the name gets a leading newline only when present, so skipped fields
        // leave no blank lines. For example, name "A", empty addr1 and city "C" give "A\nC". addr2
        // and country are not included.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(userName)) {
            buffer.append(userName);
        }
        if (!TextUtils.isEmpty(addr1)) {
            buffer.append("\n");
            buffer.append(addr1);
        }
        if (!TextUtils.isEmpty(city)) {
            buffer.append("\n");
            buffer.append(city);
        }
        if (!TextUtils.isEmpty(phone)) {
            buffer.append("\n");
            buffer.append(phone);
        }

        // Literal backslash-n sequences inside the fields become real line breaks.
        String totalAddress = buffer.toString().replace("\\n", "\n");

        final TextView confirmButton = (TextView) messageViewHolder.getView(R.id.btn_coi_info_confirm);


        int moreThan1Product;

        RelativeLayout rlMoreProduct = (RelativeLayout) messageViewHolder
                .getView(R.id.rl_product_more_than_1);
        // When orderCount is above 1, the extra-items row is shown and the single-item count and
        // price are hidden. The badge counts the items beyond the first, so 3 gives "+2". A count
        // of 1 or less hides the row and shows "+1" text. If orderCount does not parse, the badge
        // is "+1" and the views are shown as for a single item.
        try {
            int orderCountInt = Integer.parseInt(orderCount);
            if (orderCountInt > 1) {
                rlMoreProduct.setVisibility(View.VISIBLE);
                messageViewHolder.getView(R.id.tv_wimo_product_count)
                        .setVisibility(View.INVISIBLE);
                messageViewHolder.getView(R.id.tv_wimo_product_price)
                        .setVisibility(View.INVISIBLE);
                moreThan1Product = orderCountInt - 1;
            } else {
                rlMoreProduct.setVisibility(View.GONE);
                messageViewHolder.getView(R.id.tv_wimo_product_count)
                        .setVisibility(View.VISIBLE);
                messageViewHolder.getView(R.id.tv_wimo_product_price)
                        .setVisibility(View.VISIBLE);
                moreThan1Product = 1;
            }
        } catch (Exception ignored) {
            rlMoreProduct.setVisibility(View.GONE);
            messageViewHolder.getView(R.id.tv_wimo_product_count)
                    .setVisibility(View.VISIBLE);
            messageViewHolder.getView(R.id.tv_wimo_product_price)
                    .setVisibility(View.VISIBLE);
            moreThan1Product = 1;
        }

        // Reads orderIcon straight from content; it is the same value as the local orderIcon.
        messageViewHolder.setImageUrl2(R.id.iv_wimo_product_photo,
                messageVO.content.orderIcon);
        messageViewHolder.setText(R.id.tv_card_title, title);
        /*
         * Last product
         */
        messageViewHolder.setText(R.id.tv_wimo_product_name,
                messageVO.content.orderTitle);
        // Both count views get a string formatted from the raw orderCount text, not the parsed
        // number. A value that failed to parse above is still shown as given.
        messageViewHolder.setText(R.id.tv_wimo_product_count, rlMoreProduct
                .getContext()
                .getResources()
                .getString(R.string.lazada_im_where_is_my_order_order_count,
                        orderCount));

        // The string comes from the confirm button's context; it is the same resource used for the
        // single-item count just above.
        messageViewHolder.setText(R.id.tv_wimo_product_count2, confirmButton
                .getContext()
                .getResources()
                .getString(R.string.lazada_im_where_is_my_order_order_count,
                        orderCount));
        messageViewHolder.setText(R.id.tv_wimo_product_price2, orderPrice);

        /*
         * +more than one products
         */

        messageViewHolder.setText(R.id.tv_suborder_count, "+"
                + moreThan1Product);

        // Both price views end up showing orderPrice; the visibility set above decides which of
        // the single-item views appear.
        messageViewHolder.setText(R.id.tv_wimo_product_price,
                messageVO.content.orderPrice);

        // userName is appended first, so when present it sits at index 0 and the bold span covers
        // exactly the name. When userName is empty or absent, the address view shows the plain
        // joined text.
        messageViewHolder.setText(R.id.tv_coi_shipping_address, totalAddress);
        if (!TextUtils.isEmpty(totalAddress)
                && !TextUtils.isEmpty(userName)) {
            SpannableString styledAddress = new SpannableString(totalAddress);
            final int index = totalAddress.indexOf(userName);
            if (index >= 0) {
                styledAddress.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        index, userName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The bold copy replaces the plain text set just before. When the name is not
                // found, the plain text stays.
                messageViewHolder.setSpannableText(
                        R.id.tv_coi_shipping_address, styledAddress);

            }
        }

        // Each tap builds a fresh Event for every listener, with arg0 marking the change button.
        messageViewHolder.setOnClickListener2(R.id.btn_coi_info_change,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getListenerList is read when the tap happens, not when the card is
                        // bound.
                        for (EventListener eventListener : getListenerList()) {
                            // message_click_content是消息点击事件
                            Event event = new Event<>("message_click_content", messageVO);
                            event.arg0 = "click_event_change";
                            eventListener.onEvent(event);
                        }
                    }
                });

        //确认收货
        MessageDO messageDO = (MessageDO) messageVO.tag;
        //隐藏变更按钮
        messageViewHolder.getView(R.id.btn_coi_info_change).setVisibility(View.GONE);
        // Only a confirm_status of "1" gives the confirmed style. Any other value, a missing
        // entry, no localData or no MessageDO all give the blue confirm style. Each branch sets
        // background, text colour and label together, so a reused holder never keeps a stale
        // state.
        if(null != messageDO && messageDO.localData != null){
            boolean confirmd = TextUtils.equals((String)messageDO.localData.get("confirm_status"),"1");
            if(confirmd){
                confirmButton.setBackgroundResource(R.drawable.shape_btn_corner_wathet);
                confirmButton.setTextColor(Color.parseColor("#4B536E"));
                messageViewHolder.setText(R.id.btn_coi_info_confirm, confirmButton.getContext().getString(R.string.lazada_im_confirm_my_order_confirmed));
            }else{
                confirmButton.setBackgroundResource(R.drawable.shape_btn_corner_blue);
                confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                messageViewHolder.setText(R.id.btn_coi_info_confirm, confirmButton.getContext().getString(R.string.lazada_im_confirm_my_order_confirm));
            }
        }else{
            confirmButton.setBackgroundResource(R.drawable.shape_btn_corner_blue);
            confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
            messageViewHolder.setText(R.id.btn_coi_info_confirm, confirmButton.getContext().getString(R.string.lazada_im_confirm_my_order_confirm));
        }

        // The confirm tap fires whether or not the order already shows as confirmed; arg0 marks it
        // click_event_confirm.
        messageViewHolder.setOnClickListener2(R.id.btn_coi_info_confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (EventListener eventListener : getListenerList()) {
                            Event event = new Event<>("message_click_content", messageVO);
                            event.arg0 = "click_event_confirm";
                            eventListener.onEvent(event);
                        }
                    }
                });
    }

    @Override
    public CoiContent convert(Map<String, Object> content, Map<String, String> summaryMap) {
        // Content is built from the raw map alone; summaryMap is not read.
        return new CoiContent().fromMap(content);
    }
}
