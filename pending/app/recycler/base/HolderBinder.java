/*
 * Base binder that, on bind, takes the host object of a BinderViewHolder as the model, hands it to
 * bindModel, and clears the model again on unbind.
 */
package app.recycler.base;

import androidx.recyclerview.widget.RecyclerView;

import flatview.BasicBinder;
import flatview.BinderViewHolder;
import flatview.ViewBinder;

/**
 * 绑定时从holder中取出模型交给子类处理，解绑时清空
 */
public abstract class HolderBinder<VIEW_HOLDER extends BaseModel> extends BasicBinder<BinderViewHolder> {
    public VIEW_HOLDER model;

    public abstract void bindModel(VIEW_HOLDER model);

    @Override
    public void bind(RecyclerView.ViewHolder holder, ViewBinder.Host host) {
        super.bind(holder, host);
        if (holder instanceof BinderViewHolder) {
            // Holders that are not BinderViewHolder leave model unchanged, and bindModel is not
            // called for them.
            model = (VIEW_HOLDER) ((BinderViewHolder) holder).host;
            bindModel(model);
        }
    }

    @Override
    public void unbind(RecyclerView.ViewHolder holder) {
        super.unbind(holder);
        onUnbind();
    }

    @Override
    public void onUnbind() {
        model = null;
    }

    @Override
    public void onBind() {
    }
}
