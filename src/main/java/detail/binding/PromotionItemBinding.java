/*
 * Abstract base for a promotion row holding an icon view, a text view and the current
 * PromotionDataModel.PromotionItem. PromotionBinding implements setPromotionItem() to store the
 * item and mark it dirty. getPromotionItem() returns whatever was last stored, or null before the
 * first call.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.promotions.PromotionDataModel;

 public abstract class PromotionItemBinding extends ViewDataBinding {
public final AppCompatImageView icon;
public final AppCompatTextView text;
  protected PromotionDataModel.PromotionItem promotionItem;

  public PromotionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,AppCompatImageView icon
        ,AppCompatTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.icon = icon;
                this.text = text;
    }

    public abstract void setPromotionItem(PromotionDataModel.PromotionItem promotionItem);

    public PromotionDataModel.PromotionItem getPromotionItem() {
        return promotionItem;
    }
}
