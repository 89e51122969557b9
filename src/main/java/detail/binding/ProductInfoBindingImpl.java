/*
 * Binds the product title block (root, atmosphere image, background view and title text) to a
 * TitleDefaultViewModel and a DetailSpacing. Setters and two LiveData observers only OR bits into
 * mDirtyFlags and request a rebind. executeBindings then snapshots the bits and recomputes just
 * the values whose bits are set. The bits are 0x1 for the image-URL LiveData (slot 0), 0x2 for the
 * max-lines LiveData (slot 1), 0x4 for layoutConfig, 0x8 for viewModel and 0x10 for a full
 * refresh, and every access to the flags synchronizes on the binding.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.title.TitleDefaultViewModel;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import app.detail.track.ImageBinder;
import com.taobao.global.detail.utils.BindingAdapters;

public class ProductInfoBindingImpl extends ProductInfoBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view here is mapped by id alone, so all four slots come from tagged views.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.appcompat.widget.AppCompatImageView imageView;

    public long mDirtyFlags = -1L;

    public ProductInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 is the root, 1 the image, 2 the background and 3 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ProductInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots that executeBindings registers: 0 for the image
        // URL and 1 for max lines.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.backgroundView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.layoutConfig == variableId) {
            setLayoutConfig((DetailSpacing) variable);
        }
        else if (BindingIds.model == variableId) {
            setViewModel((TitleDefaultViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLayoutConfig(DetailSpacing layoutConfig) {
        this.layoutConfig = layoutConfig;
        synchronized(this) {
            // Bit 0x4 gates only the title's padding and margins.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.layoutConfig);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TitleDefaultViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 covers the scale, the image and max lines, because all three read the view
            // model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone matches every mask below (0x14, 0x1b, 0x19, 0x18, 0x1a), so it forces a
            // full pass.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: slot 0 carries the
        // atmosphere image URL and slot 1 the max-lines LiveData.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((LiveData) object, fieldId);
            case 1 :
                return onCountChanged((LiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onTitleChanged(LiveData<String> modelAtmosphereImageUrl, int fieldId) {
        // Only a whole-value notification (_all) sets 0x1; returning true has ViewDataBinding
        // schedule a rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCountChanged(LiveData<Integer> modelMaxLines, int fieldId) {
        // Applies the same rule to slot 1, setting 0x2.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock means a change during this pass sets fresh bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailSpacing layoutConfig = this.layoutConfig;
        float modelScale = 0;
        float titleScale = 0;
        boolean hasAtmosphereImageUrl = false;
        TitleDefaultViewModel viewModel = this.viewModel;
        java.lang.String modelAtmosphereImageUrl = null;
        int modelMaxLines13 = 0;
        float layoutConfigSpacing10 = 0;
        float layoutConfigSpacing6 = 0;
        java.lang.Integer modelMaxLines1 = null;
        androidx.lifecycle.LiveData<Integer> modelMaxLines = null;
        androidx.lifecycle.LiveData<String> modelAtmosphereImageUrl1 = null;
        if ((dirtyFlags & 0x14L) != 0) {
            if (layoutConfig != null) {
                        layoutConfigSpacing10 = layoutConfig.getSpacing10();
                        layoutConfigSpacing6 = layoutConfig.getSpacing6();
                    }
        }
        // 0x1b is the union of the three inner masks, so this block runs for any input derived
        // from the view model, and each inner test then narrows the work.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 is image URL, view model or full refresh. Example: a URL update (0x1) matches
            // only here, so the image is reloaded while the scale and max lines keep their current
            // view state.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                        modelAtmosphereImageUrl1 = viewModel.getAtmosphereImageUrl();
                    }
                updateLiveDataRegistration(0, modelAtmosphereImageUrl1);
                if (modelAtmosphereImageUrl1 != null) {
                        modelAtmosphereImageUrl = modelAtmosphereImageUrl1.getValue();
                    }
                // The image view is shown only for a non-null URL value; a null view model or a
                // null LiveData gives false.
                hasAtmosphereImageUrl = (modelAtmosphereImageUrl) != (null);
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        modelScale = viewModel.getTitleScale();
                    }

                // modelScale is already a float; with a null view model it stays 0, and
                // bindMargins receives 0 for the background.
                titleScale = androidx.databinding.ViewDataBinding.safeUnbox(modelScale);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                        modelMaxLines = viewModel.getMaxLines();
                    }
                updateLiveDataRegistration(1, modelMaxLines);
                if (modelMaxLines != null) {
                        modelMaxLines1 = modelMaxLines.getValue();
                    }
                // safeUnbox turns a missing Integer into 0, which is what setMaxLines receives
                // when the view model, the LiveData or its value is null.
                modelMaxLines13 = androidx.databinding.ViewDataBinding.safeUnbox(modelMaxLines1);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.bindMargins(this.backgroundView, titleScale, null, titleScale, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewVisibility.setVisibleIf(this.imageView, hasAtmosphereImageUrl);
            // loadImage runs even when the view is hidden; only the URL is supplied and every
            // other option is null.
            ImageBinder.loadImage(this.imageView, modelAtmosphereImageUrl, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.titleView.setMaxLines(modelMaxLines13);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.bindVerticalPadding(this.titleView, layoutConfigSpacing6);
            // Spacing10 feeds the first and third margin arguments and spacing6 the vertical
            // padding; both are 0 when layoutConfig is null.
            BindingAdapters.bindMargins(this.titleView, layoutConfigSpacing10, null, layoutConfigSpacing10, null);
        }
    }
}
