/*
 * Renders a share row: an optional cover image, a divider, a clickable share container and a label
 * whose line limit and spacing come from two models. Three LiveData of the
 * TitleAtmosphereViewModel are observed in slots 0 to 2: the image URL (dirty bit 0x1), the share
 * info (0x2) and the max lines (0x4). Setting the view model marks 0x8, the spacing model marks
 * 0x10, and invalidateAll marks 0x20. executeBindings takes and clears the bits, recomputes only
 * the values whose bits are set, and applies each one to its view.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.alibaba.global.detail.components.common.Share;
import com.taobao.global.detail.utils.BindingAdapters;

import app.detail.databinding.BindingIds;
import app.detail.titleatmosphere.TitleAtmosphereViewModel;
import app.detail.track.DetailSpacing;
import app.detail.track.ImageBinder;
import app.detail.event.ClickEventTrigger;
import app.databinding.adapter.ViewVisibility;
import kotlin.Pair;

public class ShareComponentBinding extends ShareBindingBase {

    public static final IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1L;
    public final ConstraintLayout root;
    public final AppCompatImageView cover;

    public ShareComponentBinding(DataBindingComponent bindingComponent, View view) {
        // Five views are mapped: index 0 is the root, 1 the cover, 2 the divider, 3 the label and
        // 4 the container, as the next constructor reads them.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, ShareComponentBinding.includes, ShareComponentBinding.viewsWithIds));
    }

    public ShareComponentBinding(DataBindingComponent bindingComponent, View view, Object[] array) {
        // Three local field slots are reserved, one for each observed LiveData.
        super(bindingComponent, view, 3, (View)array[2], (LinearLayout)array[4], (AppCompatTextView)array[3]);
        divider.setTag((Object)null);
        root = (ConstraintLayout)array[0];
        root.setTag((Object)null);
        cover = (AppCompatImageView)array[1];
        cover.setTag((Object)null);
        container.setTag((Object)null);
        label.setTag((Object)null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot numbers follow updateLiveDataRegistration in executeBindings. Slot 0 holds the
        // image URL, so onLabelChanged marks the image bit; slot 1 holds the share info and slot 2
        // the max lines.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                return onMaxLinesChanged((LiveData<Integer>)o, n2);
            }
            case 1: {
                return onShareChanged((LiveData<Share>)o, n2);
            }
            case 0: {
                return onLabelChanged((LiveData<String>)o, n2);
            }
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        final boolean b = true;
        boolean b2;
        // The share model is bound under BindingIds.viewModel, and the spacing model under BindingIds.itemModel.
        if (BindingIds.viewModel == n) {
            setShareModel((TitleAtmosphereViewModel)o);
            b2 = b;
        }
        else if (BindingIds.itemModel == n) {
            setItemModel((DetailSpacing)o);
            b2 = b;
        }
        else {
            b2 = false;
        }
        return b2;
    }

    @Override
    public void setItemModel(final DetailSpacing itemModel) {
        // Writes the inherited field, then sets bit 0x10, which only the spacing step in
        // executeBindings tests.
        super.itemModel = itemModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(BindingIds.itemModel);
        super.requestRebind();
    }

    @Override
    public void setShareModel(final TitleAtmosphereViewModel shareModel) {
        // Notified under BindingIds.viewModel because setVariable maps that id to this model. Bit
        // 0x8 lies in every share-model mask (0x28, 0x29, 0x2A, 0x2C).
        super.shareModel = shareModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in every mask that executeBindings uses, so the next pass refreshes every
            // view.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    /**
     * Only a whole-value change (BindingIds._all) counts, here and in the two handlers below;
     * returning true asks the base class for a rebind.
     */
    public final boolean onLabelChanged(final LiveData<String> liveData, final int n) {
        if (n != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
            return true;
        }
    }

    public final boolean onMaxLinesChanged(final LiveData<Integer> liveData, final int n) {
        if (n != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
            return true;
        }
    }

    public final boolean onShareChanged(final LiveData<Share> liveData, final int n) {
        if (n != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long n;
        synchronized (this) {
            n = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TitleAtmosphereViewModel shareModel = this.shareModel;
        final DetailSpacing itemModel = this.itemModel;
        float margin = 0.0f;
        boolean shareVisible;
        float titleMargin;
        String imageUrl;
        int maxLines;
        ClickEventTrigger<Pair<Share, Integer>> shareClick;
        boolean coverVisible;
        // 0x2F covers every view-model bit. The spacing bit 0x10 is handled separately below, so a
        // spacing-only change skips this block.
        if ((n & 0x2FL) != 0x0L) {
            // Starts true and is cleared only when the share-info step is skipped or finds null.
            shareVisible = true;
            if ((n & 0x29L) != 0x0L) {
                LiveData<String> liveData;
                if (shareModel != null) {
                    liveData = shareModel.getAtmosphereImageUrl();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    imageUrl = liveData.getValue();
                }
                else {
                    imageUrl = null;
                }
                // The cover is shown only for a non-null URL.
                coverVisible = imageUrl != null;
            }
            else {
                imageUrl = null;
                coverVisible = false;
            }
            if ((n & 0x28L) != 0x0L) {
                float titleScale;
                if (shareModel != null) {
                    // The click trigger and title scale come from plain getters, not LiveData, so
                    // they refresh only on a new view model or a full rebind (0x28).
                    shareClick = shareModel.getShareClicker();
                    titleScale = shareModel.getTitleScale();
                }
                else {
                    shareClick = null;
                    titleScale = 0.0f;
                }
                titleMargin = ViewDataBinding.safeUnbox(titleScale);
            }
            else {
                shareClick = null;
                titleMargin = 0.0f;
            }
            if ((n & 0x2AL) != 0x0L) {
                LiveData<Share> liveData2;
                if (shareModel != null) {
                    liveData2 = shareModel.getShareInfo();
                }
                else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                // shareVisible becomes false when the LiveData or its value is null, so a missing
                // Share hides the container.
                if ((liveData2 != null ? liveData2.getValue() : null) == null) {
                    shareVisible = false;
                }
            }
            else {
                shareVisible = false;
            }
            if ((n & 0x2CL) != 0x0L) {
                LiveData<Integer> liveData3;
                if (shareModel != null) {
                    liveData3 = shareModel.getMaxLines();
                }
                else {
                    liveData3 = null;
                }
                updateLiveDataRegistration(2, liveData3);
                // A null LiveData or value unboxes to 0, and that 0 is still passed to
                // setMaxLines.
                maxLines = ViewDataBinding.safeUnbox(liveData3 != null ? liveData3.getValue() : null);
            }
            else {
                maxLines = 0;
            }
        }
        else {
            shareClick = null;
            imageUrl = null;
            maxLines = 0;
            coverVisible = false;
            shareVisible = false;
            titleMargin = 0.0f;
        }
        final long n1 = n & 0x30L;
        float textSize;
        // With bit 0x10 or 0x20 set but no spacing model, margin and padding fall back to 0 and
        // are still applied.
        if (n1 != 0x0L && itemModel != null) {
            margin = itemModel.getSpacing10();
            textSize = itemModel.getSpacing6();
        }
        else {
            textSize = 0.0f;
        }
        if ((n & 0x28L) != 0x0L) {
            // The title scale is passed as both non-null arguments of bindMargins; the same mask
            // also sets the container's click listener.
            BindingAdapters.bindMargins(this.divider, titleMargin, null, titleMargin, null);
            this.container.setOnClickListener(shareClick);
        }
        if ((n & 0x29L) != 0x0L) {
            ViewVisibility.setVisibleIf(this.cover, coverVisible);
            // Loaded with no placeholder or error drawables; a null URL is still handed to the
            // loader, while the cover is hidden above.
            ImageBinder.loadImage(this.cover, imageUrl, null, null, null, null, null, null, null, null);
        }
        if ((n & 0x2AL) != 0x0L) {
            ViewVisibility.setVisibleIf(this.container, shareVisible);
        }
        if ((n & 0x2CL) != 0x0L) {
            // For example, with max lines holding 2 the label is limited to two lines.
            this.label.setMaxLines(maxLines);
        }
        if (n1 != 0x0L) {
            // getSpacing6 is used as vertical padding and getSpacing10 as both margins; a spacing
            // model returning 12 for each applies 12 of padding and 12 of margin.
            BindingAdapters.bindVerticalPadding(this.label, textSize);
            BindingAdapters.bindMargins(this.label, margin, null, margin, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    static {
        // No included layouts and no id-only views are passed to mapBindings.
        includes = null;
        viewsWithIds = null;
    }
}
