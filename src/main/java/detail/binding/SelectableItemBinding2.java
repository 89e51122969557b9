/*
 * Binds one PrimaryAction to a selectable row made of a root layout, a checked title text and a
 * subtitle text. The item is set through setItem(), while its title, enabled, checked and subtitle
 * values are LiveData observed in slots 0 to 3. Each slot has its own dirty bit, so a single
 * LiveData update rebinds only its own view. executeBindings() takes the bits under the lock,
 * re-reads and re-registers only the affected LiveData, resolves null colors and booleans to
 * defaults, and then applies the values to the three views.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.taobao.tmoversea.android.R;

import g.c.h.c.c.bottombar.PrimaryAction;
import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;

public class SelectableItemBinding2 extends ItemBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final LinearLayout rootLayout;
    public final AppCompatCheckedTextView checkedText;
    public final AppCompatTextView textView;
    // Bits 0-3 mark the observed LiveData fields, bit 4 the item, bit 5 a full rebind.
    public long mDirtyFlags = -1L;

    public SelectableItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Three view slots: 0 root layout, 1 checked title text, 2 subtitle text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setItem(PrimaryAction item) {
        this.item = item;
        // Bit 4 is contained in every mask in executeBindings(), so a new item rebinds all views
        // and moves the four LiveData registrations onto the new item's LiveData.
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    /**
     * 32 is bit 5 alone, and every mask in executeBindings() contains it, so the next pass rebinds everything.
     * Assigning instead of OR-ing loses nothing for that reason.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Each of these handlers marks its bit only for a whole-value change (BindingIds._all); any other
     * field id is reported as not handled.
     */
    public final boolean onChangeCheckedLiveData(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEnabledLiveData(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitleLiveData(LiveData<String> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitleLiveData(LiveData<String> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step means a LiveData change that lands mid-pass sets
        // a fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PrimaryAction item = this.item;
        View.OnClickListener itemOnClick = null;
        Drawable itemDrawableStart = null;
        Drawable itemBackground = null;
        Integer itemSubtitleColor = null;
        Integer itemTitleColor = null;
        boolean itemSubtitleColorNull = false;
        boolean itemTitleColorNull = false;
        String itemTitleValue = null;
        Boolean itemEnabledValue = null;
        boolean itemEnabledValueNull = false;
        Boolean itemCheckedValue = null;
        boolean itemCheckedValueNull = false;
        String itemSubtitleValue = null;
        boolean itemSubtitleNonNull = false;
        // 0x3f matches any of bits 0 to 5, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // Plain, non-LiveData properties are read only on an item change or a full rebind. On
            // a LiveData-only pass they stay null and are not applied.
            if ((dirtyFlags & 0x30L) != 0L) {
                if (item != null) {
                    itemOnClick = item.getOnClick();
                    itemDrawableStart = item.getDrawableStart();
                    itemBackground = item.getBackground();
                    itemSubtitleColor = item.getSubtitleColor();
                    itemTitleColor = item.getTitleColor();
                }
                itemSubtitleColorNull = itemSubtitleColor == null;
                itemTitleColorNull = itemTitleColor == null;
                if ((dirtyFlags & 0x30L) != 0L) {
                    if (itemSubtitleColorNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    if (itemTitleColorNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }

            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData<String> itemTitle = null;
                if (item != null) {
                    itemTitle = item.getTitle();
                }
                // Registering slot 0 on each pass keeps the observer on the current item's title
                // LiveData. A title update alone yields 0x1: 0x1 & 0x31 is non-zero but 0x1 & 0x30
                // is zero, so only the title text changes.
                updateLiveDataRegistration(0, itemTitle);
                if (itemTitle != null) {
                    itemTitleValue = itemTitle.getValue();
                }
            }

            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData<Boolean> itemEnabled = null;
                if (item != null) {
                    itemEnabled = item.getEnabled();
                }
                updateLiveDataRegistration(1, itemEnabled);
                if (itemEnabled != null) {
                    itemEnabledValue = itemEnabled.getValue();
                }
                itemEnabledValueNull = itemEnabledValue == null;
                if ((dirtyFlags & 0x32L) != 0L) {
                    if (itemEnabledValueNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }

            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<Boolean> itemChecked = null;
                if (item != null) {
                    itemChecked = item.getChecked();
                }
                // Example: a checked update gives dirtyFlags 0x4, so only this block and the
                // setChecked call below run, leaving colors, background and texts untouched.
                updateLiveDataRegistration(2, itemChecked);
                if (itemChecked != null) {
                    itemCheckedValue = itemChecked.getValue();
                }
                itemCheckedValueNull = itemCheckedValue == null;
                if ((dirtyFlags & 0x34L) != 0L) {
                    if (itemCheckedValueNull) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }

            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData<String> itemSubtitle = null;
                if (item != null) {
                    itemSubtitle = item.getSubtitle();
                }
                updateLiveDataRegistration(3, itemSubtitle);
                if (itemSubtitle != null) {
                    itemSubtitleValue = itemSubtitle.getValue();
                }
                // Whether this value is non-null decides the subtitle view's visibility below.
                itemSubtitleNonNull = itemSubtitleValue != null;
            }
        }

        int itemTitleColorInt = 0;
        int itemSubtitleColorInt = 0;
        if ((dirtyFlags & 0x30L) != 0L) {
            // A null title color falls back to the platform white, resolved through the checked
            // text view.
            itemTitleColorInt = itemTitleColorNull
                    ? ViewDataBinding.getColorFromResource(checkedText, android.R.color.white)
                    : itemTitleColor.intValue();
            // A null subtitle color falls back to the detail_white resource, resolved through the
            // subtitle view.
            itemSubtitleColorInt = itemSubtitleColorNull
                    ? ViewDataBinding.getColorFromResource(textView, R.color.detail_white)
                    : itemSubtitleColor.intValue();
        }
        // A missing enabled value counts as enabled, a missing checked value as unchecked.
        boolean itemEnabledBoolean = (dirtyFlags & 0x32L) != 0L
                ? (itemEnabledValueNull ? true : itemEnabledValue.booleanValue())
                : false;
        boolean itemCheckedBoolean = (dirtyFlags & 0x34L) != 0L
                ? (itemCheckedValueNull ? false : itemCheckedValue.booleanValue())
                : false;

        if ((dirtyFlags & 0x30L) != 0L) {
            // Background, click listener, start drawable and both text colors share one mask, so
            // they change together and only on an item change or a full rebind.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, itemBackground);
            this.rootLayout.setOnClickListener(itemOnClick);
            // The same drawable is set as both the start and the left drawable of the title view.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.checkedText, itemDrawableStart);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.checkedText, itemDrawableStart);
            this.checkedText.setTextColor(itemTitleColorInt);
            this.textView.setTextColor(itemSubtitleColorInt);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            // The enabled state is applied to the root layout, not to the text views.
            this.rootLayout.setEnabled(itemEnabledBoolean);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.checkedText.setChecked(itemCheckedBoolean);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkedText, itemTitleValue);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemSubtitleValue);
            // The subtitle view is shown only when its text is non-null.
            ViewVisibility.setVisibleIf(this.textView, itemSubtitleNonNull);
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

    /**
     * Only BindingIds.item is accepted. Returning false for any other id tells the caller this layout has
     * no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingIds.item== variableId) {
             setItem((PrimaryAction) variable);
        }
        else {
            variableSet = false;
            }
            return variableSet;
    }

    /**
     * Slot numbers must match the updateLiveDataRegistration indexes in executeBindings(): 0 title, 1 enabled, 2
     * checked, 3 subtitle.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLiveData((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeEnabledLiveData((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeCheckedLiveData((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeSubtitleLiveData((LiveData<String>) object, fieldId);
        }
        return false;
    }

    public SelectableItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the four LiveData slots handled in onFieldChange().
        super(bindingComponent, root, 4
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.checkedText = (AppCompatCheckedTextView) bindings[1];
        this.checkedText.setTag(null);

        this.textView = (AppCompatTextView) bindings[2];
        this.textView.setTag(null);

        setRootTag(root);

        // Replaces the initial all-ones flags with bit 5 and schedules the first pass.
        invalidateAll();
    }
}
