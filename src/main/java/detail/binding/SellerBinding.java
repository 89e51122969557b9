/*
 * Abstract base for the seller card: it holds references to the card's mapped views, among them
 * the icon, name, badge container, a star image, avatar, root ConstraintLayout, SellerRatingBar
 * and two text views. It also holds a SellerLevelViewModel and a DetailSpacing. The two setters
 * are abstract, and the getters hand back whatever a subclass setter stored, or null before any
 * call.
 */
package detail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import detail.seller.SellerLevelViewModel;
import app.detail.track.DetailSpacing;
import com.taobao.global.detail.widget.SellerRatingBar;

public abstract class SellerBinding extends ViewDataBinding {
  protected SellerLevelViewModel sellerModel;

  protected DetailSpacing layoutConfig;

  public final AppCompatImageView iconView;

  public final AppCompatTextView nameView;

  public final LinearLayout badgeContainer;

  public final AppCompatImageView starOneView;

  public final AppCompatImageView avatarView;

  public final ConstraintLayout rootLayout;

  public final SellerRatingBar ratingBar;

  public final AppCompatTextView summaryView;

  public final AppCompatTextView detailView;

  /**
   * The kept views are final, so they stay fixed for the binding's lifetime, while the two model
   * fields can be replaced through the setters.
   */
  public SellerBinding(Object bindingComponent, View root, int variableCount,
      AppCompatImageView iconView, AppCompatTextView nameView,
      LinearLayout contentView, LinearLayout badgeContainer,
      AppCompatImageView starOneView, AppCompatImageView avatarView,
      ConstraintLayout rootLayout, SellerRatingBar ratingBar,
      AppCompatTextView summaryView, AppCompatTextView detailView) {
    super(bindingComponent, root, variableCount);
    this.iconView = iconView;
    this.nameView = nameView;
    this.badgeContainer = badgeContainer;
    this.starOneView = starOneView;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.ratingBar = ratingBar;
    this.summaryView = summaryView;
    this.detailView = detailView;
  }

  public abstract void setSellerModel(SellerLevelViewModel sellerModel);

  public abstract void setLayoutConfig(DetailSpacing layoutConfig);

    public SellerLevelViewModel getSellerModel() {
        return sellerModel;
    }

    public DetailSpacing getLayoutConfig() {
        return layoutConfig;
    }
}
