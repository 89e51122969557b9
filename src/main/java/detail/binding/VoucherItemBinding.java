package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.voucher.VoucherItem;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * View references for one voucher row, plus the VoucherItem it shows.
 */
public abstract class VoucherItemBinding extends ViewDataBinding {
    public final AppCompatButton button;
    public final AppCompatTextView descriptionView;
    public final TUrlImageView image;
    public final AppCompatTextView originalPriceView;
    public final AppCompatTextView priceView;
    public final AppCompatTextView titleView;
    public VoucherItem voucher;

    public abstract void setVoucher(VoucherItem voucherItem);

    /**
     * Four AppCompatTextView parameters share a type, so callers must keep the order title, price,
     * originalPrice, description. A swap compiles and puts text in the wrong view.
     */
    public VoucherItemBinding(Object bindingComponent, View view, int localFieldCount, TUrlImageView imageView, AppCompatButton actionButton, AppCompatTextView title, AppCompatTextView price, AppCompatTextView originalPrice, AppCompatTextView description) {
        super(bindingComponent, view, localFieldCount);
        this.image = imageView;
        this.button = actionButton;
        this.titleView = title;
        this.priceView = price;
        this.originalPriceView = originalPrice;
        this.descriptionView = description;
    }
}
