/*
 * Abstract base for a single review row: it keeps references to the avatar, header, content,
 * rating bar, SKU and subtitle views mapped from the layout, plus the bound ReviewItem. setItem is
 * abstract; ReviewItemBindingImpl stores the item, marks it dirty and requests a rebind. getItem
 * returns that stored value, or null before the first call.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.ratingsreviews.ReviewItem;

public abstract class ReviewItemBinding extends ViewDataBinding {
  protected ReviewItem item;

  public final AppCompatImageView avatarView;

  public final AppCompatTextView headerView;

  public final AppCompatTextView contentView;

  public final AppCompatRatingBar ratingBar;

  public final AppCompatTextView skuView;

  public final AppCompatTextView subTitleView;

  public ReviewItemBinding(Object bindingComponent, View root, int variableCount,
      AppCompatImageView avatarView, AppCompatTextView headerView,
      AppCompatTextView contentView, AppCompatRatingBar ratingBar,
      AppCompatTextView skuView, AppCompatTextView subTitleView) {
    super(bindingComponent, root, variableCount);
    this.avatarView = avatarView;
    this.headerView = headerView;
    this.contentView = contentView;
    this.ratingBar = ratingBar;
    this.skuView = skuView;
    this.subTitleView = subTitleView;
  }

  public abstract void setItem(ReviewItem item);

  public ReviewItem getItem() {
    return item;
  }
}
