/*
 * Looks up payment floor data: it reaches the root component of the engine-backed floor source to
 * wrap its fields, and picks floors out of a list by exact class.
 */
package app.payment.util;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.floor.model2.ComponentFieldsHolder;
import app.floor.model2.PaymentFloor;
import payment.core.PaymentEnvironment;
import payment.core.floor.EngineFloorSource;
import payment.core.floor.FloorSource;

import java.util.List;

public class ComponentFinder {


    /**
     * Returns null when the environment is null, its floor source is not engine-backed, or there
     * is no data context or root component.
     */
    public static ComponentFieldsHolder buildComponentWrapper(PaymentEnvironment paymentContainer) {

        if (paymentContainer != null) {
            FloorSource source = paymentContainer.getFloorStore().getFloorSource();
            if (source instanceof EngineFloorSource) {
                EngineFloorSource sourceImpl = (EngineFloorSource) source;
                com.taobao.android.ultron.datamodel.imp.DMContext mtopData = sourceImpl.getDataContext();
                if (mtopData != null) {
                    IDMComponent floorData = mtopData.getRootComponent();
                    if (floorData != null) {
                        return new ComponentFieldsHolder(floorData);
                    }
                }
            }
        }
        return null;
    }

    public static <T extends PaymentFloor> T findFirstByClass(List<PaymentFloor> items, Class<T> cls){
        if (items != null){
            for (int i = 0; i < items.size(); i++){
                PaymentFloor item = items.get(i);
                // Matches the exact runtime class, so a subclass of cls is not returned; the first
                // match in list order wins, and a null list gives null.
                if (item.getClass().equals(cls)){
                    return (T) item;
                }
            }
        }
        return null;
    }
}
