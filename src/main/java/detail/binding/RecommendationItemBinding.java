/*
 * Abstract base for a recommendation card layout, holding its image, price and title views plus
 * three bound values: a text string, a click listener and a MiddleRecommendationDataModel.Product.
 * RecommendationCardBinding implements the three setters so that each one stores its value and
 * requests a rebind. The getters return the last stored value, or null before the first set.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationDataModel;

 public abstract class RecommendationItemBinding extends ViewDataBinding {
public final AppCompatImageView image;
public final AppCompatTextView price;
public final AppCompatTextView title;
  protected String text;
  protected View.OnClickListener clickListener;
  protected MiddleRecommendationDataModel.Product product;

  public RecommendationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,AppCompatImageView image
        ,AppCompatTextView price
        ,AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.image = image;
                this.price = price;
                this.title = title;
    }

    public abstract void setText(String text);
    public abstract void setClickListener(View.OnClickListener clickListener);
    public abstract void setProduct(MiddleRecommendationDataModel.Product product);
    public MiddleRecommendationDataModel.Product getProduct() { return product; }

    public String getText() {
        return text;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
