/*
 * Renders a card for messages whose type is "21002". bindContent fills a title, product, price and
 * two button views, passing text through localize. It then rebuilds key/value rows under
 * root_desc_item through addDescRows and inflateDescRow. localize reads a string as a JSON object
 * of translations keyed by language code and falls back to "en", then to the raw text. A tap on
 * either button sends a "message_click_content" event to every listener from getListenerList, with
 * arg0 naming the button. convert builds the TPCContent from the raw map, and isSupportType picks
 * the messages this class draws.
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

public class AeTpcAdapter extends BaseRichContentView<TPCContent, MessageViewHolder> {

    public AeTpcAdapter(String identity) {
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
        // The language code is read once per bind and used by every localize call below, so each
        // label on one card resolves against the same language.
        String language = I18NUtil.getCurrentLanguage().getCode();
        holder.setText(R.id.item_aetpc_view_title, localize(language, title));
        holder.setImageUrl2(R.id.item_aetpc_view_product_icon, message.content.iconUrl);
        holder.setText(R.id.item_aetpc_view_product_title, message.content.itemTxt);
        // The count and the localized SKU text are joined with no separator: itemSize "2" and
        // itemStr "pcs" give "2pcs".
        holder.setText(R.id.item_aetpc_view_product_counts, message.content.itemSize + localize(language, message.content.itemStr));
        // The localized label comes first, then the raw price: a label {"en":"Total: "} with price
        // "$5" gives "Total: $5" when the current language has no entry.
        holder.setText(R.id.item_aetpc_view_product_total, localize(language, message.content.priceLabel) + message.content.priceStr);
        holder.setText(R.id.item_aetpc_view_button_left, localize(language, message.content.buttonLeftLabel));
        holder.setText(R.id.item_aetpc_view_button_right, localize(language, message.content.buttonRightLabel));
        // The cast requires root_desc_item to be a LinearLayout. A null view is allowed because
        // addDescRows returns at once for a null layout.
        LinearLayout rootDesc = (LinearLayout)holder.getView(R.id.root_desc_item);
        addDescRows(message.content.attributeInfos, rootDesc);

        // setOnClickListener replaces any earlier listener on the view, so a tap always reports
        // the message passed to the latest bindContent call for this holder.
        holder.getView(R.id.item_aetpc_view_button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Event is made for each listener, so a listener that changes arg0 does not
                // affect the next one. With no listeners, a tap does nothing.
                for (EventListener eventListener : getListenerList()) {
                    Event<MessageVO> event = new Event<>("message_click_content", message);
                    event.arg0 = "click_event_tpc_left";
                    eventListener.onEvent(event);
                }
            }
        });

        holder.getView(R.id.item_aetpc_view_button_right).setOnClickListener(new View.OnClickListener() {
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
     * Rebuilds the description rows from scratch. Old rows are removed, then one inflated row per
     * item is appended in list order, with both key and value passed through localize. A null
     * layout makes the call a no-op.
     */
    public final void addDescRows(List<TpcDescItem> list, LinearLayout rootLayout) {
        if (null == rootLayout) {
            return;
        }

        // A null or empty list clears the existing rows and adds none.
        if (null == list || list.isEmpty()) {
            rootLayout.removeAllViews();
            return;
        }

        String language = I18NUtil.getCurrentLanguage().getCode();
        // Clearing before the loop stops rows from piling up when the same layout is bound more
        // than once.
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

    @Override
    public TPCContent convert(Map<String, Object> data, Map<String, String> targetAccs) {
        // The content comes only from data, through TPCContent.fromMap.
        return new TPCContent().fromMap(data);
    }


    /**
     * The row is inflated without a parent, so its XML root layout params are not resolved against
     * rootLayout. addDescRows attaches it afterwards with addView.
     */
    public final View inflateDescRow(LinearLayout rootLayout) {
        return LayoutInflater.from(rootLayout.getContext())
                .inflate(R.layout.chatting_item_tpc_desc_view_item, null, false);
    }

    // Reads a JSON map of translations: the given language, else "en", else the raw value.
    public final String localize(String language, String value) {
        // With value {"en":"Pay","fr":"Payer"}, language "fr" gives "Payer" and "de" gives "Pay".
        // A plain string such as "Pay" fails to parse and is returned unchanged. JSON with neither
        // key returns the whole JSON text.
        try {
            JSONObject jObject = new JSONObject(value);
            return jObject.optString(language, jObject.optString("en", value));
        } catch (Exception e) {
            return value;
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // delegate is not declared in this class, so it comes from BaseRichContentView, which
        // creates the holder.
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public boolean isSupportType(MessageVO data) {
        if (null == data) {
            return false;
        }
        // Returns true only when data.type equals the string "21002"; a null type gives false.
        // LazTpcAdapter checks the same value.
        return TextUtils.equals(data.type, String.valueOf(21002));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_aetpc_item_viewstub;
    }

}
