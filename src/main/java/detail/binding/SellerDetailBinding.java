/*
 * Binds a seller card layout to a seller view model and a spacing config: twenty observed LiveData
 * values from the model drive text, colors, text sizes, margins, visibility, images and click
 * listeners on the card's views. Setters and LiveData change callbacks record bits in two
 * dirty-flag words under the object lock and request a rebind. executeBindings later snapshots and
 * clears those words, recomputes only the values whose masks are dirty, and writes them to views
 * under the same masks. Bits 0x1 through 0x80000 stand for the twenty LiveData slots, 0x100000 for
 * the model, 0x200000 for the spacing config and 0x400000 for a full invalidation. Higher bits and
 * the second word record branch outcomes inside one pass that later steps test to decide on extra
 * reads.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.alibaba.global.detail.components.seller.SellerViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

import app.databinding.adapter.ViewVisibility;
import app.detail.event.ClickEventMediator;
import app.detail.event.ClickEventTrigger;
import app.detail.contract.PageLink;
import app.detail.contract.ShopFollowContract;
import detail.seller.SellerLevelViewModel;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import app.detail.track.DisplayUtils;
import app.detail.track.ImageBinder;

/**
 * Holds twelve views that only this layout exposes, on top of the views handed to the superclass
 * constructor; every view reference is final and filled once from the mapped bindings array.
 */
public class SellerDetailBinding extends SellerBinding  {

    /**
     * No included layouts, so mapBindings fills slots only from view tags and from the id table
     * below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views without a binding tag are found by resource id: parent_camp_icon lands in slot 20
        // and seller_rating in slot 21 of the 22-slot array built by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_camp_icon, 20);
        sViewsWithIds.put(R.id.seller_rating, 21);
    }
    // dirty flags
    public long mDirtyFlags = -1L;
    /**
     * Both words start at -1 so hasPendingBindings reports work before construction ends; the
     * constructor's invalidateAll then replaces them with the single full-rebind bit.
     */
    public long mDirtyFlags1 = -1L;
    // views
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final android.view.View divider;
    public final android.widget.LinearLayout ratingContainer;
    public final androidx.appcompat.widget.AppCompatTextView footerText;
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;
    public final android.view.View separator;
    public final android.widget.LinearLayout badgeContainer2;
    public final androidx.appcompat.widget.AppCompatTextView ratingValueText;
    public final androidx.appcompat.widget.AppCompatTextView reviewCountText;
    public final android.widget.ProgressBar loadingProgress;
    public final android.widget.LinearLayout contentContainer;

    /**
     * Walks the root's view tree once into a 22-slot array; slots 20 and 21 come from
     * sViewsWithIds and the other indices are the tagged views cast in the next constructor.
     */
    public SellerDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public SellerDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 here is the number of observable local fields, matching localFieldId 0 through 19
        // dispatched by onFieldChange and the slots passed to updateLiveDataRegistration.
        super(bindingComponent, root, 20
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.taobao.global.detail.widget.SellerRatingBar) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Each mapped view's tag is cleared after lookup so mapping tags don't stay on the views;
        // setRootTag then ties the root to this binding.
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.subtitleText.setTag(null);
        this.divider = (android.view.View) bindings[12];
        this.divider.setTag(null);
        this.ratingContainer = (android.widget.LinearLayout) bindings[13];
        this.ratingContainer.setTag(null);
        this.footerText = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.footerText.setTag(null);
        this.descriptionText = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.descriptionText.setTag(null);
        this.separator = (android.view.View) bindings[16];
        this.separator.setTag(null);
        this.badgeContainer2 = (android.widget.LinearLayout) bindings[17];
        this.badgeContainer2.setTag(null);
        this.ratingValueText = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
        this.ratingValueText.setTag(null);
        this.reviewCountText = (androidx.appcompat.widget.AppCompatTextView) bindings[19];
        this.reviewCountText.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[6];
        this.loadingProgress.setTag(null);
        this.contentContainer = (android.widget.LinearLayout) bindings[9];
        this.contentContainer.setTag(null);
        this.badgeContainer.setTag(null);
        this.starOneView.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.summaryView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        // Queues the first full pass, so every view gets a value before the binding is first
        // displayed.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags1 != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs: bit 0x400000 alone is enough because every mask in
            // executeBindings contains it, and the second word is zeroed because its bits only
            // carry branch results within a single pass.
            mDirtyFlags = 0x400000L;
            mDirtyFlags1 = 0L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.sellerModel == variableId) {
            setSellerModel((SellerLevelViewModel) variable);
        }
        else if (BindingIds.layoutConfig == variableId) {
            setLayoutConfig((DetailSpacing) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSellerModel(SellerLevelViewModel SellerModel) {
        this.sellerModel = SellerModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(BindingIds.sellerModel);
        super.requestRebind();
    }
    @Override
    public void setLayoutConfig(DetailSpacing LayoutConfig) {
        this.layoutConfig = LayoutConfig;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(BindingIds.layoutConfig);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIcon((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelActionText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelBadgeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelSecondaryImage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelReviewCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelFooter((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelChecked((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelHeader((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelCaption((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelHighlighted((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelReviewCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelReviewCount, int fieldId) {
        // Only a whole-value change (BindingIds._all) marks the slot dirty. Any other field id is ignored
        // and reported as not handled.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds the getChatResponsiveValue LiveData; its bit 0x200 reaches the badge mask
     * 0x500200, the separator mask 0x502200 and the title and divider mask 0x502201.
     */
    public final boolean onChangeViewModelBadgeText(androidx.lifecycle.LiveData<java.lang.String> ViewModelBadgeText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 holds the getChatResponsiveHasValue LiveData; bit 0x8000 reaches the rating value
     * color and margin mask 0x508000 and its size mask 0x588000.
     */
    public final boolean onChangeViewModelExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelExpanded, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 holds the getFollowLoading LiveData; bit 0x10000 reaches the progress visibility
     * mask 0x510000 and the nameView visibility mask 0x510100.
     */
    public final boolean onChangeViewModelChecked(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelChecked, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds the getFollowBtnText LiveData; bit 0x40 reaches only mask 0x500040, which sets
     * nameView's text.
     */
    public final boolean onChangeViewModelDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the getSellerIcon LiveData; bit 0x2 reaches mask 0x500002, which sets
     * iconView's visibility, end margin and image together.
     */
    public final boolean onChangeViewModelIcon(androidx.lifecycle.LiveData<java.lang.String> ViewModelIcon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 holds the getSellerName LiveData; bit 0x20000 reaches only mask 0x520000, the
     * summaryView text.
     */
    public final boolean onChangeViewModelHeader(androidx.lifecycle.LiveData<java.lang.String> ViewModelHeader, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 holds the getNewSeller LiveData; bit 0x80000 sits in the size masks 0x580004,
     * 0x580020 and 0x588000, so a highlight change recomputes text size and bottom margin of the
     * footer, title and rating value views.
     */
    public final boolean onChangeViewModelHighlighted(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHighlighted, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 holds the getPositiveRatingLabel LiveData; bit 0x40000 reaches only mask 0x540000,
     * the subtitleText text.
     */
    public final boolean onChangeViewModelCaption(androidx.lifecycle.LiveData<java.lang.String> ViewModelCaption, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds the getPositiveRatingValue LiveData; bit 0x1 reaches mask 0x500001 for
     * titleText and contentContainer, and the divider mask 0x502201.
     */
    public final boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds the getPositiveRatingHasValue LiveData; bit 0x20 reaches the titleText color
     * mask 0x500020 and its size mask 0x580020.
     */
    public final boolean onChangeViewModelSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds the getImageUrl LiveData; bit 0x80 reaches only mask 0x500080, the starOneView
     * image load.
     */
    public final boolean onChangeViewModelImageUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelImageUrl, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 holds the getShipOnTimeLabel LiveData; bit 0x4000 reaches only mask 0x504000, the
     * descriptionText text.
     */
    public final boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds the getShipOnTimeValue LiveData; bit 0x2000 reaches the footer text mask
     * 0x502000, the separator mask 0x502200 and the divider mask 0x502201.
     */
    public final boolean onChangeViewModelFooter(androidx.lifecycle.LiveData<java.lang.String> ViewModelFooter, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the getShipOnTimeHasValue LiveData; bit 0x4 reaches the footer color mask
     * 0x500004 and its size mask 0x580004.
     */
    public final boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds the getMetricsVisible LiveData; bit 0x400 reaches only mask 0x500400, the
     * badgeContainer visibility.
     */
    public final boolean onChangeViewModelVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds the getShowFollowBtn LiveData; bit 0x100 reaches only mask 0x510100, which
     * decides nameView's visibility.
     */
    public final boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds the getSellerMaskImgUrl LiveData; bit 0x800 reaches only mask 0x500800,
     * avatarView's visibility and image.
     */
    public final boolean onChangeViewModelSecondaryImage(androidx.lifecycle.LiveData<java.lang.String> ViewModelSecondaryImage, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds the getVisitStoreBtnText LiveData; bit 0x8 reaches only mask 0x500008, the
     * detailView text and visibility.
     */
    public final boolean onChangeViewModelActionText(androidx.lifecycle.LiveData<java.lang.String> ViewModelActionText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags1;
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change arriving mid-pass lands in fresh flags
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags1 = mDirtyFlags1;
            mDirtyFlags1 = 0L;
        }
        // Read once into locals so a setter running concurrently can't swap the model or config
        // halfway through the pass.
        SellerViewModel sellerModel = this.sellerModel;
        DetailSpacing layoutConfig = this.layoutConfig;
        String captionValue;
        String descriptionValue;
        ClickEventMediator<ShopFollowContract.ShopFollowData> clickActionListener;
        ClickEventTrigger<PageLink> triggerActionListener;
        float iconMargin;
        Boolean loadingValue;
        boolean loadingIsNull;
        String titleValue;
        boolean actionTextNotNull;
        boolean actionTextIsNull;
        boolean titleNotNull;
        boolean iconNotNull;
        Integer textColorValue;
        boolean textColorIsNull;
        Boolean selectedValue;
        boolean selectedIsNull;
        String headerValue;
        boolean enabledTrue;
        String reviewCountValue;
        boolean badgeTextNotNull;
        Boolean visibleValue;
        boolean visibleIsNull;
        LiveData<String> badgeTextLiveData;
        String secondaryImageValue;
        boolean secondaryImageNotNull;
        LiveData<String> footerLiveData;
        boolean footerNotNull;
        Boolean expandedValue;
        boolean expandedIsNull;
        LiveData<Boolean> checkedLiveData;
        String subtitleValue;
        String iconValue;
        String imageUrlValue;
        Boolean checkedValue;
        String actionTextValue;
        String badgeTextValue;
        String footerValue;

        // 0x5fffff is every LiveData bit plus the model and full-rebind bits; when only the
        // spacing config changed this stage is skipped and every model value stays null or false,
        // which is harmless because their view writes use masks that are also clean.
        if ((dirtyFlags & 0x5fffffL) != 0L) {
            // The mask also includes the badge bit 0x200 and the footer bit 0x2000 because the
            // title's null state feeds dividerVisible together with those two values.
            long titleFlags = dirtyFlags & 0x502201L;
            if (titleFlags != 0L) {
                // read sellerModel != null ? sellerModel.title : null
                LiveData<String> sellerModelTitle = ((sellerModel) != null) ? sellerModel.getPositiveRatingValue() : null;
                // Registering slot 0 observes this LiveData so its later emissions come back
                // through onFieldChange as localFieldId 0; passing null drops whatever was
                // observed in that slot before.
                updateLiveDataRegistration(0, sellerModelTitle);
                titleValue = (sellerModelTitle != null) ? sellerModelTitle.getValue() : null;
                titleNotNull = titleValue != null;
                // A non-null title sets 0x1000000000000000, which later forces the footer reread
                // and gates dividerVisible; a null title sets 0x800000000000000 instead.
                if (titleFlags != 0L) {
                    if (titleNotNull) {
                        dirtyFlags |= 0x1000000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000000000L;
                    }
                }
            } else {
                titleValue = null;
                titleNotNull = false;
            }
            long iconFlags = dirtyFlags & 0x500002L;
            if (iconFlags != 0L) {
                // read sellerModel != null ? sellerModel.icon : null
                LiveData<String> sellerModelIcon = ((sellerModel) != null) ? sellerModel.getSellerIcon() : null;
                updateLiveDataRegistration(1, sellerModelIcon);
                iconValue = (sellerModelIcon != null) ? sellerModelIcon.getValue() : null;
                // The null state drives both the dimension choice and the later visibility of
                // iconView, so a missing icon gets zero end margin and is hidden.
                boolean iconIsNull = iconValue == null;
                iconNotNull = iconValue != null;
                if (iconFlags != 0L) {
                    dirtyFlags |= iconIsNull ? 0x1000000000000L : 0x800000000000L;
                }
                // icon missing ? @dimen/detail_zero : @dimen/detail_margin_small
                iconMargin = iconView.getResources().getDimension(iconIsNull ? R.dimen.detail_zero : R.dimen.detail_margin_small);
            } else {
                iconMargin = 0.0f;
                iconValue = null;
                iconNotNull = false;
            }
            // The highlight bit 0x80000 is in this mask because the footer's size and bottom
            // margin fall back to highlight values when not loading, so a highlight change must
            // recompute isLoading as well.
            long loadingFlags = dirtyFlags & 0x580004L;
            if (loadingFlags != 0L) {
                // read sellerModel != null ? sellerModel.loading : null
                LiveData<Boolean> sellerModelLoading = ((sellerModel) != null) ? sellerModel.getShipOnTimeHasValue() : null;
                updateLiveDataRegistration(2, sellerModelLoading);
                loadingValue = (sellerModelLoading != null) ? sellerModelLoading.getValue() : null;
                loadingIsNull = loadingValue == null;
                if (loadingFlags != 0L) {
                    dirtyFlags |= loadingIsNull ? 0x1000000000L : 0x800000000L;
                }
            } else {
                loadingValue = null;
                loadingIsNull = false;
            }
            // The null and non-null results are recorded in the second word (0x400 and 0x200); the
            // raw null state also decides detailView's visibility at the end.
            long actionTextFlags = dirtyFlags & 0x500008L;
            if (actionTextFlags != 0L) {
                // read sellerModel != null ? sellerModel.actionText : null
                LiveData<String> sellerModelActionText = ((sellerModel) != null) ? sellerModel.getVisitStoreBtnText() : null;
                updateLiveDataRegistration(3, sellerModelActionText);
                actionTextValue = (sellerModelActionText != null) ? sellerModelActionText.getValue() : null;
                actionTextNotNull = actionTextValue != null;
                actionTextIsNull = actionTextValue == null;
                if (actionTextFlags != 0L) {
                    dirtyFlags1 |= actionTextIsNull ? 0x400L : 0x200L;
                }
            } else {
                actionTextValue = null;
                actionTextNotNull = false;
                actionTextIsNull = false;
            }
            // Only the null state is recorded here; the fallback color is resolved further down.
            long textColorFlags = dirtyFlags & 0x500010L;
            if (textColorFlags != 0L) {
                // read sellerModel != null ? sellerModel.textColor : null
                LiveData<Integer> sellerModelTextColor = ((sellerModel) != null) ? sellerModel.getVisitStoreBtnTextColor() : null;
                updateLiveDataRegistration(4, sellerModelTextColor);
                textColorValue = (sellerModelTextColor != null) ? sellerModelTextColor.getValue() : null;
                textColorIsNull = textColorValue == null;
                if (textColorFlags != 0L) {
                    dirtyFlags |= textColorIsNull ? 0x4000000000000L : 0x2000000000000L;
                }
            } else {
                textColorValue = null;
                textColorIsNull = false;
            }
            // Same shape as the loading read: the highlight bit is in the mask because the title's
            // size and bottom margin fall back to highlight values when not selected.
            long selectedFlags = dirtyFlags & 0x580020L;
            if (selectedFlags != 0L) {
                // read sellerModel != null ? sellerModel.selected : null
                LiveData<Boolean> sellerModelSelected = ((sellerModel) != null) ? sellerModel.getPositiveRatingHasValue() : null;
                updateLiveDataRegistration(5, sellerModelSelected);
                selectedValue = (sellerModelSelected != null) ? sellerModelSelected.getValue() : null;
                selectedIsNull = selectedValue == null;
                if (selectedFlags != 0L) {
                    dirtyFlags |= selectedIsNull ? 0x400000000000L : 0x200000000000L;
                }
            } else {
                selectedValue = null;
                selectedIsNull = false;
            }
            // Listeners are fetched only on a model change or full rebind, never on a LiveData
            // change; with a null model both become null and are installed as null.
            if ((dirtyFlags & 0x500000L) != 0L && sellerModel != null) {
                triggerActionListener = sellerModel.getVisitStoreTrigger();
                clickActionListener = sellerModel.getFollowMediator();
            } else {
                triggerActionListener = null;
                clickActionListener = null;
            }
            // The getFollowBtnText value goes straight to nameView's text, with no branch bits
            // recorded.
            if ((dirtyFlags & 0x500040L) != 0L) {
                // read sellerModel != null ? sellerModel.description : null
                LiveData<String> sellerModelDescription = ((sellerModel) != null) ? sellerModel.getFollowBtnText() : null;
                updateLiveDataRegistration(6, sellerModelDescription);
                descriptionValue = (sellerModelDescription != null) ? sellerModelDescription.getValue() : null;
            } else {
                descriptionValue = null;
            }
            if ((dirtyFlags & 0x500080L) != 0L) {
                // read sellerModel != null ? sellerModel.imageUrl : null
                LiveData<String> sellerModelImageUrl = ((sellerModel) != null) ? sellerModel.getImageUrl() : null;
                updateLiveDataRegistration(7, sellerModelImageUrl);
                imageUrlValue = (sellerModelImageUrl != null) ? sellerModelImageUrl.getValue() : null;
            } else {
                imageUrlValue = null;
            }
            // safeUnbox turns a null LiveData or null value into false; a true result sets
            // 0x4000000000, which later forces a reread of the follow loading value for nameView's
            // visibility.
            long enabledFlags = dirtyFlags & 0x510100L;
            if (enabledFlags != 0L) {
                // read sellerModel != null ? sellerModel.enabled : null
                LiveData<Boolean> sellerModelEnabled = ((sellerModel) != null) ? sellerModel.getShowFollowBtn() : null;
                updateLiveDataRegistration(8, sellerModelEnabled);
                enabledTrue = safeUnbox(sellerModelEnabled != null ? sellerModelEnabled.getValue() : null);
                if (enabledFlags != 0L) {
                    dirtyFlags |= enabledTrue ? 0x4000000000L : 0x2000000000L;
                }
            } else {
                enabledTrue = false;
            }
            // The LiveData itself is kept in a local so the later badge reread can use it when the
            // model is null.
            if ((dirtyFlags & 0x500200L) != 0L) {
                // read sellerModel != null ? sellerModel.badgeText : null
                badgeTextLiveData = ((sellerModel) != null) ? sellerModel.getChatResponsiveValue() : null;
                updateLiveDataRegistration(9, badgeTextLiveData);
                badgeTextValue = (badgeTextLiveData != null) ? badgeTextLiveData.getValue() : null;
                badgeTextNotNull = badgeTextValue != null;
            } else {
                badgeTextLiveData = null;
                badgeTextValue = null;
                badgeTextNotNull = false;
            }
            // Only the null state is recorded here; null is later treated as visible.
            long visibleFlags = dirtyFlags & 0x500400L;
            if (visibleFlags != 0L) {
                // read sellerModel != null ? sellerModel.visible : null
                LiveData<Boolean> sellerModelVisible = ((sellerModel) != null) ? sellerModel.getMetricsVisible() : null;
                updateLiveDataRegistration(10, sellerModelVisible);
                visibleValue = (sellerModelVisible != null) ? sellerModelVisible.getValue() : null;
                visibleIsNull = visibleValue == null;
                if (visibleFlags != 0L) {
                    dirtyFlags |= visibleIsNull ? 0x4000000000000000L : 0x2000000000000000L;
                }
            } else {
                visibleValue = null;
                visibleIsNull = false;
            }
            if ((dirtyFlags & 0x500800L) != 0L) {
                // read sellerModel != null ? sellerModel.secondaryImage : null
                LiveData<String> sellerModelSecondaryImage = ((sellerModel) != null) ? sellerModel.getSellerMaskImgUrl() : null;
                updateLiveDataRegistration(11, sellerModelSecondaryImage);
                secondaryImageValue = (sellerModelSecondaryImage != null) ? sellerModelSecondaryImage.getValue() : null;
                secondaryImageNotNull = secondaryImageValue != null;
            } else {
                secondaryImageValue = null;
                secondaryImageNotNull = false;
            }
            if ((dirtyFlags & 0x501000L) != 0L) {
                // read sellerModel != null ? sellerModel.reviewCount : null
                LiveData<String> sellerModelReviewCount = ((sellerModel) != null) ? sellerModel.getChatResponsiveLabel() : null;
                updateLiveDataRegistration(12, sellerModelReviewCount);
                reviewCountValue = (sellerModelReviewCount != null) ? sellerModelReviewCount.getValue() : null;
            } else {
                reviewCountValue = null;
            }
            // A set footer records 0x4000000 and a null footer 0x2000000; the set case later
            // forces the badge reread because the separator needs both values.
            long footerFlags = dirtyFlags & 0x502200L;
            if (footerFlags != 0L) {
                // read sellerModel != null ? sellerModel.footer : null
                footerLiveData = ((sellerModel) != null) ? sellerModel.getShipOnTimeValue() : null;
                updateLiveDataRegistration(13, footerLiveData);
                footerValue = (footerLiveData != null) ? footerLiveData.getValue() : null;
                footerNotNull = footerValue != null;
                if (footerFlags != 0L) {
                    dirtyFlags |= footerNotNull ? 0x4000000L : 0x2000000L;
                }
                // With a non-null title, a null footer sets 0x20000000000000, which also forces
                // the badge reread because dividerVisible then depends only on badge text.
                if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                    dirtyFlags |= footerNotNull ? 0x40000000000000L : 0x20000000000000L;
                }
            } else {
                footerValue = null;
                footerLiveData = null;
                footerNotNull = false;
            }
            if ((dirtyFlags & 0x504000L) != 0L) {
                // read sellerModel != null ? sellerModel.subtitle : null
                LiveData<String> sellerModelSubtitle = ((sellerModel) != null) ? sellerModel.getShipOnTimeLabel() : null;
                updateLiveDataRegistration(14, sellerModelSubtitle);
                subtitleValue = (sellerModelSubtitle != null) ? sellerModelSubtitle.getValue() : null;
            } else {
                subtitleValue = null;
            }
            // The highlight bit is in this mask for the same reason as for loading and selected:
            // the rating value's size and bottom margin fall back to highlight values when not
            // expanded.
            long expandedFlags = dirtyFlags & 0x588000L;
            if (expandedFlags != 0L) {
                // read sellerModel != null ? sellerModel.expanded : null
                LiveData<Boolean> sellerModelExpanded = ((sellerModel) != null) ? sellerModel.getChatResponsiveHasValue() : null;
                updateLiveDataRegistration(15, sellerModelExpanded);
                expandedValue = (sellerModelExpanded != null) ? sellerModelExpanded.getValue() : null;
                expandedIsNull = expandedValue == null;
                if (expandedFlags != 0L) {
                    dirtyFlags1 |= expandedIsNull ? 0x4L : 0x2L;
                }
            } else {
                expandedValue = null;
                expandedIsNull = false;
            }
            // The LiveData is kept in a local so the later checked reread can use it when the
            // model is null.
            if ((dirtyFlags & 0x510000L) != 0L) {
                // read sellerModel != null ? sellerModel.checked : null
                checkedLiveData = ((sellerModel) != null) ? sellerModel.getFollowLoading() : null;
                updateLiveDataRegistration(16, checkedLiveData);
                checkedValue = (checkedLiveData != null) ? checkedLiveData.getValue() : null;
            } else {
                checkedLiveData = null;
                checkedValue = null;
            }
            if ((dirtyFlags & 0x520000L) != 0L) {
                // read sellerModel != null ? sellerModel.header : null
                LiveData<String> sellerModelHeader = ((sellerModel) != null) ? sellerModel.getSellerName() : null;
                updateLiveDataRegistration(17, sellerModelHeader);
                headerValue = (sellerModelHeader != null) ? sellerModelHeader.getValue() : null;
            } else {
                headerValue = null;
            }
            if ((dirtyFlags & 0x540000L) != 0L) {
                // read sellerModel != null ? sellerModel.caption : null
                LiveData<String> sellerModelCaption = ((sellerModel) != null) ? sellerModel.getPositiveRatingLabel() : null;
                updateLiveDataRegistration(18, sellerModelCaption);
                captionValue = (sellerModelCaption != null) ? sellerModelCaption.getValue() : null;
            } else {
                captionValue = null;
            }
        } else {
            captionValue = null;
            descriptionValue = null;
            subtitleValue = null;
            clickActionListener = null;
            triggerActionListener = null;
            iconMargin = 0.0f;
            loadingValue = null;
            loadingIsNull = false;
            titleValue = null;
            actionTextValue = null;
            actionTextNotNull = false;
            actionTextIsNull = false;
            titleNotNull = false;
            iconNotNull = false;
            textColorValue = null;
            textColorIsNull = false;
            selectedValue = null;
            selectedIsNull = false;
            headerValue = null;
            enabledTrue = false;
            reviewCountValue = null;
            badgeTextNotNull = false;
            visibleValue = null;
            visibleIsNull = false;
            badgeTextLiveData = null;
            badgeTextValue = null;
            secondaryImageValue = null;
            secondaryImageNotNull = false;
            footerValue = null;
            footerLiveData = null;
            footerNotNull = false;
            expandedValue = null;
            expandedIsNull = false;
            checkedLiveData = null;
            checkedValue = null;
            imageUrlValue = null;
            iconValue = null;
        }

        float horizontalSpacing;
        float verticalSpacing;
        float edgeSpacing;
        // A null config with a dirty mask yields zero for all three spacings, and those zeros are
        // still written to the views.
        if ((dirtyFlags & 0x600000L) != 0L && layoutConfig != null) {
            horizontalSpacing = layoutConfig.getSpacing10();
            verticalSpacing = layoutConfig.getSpacing6();
            edgeSpacing = layoutConfig.getSpacing9();
        } else {
            edgeSpacing = 0.0f;
            horizontalSpacing = 0.0f;
            verticalSpacing = 0.0f;
        }

        int checkedVisibility;
        // Second read pass: a non-null title (0x1000000000000000) or a shown follow button
        // (0x4000000000) means values skipped in the first stage are now needed.
        if ((dirtyFlags & 0x1000004000000000L) != 0L) {
            // Example: a title-only change (bit 0x1) leaves footerFlags zero, so footerValue is
            // still null here; rereading slot 13 gives dividerVisible the current footer and
            // records the footer branch bits again.
            if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                // read sellerModel != null ? sellerModel.footer : null
                LiveData<String> sellerModelFooter = ((sellerModel) != null) ? sellerModel.getShipOnTimeValue() : footerLiveData;
                updateLiveDataRegistration(13, sellerModelFooter);
                if (sellerModelFooter != null) {
                    footerValue = sellerModelFooter.getValue();
                }
                footerNotNull = footerValue != null;
                if ((dirtyFlags & 0x502200L) != 0L) {
                    dirtyFlags |= footerNotNull ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                    dirtyFlags |= footerNotNull ? 0x40000000000000L : 0x20000000000000L;
                }
            }
            // Example: if only the follow-button bit 0x100 changed, mask 0x510000 lacks it and
            // checkedValue was never read; this reread supplies it for nameVisibility, with
            // safeUnbox turning null into false.
            long checkedFlags = dirtyFlags & 0x4000000000L;
            if (checkedFlags != 0L) {
                // read sellerModel != null ? sellerModel.checked : null
                LiveData<Boolean> sellerModelChecked = ((sellerModel) != null) ? sellerModel.getFollowLoading() : checkedLiveData;
                updateLiveDataRegistration(16, sellerModelChecked);
                if (sellerModelChecked != null) {
                    checkedValue = sellerModelChecked.getValue();
                }
                boolean checkedTrue = safeUnbox(checkedValue);
                if (checkedFlags != 0L) {
                    dirtyFlags |= checkedTrue ? 0x100000000000000L : 0x80000000000000L;
                }
                // checked ? View.INVISIBLE : View.VISIBLE
                checkedVisibility = checkedTrue ? 4 : 0;
            } else {
                checkedVisibility = 0;
            }
        } else {
            checkedVisibility = 0;
        }

        boolean isLoading;
        float footerMargin;
        int footerTextColor;
        // A null loading value counts as false; otherwise the Boolean is unboxed.
        if ((dirtyFlags & 0x580004L) != 0L) {
            if (loadingIsNull) {
                isLoading = false;
            } else {
                isLoading = loadingValue;
            }
            // The branch bits record which color and margin path was taken; the second-word bits
            // 0x20 and 0x80 for not loading are among those that make the highlight value get read
            // below.
            if ((dirtyFlags & 0x500004L) != 0L) {
                if (isLoading) {
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags1 |= 0x1000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags1 |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x580004L) != 0L) {
                if (isLoading) {
                    dirtyFlags1 = dirtyFlags1 | 0x40L | 0x100L;
                } else {
                    dirtyFlags1 = dirtyFlags1 | 0x20L | 0x80L;
                }
            }
            // Only model, full-rebind or loading bits recompute color and top margin, so a
            // highlight-only change updates size and bottom margin but leaves these alone. Loading
            // picks detail_text_primary and dpToPx(0), otherwise detail_text_d5 and dpToPx(5).
            if ((dirtyFlags & 0x500004L) != 0L) {
                if (isLoading) {
                    footerTextColor = getColorFromResource(footerText, R.color.detail_text_primary);
                } else {
                    footerTextColor = getColorFromResource(footerText, R.color.detail_text_d5);
                }
                footerMargin = isLoading ? DisplayUtils.dpToPx(0.0f) : DisplayUtils.dpToPx(5.0f);
            } else {
                footerTextColor = 0;
                footerMargin = 0.0f;
            }
        } else {
            footerTextColor = 0;
            footerMargin = 0.0f;
            isLoading = false;
        }

        long selectedColorFlags = dirtyFlags & 0x580020L;
        int titleTextColor;
        float titleMargin;
        boolean isSelected;
        // Same pattern as loading, driving titleText: a null selected value counts as false.
        if (selectedColorFlags != 0L) {
            if (selectedIsNull) {
                isSelected = false;
            } else {
                isSelected = selectedValue;
            }
            if (selectedColorFlags != 0L) {
                if (isSelected) {
                    // The not-selected bits 0x200000000 and 0x20000000000 are among those that
                    // make the highlight value get read below.
                    dirtyFlags = dirtyFlags | 0x400000000L | 0x40000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000000L | 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x500020L) != 0L) {
                if (isSelected) {
                    dirtyFlags |= 0x10000000000L;
                    dirtyFlags1 |= 0x1L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000000000L | 0x8000000000000000L;
                }
            }
            // Selected gives titleText detail_text_primary with dpToPx(0); not selected gives
            // detail_text_d5 with dpToPx(5).
            if ((dirtyFlags & 0x500020L) != 0L) {
                titleTextColor = getColorFromResource(titleText,
                        isSelected ? R.color.detail_text_primary : R.color.detail_text_d5);
                titleMargin = isSelected ? DisplayUtils.dpToPx(0.0f) : DisplayUtils.dpToPx(5.0f);
            } else {
                titleTextColor = 0;
                titleMargin = 0.0f;
            }
        } else {
            titleTextColor = 0;
            titleMargin = 0.0f;
            isSelected = false;
        }

        int actionTextColor;
        // A null value falls back to detail_white_color resolved from detailView; a non-null
        // Integer is unboxed and used as the color int directly.
        if ((dirtyFlags & 0x500010L) != 0L) {
            if (textColorIsNull) {
                actionTextColor = getColorFromResource(detailView, R.color.detail_white_color);
            } else {
                actionTextColor = textColorValue;
            }
        } else {
            actionTextColor = 0;
        }

        boolean isVisible;
        // Unlike the other Boolean values, null here means shown, so badgeContainer stays visible
        // until getMetricsVisible reports false.
        if ((dirtyFlags & 0x500400L) != 0L) {
            if (visibleIsNull) {
                isVisible = true;
            } else {
                isVisible = visibleValue;
            }
        } else {
            isVisible = false;
        }

        boolean isExpanded;
        int badgeTextColor;
        float badgeMargin;
        // Same pattern as loading and selected, driving ratingValueText; a null expanded value
        // counts as false.
        if ((dirtyFlags & 0x588000L) != 0L) {
            if (expandedIsNull) {
                isExpanded = false;
            } else {
                isExpanded = expandedValue;
            }
            // Not expanded records 0x80000000 in the first word and 0x8 in the second, both of
            // which make the highlight value get read below.
            if ((dirtyFlags & 0x508000L) != 0L) {
                if (isExpanded) {
                    dirtyFlags = dirtyFlags | 0x1000000L | 0x40000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800000L | 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x588000L) != 0L) {
                if (isExpanded) {
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags1 |= 0x10L;
                } else {
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags1 |= 0x8L;
                }
            }
            // Expanded gives ratingValueText detail_text_primary with dpToPx(0); not expanded
            // gives detail_text_d5 with dpToPx(5).
            if ((dirtyFlags & 0x508000L) != 0L) {
                badgeTextColor = getColorFromResource(ratingValueText,
                        isExpanded ? R.color.detail_text_primary : R.color.detail_text_d5);
                badgeMargin = isExpanded ? DisplayUtils.dpToPx(0.0f) : DisplayUtils.dpToPx(5.0f);
            } else {
                badgeMargin = 0.0f;
                badgeTextColor = 0;
            }
        } else {
            badgeTextColor = 0;
            isExpanded = false;
            badgeMargin = 0.0f;
        }

        // The fallback pdp_go_to_store label only replaces the text; actionTextNotNull was
        // computed from the raw value before this substitution.
        if ((dirtyFlags & 0x500008L) != 0L) {
            // fall back to the default label when no action text is set
            if (actionTextIsNull) {
                actionTextValue = detailView.getResources().getString(R.string.pdp_go_to_store);
            }
        } else {
            actionTextValue = null;
        }

        // enabled ? checked visibility : View.GONE
        int nameVisibility = (dirtyFlags & 0x510100L) != 0L ? enabledTrue ? checkedVisibility : 8 : 0;

        Boolean highlightedValue;
        boolean highlightedIsNull;
        // Entered when the badge reread is needed or some text view is in its non-emphasized
        // state: 0x200000000 and 0x20000000000 (not selected), 0x80000000 and second-word 0x8 (not
        // expanded), second-word 0x20 and 0x80 (not loading).
        if ((dirtyFlags & 0x20020284000000L) != 0L || (dirtyFlags1 & 0xa8L) != 0L) {
            // Example: title set, footer null and only the title changed: the badge text wasn't
            // read above, 0x20000000000000 was set at the footer step, and this reread lets
            // dividerVisible show the divider when badge text exists.
            if ((dirtyFlags & 0x20000004000000L) != 0L) {
                // read sellerModel != null ? sellerModel.badgeText : null
                LiveData<String> sellerModelBadgeText = ((sellerModel) != null) ? sellerModel.getChatResponsiveValue() : badgeTextLiveData;
                updateLiveDataRegistration(9, sellerModelBadgeText);
                if (sellerModelBadgeText != null) {
                    badgeTextValue = sellerModelBadgeText.getValue();
                }
                badgeTextNotNull = badgeTextValue != null;
            }
            // The highlight value is read only when at least one of the three text views will take
            // its size or margin from it.
            long highlightedFlags = dirtyFlags & 0x20280000000L;
            if (highlightedFlags != 0L || (dirtyFlags1 & 0xa8L) != 0L) {
                // read sellerModel != null ? sellerModel.highlighted : null
                LiveData<Boolean> sellerModelHighlighted = ((sellerModel) != null) ? sellerModel.getNewSeller() : null;
                updateLiveDataRegistration(19, sellerModelHighlighted);
                highlightedValue = (sellerModelHighlighted != null) ? sellerModelHighlighted.getValue() : null;
                highlightedIsNull = highlightedValue == null;
                if (highlightedFlags != 0L || (dirtyFlags1 & 0xa8L) != 0L) {
                    dirtyFlags |= highlightedIsNull ? 0x100000000000L : 0x80000000000L;
                }
            } else {
                highlightedValue = null;
                highlightedIsNull = false;
            }
        } else {
            highlightedValue = null;
            highlightedIsNull = false;
        }

        // Separator shows only when both footer and badge text are non-null; example footer "98%"
        // with badge null hides it.
        boolean separatorVisible = (dirtyFlags & 0x502200L) != 0L && footerNotNull ? badgeTextNotNull : false;
        // Divider shows when the title is non-null and at least one of footer or badge text is;
        // example title "4.8", footer null, badge "90%" shows it, and a null title hides it
        // whatever the others hold.
        boolean dividerVisible = (dirtyFlags & 0x1000000000000000L) != 0L ? footerNotNull ? true : badgeTextNotNull : false;
        if ((dirtyFlags & 0x502201L) == 0L || !titleNotNull) {
            dividerVisible = false;
        }

        float highlightTextSize;
        float highlightMargin;
        // Highlight-derived size and margin stay 0 when no text view needs them in this pass.
        if ((dirtyFlags & 0x20280000000L) == 0L && (dirtyFlags1 & 0xa8L) == 0L) {
            highlightTextSize = 0.0f;
            highlightMargin = 0.0f;
        } else {
            boolean isHighlighted;
            if (highlightedIsNull) {
                isHighlighted = false;
            } else {
                isHighlighted = highlightedValue;
            }
            // Margin bits come from not selected, not expanded or not loading; highlight true
            // gives dpToPx(5), false or null gives dpToPx(7).
            if ((dirtyFlags & 0x280000000L) != 0L || (dirtyFlags1 & 0x80L) != 0L) {
                dirtyFlags |= isHighlighted ? 0x10000000000000L : 0x8000000000000L;
            }
            if ((dirtyFlags & 0x20000000000L) != 0L || (dirtyFlags1 & 0x28L) != 0L) {
                dirtyFlags |= isHighlighted ? 0x400000000000000L : 0x200000000000000L;
            }
            if ((dirtyFlags & 0x280000000L) == 0L && (dirtyFlags1 & 0x80L) == 0L) {
                highlightMargin = 0.0f;
            } else if (isHighlighted) {
                highlightMargin = DisplayUtils.dpToPx(5.0f);
            } else {
                highlightMargin = DisplayUtils.dpToPx(7.0f);
            }
            // Size bits come from the same three states; highlight true gives spToPx(12), false or
            // null gives spToPx(9).
            if ((dirtyFlags & 0x20000000000L) == 0L && (dirtyFlags1 & 0x28L) == 0L) {
                highlightTextSize = 0.0f;
            } else {
                highlightTextSize = DisplayUtils.spToPx(isHighlighted ? 12.0f : 9.0f);
            }
        }

        long expandedSizeFlags = dirtyFlags & 0x588000L;
        float badgeBottomMargin;
        float badgeTextSize;
        // Expanded rating value gets spToPx(23) with dpToPx(0) bottom margin; otherwise it takes
        // the highlight-derived size and margin.
        if (expandedSizeFlags != 0L) {
            badgeBottomMargin = isExpanded ? DisplayUtils.dpToPx(0.0f) : highlightMargin;
            badgeTextSize = isExpanded ? DisplayUtils.spToPx(23.0f) : highlightTextSize;
        } else {
            badgeBottomMargin = 0.0f;
            badgeTextSize = 0.0f;
        }
        long selectedSizeFlags = dirtyFlags & 0x580020L;
        float titleBottomMargin;
        float titleTextSize;
        // Example: not selected with highlight true gives titleText spToPx(12) and bottom margin
        // dpToPx(5); with highlight null or false it gets spToPx(9) and dpToPx(7).
        if (selectedSizeFlags != 0L) {
            titleBottomMargin = isSelected ? DisplayUtils.dpToPx(0.0f) : highlightMargin;
            titleTextSize = isSelected ? DisplayUtils.spToPx(23.0f) : highlightTextSize;
        } else {
            titleBottomMargin = 0.0f;
            titleTextSize = 0.0f;
        }
        long loadingSizeFlags = dirtyFlags & 0x580004L;
        float footerBottomMargin;
        float footerTextSize;
        // Loading footer gets spToPx(23) with dpToPx(0) bottom margin; otherwise it takes the
        // highlight-derived values.
        if (loadingSizeFlags != 0L) {
            footerTextSize = isLoading ? DisplayUtils.spToPx(23.0f) : highlightTextSize;
            footerBottomMargin = isLoading ? DisplayUtils.dpToPx(0.0f) : highlightMargin;
        } else {
            footerTextSize = 0.0f;
            footerBottomMargin = 0.0f;
        }

        // Writes happen only under the masks used while computing, so views whose inputs didn't
        // change keep their current state.
        if ((dirtyFlags & 0x500002L) != 0L) {
            ViewVisibility.setVisibleIf(iconView, iconNotNull);
            BindingAdapters.bindMarginEnd(iconView, iconMargin);
            ImageBinder.loadImage(iconView, iconValue, null, null, null, null, null, null, null, null);
        }
        // The follow mediator goes to nameView and the visit-store trigger to four views, so
        // tapping any of those four fires the same trigger.
        if ((dirtyFlags & 0x500000L) != 0L) {
            nameView.setOnClickListener(clickActionListener);
            starOneView.setOnClickListener(triggerActionListener);
            avatarView.setOnClickListener(triggerActionListener);
            summaryView.setOnClickListener(triggerActionListener);
            detailView.setOnClickListener(triggerActionListener);
        }
        if ((0x500040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(nameView, descriptionValue);
        }
        // Uses the same mask as nameVisibility, so the value written is always the one just
        // computed.
        if ((0x510100L & dirtyFlags) != 0L) {
            nameView.setVisibility(nameVisibility);
        }
        // titleText and contentContainer share one visibility rule: both are shown only when the
        // title value is non-null.
        if ((0x500001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleText, titleValue);
            ViewVisibility.setVisibleIf(titleText, titleNotNull);
            ViewVisibility.setVisibleIf(contentContainer, titleNotNull);
        }
        // Color and top margin depend on mask 0x500020 while size and bottom margin depend on
        // 0x580020, so a highlight-only change reaches only the second call.
        if ((dirtyFlags & 0x500020L) != 0L) {
            titleText.setTextColor(titleTextColor);
            BindingAdapters.bindMargins(titleText, null, titleMargin, null, null);
        }
        if (selectedSizeFlags != 0L) {
            TextViewBindingAdapter.setTextSize(titleText, titleTextSize);
            BindingAdapters.bindMargins(titleText, null, null, null, titleBottomMargin);
        }
        if ((0x540000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, captionValue);
        }
        // dividerVisible was forced to false whenever this mask was clean or the title was null.
        if ((dirtyFlags & 0x502201L) != 0L) {
            ViewVisibility.setVisibleIf(divider, dividerVisible);
        }
        // ratingContainer is shown only when the footer value is non-null, and footerText receives
        // that same value.
        if ((0x502000L & dirtyFlags) != 0L) {
            ViewVisibility.setVisibleIf(ratingContainer, footerNotNull);
            TextViewBindingAdapter.setText(footerText, footerValue);
        }
        // Same split as titleText: color and top margin under 0x500004, size and bottom margin
        // under the size mask that also includes the highlight bit.
        if ((dirtyFlags & 0x500004L) != 0L) {
            footerText.setTextColor(footerTextColor);
            BindingAdapters.bindMargins(footerText, null, footerMargin, null, null);
        }
        if (loadingSizeFlags != 0L) {
            TextViewBindingAdapter.setTextSize(footerText, footerTextSize);
            BindingAdapters.bindMargins(footerText, null, null, null, footerBottomMargin);
        }
        if ((0x504000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(descriptionText, subtitleValue);
        }
        if ((dirtyFlags & 0x502200L) != 0L) {
            ViewVisibility.setVisibleIf(separator, separatorVisible);
        }
        // badgeContainer2 is shown only when the badge text is non-null, and ratingValueText
        // receives that text.
        if ((0x500200L & dirtyFlags) != 0L) {
            ViewVisibility.setVisibleIf(badgeContainer2, badgeTextNotNull);
            TextViewBindingAdapter.setText(ratingValueText, badgeTextValue);
        }
        // Same split as titleText and footerText, driven by the expanded state.
        if ((dirtyFlags & 0x508000L) != 0L) {
            ratingValueText.setTextColor(badgeTextColor);
            BindingAdapters.bindMargins(ratingValueText, null, badgeMargin, null, null);
        }
        if (expandedSizeFlags != 0L) {
            TextViewBindingAdapter.setTextSize(ratingValueText, badgeTextSize);
            BindingAdapters.bindMargins(ratingValueText, null, null, null, badgeBottomMargin);
        }
        if ((0x501000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(reviewCountText, reviewCountValue);
        }
        // The raw Boolean follow loading value is passed, so it may be null here.
        if ((0x510000L & dirtyFlags) != 0L) {
            ViewVisibility.setVisibleIf(loadingProgress, checkedValue);
        }
        if ((0x500400L & dirtyFlags) != 0L) {
            ViewVisibility.setVisibleIf(badgeContainer, isVisible);
        }
        // Horizontal spacing from getSpacing10 goes to badgeContainer, starOneView and detailView,
        // vertical spacing from getSpacing6 to starOneView and avatarView, and edge spacing from
        // getSpacing9 to rootLayout.
        if ((0x600000L & dirtyFlags) != 0L) {
            BindingAdapters.bindMargins(badgeContainer, horizontalSpacing, null, horizontalSpacing, null);
            BindingAdapters.bindMargins(starOneView, horizontalSpacing, verticalSpacing, null, null);
            BindingAdapters.bindMargins(avatarView, null, verticalSpacing, null, verticalSpacing);
            BindingAdapters.bindMargins(rootLayout, edgeSpacing, null, edgeSpacing, null);
            BindingAdapters.bindMargins(detailView, null, null, horizontalSpacing, null);
        }
        // starOneView loads the image URL with round-corner loading and error drawables and the
        // common corner radius.
        if ((0x500080L & dirtyFlags) != 0L) {
            ImageView starView = starOneView;
            ImageBinder.loadImage(starView, imageUrlValue,
                    AppCompatResources.getDrawable(starView.getContext(),
                    R.drawable.detail_image_default_loading_round_corner), null,
                    AppCompatResources.getDrawable(starOneView.getContext(),
                    R.drawable.detail_image_default_error_round_corner),
                    starOneView.getResources().getDimension(R.dimen.detail_common_radius), null,
                    null, null, null);
        }
        // avatarView is hidden when the URL is null and otherwise loads it with the common corner
        // radius.
        if ((0x500800L & dirtyFlags) != 0L) {
            ViewVisibility.setVisibleIf(avatarView, secondaryImageNotNull);
            ImageView avatar = avatarView;
            ImageBinder.loadImage(avatar, secondaryImageValue, null, null, null,
                    avatar.getResources().getDimension(R.dimen.detail_common_radius), null,
                    null, null, null);
        }
        if ((0x520000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(summaryView, headerValue);
        }
        // Text may be the fallback label, but visibility follows actionTextNotNull from the raw
        // LiveData value.
        if ((dirtyFlags & 0x500008L) != 0L) {
            TextViewBindingAdapter.setText(detailView, actionTextValue);
            ViewVisibility.setVisibleIf(detailView, actionTextNotNull);
        }
        // actionTextColor is either the LiveData color or the white resource fallback computed
        // earlier.
        if ((dirtyFlags & 0x500010L) != 0L) {
            detailView.setTextColor(actionTextColor);
        }
    }

    /**
     * Slot 4 holds the getVisitStoreBtnTextColor LiveData; bit 0x10 reaches only mask 0x500010,
     * which sets detailView's text color.
     */
    public final boolean onChangeViewModelTextColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTextColor, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}
