package app.framework.flatview.impl.holder;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.pipeline.AppContext;
import app.pipeline.DXRootView;
import app.pipeline.DxResult;
import app.pipeline.dx.template.DxTemplateInfo;
import app.recycler.multitype.ViewHolderFactory2;
import flatview.ViewBinder;
import flatview.ViewFactory;
import flatview.json.JsonBinder;
import flatview.json.JsonViewHolder;

/**
 * View types and holders of a flat list. Each registered holder class has one view type, made by
 * its factory. Each template prepared through {@link #prepare(JsonBinder)} has a view type of its
 * own, whose view the template engine builds; its holder renders the binder's data with the engine.
 */
public class ViewHolderFactory implements ViewFactory {

    /** Rows whose holder class or template is unknown: an empty view. */
    public static final int TYPE_UNKNOWN = 0;

    private final AppContext engine;
    private final Map<Class<?>, Integer> holderTypes = new HashMap<>();
    private final SparseArray<ViewHolderFactory2<?>> factories = new SparseArray<>();
    private final Map<String, Integer> templateTypes = new HashMap<>();
    private final SparseArray<DxTemplateInfo> templates = new SparseArray<>();
    private int nextType = 1;

    public ViewHolderFactory(AppContext engine) {
        this.engine = engine;
    }

    public <VH extends RecyclerView.ViewHolder> void register(ViewHolderFactory2<VH> factory, Class<VH> holderClass) {
        int type = nextType++;
        holderTypes.put(holderClass, type);
        factories.put(type, factory);
    }

    /** Gives the binder's template a view type, once per template build. */
    public void prepare(JsonBinder binder) {
        DxTemplateInfo template = binder.getModel();
        if (template == null || templateTypes.containsKey(template.getIdentifier())) {
            return;
        }
        int type = nextType++;
        templateTypes.put(template.getIdentifier(), type);
        templates.put(type, template);
    }

    @Override
    public int getViewType(ViewBinder binder, int position) {
        if (binder instanceof JsonBinder && ((JsonBinder) binder).getModel() != null) {
            Integer type = templateTypes.get(((JsonBinder) binder).getModel().getIdentifier());
            if (type != null) {
                return type;
            }
        }
        Integer type = holderTypes.get(binder.getHolderClass());
        return type == null ? TYPE_UNKNOWN : type;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        DxTemplateInfo template = templates.get(viewType);
        if (template != null) {
            FrameLayout root = new FrameLayout(parent.getContext());
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            JsonViewHolder holder = new JsonViewHolder(root);
            DxResult<DXRootView> result = engine.createView(parent.getContext(), template);
            if (!result.hasError() && result.result != null) {
                root.addView(result.result);
                holder.setView(result.result);
            }
            holder.model = template;
            holder.renderer = engine;
            return holder;
        }
        ViewHolderFactory2<?> factory = factories.get(viewType);
        if (factory == null) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return factory.createHolder(factory.createView(parent));
    }
}
