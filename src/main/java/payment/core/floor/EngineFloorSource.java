package payment.core.floor;

import com.taobao.android.ultron.datamodel.imp.DMContext;

/**
 * A floor source backed by a parsed server answer: its data context holds the components of the
 * last answer (the root component carries the page's collect rules and tracking).
 */
public interface EngineFloorSource extends FloorSource {

    DMContext getEngine();

    DMContext getDataContext();
}
