package payment.core.floor;

import com.taobao.android.ultron.datamodel.imp.DMContext;

import payment.core.PaymentEnvironment;

/**
 * The floor source of a page rendered by the payment server: a fresh data context for each
 * render, into which the render and its later async answers are parsed.
 */
public class RemoteFloorSource implements EngineFloorSource {

    public final DMContext dataContext;

    public RemoteFloorSource(PaymentEnvironment environment) {
        dataContext = new DMContext(true);
        if (environment != null) {
            dataContext.setContext(environment.getContext());
        }
    }

    @Override
    public DMContext getEngine() {
        return dataContext;
    }

    @Override
    public DMContext getDataContext() {
        return dataContext;
    }
}
