/*
 * Fills a review row from one ReviewItem: an avatar image with placeholder drawables, a "username
 * - time" header, the content, the rating, the SKU text and the subtitle, and most of these views
 * are shown or hidden by whether their value is present. No LiveData is observed, so only two
 * dirty bits drive updates: 0x1 when setItem runs and 0x2 for a full refresh. Both fall in mask
 * 0x3, so any rebind redraws every view. executeBindings snapshots and clears mDirtyFlags under
 * the binding's lock before it reads the item.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ImageBinder;
import com.alibaba.global.detail.components.ratingsreviews.ReviewItem;
import com.taobao.tmoversea.android.R;

public class ReviewItemBindingImpl extends ReviewItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ReviewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 root, 1 avatar, 2 header, 3 subtitle, 4 rating bar, 5 content, 6 SKU. The
        // constructor passes them to the base in its own parameter order, not in slot order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ReviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 LiveData slots: nothing here is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatRatingBar) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerView.setTag(null);
        this.contentView.setTag(null);
        this.ratingBar.setTag(null);
        this.skuView.setTag(null);
        this.subTitleView.setTag(null);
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
        // Only BindingIds.item is accepted; any other id returns false.
        if (BindingIds.item == variableId) {
            setItem((com.alibaba.global.detail.components.ratingsreviews.ReviewItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(com.alibaba.global.detail.components.ratingsreviews.ReviewItem item) {
        this.item = item;
        synchronized(this) {
            // Any item change, including setting null, redraws the whole row, because every view
            // is gated by 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone passes the 0x3 test, which forces a full redraw.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReviewItem item = this.item;
        java.lang.String headerText = null;
        boolean ratingVisible = false;
        java.lang.String itemTime = null;
        float itemRating = 0;
        java.lang.String itemContent = null;
        java.lang.Boolean itemIsExternal = null;
        java.lang.String itemUsername = null;
        java.lang.String itemSubTitle = null;
        java.lang.String itemAvatar = null;
        java.lang.String itemSkuText = null;
        boolean itemTimeIsNull = false;
        boolean itemIsExternalIsNull = false;
        boolean itemUsernameIsNull = false;
        boolean hasContent = false;
        boolean hasUsername = false;
        boolean hasSkuText = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item every getter result stays null and the rating stays 0. The header,
            // content and SKU are then hidden, while the rating bar is shown at 0 because a null
            // external flag counts as not external.
            if (item != null) {
                        itemTime = item.getTime();
                        itemRating = item.getRating();
                        itemContent = item.getContent();
                        itemIsExternal = item.isExternal();
                        itemUsername = item.getUsername();
                        itemSubTitle = item.getSubTitle();
                        itemAvatar = item.getAvatar();
                        itemSkuText = item.getSkuText();
                    }
            itemTimeIsNull = (itemTime) == (null);
            hasContent = (itemContent) != (null);
            itemIsExternalIsNull = (itemIsExternal) == (null);
            hasUsername = (itemUsername) != (null);
            itemUsernameIsNull = (itemUsername) == (null);
            hasSkuText = (itemSkuText) != (null);
            // The bits above 0x2 only record which null branch was taken
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemTimeIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsExternalIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemUsernameIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Missing parts become empty strings, so the header never contains the text "null"
            // from string concatenation; for example, username u1 with no time gives "u1 - ".
            java.lang.String userName = itemUsernameIsNull ? "" : itemUsername;
            if (itemTimeIsNull) {
                itemTime = "";
            }
            // Trace: isExternal true gives false after the flip below, false gives true, and null
            // skips this unboxing, so the flip turns the initial false into true.
            if (!itemIsExternalIsNull) {
                ratingVisible = itemIsExternal;
            }
            // The rating is shown for reviews that are not external
            ratingVisible ^= true;
            // The header text is built even without a username, and hasUsername then hides
            // headerView; for example, a null username with time t gives " - t" in a hidden view.
            headerText = userName + " - " + itemTime;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The three drawables are resolved from the avatar's context on every pass and passed
            // in the order default_loading, default_empty, default_error; the remaining options
            // are null.
            ImageBinder.loadImage(this.avatarView, itemAvatar, AppCompatResources.getDrawable(this.avatarView.getContext(), R.drawable.detail_avatar_default_loading), AppCompatResources.getDrawable(this.avatarView.getContext(), R.drawable.detail_avatar_default_empty), AppCompatResources.getDrawable(this.avatarView.getContext(), R.drawable.detail_avatar_default_error), null, null, null, null, null);
            TextViewBindingAdapter.setText(this.headerView, headerText);
            // Header visibility follows the username alone, not the time.
            ViewVisibility.setVisibleIf(this.headerView, hasUsername);
            TextViewBindingAdapter.setText(this.contentView, itemContent);
            ViewVisibility.setVisibleIf(this.contentView, hasContent);
            RatingBarBindingAdapter.setRating(this.ratingBar, itemRating);
            ViewVisibility.setVisibleIf(this.ratingBar, ratingVisible);
            TextViewBindingAdapter.setText(this.skuView, itemSkuText);
            ViewVisibility.setVisibleIf(this.skuView, hasSkuText);
            // Subtitle visibility follows the external flag itself, not whether the subtitle text
            // is present.
            ViewVisibility.setVisibleIf(this.subTitleView, itemIsExternal);
            TextViewBindingAdapter.setText(this.subTitleView, itemSubTitle);
        }
    }
}
