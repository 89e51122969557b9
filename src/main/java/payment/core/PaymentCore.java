package payment.core;

import android.app.Activity;
import android.content.Context;

import app.floor.model2.ComponentFactory;
import app.floor.model2.ViewHolderFactory2;
import app.floor.view.FloorManager;

/**
 * The engine a server-driven payment page (the result page, the popup of its checks) runs on: it
 * knows the page's floor types (a view-holder factory and a model factory per component type),
 * keeps the floors of the last answer, sends the page's requests and dispatches the floors' events
 * to the page. newApi tells that the page talks to the version 3 payment APIs.
 */
public class PaymentCore implements PaymentEnvironment {

    public final Activity activity;

    public final boolean newApi;

    public final EventDispatcher eventDispatcher;

    public final FloorStore floorStore;

    public final FloorManager renderManager;

    public PageInfo2 pageInfo;

    public PaymentCore(Activity activity) {
        this(activity, false);
    }

    public PaymentCore(Activity activity, boolean newApi) {
        this.activity = activity;
        this.newApi = newApi;
        this.eventDispatcher = new EventDispatcher(this);
        this.floorStore = new FloorStore(this);
        this.renderManager = new FloorManager(this);
        // Toast events (1001) of the floors are shown by the render manager.
        this.renderManager.registerEventListener();
    }

    public boolean isNewApi() {
        return newApi;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public EventDispatcher getEventHandler() {
        return eventDispatcher;
    }

    @Override
    public FloorManager getRenderManager() {
        return renderManager;
    }

    @Override
    public FloorStore getFloorStore() {
        return floorStore;
    }

    @Override
    public PageInfo2 getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo2 pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Registers a floor type: components of this type become floors made by dataFactory and are
     * shown by holders made by factory.
     */
    public void addFloor(String type, ViewHolderFactory2 factory, ComponentFactory dataFactory) {
        renderManager.addFloor(type, factory, dataFactory);
    }
}
