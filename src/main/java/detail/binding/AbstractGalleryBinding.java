/*
 * Abstract data-binding holder for a gallery layout. It keeps an image view, three text views and
 * a ViewPager2 as final fields. setViewModel is left to subclasses, and getViewModel returns the
 * shared mViewModel field.
 */
package detail.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.taobao.global.detail.components.gallery.TMGGalleryViewModel;
import com.taobao.global.detail.widget.CompatViewPager2;

public abstract class AbstractGalleryBinding extends ViewDataBinding {

  
  
  /**
   * Returned unchanged by getViewModel, so it is null unless a subclass's setViewModel stores a
   * model here.
   */
  protected TMGGalleryViewModel mViewModel;
  
  public abstract void setViewModel(TMGGalleryViewModel ViewModel);

  public final AppCompatImageView image;
  public final TextView label;
  public final TextView caption;
  public final TextView counter;
  public final ViewPager2 pager;

  public AbstractGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, TextView label, TextView caption, CompatViewPager2 compatViewPager2,
      TextView counter, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.label = label;
    this.caption = caption;
    this.counter = counter;
    this.pager = pager;
  }

  public TMGGalleryViewModel getViewModel() {
    return mViewModel;
  }
}
