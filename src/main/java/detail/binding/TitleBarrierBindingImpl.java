/*
 * Shows four texts from a DeliveryInfo in four views, and pairs each with a visibility call keyed
 * on whether that text is non-null. No LiveData is observed: setSummaryModel sets 0x1 and
 * invalidateAll sets 0x2. executeBindings snapshots and clears mDirtyFlags under the binding's
 * lock, then redraws all four views whenever either bit is present.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taobao.tmoversea.android.R;
import g.c.h.c.page.delivery.DeliveryInfo;
import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;

public class TitleBarrierBindingImpl extends TitleBarrierBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The barrier has an id but no binding expression, so mapBindings places it at slot 5 of the
     * bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_barrier, 5);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public TitleBarrierBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 root, 1 title, 2 subtitle, 3 extra, 4 price, 5 barrier.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public TitleBarrierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 LiveData slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceView.setTag(null);
        this.extraView.setTag(null);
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
        // The model id maps to setSummaryModel; any other id returns false.
        if (BindingIds.model == variableId) {
            setSummaryModel((DeliveryInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummaryModel(DeliveryInfo summaryModel) {
        this.summaryModel = summaryModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone passes the 0x3 test, so a full refresh redraws everything.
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
        java.lang.CharSequence summaryModelTitle = null;
        java.lang.CharSequence summaryModelSummary = null;
        java.lang.CharSequence summaryModelSubRight = null;
        java.lang.CharSequence summaryModelSubtitle = null;
        DeliveryInfo summaryModel = this.summaryModel;
        boolean hasTitle = false;
        boolean hasSummary = false;
        boolean hasSubRight = false;
        boolean hasSubtitle = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves all four texts null, so every has flag below is false.
            if (summaryModel != null) {
                        summaryModelTitle = summaryModel.getTitle();
                        summaryModelSummary = summaryModel.getRightText();
                        summaryModelSubRight = summaryModel.getSubRightText();
                        summaryModelSubtitle = summaryModel.getSubtitle();
                    }
            hasTitle = (summaryModelTitle) != (null);
            hasSummary = (summaryModelSummary) != (null);
            hasSubRight = (summaryModelSubRight) != (null);
            hasSubtitle = (summaryModelSubtitle) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, summaryModelTitle);
            ViewVisibility.setInvisibleIf(this.titleView, hasTitle);
            // Getter-to-view pairing: getRightText feeds subtitleView, getSubRightText feeds
            // priceView and getSubtitle feeds extraView, so the local variable names do not follow
            // the view names.
            TextViewBindingAdapter.setText(this.subtitleView, summaryModelSummary);
            ViewVisibility.setVisibleIf(this.subtitleView, hasSummary);
            TextViewBindingAdapter.setText(this.priceView, summaryModelSubRight);
            ViewVisibility.setVisibleIf(this.priceView, hasSubRight);
            TextViewBindingAdapter.setText(this.extraView, summaryModelSubtitle);
            ViewVisibility.setVisibleIf(this.extraView, hasSubtitle);
        }
    }
}
