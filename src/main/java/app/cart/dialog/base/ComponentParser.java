/*
 * Walks a DMContext's component tree and lets every registered filter fill one result object that
 * the subclass creates through createResult. parse turns each map entry into a floor with
 * UltronDataParser and looks for a floor tagged ROOT. It runs the filters on that floor, then
 * visits its descendants through parseChildren, passing the same result and parser down. The
 * filter list is shared state guarded by its own lock, so addFilter cannot change it while a walk
 * is running.
 */
package app.cart.dialog.base;

import com.alibaba.android.halo.global.trade.common.ultron.ComponentTag;
import com.alibaba.android.halo.global.trade.common.ultron.IFilterParse;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import app.cart.base.ComponentLists;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ComponentParser<T extends ComponentLists> {

    public List<UltronFloorViewModel> nodes = new ArrayList<>();
    public List<UltronFloorViewModel> flatNodes = new ArrayList<>();
    public List<UltronFloorViewModel> pendingNodes = new ArrayList<>();
    public List<IFilterParse<T>> filters = new ArrayList<>();

    /**
     * With no ROOT floor, or a ROOT floor without children, no filter runs and the empty result
     * from createResult is returned. Which ROOT floor counts as first follows the map's iteration
     * order.
     */
    public T parse(DMContext context) {

        UltronDataParser parser = new UltronDataParser(context);
        T result = createResult();
        Map<String, DMComponent> map = context.getComponentMap();
        synchronized (filters) {
            for (Map.Entry<String, DMComponent> entry : map.entrySet()) {
                UltronFloorViewModel floor = parser.parseComponent(entry.getValue());
                if (floor == null) {
                    continue;
                }
                ComponentTag tag = ComponentTag.fromDesc(floor.getFloorName());

                IDMComponent component = floor.getData();
                // Only the first ROOT floor is parsed: filters run on it, then on all its descendants
                if (ComponentTag.ROOT == tag) {
                    if (component.getChildren().size() > 0) {
                        for (IFilterParse<T> filter : filters) {
                            filter.parse(component, result, parser);
                        }
                        List<IDMComponent> children = component.getChildren();
                        parseChildren(children, result, parser);
                    }
                    break;
                }
            }
        }
        return result;
    }

    public abstract T createResult();

    /**
     * Preorder walk: for each child, every filter runs in registration order before that child's
     * own children are visited. For example, children B (holding C) and D are visited as B, C, D.
     */
    public final T parseChildren(List<IDMComponent> children, T result, UltronDataParser parser) {
        synchronized (filters) {
            for (IDMComponent component : children) {
                for (IFilterParse<T> filter : filters) {
                    filter.parse(component, result, parser);
                }
                if (component.getChildren().size() > 0) {
                    parseChildren(component.getChildren(), result, parser);
                }
            }
        }
        return result;
    }

    /**
     * Accepts a raw IFilterParse and appends it, so a filter added twice runs twice per component.
     */
    public synchronized void addFilter(IFilterParse filter) {
        synchronized (filters) {
            this.filters.add(filter);
        }
    }
}
