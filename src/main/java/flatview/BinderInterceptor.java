package flatview;

import java.util.List;

/**
 * 拦截器
 * @param <T>
 *     一个Item只有一个拦截器
 *     拦截器在头部或尾部添加Binder
 */
public interface BinderInterceptor<T>{
    /**
     * Binders added here come before those from collect, in row order.
     */
    void addBefore(List<ViewBinder> inserter, T item);

    void addAfter(List<ViewBinder> inserter, T item);
}
