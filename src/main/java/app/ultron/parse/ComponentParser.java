/*
 * Walks a DMContext and passes components through every registered IFilterParse, which write into
 * one result object made per pass by the subclass's createResult. Matching components from the
 * component map are visited first, then their descendants depth-first. Each component reaches the
 * parsers in registration order, before its own children. Parsers are added with addParser, and
 * the parsers list is locked for the whole pass, so a registration from another thread waits until
 * parsing ends.
 */
package app.ultron.parse;

import com.alibaba.android.halo.global.trade.common.ultron.IFilterParse;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import app.cart.base.ComponentLists;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ComponentParser<T extends ComponentLists> {
    public List<UltronFloorViewModel> items = new ArrayList();
    public List<UltronFloorViewModel> extras = new ArrayList();
    public List<UltronFloorViewModel> sections = new ArrayList();
    public List<IFilterParse<T>> parsers = new ArrayList();

    /**
     * Locks both this object and the list; the list lock is the one that parse and parseChildren
     * also hold.
     */
    public synchronized void addParser(IFilterParse iFilterParse) {
        synchronized (this.parsers) {
            this.parsers.add(iFilterParse);
        }
    }

    public abstract T createResult();

    public T parse(DMContext componentContext) {
        UltronDataParser ultronDataParser = new UltronDataParser(componentContext);
        // A fresh result per call, so results from separate passes never share state.
        T result = createResult();
        Map<String, DMComponent> components = componentContext.getComponentMap();
        synchronized (this.parsers) {
            String tag = componentContext.getRootComponent().getTag();
            // Only components carrying the root component's tag are parsed, then their children recursively
            for (Map.Entry<String, DMComponent> entry : components.entrySet()) {
                IDMComponent iDMComponent = entry.getValue();
                if (entry.getValue().getTag().equals(tag)) {
                    Iterator<IFilterParse<T>> iterator = this.parsers.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().parse(iDMComponent, result, ultronDataParser);
                    }
                    // A component also present in the map with the root tag, and also reached here
                    // as a descendant, is handed to the parsers once for each route.
                    if (iDMComponent.getChildren().size() > 0) {
                        parseChildren(iDMComponent.getChildren(), result, ultronDataParser);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The recursion is as deep as the component tree, and it returns the same result object it was
     * given.
     */
    public final T parseChildren(List<IDMComponent> list, T t, UltronDataParser ultronDataParser) {
        // Java monitors are reentrant, so taking the lock again from parse or from this method's
        // own recursion does not block.
        synchronized (this.parsers) {
            for (IDMComponent iDMComponent : list) {
                Iterator<IFilterParse<T>> iterator = this.parsers.iterator();
                while (iterator.hasNext()) {
                    iterator.next().parse(iDMComponent, t, ultronDataParser);
                }
                if (iDMComponent.getChildren().size() > 0) {
                    parseChildren(iDMComponent.getChildren(), t, ultronDataParser);
                }
            }
        }
        return t;
    }
}
