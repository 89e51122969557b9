/*
 * Binds a price layout to a TmgPriceViewModel and a DetailSpacing. The setters and the five
 * LiveData handlers only OR bits into dirtyFlags under the object's lock. executeBindings then
 * takes and clears those bits, and for each set bit it re-reads the matching LiveData and
 * re-registers it under local id 0 to 4, so onFieldChange can send later changes back to the right
 * handler. Only the views whose mask matched are written. invalidateAll sets 0x80, and every mask
 * tested includes that bit, so a full invalidation refreshes every view.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import com.alibaba.global.detail.components.common.Share;
import com.taobao.global.detail.components.price.TmgPriceViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

public class PriceDetailBinding extends PriceBaseBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x01-0x10: observed LiveData fields, 0x20: view model, 0x40: price info, 0x80: everything
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final LinearLayout shareContainer;

    static {
        // Places the benefits list at slot 5 and the share image at slot 6; mapBindings fills
        // slots 0 to 4 from the layout itself.
        sViewsWithIds.put(R.id.rv_benefits, 5);
        sViewsWithIds.put(R.id.share, 6);
    }

    public PriceDetailBinding(DataBindingComponent bindingComponent, View view) {
        // 7 is the size of the bindings array, covering slots 0 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, INCLUDES, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration calls in executeBindings: 0 original
        // price text, 1 currency sign (onChangeModelSubtitle), 2 same-price flag, 3 price number
        // (onChangeModelDiscount), 4 share info.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        return onChangeModelShare((LiveData<Share>) object, fieldId);
                    }
                    return onChangeModelDiscount((LiveData<String>) object, fieldId);
                }
                return onChangeModelFlag((LiveData<Boolean>) object, fieldId);
            }
            return onChangeModelSubtitle((LiveData<String>) object, fieldId);
        }
        return onChangeModelPrice((LiveData<CharSequence>) object, fieldId);
    }

    @Override
    public boolean setVariable(int viewModel, Object object) {
        // A viewModel id stores the model and a priceInfo id stores the spacing; any other id
        // returns false and changes nothing.
        if (BindingIds.viewModel == viewModel) {
            setViewModel((TmgPriceViewModel) object);
        } else if (BindingIds.priceInfo != viewModel) {
            return false;
        } else {
            setPriceInfo((DetailSpacing) object);
        }
        return true;
    }

    @Override
    public void setPriceInfo(DetailSpacing priceInfo) {
        this.priceInfo = priceInfo;
        synchronized (this) {
            // 0x40 appears only in the spacing mask 0xc0, so a new DetailSpacing reapplies padding
            // and margins without rereading any LiveData.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(BindingIds.priceInfo);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TmgPriceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of every LiveData mask from 0xa1 to 0xb0 and of 0xa0, so a new model
            // refetches and re-registers all five LiveData and the share click listener.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x80 on its own already selects every branch of
            // executeBindings.
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    public final boolean onChangeModelSubtitle(LiveData<String> modelSubtitle, int fieldId) {
        // Any fieldId other than BindingIds._all returns false and leaves the flags unchanged; the
        // other handlers follow the same rule.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeModelPrice(LiveData<CharSequence> modelPrice, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeModelDiscount(LiveData<String> modelDiscount, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeModelFlag(LiveData<Boolean> modelFlag, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeModelShare(LiveData<Share> modelShare, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirty;
        // Copying and clearing in one locked step means a change that arrives during binding sets
        // fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TmgPriceViewModel model = this.viewModel;
        DetailSpacing spacing = this.priceInfo;
        CharSequence price = null;
        String subtitle = null;
        View.OnClickListener shareClickListener = null;
        Boolean flag = null;
        boolean flagIsNull = false;
        String discount = null;
        boolean hasShare = false;
        // 0xbf is every low bit except 0x40, so a change to priceInfo alone skips all LiveData
        // reads.
        if ((dirty & 0xbfL) != 0L) {
            if ((dirty & 0xa1L) != 0L) {
                LiveData<CharSequence> priceData = model != null ? model.getOriginalPriceText() : null;
                // Registering id 0 replaces any earlier observed object, or clears it when there
                // is no model, so only the current model's price data can trigger onFieldChange.
                updateLiveDataRegistration(0, priceData);
                price = priceData != null ? priceData.getValue() : null;
            }
            if ((dirty & 0xa2L) != 0L) {
                LiveData<String> subtitleData = model != null ? model.getCurrencySign() : null;
                updateLiveDataRegistration(1, subtitleData);
                subtitle = subtitleData != null ? subtitleData.getValue() : null;
            }
            // The listener is reread only on a model change or a full invalidation (0xa0), not
            // when one of the LiveData values changes.
            shareClickListener = (dirty & 0xa0L) != 0L && model != null ? model.getShareClicker() : null;
            if ((dirty & 0xa4L) != 0L) {
                LiveData<Boolean> flagData = model != null ? model.getSamePrice() : null;
                updateLiveDataRegistration(2, flagData);
                flag = flagData != null ? flagData.getValue() : null;
                flagIsNull = flag == null;
                // records which side of the null check was taken
                dirty |= flagIsNull ? 512L : 256L;
            }
            if ((dirty & 0xa8L) != 0L) {
                LiveData<String> discountData = model != null ? model.getPriceNumber() : null;
                updateLiveDataRegistration(3, discountData);
                discount = discountData != null ? discountData.getValue() : null;
            }
            if ((dirty & 0xb0L) != 0L) {
                LiveData<Share> shareData = model != null ? model.getShareInfo() : null;
                updateLiveDataRegistration(4, shareData);
                // hasShare is true only when the LiveData exists and currently holds a non-null
                // Share.
                hasShare = (shareData != null ? shareData.getValue() : null) != null;
            }
        }
        // Nonzero when priceInfo changed (0x40) or everything was invalidated (0x80).
        long spacingDirty = dirty & 0xc0L;
        float dimension = 0.0F;
        float horizontalSpacing = 0.0F;
        float signSpacing = 0.0F;
        // If spacing is null, the zero values are still applied below, so padding and margins are
        // reset.
        if (spacingDirty != 0L && spacing != null) {
            signSpacing = spacing.getSpacing6();
            dimension = spacing.getSpacing9();
            horizontalSpacing = spacing.getSpacing10();
        }
        // the original price is shown only while the flag is present and false
        boolean showOriginalPrice = (dirty & 0xa4L) != 0L && !(flagIsNull || flag.booleanValue());
        if (spacingDirty != 0L) {
            BindingAdapters.bindHorizontalPadding(this.rootLayout, dimension);
            // The root gets the getSpacing10 value in two positions of bindMargins; the currency
            // sign below gets the getSpacing6 value and the detail_zero dimension in those same
            // two positions.
            BindingAdapters.bindMargins(this.rootLayout, horizontalSpacing, null, horizontalSpacing, null);
            BindingAdapters.bindMargins(this.currencySignView, signSpacing, null,
                    this.currencySignView.getResources().getDimension(R.dimen.detail_zero), null);
        }
        if ((dirty & 0xa0L) != 0L) {
            this.shareContainer.setOnClickListener(shareClickListener);
        }
        if ((dirty & 0xb0L) != 0L) {
            ViewVisibility.setVisibleIf(this.shareContainer, hasShare);
        }
        if ((dirty & 0xa2L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencySignView, subtitle);
        }
        if ((dirty & 0xa1L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originalPriceView, price);
        }
        // The strike-through depends on no data, so it is applied only on a full invalidation,
        // which happens in the constructor and on each later invalidateAll.
        if ((dirty & 0x80L) != 0L) {
            BindingAdapters.bindStrikeThrough(this.originalPriceView, true);
        }
        if ((dirty & 0xa4L) != 0L) {
            ViewVisibility.setVisibleIf(this.originalPriceView, showOriginalPrice);
        }
        if ((dirty & 0xa8L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceNumberView, discount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public PriceDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Bindings slots are 0 root, 1 currency sign, 2 price number, 3 original price, 4 share
        // container, 5 benefits list and 6 share image; 5 is the number of LiveData ids this
        // binding observes.
        super(bindingComponent, view, 5, (RecyclerView) bindings[5], (AppCompatImageView) bindings[6],
                (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the views that carry bindings before setRootTag attaches this binding
        // to the root view.
        this.rootLayout.setTag(null);
        this.shareContainer = (LinearLayout) bindings[4];
        this.shareContainer.setTag(null);
        this.currencySignView.setTag(null);
        this.originalPriceView.setTag(null);
        this.priceNumberView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
