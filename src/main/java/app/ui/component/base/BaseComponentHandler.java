/*
 * Base for payment component handlers that receive floor load results but react to only two of the
 * six floor lists: post floors and event floors.
 */
package app.ui.component.base;

import app.floor.model2.FloorComponentModel;
import app.floor.model2.PaymentFloor;
import app.payment.util.ComponentFinder;
import payment.core.PaymentCore;
import payment.core.floor.FloorLoader;

import java.util.List;

/**
 *支付组件基类
 */
public abstract class BaseComponentHandler implements FloorLoader.LoadCallback {

    /**
     * Static lookup that delegates to ComponentFinder.findFirstByClass; what comes back when no
     * floor matches is decided there.
     */
    public static <T extends FloorComponentModel> T findComponentByType(List<PaymentFloor> floors, Class<T> clazz) {
        return ComponentFinder.findFirstByClass(floors, clazz);
    }

    public void onPostComponents(List<PaymentFloor> postFloors) {

    }

    public void onEventComponents(PaymentCore paymentCore, List<PaymentFloor> floors) {

    }

    /**
     * Final so subclasses override the two hooks instead. Post floors are always dispatched before
     * event floors, and a null or empty list skips its hook. The all, added, updated and removed
     * lists are ignored.
     */
    @Override
    public final void onFloorsLoaded(
            PaymentCore paymentCore,
            List<PaymentFloor> allFloors,
            List<PaymentFloor> addedFloors,
            List<PaymentFloor> updatedFloors,
            List<PaymentFloor> removedFloors,
            List<PaymentFloor> eventFloors,
            List<PaymentFloor> postFloors) {

        if (postFloors != null && postFloors.size() > 0) {
            onPostComponents(postFloors);
        }

        if (eventFloors != null && eventFloors.size() > 0) {
            onEventComponents(paymentCore, eventFloors);
        }
    }
}
