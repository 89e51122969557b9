/*
 * Base presenter that holds its view through a weak reference and builds its model lazily by
 * reflection. attach stores the view, then getModel creates the class named by the second type
 * argument of the concrete subclass's generic superclass and hands it the view's context and this
 * presenter. Subclasses read the view through getView, which yields null once the view is detached
 * or collected. The order callbacks do nothing here.
 */
package com.alibaba.global.message.module.selectorders.presenter;

import android.content.Context;

import com.alibaba.global.message.module.selectorders.entity.OrderModel;
import com.alibaba.global.message.module.selectorders.model.BaseMsgOrderModel;
import com.alibaba.global.message.module.selectorders.view.BaseMsgOrdersView;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class BaseMessageOrdersPresenterImpl<V extends BaseMsgOrdersView, M extends BaseMsgOrderModel> implements BaseMessageOrdersPresenter<V> {

    /**
     * Weak, so a presenter that outlives its fragment does not keep the view alive; it is null
     * before attach and after detach.
     */
    public WeakReference<V> weakReference;

    public M model;

    @Override
    public boolean isAttached() {
        return weakReference != null && weakReference.get() != null;
    }

    @Override
    public void attach(V view) {
        weakReference = new WeakReference<>(view);
        // A second attach keeps the existing model, because getModel returns it unchanged.
        model = getModel(view.getViewContext());
    }

    @Override
    public void onDataUpdated(List<OrderModel.OrderItem> items) {

    }

    @Override
    public void onError() {

    }

    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

    public V getView() {
        return weakReference != null ? weakReference.get() : null;
    }

    public M getModel(Context context) {
        if (model != null) {
            return model;
        } else {
            try {
                // Index 1 picks M; for MessageOrdersPresenterImpl this resolves to
                // MsgOrderModelImpl, which must have a no-argument constructor.
                Class clazz = getParameterizedClass(getClass(), 1);
                // If the type cannot be resolved, model stays null and null is returned.
                if (clazz != null) {
                    model = (M) clazz.getDeclaredConstructor().newInstance();
                    model.onCreate(context, this);
                }
            } catch (Exception e) {
                // A failure in reflection or in onCreate leaves no model and is rethrown
                // unchecked, carrying only the message.
                model = null;
                throw new RuntimeException(e.getMessage());
            }
        }
        return model;
    }

    public <T> Class<T> getParameterizedClass(Class<?> clz, int index) {
        Class clazz = null;
        Type type = clz.getGenericSuperclass();
        // Only the direct superclass is inspected, so a subclass of a concrete presenter, whose
        // superclass has no type arguments, yields null.
        if (!(type instanceof ParameterizedType)) {
            return clazz;
        }

        ParameterizedType ptype = (ParameterizedType) type;
        Type[] rtypes = ptype.getActualTypeArguments();
        if (rtypes == null || rtypes.length == 0) {
            return clazz;
        } else {
            // An index out of range also yields null.
            if (index >= 0 && index < rtypes.length) {
                clazz = (Class<T>)rtypes[index];
            }

        }
        return clazz;
    }
}
