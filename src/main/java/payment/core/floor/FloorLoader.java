/*
 * Turns each server answer into payment floors and compares them with the previous answer's
 * floors. handleResponse first makes sure the floor store holds an engine-backed source. It then
 * copies the old floors, parses the answer into new groups and stores them. Each new floor is
 * matched to an old one by class and component id. The container gets the body, header and footer
 * floors through setData, while the callback gets the full comparison.
 */
package payment.core.floor;

import com.taobao.android.ultron.datamodel.imp.DMContext;

import app.common.item.Floor;
import app.common.resource.NetworkState;
import app.databinding.source.BaseSource;
import app.floor.model.ComponentGroups;
import app.floor.model.ResponseModelBuilder;
import app.floor.model2.PaymentFloor;
import payment.core.PaymentCore;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The floor source a payment page's container shows: each server answer handed to handleResponse
 * is parsed into the engine's current data context, becomes the page's header, body and footer
 * floors, and is reported to the page's callback with the floors added, kept and removed since
 * the last answer, the popup floors and the action floors.
 */
public abstract class FloorLoader extends BaseSource<List<Floor>> {

    public interface LoadCallback {
        void onFloorsLoaded(PaymentCore paymentCore, List<PaymentFloor> allFloors, List<PaymentFloor> addedFloors,
                            List<PaymentFloor> updatedFloors, List<PaymentFloor> removedFloors,
                            List<PaymentFloor> eventFloors, List<PaymentFloor> postFloors);
    }

    public final PaymentCore engine;

    public LoadCallback callback;

    public FloorLoader(PaymentCore engine) {
        this.engine = engine;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /** Starts loading the page's first answer. */
    public abstract void fetch();

    @Override
    public boolean load(ContinuationCallback continuationCallback) {
        // The container's load only starts fetch and reports loading as begun; the answer arrives
        // later through handleResponse.
        fetch();
        return true;
    }

    public void handleResponse(MtopResponse response) {
        FloorSource source = engine.getFloorStore().getFloorSource();
        // A missing or non-engine source is replaced by a new RemoteFloorSource, so the parse has
        // a data context to fill.
        if (!(source instanceof EngineFloorSource)) {
            source = new RemoteFloorSource(engine);
            engine.getFloorStore().setFloorSource(source);
        }
        DMContext dataContext = ((EngineFloorSource) source).getDataContext();
        // The copy is taken before setGroups replaces the groups, so the old floors survive for
        // the comparison and can be removed from the copy.
        List<PaymentFloor> before = new ArrayList<>(engine.getFloorStore().getFloors());
        ComponentGroups groups = new ResponseModelBuilder(dataContext, engine).parseResponse(response);
        engine.getFloorStore().setGroups(groups);

        List<PaymentFloor> all = groups.getAllItems();
        List<PaymentFloor> added = new ArrayList<>();
        List<PaymentFloor> updated = new ArrayList<>();
        for (PaymentFloor floor : all) {
            PaymentFloor old = find(before, floor);
            if (old == null) {
                added.add(floor);
            } else {
                updated.add(floor);
                // Matched old floors are taken out, so whatever is left in before afterwards is
                // the removed floors: old A, B and new B, C give added C, updated B and removed A.
                before.remove(old);
            }
        }
        setData(new ArrayList<Floor>(groups.getBodyItems()), new ArrayList<Floor>(groups.getHeaderItems()),
                new ArrayList<Floor>(groups.getFooterItems()));
        setState(NetworkState.FACTORY.getSuccess());
        if (callback != null) {
            callback.onFloorsLoaded(engine, all, added, updated, before, groups.getPopoverItems(), groups.getSpecialItems());
        }
    }

    private static PaymentFloor find(List<PaymentFloor> floors, PaymentFloor floor) {
        for (PaymentFloor candidate : floors) {
            // Floors match only when both have a component, their classes are the same and their
            // ids are equal as strings; String.valueOf makes two null ids match as "null".
            if (candidate.getClass() == floor.getClass() && candidate.getDMComponent() != null
                    && floor.getDMComponent() != null
                    && String.valueOf(candidate.getDMComponent().getId()).equals(String.valueOf(floor.getDMComponent().getId()))) {
                return candidate;
            }
        }
        return null;
    }
}
