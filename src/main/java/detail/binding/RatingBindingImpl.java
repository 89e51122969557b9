/*
 * Binds a small rating row to a DetailSmallRatingViewModel and a DetailSpacing; the divider, title
 * and subtitle views and both models are held by the ItemSummaryBinding base. Setters and four
 * LiveData callbacks only set dirty bits and request a rebind, and executeBindings then reads and
 * clears them. Bit 0x1 tracks the right image URL shown in the rating icon, 0x2 the rating count
 * in the title view, 0x4 the rating value in the rating bar, and 0x8 the sold count in the
 * subtitle view. Bit 0x10 marks a new item model, 0x20 new spacing and 0x40 a full invalidation.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import app.detail.event.ClickEventTrigger;
import app.databinding.adapter.ViewVisibility;
import detail.smallrating.DetailSmallRatingViewModel;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import app.detail.track.ImageBinder;
import com.taobao.global.detail.utils.BindingAdapters;

public class RatingBindingImpl extends ItemSummaryBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * With no ID map, mapBindings locates all six views without ID lookup. Index 0 is the
     * container, 1 the rating icon and 5 the rating bar, while indices 2 to 4 go to the base
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout container;
    public final AppCompatImageView ratingIcon;
    public final AppCompatRatingBar ratingBar;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x40, which every
     * mask in executeBindings contains.
     */
    public long dirtyFlags = -1;

    public RatingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public RatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one for each LiveData slot 0 to 3.
        super(bindingComponent, root, 4,
                (View) bindings[2],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3]);
        this.divider.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        this.ratingIcon = (AppCompatImageView) bindings[1];
        ratingIcon.setTag(null);
        this.ratingBar = (AppCompatRatingBar) bindings[5];
        ratingBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots follow updateLiveDataRegistration: slot 0 holds the right image URL, so
        // onChangeTitle sets the icon bit 0x1. Slot 1 (rating count) goes to onChangeScore, slot 2
        // to onChangeRating and slot 3 (sold count) to onChangeSubtitle.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeScore((LiveData<String>) object, fieldId);
            case 2:
                return onChangeRating((LiveData<Float>) object, fieldId);
            case 3:
                return onChangeSubtitle((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setItemModel((DetailSmallRatingViewModel) variable);
        } else if (BindingIds.detail == variableId) {
            setDetailInfo((DetailSpacing) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailInfo(DetailSpacing DetailInfo) {
        this.detailInfo = DetailInfo;
        synchronized (this) {
            // 0x20 only reaches the spacing block (mask 96), so no LiveData is reread.
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(BindingIds.detail);
        super.requestRebind();
    }

    @Override
    public void setItemModel(DetailSmallRatingViewModel itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            // 0x10 rereads every LiveData plus the click handler and density, but not the
            // spacings, because 0x10 is absent from mask 96.
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x40 alone selects every branch.
            dirtyFlags = 0x40;
        }
        requestRebind();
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

    /**
     * Accepts only whole-value changes and sets 0x1, which executeBindings uses to reload the
     * rating icon and show or hide it.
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
     * Bit 0x4 resets the rating bar's value and visibility.
     */
    public final boolean onChangeRating(LiveData<Float> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 resets only the subtitle text.
     */
    public final boolean onChangeSubtitle(LiveData<String> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x8;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 resets the title view's text and visibility.
     */
    public final boolean onChangeScore(LiveData<String> data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a copy and clearing it under the lock preserves bits that are set while
            // binding runs.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DetailSmallRatingViewModel itemModel = this.itemModel;
        DetailSpacing detailInfo = this.detailInfo;
        boolean $itemModelIconUrl$notNull = false;
        ClickEventTrigger<kotlin.Unit> itemModelClickHandler = null;
        float itemModelDividerSpacing = 0;
        String itemModelTitle = null;
        boolean $itemModelTitle$notNull = false;
        boolean $itemModelRating$notNull = false;
        float itemModelRating = 0;
        String itemModelSubtitle = null;
        String itemModelIconUrl = null;
        float detailInfoSpacing10 = 0;
        float detailInfoSpacing6 = 0;
        // 0x5f is every bit except the spacing bit 0x20, so spacing-only changes skip the
        // view-model reads.
        if ((dirtyFlags & 0x5f) != 0) {
            if ((dirtyFlags & 81) != 0) {
                LiveData<String> $itemModel$iconUrl$viewData = null;
                if (itemModel != null) {
                    $itemModel$iconUrl$viewData = itemModel.getRightImgUrl();
                }
                // Points the slot 0 observer at the current URL LiveData; a null model unregisters
                // it and leaves the icon hidden.
                updateLiveDataRegistration(0, $itemModel$iconUrl$viewData);
                itemModelIconUrl = $itemModel$iconUrl$viewData != null ? $itemModel$iconUrl$viewData.getValue() : null;
                $itemModelIconUrl$notNull = itemModelIconUrl != null;
            }
            // Mask 80 holds only the model and invalidation bits, because the click handler and
            // density come from plain getters and are not observed. With a null model the handler
            // stays null and the divider spacing stays 0.
            if ((dirtyFlags & 80) != 0) {
                float itemModelDividerSpacingValue = 0;
                if (itemModel != null) {
                    itemModelClickHandler = itemModel.getItemClicker();
                    itemModelDividerSpacingValue = itemModel.getDensity();
                }
                itemModelDividerSpacing = safeUnbox(itemModelDividerSpacingValue);
            }
            if ((dirtyFlags & 82) != 0) {
                LiveData<String> $itemModel$title$viewData = null;
                if (itemModel != null) {
                    $itemModel$title$viewData = itemModel.getRatingNum();
                }
                updateLiveDataRegistration(1, $itemModel$title$viewData);
                itemModelTitle = $itemModel$title$viewData != null ? $itemModel$title$viewData.getValue() : null;
                $itemModelTitle$notNull = itemModelTitle != null;
            }
            if ((dirtyFlags & 84) != 0) {
                LiveData<Float> $itemModel$rating$viewData = null;
                if (itemModel != null) {
                    $itemModel$rating$viewData = itemModel.getRating();
                }
                updateLiveDataRegistration(2, $itemModel$rating$viewData);
                // safeUnbox turns a null Float into 0, while the notNull flag records whether a
                // value was present.
                Float itemModelRatingValue = $itemModel$rating$viewData != null ? $itemModel$rating$viewData.getValue() : null;
                $itemModelRating$notNull = itemModelRatingValue != null;
                itemModelRating = safeUnbox(itemModelRatingValue);
                if ((dirtyFlags & 84) != 0) {
                    if ($itemModelRating$notNull) {
                        // Bit 256 marks a non-null rating in the local copy for the visibility
                        // check below, and 128 marks a null one.
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
            }
            if ((dirtyFlags & 88) != 0) {
                LiveData<String> $itemModel$subtitle$viewData = null;
                if (itemModel != null) {
                    $itemModel$subtitle$viewData = itemModel.getSoldCount();
                }
                updateLiveDataRegistration(3, $itemModel$subtitle$viewData);
                if ($itemModel$subtitle$viewData != null) {
                    itemModelSubtitle = $itemModel$subtitle$viewData.getValue();
                }
            }
        }
        if ((dirtyFlags & 96) != 0) {
            if (detailInfo != null) {
                detailInfoSpacing10 = detailInfo.getSpacing10();
                detailInfoSpacing6 = detailInfo.getSpacing6();
            }
        }
        // the rating bar is only shown for a present, positive rating
        boolean viewVisibilityUtilshowView = (dirtyFlags & 256) != 0 ? itemModelRating > 0 : false;
        // Also forced false whenever the rating was not reread in this pass; the bar's visibility
        // is applied only under mask 84.
        if ((dirtyFlags & 84) == 0 || !$itemModelRating$notNull) {
            viewVisibilityUtilshowView = false;
        }
        if ((dirtyFlags & 80) != 0) {
            // The item's density is used as the divider margin in the first and third positions.
            BindingAdapters.bindMargins(this.divider, itemModelDividerSpacing, null, itemModelDividerSpacing, null);
            // A null handler clears the container's click listener.
            this.container.setOnClickListener(itemModelClickHandler);
        }
        if ((dirtyFlags & 81) != 0) {
            // The icon is visible only for a non-null URL, but loadImage is still called when the
            // URL is null.
            ViewVisibility.setVisibleIf(this.ratingIcon, $itemModelIconUrl$notNull);
            ImageBinder.loadImage(this.ratingIcon, itemModelIconUrl, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 84) != 0) {
            // setRating receives 0 for a null rating, which matches the hidden state.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, itemModelRating);
            ViewVisibility.setVisibleIf(this.ratingBar, viewVisibilityUtilshowView);
        }
        if ((dirtyFlags & 96) != 0) {
            // A null detailInfo leaves spacing6 and spacing10 at 0. Example: a spacing6 of 6 and a
            // spacing10 of 10 give the rating bar margins (null, 6, 10, 6).
            BindingAdapters.bindMargins(this.ratingBar, null, detailInfoSpacing6, detailInfoSpacing10, detailInfoSpacing6);
            BindingAdapters.bindMargins(this.titleView, null, detailInfoSpacing6, null, detailInfoSpacing6);
            BindingAdapters.bindMargins(this.subtitleView, detailInfoSpacing10, detailInfoSpacing6, null, detailInfoSpacing6);
        }
        if ((dirtyFlags & 82) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemModelTitle);
            // The rating count is set as text first, then the view is hidden when that value is
            // null.
            ViewVisibility.setVisibleIf(this.titleView, $itemModelTitle$notNull);
        }
        if ((dirtyFlags & 88) != 0) {
            // The sold count is set as text with no change to visibility, so a null value leaves
            // the view's visibility as it was.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemModelSubtitle);
        }
    }
}
