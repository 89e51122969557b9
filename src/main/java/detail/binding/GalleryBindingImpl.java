/*
 * Binds a gallery view model to its layout. Eight observables from the model each get a local
 * field id and a dirty bit: four LiveData and four ObservableField values. Bit 0x100 marks a new
 * model and 0x200 a full rebind. Change callbacks and setViewModel only OR bits into dirtyFlags;
 * executeBindings takes and clears them, re-reads the observables whose masks match, and updates
 * the header image, the label, the caption and the counter. The label's visibility needs both the
 * image list and the first video item, so these are read in two passes.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.adapter.ViewVisibility;
import app.detail.track.ImageBinder;
import app.detail.databinding.BindingIds;

import com.taobao.global.detail.components.gallery.TMGGalleryDataModel;
import com.taobao.global.detail.components.gallery.TMGGalleryViewModel;
import com.taobao.global.detail.widget.CompatViewPager2;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class GalleryBindingImpl extends AbstractGalleryBinding {

    /**
     * With no included layouts, mapBindings resolves only tagged views and the two ids listed in
     * sViewsWithIds.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The views with ids gallery_container and new_page_gallery are found by id and land at slots
     * 5 and 6, so they carry no binding tag and are not reset in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gallery_container, 5);
        sViewsWithIds.put(R.id.new_page_gallery, 6);
    }

    // views

    public final ConstraintLayout rootLayout;


    /**
     * Starts with every bit set, and the constructor narrows it to 0x200. Bits 0x1 to 0x80 track
     * local fields 0 to 7, 0x100 a new model and 0x200 a full rebind.
     */
    public long dirtyFlags = -1;

    public GalleryBindingImpl(DataBindingComponent component, View view) {
        // mapBindings fills seven slots, indexes 0 to 6; the other constructor casts each one.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    public GalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields, matching cases 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (CompatViewPager2) bindings[5]
                , (TextView) bindings[4]
                , (ViewPager2) bindings[6]
        );
        // Only the tagged views are reset here; the two views at slots 5 and 6 were found by id.
        this.image.setTag(null);
        this.label.setTag(null);
        this.caption.setTag(null);
        this.counter.setTag(null);

        // Slot 0 is the root layout, held by this class rather than by the base class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is in every mask tested in executeBindings, so this one bit rebinds every
            // view.
            dirtyFlags = 0x200L;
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
        boolean variableSet = true;
        // Only the viewModel id is handled, cast to TMGGalleryViewModel; other ids return false
        // and change nothing.
        if (BindingIds.viewModel == variableId) {
            setViewModel((TMGGalleryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot sources from executeBindings: 0 first video item, 1 full-screen flag, 2 windowed
        // flag, 3 current-is-image flag, 4 image items, 5 image ratio, 6 atmosphere URL, 7
        // indicator text. The ObservableField slots are registered with updateRegistration and the
        // LiveData slots with updateLiveDataRegistration.
        switch (localFieldId) {
            case 0:
                return onChangeCurrentItem((LiveData<TMGGalleryDataModel.TMGGalleryItem>) object, fieldId);
            case 1:
                return onChangeShowPrev((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeShowNext((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeItems((LiveData<List<TMGGalleryDataModel.TMGGalleryItem>>) object, fieldId);
            case 5:
                return onChangeProgress((LiveData<Float>) object, fieldId);
            case 6:
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 7:
                return onChangeCaption((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, the first video item. Its bit 0x1 reaches mask 0x301 for caption visibility and mask
     * 0x311 for label visibility.
     */
    public final boolean onChangeCurrentItem(LiveData<TMGGalleryDataModel.TMGGalleryItem> object, int fieldId) {
        // Only a whole-object change (BindingIds._all) marks the field dirty. True lets the base class
        // schedule a rebind; false schedules nothing.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the full-screen flag. Its bit 0x2 reaches only mask 0x302, which sets whether the
     * caption is enabled.
     */
    public final boolean onChangeShowPrev(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the windowed flag. Its bit 0x4 reaches only mask 0x304, which sets whether the label
     * is enabled.
     */
    public final boolean onChangeShowNext(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the current-is-image flag. Its bit 0x8 reaches mask 0x308, which sets the counter's
     * visibility.
     */
    public final boolean onChangeLoading(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, the image item list. Its bit 0x10 reaches mask 0x311, which sets the label's
     * visibility.
     */
    public final boolean onChangeItems(LiveData<List<TMGGalleryDataModel.TMGGalleryItem>> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, the image ratio. Its bit 0x20 reaches mask 0x360, which reloads the header image.
     */
    public final boolean onChangeProgress(LiveData<Float> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, the atmosphere URL. Its bit 0x40 shares mask 0x360 with the ratio, so a change to
     * either reloads the header image using both values.
     */
    public final boolean onChangeTitle(LiveData<String> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, the indicator text. Its bit 0x80 reaches mask 0x380, which resets the counter text.
     */
    public final boolean onChangeCaption(ObservableField<String> object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TMGGalleryViewModel viewModel) {
        // Bit 0x100 is in every mask, so a new model rereads and re-registers all eight slots and
        // updates every view.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the bits under the lock keeps any bit set while binding runs for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TMGGalleryViewModel viewModel = this.mViewModel;
        boolean labelVisible = false;
        LiveData<TMGGalleryDataModel.TMGGalleryItem> viewModelFirstVideoItem;
        TMGGalleryDataModel.TMGGalleryItem viewModelFirstVideoItemValue;
        boolean hasFirstVideoItem;
        boolean captionEnabled;
        String viewModelIndicatorTextValue;
        String viewModelAtmosphereUrlValue;
        boolean labelEnabled;
        boolean hasImageItems;
        Boolean viewModelCurrentIsImageGet;
        float viewModelImageRatioValue;

        // 0x3ff covers all ten stored bits; if none is set, no view is touched.
        if ((dirtyFlags & 0x3ffL) != 0) {

            long firstVideoItemFlags = dirtyFlags & 0x301L;
            if (firstVideoItemFlags != 0) {
                if (viewModel != null) {
                    viewModelFirstVideoItem = viewModel.getFirstVideoItem();
                } else {
                    viewModelFirstVideoItem = null;
                }
                updateLiveDataRegistration(0, viewModelFirstVideoItem);
                if (viewModelFirstVideoItem != null) {
                    viewModelFirstVideoItemValue = viewModelFirstVideoItem.getValue();
                } else {
                    viewModelFirstVideoItemValue = null;
                }
                boolean viewModelFirstVideoItemValueIsNull = viewModelFirstVideoItemValue == null;
                if (firstVideoItemFlags != 0) {
                    // The 0x1000/0x2000 bits, and the 0x4000 and 0x400/0x800 bits set below, go
                    // only into this local copy.
                    dirtyFlags |= viewModelFirstVideoItemValueIsNull ? 0x2000L : 0x1000L;
                }
                // The caption's visibility follows whether a first video item exists.
                hasFirstVideoItem = !viewModelFirstVideoItemValueIsNull;
            } else {
                hasFirstVideoItem = false;
                viewModelFirstVideoItem = null;
                viewModelFirstVideoItemValue = null;
            }

            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<Boolean> viewModelFullScreenFlag;
                if (viewModel != null) {
                    viewModelFullScreenFlag = viewModel.getFullScreenFlag();
                } else {
                    viewModelFullScreenFlag = null;
                }
                updateRegistration(1, viewModelFullScreenFlag);
                // safeUnbox turns a null Boolean into false, so a missing flag or a null value
                // leaves the caption enabled, and a true full-screen flag disables it.
                captionEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(
                        viewModelFullScreenFlag != null ? viewModelFullScreenFlag.get() : null));
            } else {
                captionEnabled = false;
            }

            if ((dirtyFlags & 0x304L) != 0) {
                ObservableField<Boolean> viewModelWindowedFlag;
                if (viewModel != null) {
                    viewModelWindowedFlag = viewModel.getWindowedFlag();
                } else {
                    viewModelWindowedFlag = null;
                }
                updateRegistration(2, viewModelWindowedFlag);
                // The same rule applies to the label: it is enabled unless the windowed flag is
                // true.
                labelEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(
                        viewModelWindowedFlag != null ? viewModelWindowedFlag.get() : null));
            } else {
                labelEnabled = false;
            }

            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<Boolean> viewModelCurrentIsImage;
                if (viewModel != null) {
                    viewModelCurrentIsImage = viewModel.getCurrentIsImage();
                } else {
                    viewModelCurrentIsImage = null;
                }
                updateRegistration(3, viewModelCurrentIsImage);
                if (viewModelCurrentIsImage != null) {
                    viewModelCurrentIsImageGet = viewModelCurrentIsImage.get();
                } else {
                    viewModelCurrentIsImageGet = null;
                }
            } else {
                viewModelCurrentIsImageGet = null;
            }

            // 0x311 also holds the first-video bit 0x1, so the item list is reread even when only
            // the video item changes, because label visibility needs both.
            long imageItemsFlags = dirtyFlags & 0x311L;
            if (imageItemsFlags != 0) {
                LiveData<List<TMGGalleryDataModel.TMGGalleryItem>> viewModelImageItems;
                if (viewModel != null) {
                    viewModelImageItems = viewModel.getImageItems();
                } else {
                    viewModelImageItems = null;
                }
                updateLiveDataRegistration(4, viewModelImageItems);
                List<TMGGalleryDataModel.TMGGalleryItem> viewModelImageItemsValue;
                if (viewModelImageItems != null) {
                    viewModelImageItemsValue = viewModelImageItems.getValue();
                } else {
                    viewModelImageItemsValue = null;
                }
                // A null list counts as size 0. Example: a null or empty list gives false, the
                // 0x8000 step is skipped, and the label ends up hidden.
                hasImageItems = (viewModelImageItemsValue != null ? viewModelImageItemsValue.size() : 0) > 0;
                if (imageItemsFlags != 0) {
                    if (hasImageItems) {
                        // 0x8000 means the list has items and gates the second read of the first
                        // video item.
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                hasImageItems = false;
            }

            if ((dirtyFlags & 0x360L) != 0) {
                LiveData<Float> viewModelImageRatio;
                LiveData<String> viewModelAtmosphereUrl;
                if (viewModel != null) {
                    viewModelImageRatio = viewModel.getImageRatio();
                    viewModelAtmosphereUrl = viewModel.getAtmosphereUrl();
                } else {
                    viewModelImageRatio = null;
                    viewModelAtmosphereUrl = null;
                }
                updateLiveDataRegistration(5, viewModelImageRatio);
                updateLiveDataRegistration(6, viewModelAtmosphereUrl);
                Float viewModelImageRatioBoxed = viewModelImageRatio != null ? viewModelImageRatio.getValue() : null;
                if (viewModelAtmosphereUrl != null) {
                    viewModelAtmosphereUrlValue = viewModelAtmosphereUrl.getValue();
                } else {
                    viewModelAtmosphereUrlValue = null;
                }
                // A null ratio unboxes to 0f.
                viewModelImageRatioValue = ViewDataBinding.safeUnbox(viewModelImageRatioBoxed);
            } else {
                viewModelAtmosphereUrlValue = null;
                viewModelImageRatioValue = 0F;
            }

            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<String> viewModelIndicatorText;
                if (viewModel != null) {
                    viewModelIndicatorText = viewModel.getIndicatorText();
                } else {
                    viewModelIndicatorText = null;
                }
                updateRegistration(7, viewModelIndicatorText);
                if (viewModelIndicatorText != null) {
                    viewModelIndicatorTextValue = viewModelIndicatorText.get();
                } else {
                    viewModelIndicatorTextValue = null;
                }
            } else {
                viewModelIndicatorTextValue = null;
            }
        } else {
            viewModelImageRatioValue = 0F;
            hasFirstVideoItem = false;
            captionEnabled = false;
            viewModelFirstVideoItem = null;
            viewModelCurrentIsImageGet = null;
            viewModelIndicatorTextValue = null;
            hasImageItems = false;
            labelEnabled = false;
            viewModelFirstVideoItemValue = null;
            viewModelAtmosphereUrlValue = null;
        }

        boolean viewModelFirstVideoItemValueNotNull;
        // The first video item is read again because when only the item-list bit 0x10 is dirty,
        // the 0x301 block is skipped and its locals are null. With no model, the earlier locals
        // are reused.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                viewModelFirstVideoItem = viewModel.getFirstVideoItem();
            }
            updateLiveDataRegistration(0, viewModelFirstVideoItem);
            viewModelFirstVideoItemValueNotNull = (viewModelFirstVideoItem != null
                    ? viewModelFirstVideoItem.getValue() : viewModelFirstVideoItemValue) != null;
        } else {
            viewModelFirstVideoItemValueNotNull = false;
        }

        long labelVisibilityFlags = dirtyFlags & 0x311L;
        if (labelVisibilityFlags != 0) {
            // the label shows only when there are image items and a first video item
            if (hasImageItems) {
                labelVisible = viewModelFirstVideoItemValueNotNull;
            }
            if (labelVisibilityFlags != 0) {
                dirtyFlags |= labelVisible ? 0x800L : 0x400L;
            }
        }

        if ((dirtyFlags & 0x360L) != 0) {
            // The header image gets the atmosphere URL together with the ratio, which is 0f when
            // the ratio is null.
            ImageBinder.loadImage(this.image, viewModelAtmosphereUrlValue, null, null, null, null, viewModelImageRatioValue, null, null, null);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.label.setEnabled(labelEnabled);
        }
        if ((dirtyFlags & 0x311L) != 0) {
            ViewVisibility.setVisibleIf(this.label, labelVisible);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.caption.setEnabled(captionEnabled);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // The caption shows only when a first video item exists.
            ViewVisibility.setVisibleIf(this.caption, hasFirstVideoItem);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.counter, viewModelIndicatorTextValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // The counter's visibility follows the raw current-is-image Boolean, which may be
            // null.
            ViewVisibility.setVisibleIf(this.counter, viewModelCurrentIsImageGet);
        }
    }
}
