/*
 * Binds a flash-sale view model to its layout. Six LiveData values from the model each get a local
 * field id and a dirty bit, and two more bits cover a new model and a full rebind. Change
 * callbacks and setViewModel only OR bits into dirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits, re-reads and re-registers only the LiveData whose masks match,
 * and pushes only the affected values to the views. The action URL is read together with the arrow
 * icon, so it controls both the arrow's visibility and the price text's end margin.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.contract.PageLink;
import app.detail.event.ClickEventTrigger;
import app.detail.track.ImageBinder;
import app.detail.databinding.BindingIds;

import com.alibaba.global.detail.components.flashsale.FlashSaleViewModel;
import com.taobao.global.detail.components.flashsale.TmgFlashSaleViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

public class FlashSaleBindingImpl extends AbstractFlashSaleBinding {

    /**
     * With no included layouts, mapBindings resolves only views that carry binding tags and the
     * ids listed in sViewsWithIds.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to a slot in the bindings array: the view with id flashsale is found by its
     * id and lands at index 7, so it needs no binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flashsale, 7);
    }

    // views

    public final FrameLayout rootFrame;


    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x80. Bits 0x1
     * to 0x20 track local fields 0 to 5, 0x40 a new view model and 0x80 a full rebind. Every read
     * and write goes through synchronized (this).
     */
    public long dirtyFlags = -1;

    public FlashSaleBindingImpl(DataBindingComponent component, View view) {
        // mapBindings fills an eight-slot array, indexes 0 to 7, from the inflated view tree; the
        // other constructor casts each slot to its view type.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    public FlashSaleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local fields the base class observes, matching cases 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
                , (AppCompatImageView) bindings[5]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[2]
        );
        // The binding tags served only for lookup in mapBindings; once the views sit in fields,
        // the tags are reset to null.
        this.image.setTag(null);
        this.container.setTag(null);
        this.innerContainer.setTag(null);
        this.priceText.setTag(null);

        // Slot 0 is the root frame, which this class holds itself rather than passing it to the
        // base class.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.icon.setTag(null);
        this.badge.setTag(null);


        // Records this binding on the root view, then schedules the first full bind, because a new
        // binding has not yet pushed any value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because every mask tested in executeBindings includes
            // 0x80, so this one bit rebinds every view.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones start value.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is handled. Any other id returns false and changes nothing. A
        // value of the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((TmgFlashSaleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // isOnSale, 1 teasing text color, 2 text, 3 action URL, 4 background, 5 arrow icon.
        // Unknown slots return false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeCount((LiveData<Integer>) object, fieldId);
            case 2:
                return onChangeBadge((LiveData<CharSequence>) object, fieldId);
            case 3:
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 4:
                return onChangeButtonLabel((LiveData<String>) object, fieldId);
            case 5:
                return onChangeButtonText((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, the isOnSale LiveData. Its bit 0x1 reaches only mask 0xc1, which sets the visibility
     * of both containers.
     */
    public final boolean onChangeEnabled(LiveData<Boolean> object, int fieldId) {
        // Only a whole-object change (BindingIds._all) marks the field dirty. True lets the base class
        // schedule a rebind.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the teasing text color. Its bit 0x2 reaches only mask 0xc2, which recolors the price
     * text.
     */
    public final boolean onChangeCount(LiveData<Integer> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the text LiveData. Its bit 0x4 reaches mask 0xc4, which resets the price text.
     */
    public final boolean onChangeBadge(LiveData<CharSequence> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the action URL. Its bit 0x8 reaches mask 0xc8 for the end margin and mask 0xe8 for
     * the arrow's visibility.
     */
    public final boolean onChangeSubtitle(LiveData<String> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, the background URL. Its bit 0x10 reaches mask 0xd0, which reloads both the icon
     * image and the badge image.
     */
    public final boolean onChangeButtonLabel(LiveData<String> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, the arrow icon. Its bit 0x20 reaches masks 0xe8 and 0xe0, so it updates both the
     * arrow's visibility and its image.
     */
    public final boolean onChangeButtonText(LiveData<String> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TmgFlashSaleViewModel viewModel) {
        // Bit 0x40 is in every mask, so a new model refreshes every view and re-registers every
        // slot, which moves observers off the old model's LiveData.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        // Notifies listeners of this binding's own viewModel property; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the bits under the lock keeps any bit set while binding runs for the
        // next pass, so it is not lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FlashSaleViewModel viewModel = this.mViewModel;
        String viewModelArrowIconValue = null;
        LiveData<String> viewModelActionUrl = null;
        Boolean viewModelIsOnSaleValue;
        boolean viewModelIsOnSaleValueIsNull;
        Integer viewModelTeasingTextColorValue;
        boolean viewModelTeasingTextColorValueIsNull;
        ClickEventTrigger<PageLink> viewModelItemClicker;
        CharSequence viewModelTextValue;
        String viewModelActionUrlValue;
        float priceTextMarginEnd;
        boolean viewModelArrowIconValueNotNull;
        String viewModelBackgroundValue;

        // 0xff covers the eight stored bits. If none is set, every value keeps its default, and
        // because bit 0x8000 cannot be set either, no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc1 is isOnSale (0x1) plus a new model (0x40) plus a full rebind (0x80). The masks
            // below follow the same pattern, each with its own field bit.
            long isOnSaleFlags = dirtyFlags & 0xc1L;
            if (isOnSaleFlags != 0) {
                LiveData<Boolean> viewModelIsOnSale;
                if (viewModel != null) {
                    viewModelIsOnSale = viewModel.isOnSale();
                } else {
                    viewModelIsOnSale = null;
                }
                // Registering on every pass moves the observer onto whatever LiveData the current
                // model returns; passing null drops the old observer.
                updateLiveDataRegistration(0, viewModelIsOnSale);
                if (viewModelIsOnSale != null) {
                    viewModelIsOnSaleValue = viewModelIsOnSale.getValue();
                } else {
                    viewModelIsOnSaleValue = null;
                }
                viewModelIsOnSaleValueIsNull = viewModelIsOnSaleValue == null;
                if (isOnSaleFlags != 0) {
                    // This bit and the 0x100/0x200, 0x1000/0x2000 and 0x4000 bits set below are
                    // ORed only into this local copy, never into the field.
                    dirtyFlags |= viewModelIsOnSaleValueIsNull ? 0x800L : 0x400L;
                }
            } else {
                viewModelIsOnSaleValue = null;
                viewModelIsOnSaleValueIsNull = false;
            }

            long teasingTextColorFlags = dirtyFlags & 0xc2L;
            if (teasingTextColorFlags != 0) {
                LiveData<Integer> viewModelTeasingTextColor;
                if (viewModel != null) {
                    viewModelTeasingTextColor = viewModel.getTeasingTextColor();
                } else {
                    viewModelTeasingTextColor = null;
                }
                updateLiveDataRegistration(1, viewModelTeasingTextColor);
                if (viewModelTeasingTextColor != null) {
                    viewModelTeasingTextColorValue = viewModelTeasingTextColor.getValue();
                } else {
                    viewModelTeasingTextColorValue = null;
                }
                viewModelTeasingTextColorValueIsNull = viewModelTeasingTextColorValue == null;
                if (teasingTextColorFlags != 0) {
                    dirtyFlags |= viewModelTeasingTextColorValueIsNull ? 0x200L : 0x100L;
                }
            } else {
                viewModelTeasingTextColorValue = null;
                viewModelTeasingTextColorValueIsNull = false;
            }

            // The click trigger comes from a plain getter with no observer, so it is refreshed
            // only when the model changes or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelItemClicker = viewModel.getClickEvent();
            } else {
                viewModelItemClicker = null;
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<CharSequence> viewModelText;
                if (viewModel != null) {
                    viewModelText = viewModel.getText();
                } else {
                    viewModelText = null;
                }
                updateLiveDataRegistration(2, viewModelText);
                if (viewModelText != null) {
                    viewModelTextValue = viewModelText.getValue();
                } else {
                    viewModelTextValue = null;
                }
            } else {
                viewModelTextValue = null;
            }

            long actionUrlFlags = dirtyFlags & 0xc8L;
            if (actionUrlFlags != 0) {
                if (viewModel != null) {
                    viewModelActionUrl = viewModel.getActionUrl();
                } else {
                    viewModelActionUrl = null;
                }
                updateLiveDataRegistration(3, viewModelActionUrl);
                if (viewModelActionUrl != null) {
                    viewModelActionUrlValue = viewModelActionUrl.getValue();
                } else {
                    viewModelActionUrlValue = null;
                }
                boolean viewModelActionUrlValueIsNull = viewModelActionUrlValue == null;
                if (actionUrlFlags != 0) {
                    dirtyFlags |= viewModelActionUrlValueIsNull ? 0x2000L : 0x1000L;
                }
                // Example: a null URL picks detail_zero and any non-null URL picks
                // detail_margin_mid, so the price text gets end space only when a URL is set.
                priceTextMarginEnd = priceText.getResources().getDimension(
                        viewModelActionUrlValueIsNull ? R.dimen.detail_zero : R.dimen.detail_margin_mid);
            } else {
                // These locals are cleared because the 0x8000 step below falls back to them when
                // the model is null.
                viewModelActionUrl = null;
                viewModelActionUrlValue = null;
                priceTextMarginEnd = 0F;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<String> viewModelBackground;
                if (viewModel != null) {
                    viewModelBackground = viewModel.getBackground();
                } else {
                    viewModelBackground = null;
                }
                updateLiveDataRegistration(4, viewModelBackground);
                if (viewModelBackground != null) {
                    viewModelBackgroundValue = viewModelBackground.getValue();
                } else {
                    viewModelBackgroundValue = null;
                }
            } else {
                viewModelBackgroundValue = null;
            }

            // 0xe8 includes the action URL bit 0x8, so a URL change rechecks the arrow even when
            // the icon itself has not changed.
            long arrowIconFlags = dirtyFlags & 0xe8L;
            if (arrowIconFlags != 0) {
                LiveData<String> viewModelArrowIcon;
                if (viewModel != null) {
                    viewModelArrowIcon = viewModel.getArrowIcon();
                } else {
                    viewModelArrowIcon = null;
                }
                updateLiveDataRegistration(5, viewModelArrowIcon);
                if (viewModelArrowIcon != null) {
                    viewModelArrowIconValue = viewModelArrowIcon.getValue();
                }
                // viewModelArrowIconValue starts as null, so a missing LiveData counts as no icon.
                viewModelArrowIconValueNotNull = viewModelArrowIconValue != null;
                if (arrowIconFlags != 0) {
                    if (viewModelArrowIconValueNotNull) {
                        // 0x8000 marks that an icon is present and gates the action URL read that
                        // follows.
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                viewModelArrowIconValue = null;
                viewModelArrowIconValueNotNull = false;
            }
        } else {
            viewModelItemClicker = null;
            viewModelTextValue = null;
            viewModelTeasingTextColorValue = null;
            viewModelIsOnSaleValue = null;
            viewModelActionUrlValue = null;
            viewModelBackgroundValue = null;
            viewModelArrowIconValue = null;
            viewModelArrowIconValueNotNull = false;
            priceTextMarginEnd = 0F;
            viewModelIsOnSaleValueIsNull = false;
            viewModelTeasingTextColorValueIsNull = false;
        }

        boolean viewModelActionUrlValueNotNull;
        // The URL is read again because when only the arrow bit 0x20 is dirty, the 0xc8 block is
        // skipped and its locals are null. Example: only the icon changes, 0x8 is clear, and this
        // read is the only source of the URL for that pass.
        if ((dirtyFlags & 0x8000L) != 0) {
            LiveData<String> viewModelActionUrlForArrow = viewModel != null ? viewModel.getActionUrl() : viewModelActionUrl;
            // Registering slot 3 here keeps the URL observed even in passes where only the arrow
            // block ran.
            updateLiveDataRegistration(3, viewModelActionUrlForArrow);
            viewModelActionUrlValueNotNull = (viewModelActionUrlForArrow != null
                    ? viewModelActionUrlForArrow.getValue() : viewModelActionUrlValue) != null;
        } else {
            viewModelActionUrlValueNotNull = false;
        }

        long teasingTextColorFlags = dirtyFlags & 0xc2L;
        // A null teasing color falls back to the detail_red_color resource. The 0 is used only
        // when the mask is clear, and then setTextColor is skipped.
        int priceTextColor = teasingTextColorFlags != 0
                ? viewModelTeasingTextColorValueIsNull
                        ? ViewDataBinding.getColorFromResource(priceText, R.color.detail_red_color)
                        : viewModelTeasingTextColorValue.intValue()
                : 0;
        long isOnSaleFlags = dirtyFlags & 0xc1L;
        // A null isOnSale counts as false. Example: isOnSale is null, so notOnSale is true, and
        // the inner container receives true.
        boolean notOnSale = isOnSaleFlags != 0
                ? !(viewModelIsOnSaleValueIsNull ? false : viewModelIsOnSaleValue.booleanValue())
                : false;
        long arrowIconFlags = dirtyFlags & 0xe8L;
        // the arrow shows only when both an arrow icon and an action URL are present
        boolean arrowVisible = arrowIconFlags != 0 && viewModelArrowIconValueNotNull ? viewModelActionUrlValueNotNull : false;

        if (arrowIconFlags != 0) {
            ViewVisibility.setVisibleIf(this.image, arrowVisible);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // 0xe0 leaves out the URL bit: the arrow image depends only on the icon value, while
            // its visibility also depends on the URL.
            ImageBinder.loadImage(this.image, viewModelArrowIconValue, AppCompatResources.getDrawable(image.getContext(), R.drawable.detail_white_arrow), null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Both containers share one click trigger. With no model the trigger is null, and
            // passing null removes any listener set earlier.
            this.container.setOnClickListener(viewModelItemClicker);
            this.innerContainer.setOnClickListener(viewModelItemClicker);
        }
        if (isOnSaleFlags != 0) {
            // The outer container gets the raw Boolean, which may be null, and the inner one gets
            // its negation, so for a non-null value the two receive opposite flags.
            ViewVisibility.setVisibleIf(this.container, viewModelIsOnSaleValue);
            ViewVisibility.setVisibleIf(this.innerContainer, notOnSale);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, viewModelTextValue);
        }
        if (teasingTextColorFlags != 0) {
            this.priceText.setTextColor(priceTextColor);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Applies the end margin chosen earlier from whether the action URL is null.
            BindingAdapters.bindMarginEnd(this.priceText, priceTextMarginEnd);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The icon and the badge load the same background URL, each with the flash-sale
            // placeholder drawable in two argument positions.
            ImageBinder.loadImage(this.icon, viewModelBackgroundValue, AppCompatResources.getDrawable(icon.getContext(), R.drawable.detail_flash_sale_placeholder), null, AppCompatResources.getDrawable(icon.getContext(), R.drawable.detail_flash_sale_placeholder), null, null, null, null, null);
            ImageBinder.loadImage(this.badge, viewModelBackgroundValue, AppCompatResources.getDrawable(badge.getContext(), R.drawable.detail_flash_sale_placeholder), null, AppCompatResources.getDrawable(badge.getContext(), R.drawable.detail_flash_sale_placeholder), null, null, null, null, null);
        }
    }
}
