/*
 * Builds the binder list for one item into a fresh list: an optional interceptor adds head and
 * tail binders around the ones the subclass collects, in that row order.
 */
package flatview;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseResolver<T> implements BinderResolver<T>{
    public final BinderInterceptor<T> hook;

    public BaseResolver(BinderInterceptor<T> hook){
        this.hook = hook;
    }

    @Override
    public List<ViewBinder> resolve(T item) {

        List<ViewBinder> result = new ArrayList<>();

        // Without an interceptor only the subclass's binders are returned.
        if (hook== null){
            collect(result,item);
            return result;
        }

        hook.addBefore(result,item);
        collect(result,item);
        hook.addAfter(result,item);


        return result;
    }

    abstract public void collect(List<ViewBinder> inserter, T item);
}
