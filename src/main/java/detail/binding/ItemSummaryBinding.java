/*
 * Abstract binding for a summary row with a divider, a title and a subtitle view, all exposed as
 * public final fields, plus two variables: a DetailSpacing and a DetailSmallRatingViewModel.
 * Subclasses implement the two setters, which decide how a new value reaches the views, and the
 * getters return the protected fields detailInfo and itemModel.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import detail.smallrating.DetailSmallRatingViewModel;
import app.detail.track.DetailSpacing;

public abstract class ItemSummaryBinding extends ViewDataBinding {
    public final View divider;
    protected DetailSpacing detailInfo;
    protected DetailSmallRatingViewModel itemModel;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public ItemSummaryBinding(Object bindingComponent, View root, int localFieldCount,
        View divider, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setDetailInfo(DetailSpacing detailInfo);

    public abstract void setItemModel(DetailSmallRatingViewModel itemModel);

    public DetailSpacing getDetailInfo() {
        return detailInfo;
    }

    public DetailSmallRatingViewModel getItemModel() {
        return itemModel;
    }
}
