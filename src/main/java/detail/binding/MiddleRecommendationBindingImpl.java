/*
 * Binds a middle-recommendation layout to a TmgMiddleRecommendationViewModel and a DetailSpacing.
 * Setters and LiveData callbacks only set bits in dirtyFlags and request a rebind; executeBindings
 * later reads and clears those bits and updates only the affected views. Bits 0x1, 0x2 and 0x4
 * track the title, recommendation list and horizontal-margin LiveData observed in slots 0 to 2,
 * 0x8 tracks the spacing model, 0x10 the view model and 0x20 a full invalidation. The title text,
 * flex container visibility and container margins come from the view model, and the background
 * margins come from the spacing model.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationDataModel;
import com.google.android.flexbox.FlexboxLayout;
import com.taobao.global.detail.components.middlerecommendation.TmgMiddleRecommendationViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class MiddleRecommendationBindingImpl extends RecommendationBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps the two guideline IDs to indices 4 and 5 of the bindings array; the views at indices 0
     * to 3 have no entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline_left, 4);
        sViewsWithIds.put(R.id.guideline_right, 5);
    }

    public final ConstraintLayout container;
    public final View background;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x20.
     * Every mask that executeBindings tests includes 0x20, so that bit alone refreshes everything.
     */
    public long dirtyFlags = -1;

    public MiddleRecommendationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the root ConstraintLayout, 1 the background, 2 the title, 3 the
        // flex container, and 4 and 5 the guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public MiddleRecommendationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 gives one slot to each LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 3,
                (Guideline) bindings[4],
                (Guideline) bindings[5],
                (FlexboxLayout) bindings[3],
                (AppCompatTextView) bindings[2]);
        this.container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        this.background = (View) bindings[1];
        background.setTag(null);
        this.flexContainer.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view, even before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, so each case sets
        // the bit that matches the LiveData read in that slot; unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeRecommendList((LiveData<List<MiddleRecommendationDataModel.Product>>) object, fieldId);
            case 2:
                return onChangeRatio((LiveData<Float>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other ID so the caller can tell this layout has no such variable.
        if (BindingIds.detail == variableId) {
            setDetailModel((DetailSpacing) variable);
        } else if (BindingIds.viewModel == variableId) {
            setRecommendationModel((TmgMiddleRecommendationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailModel(DetailSpacing DetailModel) {
        this.detailModel = DetailModel;
        synchronized (this) {
            // Bit 0x8 only drives the background margins, so the view-model values are not reread
            // for it.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(BindingIds.detail);
        super.requestRebind();
    }

    @Override
    public void setRecommendationModel(TmgMiddleRecommendationViewModel recommendationModel) {
        this.recommendationModel = recommendationModel;
        synchronized (this) {
            // Bit 0x10 rereads all three LiveData values and re-registers their observers, but it
            // leaves the background margins alone. Example: dirtyFlags 0x10 passes the 55 mask but
            // fails 0x28 and 40.
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 is in every mask executeBindings tests and the
            // other bits would add nothing.
            dirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a whole-value change (BindingIds._all) marks the title dirty. Any other field ID is
     * ignored and reports no change.
     */
    public final boolean onChangeTitle(LiveData<String> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    /**
     * Same whole-value rule as onChangeTitle; bit 0x2 makes executeBindings reread the list and
     * reset only the flex container's visibility.
     */
    public final boolean onChangeRecommendList(LiveData<List<MiddleRecommendationDataModel.Product>> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    /**
     * Same whole-value rule; bit 0x4 makes executeBindings reread the horizontal margin and
     * reapply only the container margins.
     */
    public final boolean onChangeRatio(LiveData<Float> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a copy and clearing it under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        float detailModelSpacing10 = 0;
        Float recommendationModelSideSpacing = null;
        // true when the title is missing and the default shop selection text is shown
        boolean viewVisibilityUtilshowView = false;
        String recommendationModelTitle = null;
        DetailSpacing detailModel = this.detailModel;
        boolean $recommendationModelRecommendList$notNull = false;
        TmgMiddleRecommendationViewModel recommendationModel = this.recommendationModel;
        // 0x28 is the spacing bit plus invalidation; a null detailModel leaves the spacing at 0.
        if ((dirtyFlags & 0x28) != 0) {
            if (detailModel != null) {
                detailModelSpacing10 = detailModel.getSpacing10();
            }
        }
        // 55 is 0x37: the three LiveData bits, the view model bit and invalidation. A title-only
        // change (0x1) enters here but skips the list and margin branches.
        if ((dirtyFlags & 55) != 0) {
            if ((dirtyFlags & 49) != 0) {
                LiveData<String> $recommendationModel$title$viewData = null;
                if (recommendationModel != null) {
                    $recommendationModel$title$viewData = recommendationModel.getTitle();
                }
                // Moves the slot 0 observer to the current title LiveData, or drops it when the
                // model is null, so later emissions reach onFieldChange with id 0.
                updateLiveDataRegistration(0, $recommendationModel$title$viewData);
                recommendationModelTitle = $recommendationModel$title$viewData != null ? $recommendationModel$title$viewData.getValue() : null;
                boolean $recommendationModelTitle$null = false;
                if (recommendationModelTitle == null) {
                    $recommendationModelTitle$null = true;
                }
                viewVisibilityUtilshowView = $recommendationModelTitle$null;
                if ((dirtyFlags & 49) != 0) {
                    if (viewVisibilityUtilshowView) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<List<MiddleRecommendationDataModel.Product>> $recommendationModel$recommendList$viewData = null;
                if (recommendationModel != null) {
                    $recommendationModel$recommendList$viewData = recommendationModel.getRecommendations();
                }
                // Slot 1 is re-registered the same way. Only whether the list is null is kept.
                updateLiveDataRegistration(1, $recommendationModel$recommendList$viewData);
                List<MiddleRecommendationDataModel.Product> recommendationModelRecommendList = $recommendationModel$recommendList$viewData != null ? $recommendationModel$recommendList$viewData.getValue() : null;
                if (recommendationModelRecommendList != null) {
                    $recommendationModelRecommendList$notNull = true;
                }
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<Float> $recommendationModel$sideSpacing$viewData = null;
                if (recommendationModel != null) {
                    $recommendationModel$sideSpacing$viewData = recommendationModel.getHorizontalMargin();
                }
                // Slot 2: if the model or its LiveData is null, the side spacing stays null and is
                // passed on as null.
                updateLiveDataRegistration(2, $recommendationModel$sideSpacing$viewData);
                if ($recommendationModel$sideSpacing$viewData != null) {
                    recommendationModelSideSpacing = $recommendationModel$sideSpacing$viewData.getValue();
                }
            }
        }
        if ((dirtyFlags & 52) != 0) {
            // The side spacing fills the first and third margin arguments, and the other two are
            // null.
            BindingAdapters.bindMargins(this.container, recommendationModelSideSpacing, null, recommendationModelSideSpacing, null);
        }
        if ((dirtyFlags & 40) != 0) {
            // Uses the detail model's spacing10 in the same two positions. Example: a spacing10 of
            // 12 gives 12 in both, and a null detailModel gives 0.
            BindingAdapters.bindMargins(this.background, detailModelSpacing10, null, detailModelSpacing10, null);
        }
        if ((dirtyFlags & 50) != 0) {
            // Visible whenever the list value is non-null, so an empty list still shows the flex
            // container.
            ViewVisibility.setVisibleIf(this.flexContainer, $recommendationModelRecommendList$notNull);
        }
        if ((dirtyFlags & 49) != 0) {
            // Example: a title of "Top picks" is set as is, while a null title or a null view
            // model gives the pdp_shop_selection string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewVisibilityUtilshowView ? titleView.getResources().getString(R.string.pdp_shop_selection) : recommendationModelTitle);
        }
    }
}
