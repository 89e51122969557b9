/*
 * Shows a ratings-and-reviews summary by binding four LiveData values of a RatingsReviewsViewModel
 * onto text views, visibility and a root click listener. Each LiveData is registered under a local
 * slot from 0 to 3. When one changes, onFieldChange routes by that slot to a handler that sets the
 * matching dirty bit: title 0x1, has-reviews 0x2, rating number 0x4 and empty text 0x8.
 * setViewModel sets 0x10 and invalidateAll sets 0x20, and either of these makes every source count
 * as dirty. executeBindings copies and clears the bits, reads only what the set bits require,
 * re-registers those LiveData and then writes to the views.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.alibaba.global.detail.components.ratingsreviews.RatingsReviewsViewModel;
import com.taobao.tmoversea.android.R;

import app.detail.databinding.BindingIds;
import app.detail.event.ClickEventTrigger;
import app.databinding.adapter.ViewVisibility;

public class RatingsReviewsBinding extends RatingsReviewsBindingBase {
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1L;
    public final ConstraintLayout root;
    public final AppCompatTextView statusText;

    public RatingsReviewsBinding(final DataBindingComponent bindingComponent, final View view) {
        // Six views are mapped from the layout; the next constructor reads index 0 as the root, 1
        // as summaryText, 2 as statusText, 3 as countText, 4 as container and 5 as titleText.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, RatingsReviewsBinding.includes, RatingsReviewsBinding.viewsWithIds));
    }

    public RatingsReviewsBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The count of 4 sizes the local field slots that updateLiveDataRegistration uses, one per
        // observed LiveData.
        super(bindingComponent, view, 4, (AppCompatTextView)array[5], (AppCompatTextView)array[1], (AppCompatTextView)array[3], (LinearLayout)array[4]);
        titleText.setTag((Object)null);
        root = (ConstraintLayout)array[0];
        root.setTag((Object)null);
        statusText = (AppCompatTextView)array[2];
        statusText.setTag((Object)null);
        summaryText.setTag((Object)null);
        countText.setTag((Object)null);
        container.setTag((Object)null);
        setRootTag(view);
        // Runs after every view is assigned, so the first bind pass finds all of them set and
        // binds all of them.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // The case index is the slot passed to updateLiveDataRegistration in executeBindings. Slot
        // 0 is the title, 1 has-reviews, 2 the rating number and 3 the empty text, whatever the
        // handler names suggest.
        switch (n) {
            default: {
                return false;
            }
            case 3: {
                return onStatusChanged((LiveData<String>)o, n2);
            }
            case 2: {
                return onSummaryChanged((LiveData<String>)o, n2);
            }
            case 1: {
                return onLoadingChanged((LiveData<Boolean>)o, n2);
            }
            case 0: {
                return onTitleChanged((LiveData<String>)o, n2);
            }
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        final boolean b = true;
        boolean b2;
        // Only the view model id is accepted; for any other id it returns false.
        if (BindingIds.viewModel == n) {
            setViewModel((RatingsReviewsViewModel)o);
            b2 = b;
        }
        else {
            b2 = false;
        }
        return b2;
    }

    @Override
    public void setViewModel(final RatingsReviewsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x20, which every mask in executeBindings includes, so one
            // full pass follows.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    /**
     * Only a whole-value change (BindingIds._all) counts. Returning true makes the base class request a
     * rebind.
     */
    public final boolean onSummaryChanged(final LiveData<String> liveData, final int n) {
        if (n != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
            return true;
        }
    }

    public final boolean onLoadingChanged(final LiveData<Boolean> liveData, final int n) {
        // Same rule as onSummaryChanged; bit 0x2 marks the has-reviews value from slot 1.
        if (n != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
            return true;
        }
    }

    public final boolean onStatusChanged(final LiveData<String> liveData, final int n) {
        // Bit 0x8 marks the empty text from slot 3, which feeds statusText.
        if (n != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
            return true;
        }
    }

    public final boolean onTitleChanged(final LiveData<String> liveData, final int n) {
        // Bit 0x1 marks the title from slot 0, which feeds summaryText.
        if (n != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
        final RatingsReviewsViewModel viewModel = this.viewModel;
        String title;
        ClickEventTrigger clickTrigger;
        boolean hasReviews;
        boolean noReviews;
        String summary;
        boolean summaryIsNull;
        String status;
        // 0x3F is the union of all six source bits. When none is set, every derived value keeps
        // the default given in the else branch below.
        if ((n & 0x3FL) != 0x0L) {
            if ((n & 0x31L) != 0x0L) {
                LiveData<String> liveData;
                if (viewModel != null) {
                    liveData = viewModel.getTitle();
                }
                else {
                    liveData = null;
                }
                // Registering on every pass moves the observer when the view model returns a
                // different LiveData; passing null drops the observer for slot 0.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    title = liveData.getValue();
                }
                else {
                    title = null;
                }
            }
            else {
                title = null;
            }
            // The click trigger is not LiveData, so only a new view model or a full rebind (0x30)
            // refreshes it.
            clickTrigger = (n & 0x30L) != 0x0L && viewModel != null ? viewModel.getItemClicker() : null;
            if ((n & 0x32L) != 0x0L) {
                LiveData<Boolean> liveData2;
                if (viewModel != null) {
                    liveData2 = viewModel.getHasReviews();
                }
                else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                // safeUnbox turns a null LiveData or value into false, so a missing has-reviews
                // value hides countText and container and shows titleText.
                hasReviews = ViewDataBinding.safeUnbox(liveData2 != null ? liveData2.getValue() : null);
                noReviews = !hasReviews;
            }
            else {
                hasReviews = false;
                noReviews = false;
            }
            final long n3 = n & 0x34L;
            if (n3 != 0x0L) {
                LiveData<String> liveData3;
                if (viewModel != null) {
                    liveData3 = viewModel.getRatingNumber();
                }
                else {
                    liveData3 = null;
                }
                updateLiveDataRegistration(2, liveData3);
                if (liveData3 != null) {
                    summary = liveData3.getValue();
                }
                else {
                    summary = null;
                }
                summaryIsNull = summary == null;
                if (n3 != 0x0L) {
                    // Records in the local copy whether the rating number was null (128) or
                    // present (64); the stored bits are not touched.
                    n |= summaryIsNull ? 128L : 64L;
                }
            }
            else {
                summaryIsNull = false;
                summary = null;
            }
            // The empty text is read for statusText; a null view model or value leaves it null,
            // which clears the text.
            if ((n & 0x38L) != 0x0L) {
                LiveData<String> liveData4;
                if (viewModel != null) {
                    liveData4 = viewModel.getEmptyText();
                }
                else {
                    liveData4 = null;
                }
                updateLiveDataRegistration(3, liveData4);
                if (liveData4 != null) {
                    status = liveData4.getValue();
                }
                else {
                    status = null;
                }
            }
            else {
                status = null;
            }
        }
        else {
            status = null;
            title = null;
            clickTrigger = null;
            summaryIsNull = false;
            hasReviews = false;
            summary = null;
            noReviews = false;
        }
        // Recomputed from the local bits; 64 and 128 lie outside 0x34, so this test gives the same
        // result as the one above.
        final long n3 = n & 0x34L;
        // falls back to the "no reviews" text when no summary is present
        final String titleLabel = n3 != 0x0L ? (summaryIsNull ? this.titleText.getResources().getString(R.string.pdp_no_reviews) : summary) : null;
        // For example, a rating number of "4.8" is written as is, while a null value writes the
        // pdp_no_reviews string resource.
        if (n3 != 0x0L) {
            TextViewBindingAdapter.setText(this.titleText, titleLabel);
        }
        if ((0x32L & n) != 0x0L) {
            // titleText and the two review views are exclusive: with has-reviews true only
            // countText and container show, with false only titleText.
            ViewVisibility.setVisibleIf(this.titleText, noReviews);
            ViewVisibility.setVisibleIf(this.countText, hasReviews);
            ViewVisibility.setVisibleIf(this.container, hasReviews);
        }
        if ((n & 0x30L) != 0x0L) {
            // The ClickEventTrigger is set directly as the root's listener; a null view model sets
            // null, which removes the click.
            this.root.setOnClickListener(clickTrigger);
        }
        if ((0x38L & n) != 0x0L) {
            TextViewBindingAdapter.setText(this.statusText, status);
        }
        if ((n & 0x31L) != 0x0L) {
            // The title LiveData value goes to summaryText, and it is refreshed only for bits 0x1,
            // 0x10 or 0x20.
            TextViewBindingAdapter.setText(this.summaryText, title);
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
