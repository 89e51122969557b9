/*
 * Renders product-list messages whose type string is "21001" using the laz row and stub layouts.
 * bindContent picks a localized title and hands the container to bindProductList. That method
 * rebuilds one row per ProductInfo with icon, title and price. Each row's click emits
 * "message_click_content" with arg0 "click_event_productlist_item" and arg1 set to the product's
 * app URL. It accepts the same type as ProductListAeBinder.
 */
package app.chat.message.productlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.productlist.ProductInfo;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.ProductListContent;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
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

public class ProductListLazBinder extends BaseRichContentView<ProductListContent, MessageViewHolder> {

    public ProductListLazBinder(String name) {
        super(name);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        }
        // A null type fails TextUtils.equals instead of throwing.
        return TextUtils.equals(messageVO.type, String.valueOf(21001));
    }

    @Override
    public ProductListContent convert(Map<String, Object> contentDO,
                                         Map<String, String> localTag) {
        // The content map alone builds the list; localTag is not consulted.
        return new ProductListContent().fromMap(contentDO);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(MessageViewHolder holder, final MessageVO<ProductListContent> messageVO) {
        // messageVO.content must be non-null here because the title is read from it directly.
        TextView title = (TextView) holder.getView(R.id.item_laz_product_list_view_title);

        // The title may be a JSON object keyed by language code
        String titleText = messageVO.content.title;
        // The current language code wins, then "en", then the raw title. For example,
        // {"en":"Sale"} under language "th" shows "Sale". A non-JSON title throws, its stack trace
        // is printed, and the original string is kept.
        try {
            JSONObject json = new JSONObject(titleText);
            String def = json.optString("en", titleText);
            titleText = json.optString(I18NUtil.getCurrentLanguage().getCode(),def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        title.setText(titleText);

        LinearLayout container = (LinearLayout) holder.getView(R.id.item_laz_product_list_container);
        bindProductList(messageVO, container);
    }

    public final void bindProductList(final MessageVO<ProductListContent> offerList, LinearLayout container) {
        // When the message or its content is null nothing is cleared, so the container keeps
        // whatever rows it already had.
        if (offerList != null && offerList.content != null) {
            List<ProductInfo> products = offerList.content.productList;
            // Rows are rebuilt from scratch because holders are recycled. With a null or empty
            // list the container is left empty.
            if (container != null) {
                container.removeAllViews();
            }
            if (container != null && products != null && !products.isEmpty()) {

                for (int i = 0; i < products.size(); i++) {
                    // A fresh row is inflated on every bind, so each rebind of the holder costs
                    // one inflation per product.
                    View productItem = this.createItemView(container);
                    final ProductInfo product = products.get(i);
                    MessageUrlImageView icon = (MessageUrlImageView) productItem.findViewById(R.id.item_product_icon);
                    TextView title = (TextView) productItem.findViewById(R.id.item_view_product_title);
                    TextView price = (TextView) productItem.findViewById(R.id.item_product_total);
                    icon.setImageUrl(product.getProdIconUrl());
                    title.setText(product.getProdTitle());
                    price.setText(product.getProdPriceStr());

                    container.addView(productItem);
                    productItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getListenerList is called inside onClick, so the event goes to the
                            // listeners registered at tap time, not those present at bind time.
                            for (EventListener listener : getListenerList()) {
                                // The whole message is the event payload; the product's URL
                                // travels separately in arg1.
                                Event event = new Event("message_click_content", offerList);
                                event.arg0 = "click_event_productlist_item";
                                event.arg1 = product.getProdUrlForAPP();
                                listener.onEvent(event);
                            }
                        }
                    });
                }

            }
        }
    }

    public final View createItemView(LinearLayout container) {
        // Inflating with a null root drops the row root's layout_* attributes; addView then
        // applies the LinearLayout's default parameters.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.chatting_item_laz_product_list_item, (ViewGroup) null, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_laz_product_list_viewstub;
    }
}
