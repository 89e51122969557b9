/*
 * Binds a PriceAtmosphereViewModel to a ConstraintLayout holding an icon, a price text, an
 * original-price text and a discount text. Ten LiveData values of the model are observed in local
 * slots 0 to 9. A change in slot n reaches onFieldChange, whose handler sets dirty bit 1<<n, while
 * setModel sets bit 1024 and invalidateAll sets bit 2048. executeBindings takes and clears the
 * bits, then for each group whose mask matches it re-registers that group's LiveData, reads the
 * value and updates only the affected views, so a single LiveData change touches one or two views.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;
import com.alibaba.global.detail.components.priceatmosphere.PriceAtmosphereViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

public class PriceAtmosphereBindingImpl extends PriceAtmosphereBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Besides the tagged slots 0 to 4 (root, icon, discount, original price, price), the view with
     * the campaign countdown clock id fills slot 5, which the constructor passes as titleText, and
     * the guideline id fills slot 6.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.campaign_countdown_clock, 5);
        sViewsWithIds.put(R.id.pdp_guideline3, 6);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // A local field id is the slot given to updateLiveDataRegistration in executeBindings, and
        // its handler sets bit 1<<id. Example: id 5, the getDiscountText LiveData, reaches
        // onChangePrice, which sets 32. Go by the slot, not the handler name.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData<CharSequence>) obj, fieldId);
            case 1:
                return onChangeSubtitle((LiveData<String>) obj, fieldId);
            case 2:
                return onChangeBadgeText((LiveData<String>) obj, fieldId);
            case 3:
                return onChangeVisible((LiveData<Boolean>) obj, fieldId);
            case 4:
                return onChangeTextColor((LiveData<Integer>) obj, fieldId);
            case 5:
                return onChangePrice((LiveData<String>) obj, fieldId);
            case 6:
                return onChangeLabel((LiveData<CharSequence>) obj, fieldId);
            case 7:
                return onChangeRatio((LiveData<Float>) obj, fieldId);
            case 8:
                return onChangeDiscountColor((LiveData<Integer>) obj, fieldId);
            case 9:
                return onChangeCountdownColor((LiveData<Integer>) obj, fieldId);
            default:
                return false;
        }
    }

    public PriceAtmosphereBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven view slots: the five tagged views 0 to 4 plus the two id-mapped views 5 and 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    public PriceAtmosphereBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 10 declares the ten observable LiveData slots. objArr[5], [1], [6], [4], [3] and [2]
        // become titleText, iconView, the guideline, priceText, originalPriceText and
        // discountText, in that order.
        super(bindingComponent, view, 10, (AppCompatTextView) objArr[5], (AppCompatImageView) objArr[1], (Guideline) objArr[6], (AppCompatTextView) objArr[4], (AppCompatTextView) objArr[3], (AppCompatTextView) objArr[2]);
        // The field starts with every bit set; invalidateAll at the end of the constructor
        // replaces this with 2048.
        this.mDirtyFlags = -1;
        this.iconView.setTag(null);
        this.root = (ConstraintLayout) objArr[0];
        this.root.setTag(null);
        this.priceText.setTag(null);
        this.originalPriceText.setTag(null);
        this.discountText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // 2048 is the full-rebind bit. Every group mask in executeBindings includes it, and it
            // alone triggers the strike-through setup.
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only the model id is handled; any other id returns false.
        if (BindingIds.model != i) {
            return false;
        }
        setModel((PriceAtmosphereViewModel) obj);
        return true;
    }

    @Override
    public void setModel(PriceAtmosphereViewModel priceAtmosphereViewModel) {
        this.model = priceAtmosphereViewModel;
        synchronized (this) {
            // 1024 is in every group mask, so a new model rereads and re-registers all ten
            // LiveData values.
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public final boolean onChangeTitle(LiveData<CharSequence> liveData, int i) {
        // Only a whole-value change (BindingIds._all) marks the field dirty. Other property ids are
        // reported as unhandled.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeSubtitle(LiveData<String> liveData, int i) {
        // Slot 1 is the getCurrencySign LiveData; bit 2 reruns the group that formats discountText
        // from the currency sign and getPriceText.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeBadgeText(LiveData<String> liveData, int i) {
        // Slot 2 is getImageUrl; bit 4 reloads the icon.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeVisible(LiveData<Boolean> liveData, int i) {
        // Slot 3 is getSamePrice; bit 8 recomputes the visibility of priceText and
        // originalPriceText.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeTextColor(LiveData<Integer> liveData, int i) {
        // Slot 4 is getPriceTextColor; bit 16 recolors discountText.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onChangePrice(LiveData<String> liveData, int i) {
        // Slot 5 is getDiscountText; bit 32 resets the text of priceText.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    public final boolean onChangeLabel(LiveData<CharSequence> liveData, int i) {
        // Slot 6 is getPriceText; bit 64 reformats discountText together with the currency sign.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    public final boolean onChangeRatio(LiveData<Float> liveData, int i) {
        // Slot 7 is getImageRatio; bit 128 reloads the icon with the new ratio.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    public final boolean onChangeDiscountColor(LiveData<Integer> liveData, int i) {
        // Slot 8 is getOriginalPriceTextColor; bit 256 recolors originalPriceText.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    public final boolean onChangeCountdownColor(LiveData<Integer> liveData, int i) {
        // Slot 9 is getDiscountTextColor; bit 512 recolors priceText.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // The bits are read and cleared under the lock, so bits set by a LiveData change
            // during binding stay for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PriceAtmosphereViewModel priceAtmosphereViewModel = this.model;
        // This starts as null because the slot 9 branch below assigns it only when that LiveData
        // exists, and the later color step still reads it.
        Integer discountTextColor = null;
        CharSequence title;
        CharSequence label;
        Boolean visible;
        boolean visibleIsNull;
        Integer priceTextColor;
        boolean priceTextColorIsNull;
        String price;
        Integer originalPriceTextColor;
        boolean originalPriceTextColorIsNull;
        boolean discountTextColorIsNull;
        String subtitle;
        String imageUrl;
        float imageRatio;
        // 4095 is all twelve dirty bits. Each group mask below is 3072 (model plus full rebind)
        // plus the bits of the slots it reads, e.g. 3073 = 3072 + 1 for slot 0,
        // getOriginalPriceText.
        if ((j & 4095) != 0) {
            if ((j & 3073) != 0) {
                LiveData<CharSequence> liveData;
                if (priceAtmosphereViewModel != null) {
                    liveData = priceAtmosphereViewModel.getOriginalPriceText();
                } else {
                    liveData = null;
                }
                // With no model this registers null, which drops the earlier observer, so a
                // discarded model no longer triggers rebinds.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    title = liveData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // 3138 = 3072 + 2 + 64. The currency sign and the price text are read together because
            // both feed discountText.
            if ((j & 3138) != 0) {
                LiveData<String> liveData;
                LiveData<CharSequence> liveData2;
                if (priceAtmosphereViewModel != null) {
                    liveData = priceAtmosphereViewModel.getCurrencySign();
                    liveData2 = priceAtmosphereViewModel.getPriceText();
                } else {
                    liveData = null;
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData);
                updateLiveDataRegistration(6, liveData2);
                if (liveData != null) {
                    subtitle = liveData.getValue();
                } else {
                    subtitle = null;
                }
                label = liveData2 != null ? liveData2.getValue() : null;
            } else {
                subtitle = null;
                label = null;
            }
            // 3204 = 3072 + 4 + 128. The URL and the ratio are read together because both feed the
            // icon load.
            if ((j & 3204) != 0) {
                LiveData<String> liveData;
                LiveData<Float> liveData2;
                if (priceAtmosphereViewModel != null) {
                    liveData = priceAtmosphereViewModel.getImageUrl();
                    liveData2 = priceAtmosphereViewModel.getImageRatio();
                } else {
                    liveData2 = null;
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                updateLiveDataRegistration(7, liveData2);
                if (liveData != null) {
                    imageUrl = liveData.getValue();
                } else {
                    imageUrl = null;
                }
                // safeUnbox turns a missing ratio into 0.0f.
                imageRatio = ViewDataBinding.safeUnbox(liveData2 != null ? liveData2.getValue() : null);
            } else {
                imageUrl = null;
                imageRatio = 0.0f;
            }
            long j2 = j & 3080;
            if (j2 != 0) {
                LiveData<Boolean> liveData;
                if (priceAtmosphereViewModel != null) {
                    liveData = priceAtmosphereViewModel.getSamePrice();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                if (liveData != null) {
                    visible = liveData.getValue();
                } else {
                    visible = null;
                }
                visibleIsNull = visible == null;
                if (j2 != 0) {
                    // Bits above 2048, here 16384 or 32768, only record in the local j whether the
                    // value was null; they are never written back to mDirtyFlags.
                    j |= visibleIsNull ? 32768 : 16384;
                }
            } else {
                visible = null;
                visibleIsNull = false;
            }
            // 3088 = 3072 + 16, for getPriceTextColor.
            long j3 = j & 3088;
            if (j3 != 0) {
                LiveData<Integer> liveData;
                if (priceAtmosphereViewModel != null) {
                    liveData = priceAtmosphereViewModel.getPriceTextColor();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                if (liveData != null) {
                    priceTextColor = liveData.getValue();
                } else {
                    priceTextColor = null;
                }
                priceTextColorIsNull = priceTextColor == null;
                if (j3 != 0) {
                    j |= priceTextColorIsNull ? 524288 : 262144;
                }
            } else {
                priceTextColor = null;
                priceTextColorIsNull = false;
            }
            // 3104 = 3072 + 32, for getDiscountText.
            if ((j & 3104) != 0) {
                LiveData<String> liveData;
                if (priceAtmosphereViewModel != null) {
                    liveData = priceAtmosphereViewModel.getDiscountText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(5, liveData);
                if (liveData != null) {
                    price = liveData.getValue();
                } else {
                    price = null;
                }
            } else {
                price = null;
            }
            // 3328 = 3072 + 256, for getOriginalPriceTextColor.
            long j4 = j & 3328;
            if (j4 != 0) {
                LiveData<Integer> liveData;
                if (priceAtmosphereViewModel != null) {
                    liveData = priceAtmosphereViewModel.getOriginalPriceTextColor();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(8, liveData);
                if (liveData != null) {
                    originalPriceTextColor = liveData.getValue();
                } else {
                    originalPriceTextColor = null;
                }
                originalPriceTextColorIsNull = originalPriceTextColor == null;
                if (j4 != 0) {
                    j |= originalPriceTextColorIsNull ? 131072 : 65536;
                }
            } else {
                originalPriceTextColor = null;
                originalPriceTextColorIsNull = false;
            }
            // 3584 = 3072 + 512, for getDiscountTextColor.
            long j5 = j & 3584;
            if (j5 != 0) {
                LiveData<Integer> liveData;
                if (priceAtmosphereViewModel != null) {
                    liveData = priceAtmosphereViewModel.getDiscountTextColor();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(9, liveData);
                if (liveData != null) {
                    discountTextColor = liveData.getValue();
                }
                discountTextColorIsNull = discountTextColor == null;
                if (j5 != 0) {
                    j |= discountTextColorIsNull ? 8192 : 4096;
                }
            } else {
                discountTextColorIsNull = false;
            }
        } else {
            // With no dirty bit set, every value keeps a neutral default and none of the view
            // updates below run.
            originalPriceTextColor = null;
            title = null;
            label = null;
            price = null;
            subtitle = null;
            priceTextColor = null;
            visible = null;
            imageUrl = null;
            imageRatio = 0.0f;
            originalPriceTextColorIsNull = false;
            discountTextColorIsNull = false;
            priceTextColorIsNull = false;
            visibleIsNull = false;
        }
        // Missing colors fall back to resource defaults.
        long j6 = j & 3584;
        // Example: if getDiscountTextColor holds null on a full rebind, priceText gets the
        // platform white read through its own context. Without bit 512, 1024 or 2048 the result is
        // 0 and priceText's color is not touched.
        int s = j6 != 0 ? discountTextColorIsNull ? ViewDataBinding.getColorFromResource(this.priceText, android.R.color.white) : discountTextColor.intValue() : 0;
        long j7 = j & 3080;
        boolean z4;
        if (j7 != 0) {
            // priceText and originalPriceText are shown only when getSamePrice holds false; true
            // or null hides both. Example: false gives z4 = !false = true, so both views become
            // visible.
            z4 = !(visibleIsNull ? true : visible.booleanValue());
        } else {
            z4 = false;
        }
        long j8 = j & 3328;
        // When the value is null, originalPriceText falls back to the detail_default_origin_price
        // color.
        int s2 = j8 != 0 ? originalPriceTextColorIsNull ? ViewDataBinding.getColorFromResource(this.originalPriceText, R.color.detail_default_origin_price) : originalPriceTextColor.intValue() : 0;
        long j9 = j & 3088;
        // The getPriceTextColor value, or white when it is null, goes to discountText.
        int s3 = j9 != 0 ? priceTextColorIsNull ? ViewDataBinding.getColorFromResource(this.discountText, android.R.color.white) : priceTextColor.intValue() : 0;
        if ((j & 3204) != 0) {
            // The ratio is the seventh loadImage argument; all the other optional arguments are
            // null.
            ImageBinder.loadImage(this.iconView, imageUrl, null, null, null, null, imageRatio, null, null, null);
        }
        if ((j & 3104) != 0) {
            // priceText shows the getDiscountText value.
            TextViewBindingAdapter.setText(this.priceText, price);
        }
        if (j6 != 0) {
            this.priceText.setTextColor(s);
        }
        if (j7 != 0) {
            ViewVisibility.setVisibleIf(this.priceText, z4);
            ViewVisibility.setVisibleIf(this.originalPriceText, z4);
        }
        if ((j & 3073) != 0) {
            // originalPriceText shows the getOriginalPriceText value.
            TextViewBindingAdapter.setText(this.originalPriceText, title);
        }
        if (j8 != 0) {
            this.originalPriceText.setTextColor(s2);
        }
        // No LiveData or model change sets bit 2048, so strike-through is applied only on a full
        // rebind; the constructor's invalidateAll covers the first pass.
        if ((j & 2048) != 0) {
            BindingAdapters.bindStrikeThrough(this.originalPriceText, true);
        }
        if (j9 != 0) {
            this.discountText.setTextColor(s3);
        }
        if ((j & 3138) != 0) {
            TextView textView = this.discountText;
            // discountText is formatted from the price text and the currency sign, using the
            // detail_text_primary dimension in pixels read from the view's resources.
            BindingAdapters.bindPriceText(textView, label, subtitle, textView.getResources().getDimension(R.dimen.detail_text_primary));
        }
    }
}
