package payment.core;

import android.content.Context;

import app.floor.view.FloorManager;

/**
 * What a payment floor, request or event listener sees of the engine that runs a payment page:
 * the page's context, its event dispatcher, the render manager that knows the floor types, the
 * store of the floors of the last answer, and the page it tracks under.
 */
public interface PaymentEnvironment {

    Context getContext();

    EventDispatcher getEventHandler();

    FloorManager getRenderManager();

    FloorStore getFloorStore();

    PageInfo2 getPageInfo();
}
