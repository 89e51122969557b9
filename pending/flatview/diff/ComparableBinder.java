package flatview.diff;

import app.safemode.flatview.model.ModelBinder;
import app.safemode.flatview.model.ModelViewHolder;

/**
 * 实现后该Binder则支持Diff比较
 */
public abstract class ComparableBinder<VIEW_MODEL extends ModelBinder, VIEW_HOLDER extends ModelViewHolder>
        extends ModelBinder<VIEW_HOLDER> {

    /**
     * Takes the new model first, then the old. DiffCallback calls it on the old binder.
     */
    public abstract boolean isSameModel(VIEW_MODEL newModel,VIEW_MODEL oldModel);
}
