/*
 * Binds a text view model onto a single text view, setting its text, color and size from three
 * LiveData, with resource fallbacks when the color or size is missing. The LiveData are registered
 * in slots 0 to 2 (text, text color, text size), and their change handlers set dirty bits 0x1, 0x2
 * and 0x4. setItemModel sets 0x8 and invalidateAll sets 0x10. executeBindings copies and clears
 * the bits, reads each needed LiveData, notes whether the color and size were null, and then
 * writes the text, color and size in that order.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.alibaba.global.detail.components.text.TextViewModel;
import com.taobao.tmoversea.android.R;

import app.detail.databinding.BindingIds;
import floor.text.TextFloorViewModel;

/**
 * Detail 文本信息绑定代码.
 */
public class TextComponentBinding extends ItemBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;

    public final FrameLayout mboundView0;
    public final AppCompatTextView mboundView1;

    public TextComponentBinding(DataBindingComponent bindingComponent, View view) {
        // Two views are mapped: index 0 is the FrameLayout root and index 1 the text view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    public TextComponentBinding(DataBindingComponent bindingComponent, View view,
        Object[] objectArray) {
        // Three local field slots are reserved, one per observed LiveData.
        super(bindingComponent, view, 3);
        mboundView0 = (FrameLayout)objectArray[0];
        mboundView0.setTag(null);
        mboundView1 = (AppCompatTextView)objectArray[1];
        mboundView1.setTag(null);
        setRootTag(view);
        invalidateAll();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot index comes from updateLiveDataRegistration: slot 1 carries the text color and
        // slot 2 the text size, whatever the handler names suggest.
        switch (localFieldId) {
            case 0:
                return onTextChanged((LiveData<CharSequence>) object, fieldId);
            case 1:
                return onCountChanged((LiveData<Integer>) object, fieldId);
            case 2:
                return onRatingChanged((LiveData<Float>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The model is accepted only under BindingIds.viewModel; the cast throws
        // ClassCastException for a value of any other type.
        if (BindingIds.viewModel == variableId) {
            setItemModel((TextFloorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemModel(TextFloorViewModel ItemModel) {
        // Assigns the inherited itemModel and sets bit 0x8, which every mask in executeBindings
        // includes.
        this.itemModel = ItemModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll(){
        synchronized(this){
            // 0x10 is in the 0x19, 0x1a and 0x1c masks, so the first pass sets the text, color and
            // size.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only a whole-value change (BindingIds._all) marks the text dirty. Returning true tells the base
     * class that a rebind is needed.
     */
    public final boolean onTextChanged(LiveData<CharSequence> TextModelText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onCountChanged(LiveData<Integer> TextModelCount, int fieldId) {
        // Same rule as onTextChanged; bit 0x2 marks the text color from slot 1.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onRatingChanged(LiveData<Float> TextModelRating, int fieldId) {
        // Same rule; bit 0x4 marks the text size from slot 2.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        CharSequence TextModelTextGetValue = null;
        Integer TextModelCountGetValue = null;
        Float TextModelRatingGetValue = null;
        boolean javaLangIntegerTExtViewIsNull = false;
        boolean javaLangFloatTExtViewIsNull = false;
        int javaLangIntegerTExtViewColor = 0;
        float javaLangFloatTExtViewColorFloat = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TextViewModel ItemModel = this.itemModel;
        // 0x1f covers the five source bits. Each later mask is a subset of it, so when this block
        // is skipped no view is written either.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<CharSequence> TextModelText = null;
                if (ItemModel != null) {
                    // read TextModel.text
                    TextModelText = ItemModel.getText();
                }
                // Registering on each pass follows a swapped LiveData; a null model passes null
                // and drops the observer for slot 0.
                updateLiveDataRegistration(0, TextModelText);

                if (TextModelText != null) {
                    TextModelTextGetValue = TextModelText.getValue();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Integer> TextModelCount = null;
                if (ItemModel != null) {
                    // read TextModel.textColor
                    TextModelCount = ItemModel.getTextColor();
                }
                updateLiveDataRegistration(1, TextModelCount);

                if (TextModelCount != null) {
                    TextModelCountGetValue = TextModelCount.getValue();
                }
                // read TextModel.textColor == null
                javaLangIntegerTExtViewIsNull = TextModelCountGetValue == null;
                // 0x40 and 0x20 record in the local copy only whether the color was null; the
                // choice of color below reads the boolean, not these bits.
                if(javaLangIntegerTExtViewIsNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Float> TextModelRating = null;
                if (ItemModel != null) {
                    // read TextModel.textSize
                    TextModelRating = ItemModel.getTextSize();
                }
                updateLiveDataRegistration(2, TextModelRating);

                if (TextModelRating != null) {
                    TextModelRatingGetValue = TextModelRating.getValue();
                }
                // read TextModel.textSize == null
                javaLangFloatTExtViewIsNull = TextModelRatingGetValue == null;
                // Likewise, 0x100 marks a null size and 0x80 a present one.
                if(javaLangFloatTExtViewIsNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // read TextModel.textColor == null ? @color/detail_text_primary : TextModel.textColor
            javaLangIntegerTExtViewColor = javaLangIntegerTExtViewIsNull ? ViewDataBinding.getColorFromResource(mboundView1, R.color.detail_text_primary) : TextModelCountGetValue;
        }
        // A null size falls back to the detail_text_large dimension in pixels; otherwise the
        // LiveData value is unboxed. For example, a size holding 42f yields 42.
        if ((dirtyFlags & 0x1cL) != 0) {
            // read TextModel.textSize == null ? @dimen/detail_text_large : TextModel.textSize
            javaLangFloatTExtViewColorFloat = javaLangFloatTExtViewIsNull ? this.mboundView1.getResources().getDimension(R.dimen.detail_text_large) : TextModelRatingGetValue;
        }
        // The text is written even when null, which clears the view.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, TextModelTextGetValue);
        }
        // The color was resolved above: a null text color gives the detail_text_primary color
        // resource, otherwise the stored int is used as is.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView1.setTextColor(javaLangIntegerTExtViewColor);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // TextViewBindingAdapter.setTextSize applies the value in pixels, which matches the
            // pixel result of getDimension.
            TextViewBindingAdapter.setTextSize(this.mboundView1, javaLangFloatTExtViewColorFloat);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
