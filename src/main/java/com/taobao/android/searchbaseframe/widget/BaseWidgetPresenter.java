package com.taobao.android.searchbaseframe.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the widgets. A widget pairs a view half and a presenter half: both are created, attached
 * and the presenter initialised when the widget is constructed. Its root view is created on the
 * first ensureView() or bindWithData() and handed to the PageViewListener that the creator
 * passed; with no listener the widget adds it to its container itself.
 * <p>
 * The widgets of a page share one event bus, kept by the root widget: an event one widget posts
 * reaches every subscriber of the page. Named scopes are further buses kept by the root widget.
 */
public abstract class BaseWidgetPresenter<ROOT extends View, VIEW extends ViewContract, PRESENTER extends BasePresenterContract, MODEL, BEAN>
        implements ItemAdapter<BEAN, ROOT> {

    protected final Activity activity;
    protected final WidgetContext mWidgetContext;
    protected MODEL mModel;
    protected ViewGroup mContainer;
    protected PageViewListener mViewListener;
    protected VIEW mIView;
    protected PRESENTER mPresenter;
    protected ROOT mRoot;
    protected BEAN mBean;
    protected boolean mDestroyed;

    private final EventBus mEventBus = new EventBus();
    private final Map<String, EventBus> mScopes = new HashMap<>();
    private final List<Widget> mChildren = new ArrayList<>();

    public BaseWidgetPresenter(Activity activity, WidgetContext parent, MODEL model, ViewGroup container, PageViewListener listener) {
        this.activity = activity;
        this.mWidgetContext = parent;
        this.mModel = model;
        this.mContainer = container;
        this.mViewListener = listener;
        if (parent instanceof BaseWidgetPresenter) {
            ((BaseWidgetPresenter) parent).mChildren.add(this);
        }
        mPresenter = createPresenter();
        mIView = createView();
        if (mIView != null) {
            mIView.setPresenter(mPresenter);
        }
        if (mPresenter != null) {
            mPresenter.attach(mIView, this);
            mPresenter.init();
        }
    }

    public abstract PRESENTER createPresenter();

    public abstract VIEW createView();

    @Override
    public abstract String getWidgetName();

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public CoreContext getCore() {
        return mWidgetContext == null ? null : mWidgetContext.getCore();
    }

    /** What this widget was created under. */
    public WidgetContext getWidgetContext() {
        return mWidgetContext;
    }

    public MODEL getModel() {
        return mModel;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    public PRESENTER getPresenter() {
        return mPresenter;
    }

    public VIEW getIView() {
        return mIView;
    }

    @Override
    public ROOT getView() {
        return mRoot;
    }

    public BEAN getBean() {
        return mBean;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void ensureView() {
        if (mRoot != null || mIView == null) {
            return;
        }
        mRoot = (ROOT) mIView.createView(activity, mContainer);
        attachToContainer();
    }

    public void attachToContainer() {
        if (mRoot == null) {
            return;
        }
        if (mViewListener != null) {
            mViewListener.onAddView(mRoot);
            return;
        }
        if (mContainer != null && mRoot.getParent() == null) {
            mContainer.addView(mRoot);
        }
    }

    @Override
    public void removeFromContainer() {
        if (mRoot == null) {
            return;
        }
        if (mViewListener != null) {
            mViewListener.onRemoveView(mRoot);
            return;
        }
        if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    @Override
    public void bindWithData(BEAN bean) {
        mBean = bean;
        ensureView();
        onBindData(bean);
    }

    /** Shows bean; called by bindWithData once the view exists. */
    public void onBindData(BEAN bean) {
    }

    /** Creation parameters for a child: this widget's activity, itself as parent, its model. */
    public ItemData createItemData() {
        return new ItemData(activity, this, mModel);
    }

    public List<Widget> getChildren() {
        return mChildren;
    }

    /** The first widget of type under this one (itself included), or null. */
    public <T> T findWidget(Class<T> type) {
        if (type.isInstance(this)) {
            return (T) this;
        }
        for (Widget child : mChildren) {
            if (child instanceof BaseWidgetPresenter) {
                T found = (T) ((BaseWidgetPresenter) child).findWidget(type);
                if (found != null) {
                    return found;
                }
            } else if (type.isInstance(child)) {
                return (T) child;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        for (Widget child : new ArrayList<>(mChildren)) {
            child.destroy();
        }
        mChildren.clear();
        if (mWidgetContext instanceof BaseWidgetPresenter) {
            ((BaseWidgetPresenter) mWidgetContext).mChildren.remove(this);
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mIView != null) {
            mIView.destroy();
        }
    }

    @Override
    public void destroyAndRemove() {
        destroy();
        removeFromContainer();
    }

    // ---- page life, passed on to the children

    public void onCtxResume() {
        for (Widget child : new ArrayList<>(mChildren)) {
            if (child instanceof BaseWidgetPresenter) {
                ((BaseWidgetPresenter) child).onCtxResume();
            }
        }
    }

    public void onCtxPause() {
        for (Widget child : new ArrayList<>(mChildren)) {
            if (child instanceof BaseWidgetPresenter) {
                ((BaseWidgetPresenter) child).onCtxPause();
            }
        }
    }

    public void onCtxDestroy() {
        destroy();
    }

    // ---- events

    /** The page's bus, kept by the root widget. */
    public EventBus getEventBus() {
        return getRootWidget().mEventBus;
    }

    public void subscribeEvent(Object subscriber) {
        getEventBus().subscribe(subscriber);
    }

    public void unsubscribeEvent(Object subscriber) {
        getEventBus().unsubscribe(subscriber);
    }

    /** Delivers event to every subscriber of the page. */
    @Override
    public void postEvent(Object event) {
        getEventBus().post(event);
    }

    /** The outermost widget of this page. */
    public BaseWidgetPresenter getRootWidget() {
        BaseWidgetPresenter widget = this;
        while (widget.mWidgetContext instanceof BaseWidgetPresenter) {
            widget = (BaseWidgetPresenter) widget.mWidgetContext;
        }
        return widget;
    }

    private EventBus scope(String scope) {
        Map<String, EventBus> scopes = getRootWidget().mScopes;
        EventBus bus = scopes.get(scope);
        if (bus == null) {
            bus = new EventBus();
            scopes.put(scope, bus);
        }
        return bus;
    }

    public void subscribeScopeEvent(Object subscriber, String scope) {
        scope(scope).subscribe(subscriber);
    }

    public void unsubscribeScopeEvent(Object subscriber, String scope) {
        scope(scope).unsubscribe(subscriber);
    }

    public void postScopeEvent(Object event, String scope) {
        scope(scope).post(event);
    }
}
