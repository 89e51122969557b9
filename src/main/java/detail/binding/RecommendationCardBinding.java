/*
 * Binds one recommended product card: its image, title, price and click handling. Three setters,
 * for text, click listener and product, each mark their own dirty bit and request a rebind.
 * executeBindings() then updates only the views those bits reach. The price view depends on both
 * the product and the text value, so a change to either reformats it, while image and title follow
 * the product alone.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.common.Price;
import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationDataModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;

 public class RecommendationCardBinding extends RecommendationItemBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final CardView card;
    /**
     * Bits: 0 text, 1 click listener, 2 product, 3 full rebind. 0x10 and 0x20 are only ever set in
     * executeBindings()'s local copy.
     */
    public long mDirtyFlags = -1L;

    public RecommendationCardBinding(DataBindingComponent bindingComponent, View root) {
        // Four view slots: 0 card, 1 image, 2 title, 3 price.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.text);
        super.requestRebind();
    }

    @Override
    public void setProduct(MiddleRecommendationDataModel.Product product) {
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.product);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.clickListener);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String textString = this.text;
        View.OnClickListener clickListenerGetter = this.clickListener;
        MiddleRecommendationDataModel.Product productGetter = this.product;
        boolean productPriceNonNull = false;
        boolean productNonNull = false;
        Price productPrice = null;
        String productImage = null;
        String productTitle = null;
        // 0xd covers text, product and full rebind, the three inputs of the price view. 0xc below
        // is product or full rebind only.
        if ((dirtyFlags & 0xdL) != 0L) {
            if ((dirtyFlags & 0xcL) != 0L) {
                if (productGetter != null) {
                    productImage = productGetter.getImage();
                    productTitle = productGetter.getTitle();
                }
                productNonNull = productGetter != null;
            }

            // The price is read under 0xd rather than 0xc because a text-only pass still calls
            // bindPriceText and needs the current price.
            if (productGetter != null) {
                productPrice = productGetter.getPrice();
            }
            productPriceNonNull = productPrice != null;
            if ((dirtyFlags & 0xdL) != 0L) {
                if (productPriceNonNull) {
                    // 0x20 records a present price for the lookup below. For example, setText
                    // alone gives 0x1; 0x1 & 0xd is non-zero, the product has a price, and the
                    // local flags become 0x21.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        // The price text is fetched only when a price exists; otherwise both values stay null and
        // bindPriceText receives null as its price.
        String productPriceText = (dirtyFlags & 0x20L) != 0L && productPrice != null ? productPrice.getPriceText() : null;
        String productPriceText0 = (dirtyFlags & 0xdL) != 0L && productPriceNonNull ? productPriceText : null;

        if ((dirtyFlags & 0xcL) != 0L) {
            ImageView imageView = this.image;
            // Passes the product image URL to ImageBinder together with the image_default_loading
            // and image_default_error drawables.
            ImageBinder.loadImage(imageView, productImage,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), R.drawable.image_default_loading), null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable.image_default_error), null, null, null, null, null);
            ViewVisibility.setInvisibleIf(this.card, productNonNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, productTitle);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            // 0xa is click listener or full rebind, and the listener is set on the card itself, so
            // the whole card is the click target.
            this.card.setOnClickListener(clickListenerGetter);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextView priceView = this.price;
            // The size argument is the detail_text_small dimension resolved from the price view's
            // own resources.
            BindingAdapters.bindPriceText(priceView, productPriceText0, textString, priceView.getResources().getDimension(R.dimen.detail_text_small));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts the text, clickListener and product ids; any other id returns false.
        boolean variableSet = true;
        if (BindingIds.text== variableId) {
             setText((String) variable);
        }
        else if (BindingIds.clickListener== variableId) {
             setClickListener((View.OnClickListener) variable);
        }
        else if (BindingIds.product== variableId) {
             setProduct((MiddleRecommendationDataModel.Product) variable);
        }
        else {
            variableSet = false;
            }
            return variableSet;
    }

    public RecommendationCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the card observes no LiveData, so onFieldChange() always returns
        // false. Note the argument order: bindings[3] is the price view and bindings[2] the title.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.image.setTag(null);

        this.card = (CardView) bindings[0];
        this.card.setTag(null);

        this.price.setTag(null);

        this.title.setTag(null);

        setRootTag(root);

        // Sets bit 3 and schedules the first pass, which binds every view with whatever values are
        // set by then.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
