/*
 * Abstract base for a title and subtitle layout, holding the two text views plus the DetailSpacing
 * and SpecificationsViewModelImpl bound to them. A subclass such as HeaderBinding implements the
 * two setters so that each one stores its value and requests a rebind. The getters return the last
 * stored values, or null before any set.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import detail.specifications.SpecificationsViewModelImpl;
import app.detail.track.DetailSpacing;

 public abstract class TitleSubtitleBinding extends ViewDataBinding {
public final AppCompatTextView titleText;
public final AppCompatTextView subtitleText;
  protected DetailSpacing item;
  protected SpecificationsViewModelImpl viewModel;

  public TitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,AppCompatTextView titleText
        ,AppCompatTextView subtitleText
        ,AppCompatImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.titleText = titleText;
                this.subtitleText = subtitleText;
    }

    public abstract void setItem(DetailSpacing item);
    public abstract void setViewModel(SpecificationsViewModelImpl viewModel);

    public DetailSpacing getItem() {
        return item;
    }

    public SpecificationsViewModelImpl getViewModel() {
        return viewModel;
    }
}
