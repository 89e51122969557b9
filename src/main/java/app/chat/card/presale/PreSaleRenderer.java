/*
 * Renders messages of type "10020" as presale order cards. bindContent localizes text that may be
 * per-language JSON and fills the title, item, image and order rows. It then rereads those views
 * to bold the value part and colour the deposit. Text must be set before highlightText runs,
 * because highlightText searches the view's current text. The two buttons get localized labels,
 * and clicking either one sends a "message_click_content" event, tagged with an operator string,
 * to each listener from getListenerList.
 */
package app.chat.card.presale;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.presale.PreSaleContent;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseNoSenderContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 预售卡片消息内容渲染器
 */

public class PreSaleRenderer extends BaseNoSenderContentView<PreSaleContent, MessageViewHolder> {


    public PreSaleRenderer(String tag) {
        super(tag);
    }

    @Override
    public void bindContent(MessageViewHolder messageViewHolder, MessageVO<PreSaleContent> message) {
        String cardType = message.content.cardType;
        String masterUserId = message.content.masterUserId;
        String fromAccountId = message.content.fromAccountId;
        String fromAccountType = message.content.fromAccountType;
        String toAccountId = message.content.toAccountId;
        String toAccountType = message.content.toAccountType;
        String title = message.content.title;
        String imageUrl = message.content.imageUrl;
        String itemTitle = message.content.itemTitle;
        String itemSku = message.content.itemSku;
        String orderId = message.content.orderId;
        String orderStatusLabel = message.content.orderStatusLabel;
        String orderStatusValue = message.content.orderStatusValue;
        String orderValidUnitlLabel = message.content.orderValidUnitlLabel;
        String orderValidUnitlValue = message.content.orderValidUnitlValue;
        String orderRTimeLabel = message.content.orderRTimeLabel;
        String orderRTimeValue = message.content.orderRTimeValue;
        String orderDepositeLabel = message.content.orderDepositeLabel;
        String orderDepositeValue = message.content.orderDepositeValue;
        String button1Txt = message.content.button1Txt;
        String button1UrlAppBuyer = message.content.button1UrlAppBuyer;
        String button1UrlAppSeller = message.content.button1UrlAppSeller;
        String button2Txt = message.content.button2Txt;
        String button2UrlAppBuyer = message.content.button2UrlAppBuyer;
        String button2UrlAppSeller = message.content.button2UrlAppSeller;


        // The language is read once per bind and used for every field.
        String langCode = I18NUtil.getCurrentLanguage().getCode();
        // Values are localized once here because they serve both as row text and as highlight
        // search strings, so the two must match exactly.
        orderStatusValue = localizeText(langCode, orderStatusValue);
        orderValidUnitlValue = localizeText(langCode, orderValidUnitlValue);
        orderRTimeValue = localizeText(langCode, orderRTimeValue);
        orderDepositeValue = localizeText(langCode, orderDepositeValue);

        messageViewHolder.setTextOrHide(R.id.tv_presale_title, localizeText(langCode, title));
        messageViewHolder.setTextOrHide(R.id.tv_presale_suborder_title, itemTitle);
        messageViewHolder.setTextOrHide(R.id.tv_presale_suborder_detail, itemSku);
        // Example: label "Status: " and value "Paid" give the row text "Status: Paid".
        messageViewHolder.setTextOrHide(R.id.tv_presale_order_status, joinLabelValue(localizeText(langCode, orderStatusLabel), orderStatusValue));
        messageViewHolder.setTextOrHide(R.id.tv_presale_order_validuntil, joinLabelValue(localizeText(langCode, orderValidUnitlLabel), orderValidUnitlValue));
        messageViewHolder.setTextOrHide(R.id.tv_presale_order_rtime, joinLabelValue(localizeText(langCode, orderRTimeLabel), orderRTimeValue));
        messageViewHolder.setTextOrHide(R.id.tv_presale_order_deposite, joinLabelValue(localizeText(langCode, orderDepositeLabel), orderDepositeValue));
        messageViewHolder.setImageUrl2(R.id.iv_presale_icon, imageUrl);


        // These views are fetched after their text is set, since highlightText reads that text
        // back.
        TextView tv_presale_vieworder = (TextView) messageViewHolder.getView(R.id.chat_item_presale_vieworder_btn);
        TextView tv_presale_paynow = (TextView) messageViewHolder.getView(R.id.chat_item_presale_paynow_btn);
        TextView tv_presale_title = (TextView) messageViewHolder.getView(R.id.tv_presale_title);
        TextView tv_presale_order_status = (TextView) messageViewHolder.getView(R.id.tv_presale_order_status);
        TextView tv_presale_order_validuntil = (TextView) messageViewHolder.getView(R.id.tv_presale_order_validuntil);
        TextView tv_presale_order_rtime = (TextView) messageViewHolder.getView(R.id.tv_presale_order_rtime);
        TextView tv_presale_order_deposite = (TextView) messageViewHolder.getView(R.id.tv_presale_order_deposite);
        // Passing -1 for colorRes means bold only, with no colour.
        highlightText(tv_presale_title, localizeText(langCode, title), -1);
        highlightText(tv_presale_order_status, orderStatusValue, -1);
        highlightText(tv_presale_order_validuntil, orderValidUnitlValue, -1);
        highlightText(tv_presale_order_rtime, orderRTimeValue, -1);
        // Only the deposit value gets a colour resource as well as bold.
        highlightText(tv_presale_order_deposite, orderDepositeValue, R.color.chatting_item_presale_deposit_color);

        tv_presale_vieworder.setText(localizeText(langCode, button1Txt));
        tv_presale_paynow.setText(localizeText(langCode, button2Txt));

        // The listener captures the message given to this bind; rebinding the holder replaces the
        // listener with one for the new message.
        tv_presale_paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener listener : getListenerList()) {
                    // Each listener receives its own Event, so a change one listener makes to arg0
                    // does not reach the others.
                    Event event = new Event<>("message_click_content", message);
                    event.arg0 = "click_event_presale_paynow";
                    listener.onEvent(event);
                }
            }
        });

        tv_presale_vieworder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener listener : getListenerList()) {
                    Event event = new Event<>("message_click_content", message);
                    event.arg0 = "click_event_presale_vieworder";
                    listener.onEvent(event);
                }
            }
        });

    }

    @Override
    public PreSaleContent convert(Map<String, Object> map, Map<String, String> extInfo) {
        // extInfo is not used; all fields come from the message map.
        return new PreSaleContent().fromMap(map);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation is left to the inherited delegate.
        return delegate.onCreateViewHolder(parent, viewType);
    }

    // 文案可能是按语言编码的 JSON：优先取指定语言，其次取 en，否则保留原文
    public final String localizeText(String langCode, String text) {
        try {
            // Example: '{"en":"Paid","th":"Chamra"}' with "th" gives "Chamra" and with "vi" gives
            // "Paid". Plain "Paid" is not JSON, so the constructor throws and the text is returned
            // unchanged.
            JSONObject jsonObject = new JSONObject(text);
            String code = jsonObject.optString("en", text);
            text = jsonObject.optString(langCode, code);
        } catch (Exception e) {

        }
        return text;
    }

    // Returns null when either part is missing, so the row is hidden.
    private static String joinLabelValue(String label, String value) {
        if (label == null || value == null) {
            return null;
        }
        // No separator is inserted, so the label must carry its own colon and spacing.
        return label + value;
    }

    // 将 text 在控件文字中首次出现处加粗，colorRes 大于 0 时同时着色
    public final void highlightText(TextView tv_content, String text, int colorRes) {
        try {
            // A missing view or one with empty text is left as is.
            if (tv_content == null || TextUtils.isEmpty(tv_content.getText().toString())) {
                return;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(tv_content.getText().toString());
            // The search runs on lowercased copies, so it ignores case. Example: view text
            // "Status: Paid" and text "paid" give head 8, so spans cover 8..12. If there is no
            // match, head is -1, setSpan throws, and the catch leaves the view unstyled; a null
            // text also throws here.
            int head = tv_content.getText().toString().toLowerCase().indexOf(text.toLowerCase());
            // Resource ids are positive, so -1 skips colouring.
            if (colorRes > 0) {
                ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(tv_content.getContext().getResources().getColor(colorRes));
                ssb.setSpan(redForegroundColorSpan, head, head + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            ssb.setSpan(styleSpan, head,head+text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Replaces the plain text with the styled copy; the characters stay the same.
            tv_content.setText(ssb);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        }
        // Only messages whose type string equals "10020" are claimed; a null type returns false.
        return TextUtils.equals(messageVO.type, String.valueOf(10020));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_presale_item_viewstub;
    }
}
