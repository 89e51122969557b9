/*
 * Extends the class-based view type registry with view types minted per pipeline item key, so
 * items shown through JsonBinder get views built by the AppContext. assignViewType gives each
 * distinct key a negative type and stores the item under it. getViewType returns that type, or -99
 * when the item no longer resolves. createViewHolder then builds the view from the resolved item
 * and wraps it with the creator registered for JsonViewHolder, so that class must be registered
 * before holders are created. reset forgets all minted types.
 */
package app.recycler.multitype;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pipeline.AppContext;
import app.engine.core.pipeline.ViewResult;
import app.engine.core.pipeline.node.model.PipelineItem;

import flatview.ViewBinder;
import flatview.json.JsonBinder;
import flatview.json.JsonViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于RecyclerView Adapter支持动态更新函数
 *
 */
public class DynamicTypeRegistry extends TypeRegistry {
    /**
     * Next type to hand out; it counts down from -100, so minted types never meet the non-negative
     * types from register or the -99 fallback.
     */
    public int nextSyntheticType = -100;//自动创建绑定
    /**
     * Holds the first item seen for each minted type; every holder of that type is built from it.
     */
    public SparseArray<TypeEntry> entriesByType = new SparseArray<>(16);
    public Map<String, Integer> typeIdsByKey = new HashMap<>(128);//已注册模型的key,去重
    public AppContext loader;

    public DynamicTypeRegistry(AppContext loader2) {
        this.loader = loader2;
        reset();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // -99 comes from getViewType when the item cannot be resolved, and the holder then wraps
        // an empty View.
        if (viewType == -99) {
            //特殊处理
            ViewHolderFactory2 creator = bindingsByClass.get(JsonViewHolder.class).creator;
            View view = new View(parent.getContext());
            if (creator != null) {
                RecyclerView.ViewHolder holder = creator.createHolder(view);
                if (holder instanceof JsonViewHolder) {
                    ((JsonViewHolder) holder).setView(view);
                    return (JsonViewHolder) holder;
                }
            }
            return null;
        } else if (entriesByType.get(viewType) != null) {
            PipelineItem model = entriesByType.get(viewType).model;
            // The view is built from the item stored at first registration, resolved again through
            // the loader, not from the item at the current position.
            PipelineItem rItem = loader.resolveItem(model);
            Binding binding = bindingsByClass.get(JsonViewHolder.class);
            if (binding == null) {
                return null;
            }
            ViewHolderFactory2 creator = binding.creator;
            // Without a stored or resolved item, the holder wraps a blank View and gets no model
            // or renderer.
            if (rItem == null || model == null)
                return creator.createHolder(new View(parent.getContext()));
            ViewResult res = loader.createView(parent.getContext(), rItem);
            RecyclerView.ViewHolder holder = creator.createHolder((View) res.view);
            if (holder instanceof JsonViewHolder) {
                ((JsonViewHolder) holder).setView((View) res.view);
                ((JsonViewHolder) holder).model = rItem;
                ((JsonViewHolder) holder).renderer = loader;
                return (JsonViewHolder) holder;
            }
        }
        // Types not minted here fall back to the class-based lookup.
        return super.createViewHolder(parent, viewType);
    }

    @Override
    public int getViewType(ViewBinder bindable, int position) {
        if (bindable instanceof JsonBinder) {
            //处理特殊绑定
            int viewType = ((JsonBinder) bindable).getPosition();
            PipelineItem model = ((JsonBinder) bindable).getModel();
            PipelineItem mObj = loader.resolveItem(model);
            if (mObj == null) {
                return -99;
            }
            return viewType;
        }
        return super.getViewType(bindable, position);
    }

    /**
     * Also run by the constructor; after a reset, new keys get types from -100 again.
     */
    public void reset() {
        entriesByType.clear();
        typeIdsByKey.clear();
        nextSyntheticType = -100;
    }

    public void assignViewType(JsonBinder bindable) {
        //如果存在，不做覆盖
        PipelineItem model = bindable.getModel();
        // Binders without a model keep whatever position they already had.
        if (model == null) {
            return;
        }
        String modelClass = model.getKey();
        if (typeIdsByKey.containsKey(modelClass)) {
            bindable.setPosition(typeIdsByKey.get(modelClass));
            return;
        }
        // Example: keys a, b, a get types -100, -101, -100, and nextSyntheticType ends at -102.
        typeIdsByKey.put(modelClass, nextSyntheticType);
        TypeEntry entry = new TypeEntry(nextSyntheticType, bindable.getModel());
        bindable.setPosition(nextSyntheticType);
        entriesByType.put(nextSyntheticType, entry);
        nextSyntheticType--;
    }

    public static class TypeEntry {
        public PipelineItem model;

        public TypeEntry(int type, PipelineItem model) {
            this.model = model;
        }
    }
}
