/*
 * Stepper view for choosing a purchase quantity between 1 and the lower of stock and buy limit,
 * with low-stock and out-of-stock tips. Every change, whether from the add and remove buttons,
 * setData or setQuantity, first records the old quantity and then alters quantity and calls
 * applyQuantity. applyQuantity clamps the value in refreshQuantityState, redraws the buttons and
 * texts, and calls onQuantityChanged only if the clamped value differs.
 */
package detail.sku.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.global.detail.components.sku.SkuInfo;
import com.taobao.tmoversea.android.R;

import app.detail.track.DisplayUtil2;

/**
 * 数量组件
 */
public class QuantityView extends ConstraintLayout implements View.OnClickListener {

    public final View addButton;
    public final View removeButton;
    public final TextView quantityText;
    public final TextView tipsText;
    public final TextView quantityTipsText;
    public long quantity;
    /**
     * Both limits start at 9999 and stay there until setData supplies real ones.
     */
    public long maxQuantity = 9999;
    public long stockQuantity = 9999;
    public String quantityTips;

    public OnQuantityChangeListener listener;

    public QuantityView(Context context) {
        super(context);
        quantity = 1;
        inflate(context, R.layout.detail_popup_sku_quantity_component_revamp, this);
        setPadding(

                getResources().getDimensionPixelOffset(R.dimen.detail_sku_content_padding),
                DisplayUtil2.dpToPx(getContext(), 12.0F),
                getResources().getDimensionPixelOffset(R.dimen.detail_sku_content_padding),
                DisplayUtil2.dpToPx(getContext(), 12.0F));
        addButton = findViewById(R.id.add);
        removeButton = findViewById(R.id.remove);
        quantityText = findViewById(R.id.quantity);
        tipsText = findViewById(R.id.tips);
        quantityTipsText = findViewById(R.id.quantity_tips);
        addButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);

    }

    private long getQuantity() {
        return quantity;
    }

    /**
     * For stock 3, limit 10 and quantity 7, the limit becomes 3, quantity becomes 3 and add is
     * disabled. With stock 0 the limit is 0 and quantity clamps to 1, both buttons disable, and
     * the branch below then forces quantity to 0.
     */
    public final void refreshQuantityState() {
        long finalMax = Math.min(stockQuantity, maxQuantity);
        quantity = Math.max(1, Math.min(quantity, finalMax));
        addButton.setEnabled(quantity < finalMax);
        addButton.setAlpha(addButton.isEnabled() ? 1 : 0.2f);
        removeButton.setEnabled(quantity > 1);
        removeButton.setAlpha(removeButton.isEnabled() ? 1 : 0.2f);
        // INVISIBLE keeps the tip's space reserved when stock is 5 or more.
        tipsText.setVisibility(stockQuantity <  5 ? View.VISIBLE : View.INVISIBLE);
        if (quantityTips != null) {
            quantityTipsText.setVisibility(View.VISIBLE);
            quantityTipsText.setText(quantityTips);
        } else {
            quantityTipsText.setVisibility(View.GONE);
        }

        // Out of stock overrides any quantity tip. From 1 to 4 left shows a count message, while 5
        // or more leaves the old text hidden.
        if (stockQuantity <= 0) {
            quantity = 0;
            tipsText.setText(R.string.pdp_out_of_stock);
            quantityTipsText.setVisibility(View.GONE);
        } else if (stockQuantity < 5) {
            tipsText.setText(getResources().getString(R.string.pdp_stock_left_only,
                    String.valueOf(stockQuantity)));
        }

        quantityText.setEnabled(stockQuantity <= 0 ? false : true);
        quantityText.setText(String.valueOf(quantity));
    }

    /**
     * Callers must capture oldQuantity before changing quantity, or a real change goes unreported.
     */
    public final void applyQuantity(long oldQuantity) {
        refreshQuantityState();
        long newQuantity = getQuantity();
        if (listener != null && oldQuantity != newQuantity) {
            listener.onQuantityChanged(oldQuantity, newQuantity);
        }
    }

    @Override
    public void onClick(View v) {
        if (!v.isEnabled()) {
            return;
        }
        long oldQuantity = getQuantity();
        if (v.getId() == R.id.add) {
            // Increase and decrease notices fire before clamping and before onQuantityChanged.
            // Each button is disabled at its bound, so a click here stays in range.
            quantity++;
            if (listener != null) {
                listener.onQuantityIncreased();
            }
        } else if (v.getId() == R.id.remove) {
            quantity--;
            if (listener != null) {
                listener.onQuantityDecreased();
            }
        }
        applyQuantity(oldQuantity);
    }

    public void setData(SkuInfo info) {
        if (info == null) {
            return;
        }
        long oldQuantity = getQuantity();
        this.maxQuantity = info.getMaxBuyQuantity();
        this.stockQuantity = info.getStockQuantity();
        this.quantityTips = info.getQuantityTips();
        // Lowers quantity to the new limit when the limit falls below it, for example from 8 to 3
        // when stock drops to 3.
        if (Math.min(maxQuantity, stockQuantity) < oldQuantity) {
            this.quantity = Math.min(maxQuantity, stockQuantity);
        }
        applyQuantity(oldQuantity);
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Any target is accepted and then clamped, so 0 becomes 1 while stock lasts and 50 becomes the
     * limit.
     */
    public void setQuantity(long targetQuantity) {
        long oldQuantity = getQuantity();
        this.quantity = targetQuantity;
        applyQuantity(oldQuantity);
    }

    public interface OnQuantityChangeListener {
        void onQuantityDecreased();

        void onQuantityIncreased();

        void onQuantityChanged(long oldQuantity, long newQuantity);
    }
}
