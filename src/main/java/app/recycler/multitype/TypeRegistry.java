/*
 * Maps ViewHolder classes to integer view types and to factories that create their views and
 * holders. register gives each new class the next type in sequence; getViewType looks up a
 * binder's holder class, and createViewHolder finds the factory by type and builds the view, then
 * the holder.
 */
package app.recycler.multitype;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import flatview.ViewBinder;
import flatview.ViewFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 本模式用于支持开发是与类绑定的View Type，令自定义RecyclerView.Adapter更灵活
 *
 */
public class TypeRegistry implements ViewFactory {
    public Map<Class<? extends RecyclerView.ViewHolder>, Binding> bindingsByClass = new HashMap<>();
    public Map<Integer, Binding> bindingsByType = new HashMap<>();

    public TypeRegistry() {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Binding binding = bindingsByType.get(viewType);
        if (binding != null) {
            View view = binding.creator.createView(parent);
            return binding.creator.createHolder(view);
        }
        // Unknown types yield null rather than a holder.
        return null;
    }

    @Override
    public int getViewType(ViewBinder bindable, int position) {
        Class holderTag = bindable.getHolderClass();
        return bindingsByClass.get(holderTag).viewType;
    }

    public void register(ViewHolderFactory2 factory, Class<? extends RecyclerView.ViewHolder> holderTag) {
        if (!bindingsByClass.containsKey(holderTag)) {
            // Types count up from 0 in registration order, since entries are never removed: the
            // first class gets 0, the second 1. Registering a known class again keeps its first
            // factory and type.
            int nextViewType = bindingsByType.size();
            Binding binding = new Binding(nextViewType, factory);
            bindingsByType.put(nextViewType, binding);
            bindingsByClass.put(holderTag, binding);
        }
    }

    /**
     * 不同的view holder的工厂，现在究竟是什么view与这个几乎无关了（取决于已注册的）
     */
    public static class Binding {
        public int viewType;
        public ViewHolderFactory2 creator;

        public Binding(int viewType, ViewHolderFactory2 creator2) {
            this.viewType = viewType;
            this.creator = creator2;
        }
    }
}
