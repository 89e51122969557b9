/*
 * Binds a text view model to one text view whose text, color and size each come from a LiveData
 * observed in slots 0, 1 and 2. LiveData callbacks and the setters set bits in dirtyFlags under
 * the lock and request a rebind. executeBindings takes and clears those bits and re-reads only the
 * values whose group is dirty. It then writes text, color and size separately. A null color or
 * size falls back to the detail_text_primary color or dimension resource.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.detail.databinding.BindingIds;
import com.alibaba.global.detail.components.text.TextViewModel;
import com.taobao.tmoversea.android.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextItemBinding extends TextBinding  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Bits: 0x1 text, 0x2 color, 0x4 size, 0x8 a new view model, 0x10 a full invalidate. The field
     * is all ones at first and the constructor narrows it to 0x10.
     */
    public long dirtyFlags = -1L;


    public TextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 is the text view.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }
    public TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots, for the text, color and size LiveData.
        super(bindingComponent, root, 3);

        // views
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (AppCompatTextView) bindings[1];
        this.textView.setTag(null);

        setRootTag(root);
        // invalid view
        invalidateAll();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Go by slot, not handler name: slot 1 holds the text color and slot 2 the text size.
        switch (localFieldId) {
        case 0 :
            return onChangeText((LiveData<CharSequence>) object, fieldId);
        case 1 :
            return onChangeCountData((LiveData<Integer>) object, fieldId);
        case 2 :
            return onChangeRatioData((LiveData<Float>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setViewModel((TextViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }



    @Override
    public void setViewModel(@Nullable TextViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in all three masks 0x19, 0x1a and 0x1c, so a new view model rebinds text,
            // color and size.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask, so assigning it alone refreshes all three properties.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public final boolean onChangeText(LiveData<CharSequence> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default :
                return false;
        }
    }
    public final boolean onChangeCountData(LiveData<Integer> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    // Bit 0x2 appears only in 0x1a, so a color change leaves text and size
                    // untouched.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default :
                return false;
        }
    }
    public final boolean onChangeRatioData(LiveData<Float> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    // Bit 0x4 appears only in 0x1c, so only the text size is reapplied.
                    dirtyFlags |= 0x4L;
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
        synchronized (this) {
            // Taking and clearing under the lock keeps changes made during binding for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextViewModel viewModel = this.viewModel;
        int textColor = 0;
        Float textSizeValue = null;
        CharSequence text;
        Integer textColorValue;
        boolean textColorMissing;
        boolean textSizeMissing;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<CharSequence> textvar;
                if (viewModel != null) {
                    textvar = viewModel.getText();
                } else {
                    textvar = null;
                }
                // Re-registering on each rebind moves the observer onto the current view model's
                // LiveData, or onto null when there is no view model.
                updateLiveDataRegistration(0, textvar);
                if (textvar != null) {
                    text = textvar.getValue();
                } else {
                    text = null;
                }
            } else {
                text = null;
            }
            long colorFlags = dirtyFlags & 0x1aL;
            if (colorFlags != 0) {
                LiveData<Integer> countData;
                if (viewModel != null) {
                    countData = viewModel.getTextColor();
                } else {
                    countData = null;
                }
                updateLiveDataRegistration(1, countData);
                if (countData != null) {
                    textColorValue = countData.getValue();
                } else {
                    textColorValue = null;
                }
                textColorMissing = textColorValue == null;
                if (colorFlags != 0) {
                    // remember whether the default color resource is used
                    dirtyFlags |= textColorMissing ? 0x100L : 0x80L;
                }
            } else {
                textColorValue = null;
                textColorMissing = false;
            }
            long sizeFlags = dirtyFlags & 0x1cL;
            if (sizeFlags != 0) {
                LiveData<Float> ratioData;
                if (viewModel != null) {
                    ratioData = viewModel.getTextSize();
                } else {
                    ratioData = null;
                }
                updateLiveDataRegistration(2, ratioData);
                if (ratioData != null) {
                    textSizeValue = ratioData.getValue();
                }
                // textSizeValue stays null when the LiveData itself is null, so that case also
                // uses the default size.
                textSizeMissing = textSizeValue == null;
                if (sizeFlags != 0) {
                    // remember whether the default dimension resource is used
                    dirtyFlags |= textSizeMissing ? 0x40L : 0x20L;
                }
            } else {
                textSizeMissing = false;
            }
        } else {
            textColorValue = null;
            text = null;
            textSizeMissing = false;
            textColorMissing = false;
        }
        long sizeFlags = 0x1cL & dirtyFlags;
        // Example: a size LiveData holding 14f passes 14f. A null value passes getDimension of
        // detail_text_primary, in pixels. When no size bit is set, the 0.0f is never applied.
        float textSize = sizeFlags != 0 ? textSizeMissing ? this.textView.getResources().getDimension(R.dimen.detail_text_primary) : textSizeValue.floatValue()
                : 0.0F;
        long colorFlags = 0x1aL & dirtyFlags;
        if (colorFlags != 0) {
            // A missing color resolves detail_text_primary against textView.
            textColor = textColorMissing ? ViewDataBinding.getColorFromResource(this.textView, R.color.detail_text_primary) : textColorValue.intValue();
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
        if (colorFlags != 0) {
            this.textView.setTextColor(textColor);
        }
        if (sizeFlags != 0) {
            TextViewBindingAdapter.setTextSize(this.textView, textSize);
        }
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
