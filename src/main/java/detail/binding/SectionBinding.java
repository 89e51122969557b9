/*
 * Abstract base for a variations section: it keeps the mapped RecyclerView, SectionHeaderView and
 * LinearLayout container, and it stores a VariationsDetailViewModel and a DetailSpacing in
 * protected fields. Both setters are abstract, so getSectionModel and getLayoutConfig return
 * whatever a subclass setter stored, and each returns null before its setter runs.
 */
package detail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.detail.variations.VariationsDetailViewModel;
import app.detail.track.DetailSpacing;
import com.taobao.global.detail.components.variations.SectionHeaderView;

public abstract class SectionBinding extends ViewDataBinding {
  protected VariationsDetailViewModel sectionModel;

  protected DetailSpacing layoutConfig;

  public final RecyclerView recyclerView;

  public final SectionHeaderView headerView;

  public final LinearLayout container;

  public SectionBinding(Object bindingComponent, View root, int variableCount,
      RecyclerView recyclerView, SectionHeaderView headerView,
      LinearLayout container) {
    super(bindingComponent, root, variableCount);
    this.recyclerView = recyclerView;
    this.headerView = headerView;
    this.container = container;
  }

  public abstract void setSectionModel(VariationsDetailViewModel sectionModel);

  public VariationsDetailViewModel getSectionModel() {
    return sectionModel;
  }

  public abstract void setLayoutConfig(DetailSpacing layoutConfig);

    public DetailSpacing getLayoutConfig() {
        return layoutConfig;
    }
}
