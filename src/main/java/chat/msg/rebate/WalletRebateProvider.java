/*
 * Renders chat rows whose type is 10023 as wallet rebate cards. convert builds the card model from
 * the raw data map, onCreateViewHolder hands holder creation to the inherited delegate, and
 * bindContent fills the currency, the amount and an expiry line whose expiry value is set in bold.
 * isSupportType decides which messages this renderer accepts, and getLayoutResId supplies its stub
 * layout id.
 */
package chat.msg.rebate;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.walletrebate.WalletRebateCard;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.Map;

public class WalletRebateProvider extends BaseRichContentView<WalletRebateCard, MessageViewHolder> {
    public WalletRebateProvider(String type) {
        super(type);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(MessageViewHolder holder, final MessageVO<WalletRebateCard> data) {
        TextView currencyTv = (TextView) holder.contentView.findViewById(R.id.item_wallet_rebate_currency);
        TextView moneyTv = (TextView) holder.contentView.findViewById(R.id.item_wallet_rebate_money);
        TextView timeTv = (TextView) holder.contentView.findViewById(R.id.item_wallet_rebate_exprietime);
        currencyTv.setText(data.content.currencyCode);
        moneyTv.setText(data.content.amount);
        // The expiry line is the localized prefix, a space, then expireTime. timeTv is cleared first and
        // then receives text inside setBoldSpan, which returns early when expireTime is null or empty.
        timeTv.setText(null);
        // If expireTime is null, the concatenation still builds a string, but setBoldSpan receives
        // the null boldStr and leaves the cleared view empty.
        String expire = timeTv.getContext().getResources().getString(R.string.global_im_wallet_rebate_card_before)+" "+data.content.expireTime;
        setBoldSpan(timeTv,expire,data.content.expireTime);
    }

    @Override
    public WalletRebateCard convert(Map<String, Object> dataMap, Map<String, String> localExt) {
        return new WalletRebateCard().fromMap(dataMap);
    }

    /**
     * Shows allStr in tv with the first occurrence of boldStr set in bold. A null or empty
     * argument, or boldStr not found in allStr, leaves tv as it was, and any exception is
     * swallowed. Example: allStr "Use before 12:00" and boldStr "12:00" give start 11, so
     * characters 11 to 16 are bold.
     */
    public final void setBoldSpan(TextView tv,String allStr,String boldStr){
        try {
            if(tv == null || allStr == null|| boldStr ==null){
                return;
            }
            if(TextUtils.isEmpty(allStr) || TextUtils.isEmpty(boldStr)){
                return;
            }
            int start = allStr.indexOf(boldStr);
            if(start < 0 || start > allStr.length()){
               return;
            }
            SpannableString span = new SpannableString(allStr);
            StyleSpan spanStyle = new StyleSpan(Typeface.BOLD);
            // The span is exclusive at both ends, so text inserted at either edge later does not
            // inherit the bold style.
            span.setSpan(spanStyle,start,start+boldStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(span);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isSupportType(MessageVO model) {
        if(model == null){
            return false;
        }
        // Matches only when the type string equals "10023"; a null type does not match.
        if(TextUtils.equals(model.type,String.valueOf(10023))){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_laz_wallet_rebate_viewstub;
    }
}
