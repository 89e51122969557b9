/*
 * Renders chat messages whose type string is "10003" as a product card. isSupportType filters
 * messages, and convert turns the raw content map into a ProductContent. bindContent then copies
 * the title, icon URL, price, old price and discount into five views found inside the holder's
 * content view. Holder creation is handed to the inherited delegate.
 */
package app.chat.message.productcard;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductContent;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.Map;

public class ProductCardViewBinder extends BaseRichContentView<ProductContent, MessageViewHolder> {

    public ProductCardViewBinder(String name) {
        super(name);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        }
        // TextUtils.equals accepts a null type, so such a message fails the match instead of
        // throwing.
        return TextUtils.equals(messageVO.type, String.valueOf(10003));
    }

    @Override
    public ProductContent convert(Map<String, Object> contentDO, Map<String, String> localTag) {
        // localTag is not read; only the content map feeds the card.
        return new ProductContent().fromMap(contentDO);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(MessageViewHolder holder, final MessageVO<ProductContent> messageVO) {
        TextView productTitle = holder.contentView.findViewById(R.id.tv_title);
        MessageUrlImageView productIcon = holder.contentView.findViewById(R.id.iv_icon);
        TextView price = holder.contentView.findViewById(R.id.tv_price);
        TextView decs1 = holder.contentView.findViewById(R.id.tv_decs1);
        TextView decs2 = holder.contentView.findViewById(R.id.tv_decs2);

        // bindContent expects messageVO.content to be non-null, because every field is read from
        // it without a check.
        productTitle.setText(messageVO.content.title);
        productIcon.setImageUrl(messageVO.content.iconUrl);
        productIcon.setPlaceHoldImageResId(R.drawable.default_brand);
        price.setText(messageVO.content.price);
        // setFlags replaces the paint's whole flag set, so the old-price view ends up with exactly
        // strike-through plus anti-aliasing.
        decs1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        decs2.setText(messageVO.content.discount);
        decs1.setText(messageVO.content.oldPrice);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_rich_item_viewstub;
    }
}
