/*
 * Base presenter that holds its view weakly and builds its model by reflection from the subclass's
 * second generic argument. attach stores the view and creates the model once, with the view's
 * context, registering this presenter as the model's listener. detach drops the view reference but
 * keeps the model.
 */
package com.alibaba.global.message.module.selectproducts.base;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMsgProductsPresenterImpl<V extends BaseMsgProductsView, M extends BaseMsgProductsModel> implements BaseMsgProductsPresenter<V> {

    /**
     * A weak reference does not keep the view alive; getView returns null once it is collected or
     * after detach.
     */
    public WeakReference<V> weakReference;
    public M model;

    public V getView() {
        return this.weakReference != null ? this.weakReference.get() : null;
    }

    public M getModel(Context context) {
        if (null != model) {
            return model;
        }
        try {
            // Index 1 is M in the direct superclass's type arguments, e.g. "FooPresenter extends
            // BaseMsgProductsPresenterImpl<FooView, FooModel>" yields FooModel. Other ways of
            // subclassing yield null and leave the model null. The model needs a no-argument
            // constructor, and any failure is rethrown as a RuntimeException.
            Class modelClass = getParameterizedClass(getClass(), 1);
            if (null != modelClass) {
                this.model = (M) modelClass.getDeclaredConstructor().newInstance();
                this.model.onCreate(context, (OnProductsUpdatedListener) this);
            }
        } catch (Exception e) {
            this.model = null;
            throw new RuntimeException(e.getMessage());
        }
        return model;
    }

    public <T> Class<T> getParameterizedClass(final Class<?> origin, final int index) {
        final Type t = origin.getGenericSuperclass();
        if (!(t instanceof ParameterizedType)) {
            return null;
        }
        final Type[] params = ((ParameterizedType) t).getActualTypeArguments();
        if (params.length == 0) {
            return null;
        }
        if (index < 0 || index >= params.length) {
            return null;
        }
        // The cast assumes the argument is a plain class, not a parameterized type.
        return (Class<T>) params[index];
    }

    @Override
    public boolean isAttached() {
        return this.weakReference != null && this.weakReference.get() != null;
    }

    @Override
    public void attach(V view) {
        this.weakReference = new WeakReference<>(view);
        model = getModel(view.getViewContext());
    }

    @Override
    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }
}
