/*
 * Pipeline step that retypes the event as selected_collect_data and succeeds only if some floor
 * accepts it through ProcessorManager.canDispatch.
 */
package app.payment.submit.wrapper;

import com.alibaba.global.payment.sdk.event.pipe.IEventProcessor;

import app.log.Logger;

public class CollectDataProcessor extends EventProcessor {

    public ProcessorManager dispatcher;

    public CollectDataProcessor(ProcessorManager dispatcher, IEventProcessor processor) {
        super(processor);
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute() {
        EventData event = getEvent();
        // The EventData object is shared along the chain, so later processors also see the new
        // type.
        event.setEventType("selected_collect_data");
        Logger.d(getName(),"dispatchEvent:"+describeEvent());
        if (dispatcher.canDispatch(event)) {
            handleSuccess();
        }else {
            handleFailed();
        }
    }

    @Override
    public String getName() {
        return "CollectDataProcessor";
    }
}
