/*
 * Binds an image view to its model. Four Float LiveData values become paddings, a URL LiveData
 * decides visibility, and together with a ratio LiveData the URL decides what ImageBinder loads.
 * The model's click listener is attached directly. Change handlers and setModel only set bits in
 * mDirtyFlags and request a rebind. executeBindings() then takes those bits, re-registers the
 * affected slots and updates only the matching view properties.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;
import com.alibaba.global.detail.components.image.ImageViewModel;
import com.taobao.tmoversea.android.R;

public class ImageViewBinding extends ImageBaseBinding  {

    /**
     * With both null, mapBindings maps exactly two views: the container at index 0 and the image
     * at index 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Root container from index 0. In this class it is only cleared of its tag and is not bound to
     * any value.
     */
    public final ConstraintLayout mContainer;

    // Bits 0x1-0x20: observed LiveData fields, 0x40: model, 0x80: full rebind.
    public long mDirtyFlags = -1L;

    /**
     * Maps two views and passes them to the three-argument constructor, which declares six
     * LiveData slots.
     */
    public ImageViewBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Slot n sets bit 1 << n. executeBindings() reads these bits by registration slot, so slot 5 (0x20) makes
     * executeBindings() re-read the ratio and reload the image.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAlpha((LiveData<Float>) object, fieldId);
            case 1 :
                return onChangeImageUrl((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeTranslationX((LiveData<Float>) object, fieldId);
            case 3 :
                return onChangeScale((LiveData<Float>) object, fieldId);
            case 4 :
                return onChangeTranslationY((LiveData<Float>) object, fieldId);
            case 5 :
                return onChangeRotation((LiveData<Float>) object, fieldId);
        }
        return false;
    }

    /**
     * Models arrive under BindingIds.viewModel, even though the stored field is mModel. Any other
     * id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setModel((ImageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x40 is in every mask in executeBindings(), so a new model rebinds paddings, the listener, visibility and
     * the image.
     */
    @Override
    public void setModel(ImageViewModel model) {
        mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * Assigns 0x80 instead of OR-ing it in. Because 0x80 is in every mask in executeBindings(),
     * one pass rebinds everything.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Slot 1, bit 0x2: the image URL, which drives both visibility and image loading.
     */
    public final boolean onChangeImageUrl(LiveData<String> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, bit 0x4: the value applied as bottom padding.
     */
    public final boolean onChangeTranslationX(LiveData<Float> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, bit 0x10: the value applied as left and start padding.
     */
    public final boolean onChangeTranslationY(LiveData<Float> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, bit 0x1: the value applied as right and end padding.
     */
    public final boolean onChangeAlpha(LiveData<Float> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, bit 0x8: the value applied as top padding.
     */
    public final boolean onChangeScale(LiveData<Float> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Like the other handlers, this marks its bit only for a whole-value change (BindingIds._all).
     * Here that bit is 0x20, the ratio.
     */
    public final boolean onChangeRotation(LiveData<Float> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes during the pass set new bits for a later
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Float paddingBottomData = null;
        Float paddingTopData = null;
        Float ratioData1 = null;
        Float paddingLeftData = null;
        Float paddingRightData = null;
        View.OnClickListener clickListener = null;
        boolean visibleIf = false;
        String imageUrlData = null;
        float paddingBottomDataUnboxed = 0.0f;
        float paddingTopDataUnboxed = 0.0f;
        float ratioDataUnboxed = 0.0f;
        float paddingLeftDataUnboxed = 0.0f;
        float paddingRightDataUnboxed = 0.0f;
        ImageViewModel model = this.mModel;

        if ((dirtyFlags & 0xffL) != 0) {

            // Each mask is a field bit plus 0xc0 (model and full rebind). safeUnbox turns a
            // missing Float into 0.0f, so an unset padding is applied as zero.
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Float> paddingRightData1 = model != null ? model.getPaddingRightData() : null;
                updateLiveDataRegistration(0, paddingRightData1);

                paddingRightData = paddingRightData1 != null ? paddingRightData1.getValue() : null;
                paddingRightDataUnboxed = ViewDataBinding.safeUnbox(paddingRightData);
            }

            // The click listener is a plain model property, not LiveData, so it is refreshed only
            // on a new model or a full rebind. A null model sets a null listener.
            if ((dirtyFlags & 0xc0L) != 0) {

                clickListener =  (model) == null ? null : model.getClickListener();
            }

            // URL and ratio are read together because the image load needs both, and 0xe2 joins
            // the URL bit 0x2 with the ratio bit 0x20. visibleIf uses the narrower 0xc2. On a
            // ratio-only change (dirtyFlags 0x20) it stays false, but the visibility update is
            // skipped too, so only the image is reloaded with the new ratio.
            if ((dirtyFlags & 0xe2L) != 0) {
                LiveData<String> imageUrlData1 = model != null ? model.getImageUrlData() : null;
                updateLiveDataRegistration(1, imageUrlData1);
                LiveData<Float> ratioData2 = model != null ? model.getRatioData() : null;
                updateLiveDataRegistration(5, ratioData2);

                imageUrlData = imageUrlData1 != null ? imageUrlData1.getValue() : null;
                ratioData1 = ratioData2 != null ? ratioData2.getValue() : null;
                visibleIf = (dirtyFlags & 0xc2L) != 0 && (imageUrlData) != null;
                ratioDataUnboxed = ViewDataBinding.safeUnbox(ratioData1);
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Float> paddingBottomData1 = model != null ? model.getPaddingBottomData() : null;
                updateLiveDataRegistration(2, paddingBottomData1);

                paddingBottomData = paddingBottomData1 != null ? paddingBottomData1.getValue() : null;
                paddingBottomDataUnboxed = ViewDataBinding.safeUnbox(paddingBottomData);
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Float> paddingTopData1 = model != null ? model.getPaddingTopData() : null;
                updateLiveDataRegistration(3, paddingTopData1);

                paddingTopData = paddingTopData1 != null ? paddingTopData1.getValue() : null;
                paddingTopDataUnboxed = ViewDataBinding.safeUnbox(paddingTopData);
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Float> paddingLeftData1 = model != null ? model.getPaddingLeftData() : null;
                updateLiveDataRegistration(4, paddingLeftData1);

                paddingLeftData = paddingLeftData1 != null ? paddingLeftData1.getValue() : null;
                paddingLeftDataUnboxed = ViewDataBinding.safeUnbox(paddingLeftData);
            }
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            this.mImage.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Each padding value is applied to both the relative side and the absolute side (start
            // and left here, end and right below) from the same unboxed number.
            ViewBindingAdapter.setPaddingStart(this.mImage, paddingLeftDataUnboxed);
            ViewBindingAdapter.setPaddingLeft(this.mImage, paddingLeftDataUnboxed);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.mImage, paddingTopDataUnboxed);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            ViewBindingAdapter.setPaddingEnd(this.mImage, paddingRightDataUnboxed);
            ViewBindingAdapter.setPaddingRight(this.mImage, paddingRightDataUnboxed);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.mImage, paddingBottomDataUnboxed);
        }
        // The image is visible only when the URL is non-null, and a null model also yields a null
        // URL.
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewVisibility.setVisibleIf(mImage, visibleIf);
        }
        // The default loading and error drawables are looked up from resources on every reload and
        // passed along with the URL and the unboxed ratio.
        if ((dirtyFlags & 0xe2L) != 0) {
            ImageView imageView = this.mImage;
            ImageBinder.loadImage(imageView, imageUrlData, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.image_default_loading), null,
                    AppCompatResources.getDrawable(this.mImage.getContext(), R.drawable.image_default_error), null, ratioDataUnboxed, null, null, null);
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
     * Six is the number of observed LiveData slots, and index 1 becomes mImage in the superclass.
     * invalidateAll() runs last, so the first pass binds every property.
     */
    public ImageViewBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 6, (AppCompatImageView)objArr[1]);
        this.mImage.setTag(null);
        this.mContainer = (ConstraintLayout)objArr[0];
        mContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
