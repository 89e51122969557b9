/*
 * Binds a price-mask view model to a warm-up price row. textFirst shows a label, textSecond shows
 * the signed price, iconView shows a background image, and all three text views share one text
 * color. Six LiveData values are observed in slots 0–5, and each change sets one dirty bit.
 * executeBindings re-reads only the groups whose mask shares a bit with the pending flags, then
 * writes the matching views. Replacing the view model (0x40) or invalidating (0x80) falls in every
 * mask, so either one refreshes everything.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import detail.pricemask.PriceMaskSignViewModel;

public class PriceWarmUpBinding extends PriceItemBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Bits 0x1–0x20 are LiveData slots 0–5, 0x40 means a new view model, and 0x80 means a full
     * invalidate. The field starts as all ones until the constructor's invalidateAll sets it to
     * 0x80.
     */
    public long dirtyFlags = -1L;


    public PriceWarmUpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the icon, 2 textThird, 3 textFirst and 4 textSecond,
        // matching the casts below.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    public PriceWarmUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observer slots, one for each LiveData read in executeBindings.
        super(bindingComponent, root, 6
        , (AppCompatTextView) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
        );

        // views
        this.textFirst.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);

        setRootTag(root);
        // invalid view
        invalidateAll();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Go by slot number, not handler name. executeBindings registers the background image URL
        // in slot 3, the price sign in slot 4 and the left text in slot 5.
        switch (localFieldId) {
        case 0 :
            return onChangePriceData((LiveData<String>) object, fieldId);
        case 1 :
            return onChangeScoreData((LiveData<Float>) object, fieldId);
        case 2 :
            return onChangeColorData((LiveData<Integer>) object, fieldId);
        case 3 :
            return onChangeSubtitleData((LiveData<String>) object, fieldId);
        case 4 :
            return onChangeLabelData((LiveData<String>) object, fieldId);
        case 5 :
            return onChangeOriginData((LiveData<String>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setViewModel((PriceMaskSignViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }



    @Override
    public void setViewModel(@Nullable PriceMaskSignViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in all four masks (0xd1, 0xca, 0xc4, 0xe0), so a new view model re-reads and
            // rebinds every group.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone reaches every group because each mask contains it.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    public final boolean onChangePriceData(LiveData<String> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    // Bit 0x1 appears only in 0xd1, so a price change redoes just the price text
                    // on textSecond.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default :
                return false;
        }
    }
    public final boolean onChangeScoreData(LiveData<Float> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default :
                return false;
        }
    }
    public final boolean onChangeColorData(LiveData<Integer> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            default :
                return false;
        }
    }
    public final boolean onChangeSubtitleData(LiveData<String> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    // Slot 3 carries the background image URL, so 0x8 falls in 0xca and reloads
                    // the image.
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            default :
                return false;
        }
    }
    public final boolean onChangeLabelData(LiveData<String> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    // Slot 4 carries the price sign, so 0x10 falls in 0xd1, the price text group.
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            default :
                return false;
        }
    }
    public final boolean onChangeOriginData(LiveData<String> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    // Slot 5 carries the left text, so 0x20 falls in 0xe0, the textFirst label
                    // group.
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            default :
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step keeps changes made during binding for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PriceMaskSignViewModel viewModel = this.viewModel;
        String labelText = null;
        Integer colorDataE = null;
        boolean colorDataIsNull;
        String iconUrl;
        String priceSign;
        String price;
        float iconRatio;

        if ((dirtyFlags & 0xffL) != 0) {
            // Price and sign share the 0xd1 group (0x1, 0x10, 0x40, 0x80) because both feed one
            // bindPriceText call.
            if ((dirtyFlags & 0xd1L) != 0) {
                LiveData<String> priceData;
                LiveData<String> priceSignData;
                if (viewModel != null) {
                    priceData = viewModel.getPriceText();
                    priceSignData = viewModel.getSign();
                } else {
                    priceData = null;
                    priceSignData = null;
                }
                updateLiveDataRegistration(0, priceData);
                updateLiveDataRegistration(4, priceSignData);
                price = priceData != null ? priceData.getValue() : null;
                priceSign = priceSignData != null ? priceSignData.getValue() : null;
            } else {
                price = null;
                priceSign = null;
            }
            // 0xca covers 0x2 (ratio), 0x8 (image URL), 0x40 and 0x80, and both values feed one
            // loadImage call.
            if ((dirtyFlags & 0xcaL) != 0) {
                LiveData<Float> ratioData;
                LiveData<String> iconData;
                if (viewModel != null) {
                    ratioData = viewModel.getBgRatio();
                    iconData = viewModel.getBgImgUrl();
                } else {
                    ratioData = null;
                    iconData = null;
                }
                updateLiveDataRegistration(1, ratioData);
                updateLiveDataRegistration(3, iconData);
                Float ratioDataE = ratioData != null ? ratioData.getValue() : null;
                iconUrl = iconData != null ? iconData.getValue() : null;
                // A null ratio LiveData or value becomes 0.0f.
                iconRatio = ViewDataBinding.safeUnbox(ratioDataE);
            } else {
                iconUrl = null;
                iconRatio = 0.0F;
            }
            // 0xc4 covers slot 2's color plus 0x40 and 0x80.
            long colorFlags = dirtyFlags & 0xc4L;
            if (colorFlags != 0) {
                LiveData<Integer> colorData;
                if (viewModel != null) {
                    colorData = viewModel.getTextColor();
                } else {
                    colorData = null;
                }
                updateLiveDataRegistration(2, colorData);
                if (colorData != null) {
                    colorDataE = colorData.getValue();
                } else {
                    colorDataE = null;
                }
                colorDataIsNull = colorDataE == null;
                if (colorFlags != 0) {
                    // remember whether the default color resource is used
                    long colorDirtyFlags;
                    long extraFlag;
                    // The 0x100–0x2000 bits record which branch was taken, in the local copy only;
                    // the field never sees them.
                    if (colorDataIsNull) {
                        colorDirtyFlags = dirtyFlags | 0x200L | 0x800L;
                        extraFlag = 0x2000L;
                    } else {
                        colorDirtyFlags = dirtyFlags | 0x100L | 0x400L;
                        extraFlag = 0x1000L;
                    }
                    dirtyFlags = colorDirtyFlags | extraFlag;
                }
            } else {
                colorDataE = null;
                colorDataIsNull = false;
            }
            // 0xe0 covers slot 5's left text plus 0x40 and 0x80. If the LiveData is null,
            // labelText stays null and textFirst receives null.
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<String> labelData;
                if (viewModel != null) {
                    labelData = viewModel.getLeftText();
                } else {
                    labelData = null;
                }
                updateLiveDataRegistration(5, labelData);
                if (labelData != null) {
                    labelText = labelData.getValue();
                }
            }
        } else {
            labelText = null;
            price = null;
            priceSign = null;
            iconUrl = null;
            iconRatio = 0.0F;
            colorDataIsNull = false;
        }
        long colorFlags = dirtyFlags & 0xc4L;
        int textSecondColor;
        int textFirstColor;
        int textThirdColor;
        if (colorFlags != 0) {
            // A null color falls back to the warm-up color resource, resolved separately for each
            // view. Otherwise the same int is applied to all three, so a LiveData value v gives
            // textFirst, textSecond and textThird the color v.
            textSecondColor = colorDataIsNull ? ViewDataBinding.getColorFromResource(this.textSecond, R.color.detail_price_warm_up_text_color) : colorDataE.intValue();
            textFirstColor = colorDataIsNull ? ViewDataBinding.getColorFromResource(this.textFirst, R.color.detail_price_warm_up_text_color) : colorDataE.intValue();
            textThirdColor = colorDataIsNull ? ViewDataBinding.getColorFromResource(this.textThird, R.color.detail_price_warm_up_text_color) : colorDataE.intValue();
        } else {
            // These zeros are only applied when colorFlags is nonzero, and in that case the branch
            // above has already replaced them.
            textThirdColor = 0;
            textSecondColor = 0;
            textFirstColor = 0;
        }
        // batch finished
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.textFirst, labelText);
        }
        if (colorFlags != 0) {
            this.textFirst.setTextColor(textFirstColor);
            this.textSecond.setTextColor(textSecondColor);
            this.textThird.setTextColor(textThirdColor);
        }
        if ((dirtyFlags & 0xcaL) != 0) {
            // The ratio, 0.0f when missing, is passed alongside the URL, and every other argument
            // is null.
            ImageBinder.loadImage(this.iconView, iconUrl, null, null, null, null, iconRatio, null, null, null);
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            TextView view = this.textSecond;
            // bindPriceText combines sign and price using the detail_text_primary dimension, which
            // getDimension returns in pixels.
            BindingAdapters.bindPriceText(view, priceSign, price, view.getResources().getDimension(R.dimen.detail_text_primary));
        }
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until an executeBindings pass clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
