/*
 * Binds a SeparatorLineViewModel to a layout made of a root ConstraintLayout, an icon, two divider
 * views (divider and divider2) and a FrameLayout. The model exposes nine LiveData values, each
 * observed in its own slot. An observer callback or the setter only ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then copies and clears the bits, and re-reads and reapplies
 * only the properties whose mask matches. Bits 0x1 to 0x100 stand for the nine LiveData, 0x200 for
 * a new model and 0x400 for a full invalidation. Both 0x200 and 0x400 are in every mask.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import com.alibaba.global.detail.components.separatorline.SeparatorLineViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

public class SeparatorLineBindingImpl extends AbstractSeparatorLineBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final androidx.appcompat.widget.AppCompatImageView icon;
    public final android.view.View divider2;

    /**
     * Starts with all bits set, so hasPendingBindings is true from the start. The constructor's
     * invalidateAll then replaces this with 0x400.
     */
    public long mDirtyFlags = -1L;

    public SeparatorLineBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Five view slots: 0 is the root container, 1 the icon, 2 divider2, 3 the frameLayout and 4
     * divider.
     */
    public SeparatorLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine observer slots: 0 imageUrl, 1 lineColor, 2 marginTop, 3 contentMargin, 4
        // marginRight, 5 height, 6 marginLeft, 7 backgroundColor and 8 marginBottom.
        super(bindingComponent, root, 9
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.frameLayout.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.icon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.icon.setTag(null);
        this.divider2 = (android.view.View) bindings[2];
        this.divider2.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every read mask in executeBindings (0x601, 0x602, 0x754, 0x608,
                // 0x620 and 0x680), so an invalidation rebinds every view.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((SeparatorLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SeparatorLineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTitleColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangePaddingTop((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangePaddingEnd((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangePaddingStart((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 5 :
                return onChangePaddingBottom((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 6 :
                return onChangeStrokeWidth((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 7 :
                return onChangeBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeAlpha((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets only its own slot's bit, and only for whole-value changes
     * (BindingIds._all).
     */
    public final boolean onChangeBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> viewModelBackgroundColor, int fieldId) {
        // Slot 7, backgroundColor: sets bit 0x80, which is read under mask 0x680.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, contentMargin: sets bit 0x8, which is read under mask 0x608.
     */
    public final boolean onChangePaddingEnd(androidx.lifecycle.LiveData<java.lang.Float> viewModelContentMargin, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, height: sets bit 0x20, which is read under mask 0x620.
     */
    public final boolean onChangePaddingBottom(androidx.lifecycle.LiveData<java.lang.Float> viewModelHeight, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, imageUrl: sets bit 0x1, which is read under mask 0x601.
     */
    public final boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, lineColor: sets bit 0x2, which is read under mask 0x602.
     */
    public final boolean onChangeTitleColor(androidx.lifecycle.LiveData<java.lang.Integer> viewModelLineColor, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, marginBottom: sets bit 0x100, which is read under mask 0x754 together with the other
     * three margins.
     */
    public final boolean onChangeAlpha(androidx.lifecycle.LiveData<java.lang.Float> viewModelMarginBottom, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, marginLeft: sets bit 0x40, which is part of mask 0x754.
     */
    public final boolean onChangeStrokeWidth(androidx.lifecycle.LiveData<java.lang.Float> viewModelMarginLeft, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, marginRight: sets bit 0x10, which is part of mask 0x754.
     */
    public final boolean onChangePaddingStart(androidx.lifecycle.LiveData<java.lang.Float> viewModelMarginRight, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, marginTop: sets bit 0x4, which is part of mask 0x754.
     */
    public final boolean onChangePaddingTop(androidx.lifecycle.LiveData<java.lang.Float> viewModelMarginTop, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Bits set by a change during this pass
        // therefore survive and cause another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SeparatorLineViewModel viewModel = this.mViewModel;
        java.lang.String viewModelImageUrlValue = null;
        boolean viewModelImageUrlJavaLangObjectNull = false;
        java.lang.Integer viewModelLineColorValue = null;
        boolean viewModelLineColorJavaLangObjectNull = false;
        java.lang.Float viewModelMarginTopValue = null;
        java.lang.Float viewModelMarginRightValue = null;
        java.lang.Float viewModelMarginLeftValue = null;
        java.lang.Float viewModelMarginBottomValue = null;
        java.lang.Float viewModelContentMarginValue = null;
        java.lang.Float viewModelHeightValue = null;
        java.lang.Integer viewModelBackgroundColorValue = null;
        boolean viewModelBackgroundColorJavaLangObjectNull = false;

        // 0x7ff covers bits 0x1 through 0x400. The branch bits 0x800 to 0x4000 are only added
        // inside this block.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // read viewModel.imageUrl
            if ((dirtyFlags & 0x601L) != 0) {
                // With no model the LiveData is null, the slot 0 registration is cleared and the
                // URL stays null. The flag computed next is true when the URL is non-null, and it
                // later drives the icon's visibility.
                LiveData<java.lang.String> viewModelImageUrl = ((viewModel != null) ? viewModel.getImageUrl() : null);
                updateLiveDataRegistration(0, viewModelImageUrl);
                if (viewModelImageUrl != null) {
                    // read viewModel.imageUrl.getValue()
                    viewModelImageUrlValue = viewModelImageUrl.getValue();
                }

                // read (viewModel.imageUrl.getValue()) != (null)
                viewModelImageUrlJavaLangObjectNull = (viewModelImageUrlValue) != (null);
            }
            // read viewModel.lineColor
            if ((dirtyFlags & 0x602L) != 0) {
                // A null color value sets the flag to true, which selects the resource color
                // further down.
                LiveData<java.lang.Integer> viewModelLineColor = ((viewModel != null) ? viewModel.getLineColor() : null);
                updateLiveDataRegistration(1, viewModelLineColor);
                if (viewModelLineColor != null) {
                    // read viewModel.lineColor.getValue()
                    viewModelLineColorValue = viewModelLineColor.getValue();
                }

                // read (viewModel.lineColor.getValue()) == (null)
                viewModelLineColorJavaLangObjectNull = (viewModelLineColorValue) == (null);
                // Records which color branch was taken: 0x4000 for a null color, 0x2000 otherwise.
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelLineColorJavaLangObjectNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // read viewModel.marginTop, marginRight, marginLeft and marginBottom
            if ((dirtyFlags & 0x754L) != 0) {
                // The four margins are read and registered together. A change to any one of them
                // then re-applies the full set through a single bindMargins call. Slots 2, 4, 6
                // and 8 are registered with null when the model is null, which clears them.
                LiveData<java.lang.Float> viewModelMarginTop = null;
                LiveData<java.lang.Float> viewModelMarginRight = null;
                LiveData<java.lang.Float> viewModelMarginLeft = null;
                LiveData<java.lang.Float> viewModelMarginBottom = null;
                if (viewModel != null) {
                    viewModelMarginTop = viewModel.getMarginTop();
                    viewModelMarginRight = viewModel.getMarginRight();
                    viewModelMarginLeft = viewModel.getMarginLeft();
                    viewModelMarginBottom = viewModel.getMarginBottom();
                }
                updateLiveDataRegistration(2, viewModelMarginTop);
                updateLiveDataRegistration(4, viewModelMarginRight);
                updateLiveDataRegistration(6, viewModelMarginLeft);
                updateLiveDataRegistration(8, viewModelMarginBottom);
                viewModelMarginTopValue = viewModelMarginTop != null ? viewModelMarginTop.getValue() : null;
                viewModelMarginRightValue = viewModelMarginRight != null ? viewModelMarginRight.getValue() : null;
                viewModelMarginLeftValue = viewModelMarginLeft != null ? viewModelMarginLeft.getValue() : null;
                if (viewModelMarginBottom != null) {
                    viewModelMarginBottomValue = viewModelMarginBottom.getValue();
                }
            }
            // read viewModel.contentMargin
            if ((dirtyFlags & 0x608L) != 0) {
                // The content margin feeds both the container's side margins and divider2's
                // margin, so one LiveData change updates both views.
                LiveData<java.lang.Float> viewModelContentMargin = ((viewModel != null) ? viewModel.getContentMargin() : null);
                updateLiveDataRegistration(3, viewModelContentMargin);
                if (viewModelContentMargin != null) {
                    // read viewModel.contentMargin.getValue()
                    viewModelContentMarginValue = viewModelContentMargin.getValue();
                }
            }
            // read viewModel.height
            if ((dirtyFlags & 0x620L) != 0) {
                // The height value may stay null, with no model or no value, and is passed to
                // bindHeight as it is.
                LiveData<java.lang.Float> viewModelHeight = ((viewModel != null) ? viewModel.getHeight() : null);
                updateLiveDataRegistration(5, viewModelHeight);
                if (viewModelHeight != null) {
                    // read viewModel.height.getValue()
                    viewModelHeightValue = viewModelHeight.getValue();
                }
            }
            // read viewModel.backgroundColor
            if ((dirtyFlags & 0x680L) != 0) {
                // Same null handling as the line color. A null value selects the resource color
                // for divider2.
                LiveData<java.lang.Integer> viewModelBackgroundColor = ((viewModel != null) ? viewModel.getBackgroundColor() : null);
                updateLiveDataRegistration(7, viewModelBackgroundColor);
                if (viewModelBackgroundColor != null) {
                    // read viewModel.backgroundColor.getValue()
                    viewModelBackgroundColorValue = viewModelBackgroundColor.getValue();
                }

                // read (viewModel.backgroundColor.getValue()) == (null)
                viewModelBackgroundColorJavaLangObjectNull = (viewModelBackgroundColorValue) == (null);
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelBackgroundColorJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
        }
        // a missing color falls back to the section divider color
        long backgroundColorDirty = dirtyFlags & 0x680L;
        // Resolved only when its bits are dirty. The 0 fallback is never applied, because the
        // background is set under the same check further down, and intValue() is reached only for
        // a non-null value. Example: with no model the LiveData is null and so is the value, so
        // divider2 gets detail_section_divider_color resolved through divider2's own context.
        int viewModelBackgroundColorInt = backgroundColorDirty != 0
                ? viewModelBackgroundColorJavaLangObjectNull
                        ? ViewDataBinding.getColorFromResource(divider2, R.color.detail_section_divider_color)
                        : viewModelBackgroundColorValue.intValue()
                : 0;
        long lineColorDirty = dirtyFlags & 0x602L;
        // Mirrors the background color for the divider view: a null lineColor gives the same
        // resource color, resolved through divider.
        int viewModelLineColorInt = lineColorDirty != 0
                ? viewModelLineColorJavaLangObjectNull
                        ? ViewDataBinding.getColorFromResource(divider, R.color.detail_section_divider_color)
                        : viewModelLineColorValue.intValue()
                : 0;
        if ((dirtyFlags & 0x754L) != 0) {
            // Arguments go in the order left, top, right, bottom. Each Float may be null when the
            // model or its LiveData is missing.
            BindingAdapters.bindMargins(this.frameLayout, viewModelMarginLeftValue, viewModelMarginTopValue, viewModelMarginRightValue, viewModelMarginBottomValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            BindingAdapters.bindHeight(this.container, viewModelHeightValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // The content margin is applied only to the container's left and right, with null top
            // and bottom. It is then applied to divider2 through bindMargin.
            BindingAdapters.bindMargins(this.container, viewModelContentMarginValue, null, viewModelContentMarginValue, null);
            BindingAdapters.bindMargin(this.divider2, viewModelContentMarginValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // A null URL is still passed to setImageUri. The icon is then shown only if the URL is
            // non-null.
            ImageViewBindingAdapter.setImageUri(this.icon, viewModelImageUrlValue);
            ViewVisibility.setVisibleIf(this.icon, viewModelImageUrlJavaLangObjectNull);
        }
        if (backgroundColorDirty != 0) {
            ViewBindingAdapter.setBackground(this.divider2, Converters.convertColorToDrawable(viewModelBackgroundColorInt));
        }
        if (lineColorDirty != 0) {
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(viewModelLineColorInt));
        }
    }
}
