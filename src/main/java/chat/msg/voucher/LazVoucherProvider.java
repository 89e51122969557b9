/*
 * Renders voucher messages of type 10005 as a card with a discount value, a validity period, a
 * minimum-spend hint and a collect button. bindContent fills the views and wires the button.
 * Buyers with an action code send a buyer action through ActionRequester. Everyone else raises a
 * "message_click_content" event to the registered listeners. fitTextSize then shrinks the discount
 * text after layout so that it fits inside the value background, and it remembers the original
 * size on the view so that recycled rows start from the original size again.
 */
package chat.msg.voucher;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;
import com.taobao.message.kit.core.Module;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;
import app.message.ChatConfig;
import app.message.util.ActionRequester;

import java.util.Map;

public class LazVoucherProvider extends BaseRichContentView<VoucherContent, MessageViewHolder> {
    /**
     * Key for this chat's ChatConfig, which supplies the seller-mode flag, and passed along with
     * buyer actions.
     */
    public String instanceKey;
    public LazVoucherProvider(String type, String instanceKey) {
        super(type);
        this.instanceKey = instanceKey;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(MessageViewHolder holder, final MessageVO<VoucherContent> data) {
        TextView symbolTv = (TextView) holder.contentView.findViewById(R.id.item_voucher_symbol);
        TextView symbolLongTv = (TextView) holder.contentView.findViewById(R.id.item_voucher_symbol_placeholder);
        TextView moneyTv = (TextView) holder.contentView.findViewById(R.id.item_voucher_value);
        TextView validateTv = (TextView) holder.contentView.findViewById(R.id.item_voucher_valiate);
        TextView descTv = (TextView) holder.contentView.findViewById(R.id.item_voucher_desc);
        ImageView voucherBg = (ImageView) holder.contentView.findViewById(R.id.item_voucher_value_bg);
        final TextView collectTv = (TextView) holder.contentView.findViewById(R.id.item_voucher_collect_btn);
        // INVISIBLE rather than GONE keeps the hint's space in the layout, so the card size does
        // not depend on whether the hint is shown.
        String minOrderAmount = data.content.minOrderAmount;
        if (TextUtils.isEmpty(minOrderAmount)) {
            descTv.setVisibility(View.INVISIBLE);
        } else {
            try {
                // The amount must parse as a float. "50" gives the minimum-spend text, "0" or a
                // negative value gives the no-minimum text, and something like "abc" throws and
                // hides the hint.
                float minLimit = Float.parseFloat(minOrderAmount);
                descTv.setVisibility(View.VISIBLE);
                if (minLimit > 0) {
                    String prefix = descTv.getContext().getResources().getString(R.string.global_im_voucher_minimum_spend);
                    // Example: prefix "Min. spend", currency "RM" and amount "50" give "Min. spend
                    // RM 50".
                    descTv.setText(prefix+" "+data.content.currency+" " + minOrderAmount);
                } else {
                    descTv.setText(descTv.getContext().getResources().getString(R.string.global_im_voucher_no_minimum_spend));
                }
            } catch (Exception e) {
                // Hide the hint if the amount cannot be parsed
                descTv.setVisibility(View.INVISIBLE);
            }
        }
        symbolTv.setText(data.content.discountUnit);
        // The same unit goes into both the visible symbol view and its placeholder twin.
        symbolLongTv.setText(data.content.discountUnit);
        validateTv.setText(data.content.period);
        moneyTv.setText(data.content.discount);
        // The text is set first; fitTextSize only adjusts its size later, once the background view
        // has been measured.
        fitTextSize(moneyTv,voucherBg,data.content.discount);

        ChatConfig config = Module.getInstance().get(ChatConfig.class,instanceKey);
        // A listener is always set in one of the two branches, so a recycled row never keeps a
        // previous row's handler.
        if(!config.isSellerMode() && !TextUtils.isEmpty(data.content.actionCode)){
            collectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = collectTv.getContext().getResources().getString(R.string.global_im_laz_voucher_coupon_add_toast);
                    ActionRequester.sendBuyerAction(data.content.actionCode, data.content.sellerMasterUserId, true, text,
                            true,instanceKey);
                }
            });
        }else{
            collectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every listener registered on this renderer receives the click event carrying
                    // the bound message.
                    for(EventListener listener : getListenerList()){
                        listener.onEvent(new Event<MessageVO>("message_click_content",data));
                    }

                }
            });
        }
        // The label depends only on seller mode. A seller still sees the seller action text while
        // the click raises the content event.
        if(config.isSellerMode()){
            collectTv.setText(collectTv.getResources().getString(R.string.im_message_vouchercard_seller_action));
        }else{
            collectTv.setText(collectTv.getResources().getString(R.string.global_im_chatting_item_voucher_collect));
        }
    }

    // Shrinks the text size step by step until the text fits into the parent's width
    public static void fitTextSize(final TextView textview, final View parent, final String text){
        // Without a parent there is no width to fit against, so the size stays as it is.
        if(parent == null){
            return;
        }
        // Posted so that it runs later on the UI thread, after the parent has had a chance to be
        // measured. During bind, the measured width may still be zero.
        parent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: a parent 200 pixels wide and text padding of 8 on each side give
                    // 200 − 8 − 8 − 10 = 174 pixels available. A result of zero or less means the
                    // parent is not measured yet, so the fit is skipped.
                    int width = parent.getMeasuredWidth() - textview.getPaddingLeft() - textview.getPaddingRight() - 10;
                    if(width <= 0){
                        return;
                    }
                    TextPaint paint = new TextPaint(textview.getPaint());
                    // Starts from the view's original size, so a recycled, shrunk row can grow back.
                    Object originSize = textview.getTag(R.id.item_voucher_value);
                    // The first run stores the current size as the original under the
                    // item_voucher_value tag. Later runs reset the paint to that stored size
                    // before measuring.
                    if(originSize instanceof Float){
                        paint.setTextSize((Float) originSize);
                    }else{
                        textview.setTag(R.id.item_voucher_value, paint.getTextSize());
                    }
                    float startSize = paint.getTextSize();
                    // The size shrinks one pixel at a time on a copy of the paint. Starting from
                    // 40px, it tries 39, 38 and so on until the text measures at most the
                    // available width.
                    while(paint.measureText(text) > width){
                        startSize -= 1;
                        paint.setTextSize(startSize);
                    }
                    // The size is applied in pixels because startSize comes from the paint, which
                    // works in pixels and not in scaled units.
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,startSize);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public VoucherContent convert(Map<String, Object> dataMap, Map<String, String> localExt) {
        return new VoucherContent().fromMap(dataMap);
    }

    @Override
    public boolean isSupportType(MessageVO model) {
        if(model == null){
            return false;
        }
        if(TextUtils.equals(model.type,String.valueOf(10005))){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_lazvoucher_item_viewstub;
    }
}
