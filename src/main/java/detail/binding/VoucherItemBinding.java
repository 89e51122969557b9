/*
 * Abstract binding base for a single voucher item: it keeps the background image, the action
 * button and four text views it is handed, and it holds the VoucherItem that a subclass stores
 * through setVoucher and getVoucher returns.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.voucher.VoucherItem;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class VoucherItemBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;
    public final AppCompatTextView effectTimeView;
    public final TUrlImageView background;
    public final AppCompatTextView tvCurrencySign;
    public final AppCompatTextView conditionView;
    public final AppCompatTextView tvBenefitAmount;
    protected VoucherItem voucher;

    public abstract void setVoucher(VoucherItem voucherItem);

    public VoucherItem getVoucher() {
        return voucher;
    }

    /**
     * The parameters land in fields under different names: title goes to tvBenefitAmount, price to
     * conditionView, originalPrice to tvCurrencySign and description to effectTimeView. Callers
     * must therefore pass views in the parameter order.
     */
    public VoucherItemBinding(Object bindingComponent, View view, int localFieldCount, TUrlImageView imageView, AppCompatButton actionButton, AppCompatTextView title, AppCompatTextView price, AppCompatTextView originalPrice, AppCompatTextView description) {
        super(bindingComponent, view, localFieldCount);
        this.background = imageView;
        this.actionButton = actionButton;
        this.tvBenefitAmount = title;
        this.conditionView = price;
        this.tvCurrencySign = originalPrice;
        this.effectTimeView = description;
    }
}
