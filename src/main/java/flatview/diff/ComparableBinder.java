/*
 * DiffCallback counts two rows as the same item only when both binders extend this class and
 * old.isSameModel(new, old) is true.
 */
package flatview.diff;

import flatview.BasicBinder;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 实现后该Binder则支持Diff比较
 */
public abstract class ComparableBinder<VIEW_MODEL extends BasicBinder, VIEW_HOLDER extends RecyclerView.ViewHolder>
        extends BasicBinder<VIEW_HOLDER> {

    public abstract boolean isSameModel(VIEW_MODEL newModel,VIEW_MODEL oldModel);
}
