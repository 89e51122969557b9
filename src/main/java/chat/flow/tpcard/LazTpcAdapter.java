/*
 * Renders a card for messages whose type is "21002", using the laztpc title, button and layout
 * resources. bindContent sets a localized title, product, price and button labels, then rebuilds
 * key/value description rows through addDescRows and inflateDescRow. Each button is hidden when
 * its label is empty and shown otherwise. localize treats a string as a JSON map of translations
 * keyed by language code, falling back to "en" and then to the raw text. A tap on either button
 * sends a "message_click_content" event to every listener, with arg0 saying which button was
 * tapped.
 */
package chat.flow.tpcard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LazTpcAdapter extends BaseRichContentView<TPCContent, MessageViewHolder> {

    public LazTpcAdapter(String identity) {
        super(identity);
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
        // Read once per bind, this code picks the translation in every localize call on this card.
        String language = I18NUtil.getCurrentLanguage().getCode();
        holder.setText(R.id.item_laztpc_view_title, localize(language, title));
        holder.setImageUrl2(R.id.item_aetpc_view_product_icon, message.content.iconUrl);
        holder.setText(R.id.item_aetpc_view_product_title, message.content.itemTxt);
        // The count and the localized SKU text are joined directly: "3" and "items" become
        // "3items".
        holder.setText(R.id.item_aetpc_view_product_counts, message.content.itemSize + localize(language, message.content.itemStr));
        // The localized price label is followed by the raw price string, which is not localized.
        holder.setText(R.id.item_aetpc_view_product_total, localize(language, message.content.priceLabel) + message.content.priceStr);
        holder.setText(R.id.item_laztpc_view_button_left, localize(language, message.content.buttonLeftLabel));
        holder.setText(R.id.item_laztpc_view_button_right, localize(language, message.content.buttonRightLabel));

        // The cast requires the root_desc_item view to be a LinearLayout. A missing view is
        // handled by addDescRows' null check.
        LinearLayout rootDescLayout = (LinearLayout)holder.getView(R.id.root_desc_item);
        addDescRows(message.content.attributeInfos, rootDescLayout);

        // The raw label is tested, not the localized one, so a JSON label that localizes to an
        // empty string still shows the button. Setting visibility in both branches means the
        // result never depends on the view's earlier state.
        if(TextUtils.isEmpty(message.content.buttonRightLabel)){
            holder.getView(R.id.item_laztpc_view_button_right).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.item_laztpc_view_button_right).setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(message.content.buttonLeftLabel)){
            holder.getView(R.id.item_laztpc_view_button_left).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.item_laztpc_view_button_left).setVisibility(View.VISIBLE);
        }

        // The listener captures this message; setting a new listener replaces the old one, so taps
        // report the message from the latest bind.
        holder.getView(R.id.item_laztpc_view_button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Event is built for each listener, so each one gets its own arg0. With no
                // listeners, the tap has no effect.
                for (EventListener eventListener : getListenerList()) {
                    Event<MessageVO> event = new Event<>("message_click_content", message);
                    event.arg0 = "click_event_tpc_left";
                    eventListener.onEvent(event);
                }
            }
        });

        holder.getView(R.id.item_laztpc_view_button_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener eventListener : getListenerList()) {
                    Event<MessageVO> event = new Event<>("message_click_content", message);
                    event.arg0 = "click_event_tpc_right";
                    eventListener.onEvent(event);
                }
            }
        });
    }

    /**
     * Replaces every existing row under rootLayout with one row per list item, in list order. Both
     * key and value pass through localize. A null layout skips all work.
     */
    public final void addDescRows(List<TpcDescItem> list, LinearLayout rootLayout) {
        if (null == rootLayout) {
            return;
        }
        // A null or empty list clears the current rows and adds none.
        if (null == list || list.isEmpty()) {
            rootLayout.removeAllViews();
            return;
        }

        String language = I18NUtil.getCurrentLanguage().getCode();
        // Removing rows before adding keeps a rebind from appending to the previous message's
        // rows.
        rootLayout.removeAllViews();
        for (int i=0;i<list.size();i++) {
            View itemView = inflateDescRow(rootLayout);
            TextView keyView = itemView.findViewById(R.id.tpc_item_desc_key);
            TextView valueView = itemView.findViewById(R.id.tpc_item_desc_value);
            keyView.setText(localize(language, list.get(i).getKey()));
            valueView.setText(localize(language, list.get(i).getValue()));
            rootLayout.addView(itemView);
        }
    }

    // Reads a JSON map of translations: the given language, else "en", else the raw value.
    public final String localize(String language, String value) {
        try {
            JSONObject jObject = new JSONObject(value);
            return jObject.optString(language, jObject.optString("en", value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Inflating with a null parent and attach false returns the row itself, detached, for the
     * caller to add.
     */
    public final View inflateDescRow(LinearLayout rootLayout) {
        return LayoutInflater.from(rootLayout.getContext())
                .inflate(R.layout.chatting_item_tpc_desc_view_item, null, false);
    }

    @Override
    public TPCContent convert(Map<String, Object> data, Map<String, String> targetAccs) {
        // Builds the content from the data map alone, through TPCContent.fromMap.
        return new TPCContent().fromMap(data);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation goes to delegate, which is inherited because this class does not declare
        // it.
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public boolean isSupportType(MessageVO data) {
        if (null == data) {
            return false;
        }
        // Accepts only the exact string "21002"; TextUtils.equals gives false for a null type.
        // AeTpcAdapter checks the same value.
        return TextUtils.equals(data.type, String.valueOf(21002));

    }

    @Override
    public int getLayoutResId() {
        // Every resource id bound in bindContent must be found in the view built from this layout.
        return R.layout.chatting_item_laztpc_item_viewstub;
    }

}
