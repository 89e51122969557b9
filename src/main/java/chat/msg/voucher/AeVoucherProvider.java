/*
 * Renders voucher messages of type 10005 as a card with an amount, an optional minimum-order line
 * and an action button. bindContent reads the ChatConfig registered under instanceKey to tell
 * buyers from sellers. Buyers with an action code get a click handler that sends a buyer action
 * through ActionRequester. Sellers see a different button label and get no handler. formatOrders
 * turns the minimum order amount into the localized condition text.
 */
package chat.msg.voucher;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;
import com.taobao.message.kit.core.Module;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;
import app.message.ChatConfig;
import app.message.util.ActionRequester;

import java.text.MessageFormat;
import java.util.Map;

public class AeVoucherProvider extends BaseRichContentView<VoucherContent, MessageViewHolder> {
    /**
     * Key used both to look up this chat's ChatConfig and to route the buyer action request.
     */
    public String instanceKey;
    public AeVoucherProvider(String type, String instanceKey) {
        super(type);
        this.instanceKey = instanceKey;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(MessageViewHolder holder, final MessageVO<VoucherContent> data) {
        TextView moneyTv = (TextView) holder.contentView.findViewById(R.id.item_aevoucher_money);
        TextView aeCondition = (TextView) holder.contentView.findViewById(R.id.item_aevoucher_discount);
        TextView actionText = (TextView) holder.contentView.findViewById(R.id.item_voucher_ae_get);
        // The amount prefix is the currency if it is non-empty, otherwise discountUnit, otherwise
        // an empty string. Example: currency "USD" with discount "5" shows "USD5"; with no
        // currency and a discountUnit of "%", a discount of "10" shows "%10".
        String code = data.content.currency;
        if(TextUtils.isEmpty(code)){
            code = data.content.discountUnit;
            if(TextUtils.isEmpty(code)){
                code = "";
            }
        }
        moneyTv.setText(code+data.content.discount);
        aeCondition.setText(formatOrders(aeCondition,data.content.minOrderAmount));
        // The condition line is hidden exactly when there is no minimum order amount, which is
        // also the case where formatOrders returned an empty string.
        if(TextUtils.isEmpty(data.content.minOrderAmount)){
            aeCondition.setVisibility(View.GONE);
        }else{
            aeCondition.setVisibility(View.VISIBLE);
        }
        // A listener is attached only for buyers with a non-empty actionCode. It sends the buyer
        // action with the add-coupon toast text. An earlier bind's listener is cleared first.
        actionText.setOnClickListener(null);
        actionText.setClickable(false);
        if(!TextUtils.isEmpty(data.content.actionCode)){
            if (!Module.getInstance().get(ChatConfig.class,instanceKey).isSellerMode()) {
                actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = actionText.getContext().getResources().getString(R.string.global_im_ae_voucher_coupon_add_toast);
                        ActionRequester.sendBuyerAction(data.content.actionCode, data.content.sellerMasterUserId, true, text,
                                true,instanceKey);
                    }
                });
            }
        }

        // The label follows the same seller-mode flag. Sellers get the seller action text on a
        // button that has no listener.
        if(Module.getInstance().get(ChatConfig.class,instanceKey).isSellerMode()){
            actionText.setText(actionText.getResources().getString(R.string.im_message_vouchercard_seller_action));
        }else{
            actionText.setText(actionText.getResources().getString(R.string.global_im_voucher_ae_get));
        }
    }

    @Override
    public VoucherContent convert(Map<String, Object> dataMap, Map<String, String> localExt) {
        return new VoucherContent().fromMap(dataMap);
    }

    /**
     * Fills the localized orders pattern with the amount through MessageFormat. Empty or null
     * input yields "". If the resource lookup or formatting throws, the raw amount is returned
     * unchanged.
     */
    public final String formatOrders(View view,String orders){
        String reusult = "";
        if(TextUtils.isEmpty(orders)){
            return reusult;
        }
        try {
            reusult = MessageFormat.format(view.getResources().getString(R.string.global_im_ae_voucher_orders), orders);
        } catch (Exception e) {
            reusult = orders;
        }

        return reusult;
    }

    @Override
    public boolean isSupportType(MessageVO model) {
        if(model == null){
            return false;
        }
        // Matches the same type code that LazVoucherProvider checks, so both renderers accept the
        // same messages.
        if(TextUtils.equals(model.type,String.valueOf(10005))){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_aevoucher_item_viewstub;
    }
}
