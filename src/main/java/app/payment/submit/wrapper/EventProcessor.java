/*
 * Implements one step of a processor chain linked through next. Each processor runs once:
 * handleEvent moves it from INIT to STARTED and calls execute. The subclass then ends with
 * handleSuccess, which hands the same event to next, or handleFailed, which stops the chain. The
 * last step or a failing one removes the event from the manager when its listener is set, and
 * destroy cascades down next.
 */
package app.payment.submit.wrapper;

import com.alibaba.global.payment.sdk.event.pipe.IEventProcessor;

import app.log.Logger;

public abstract class EventProcessor implements IEventProcessor {
    public ProcessorManager listener;
    public IEventProcessor next;
    public Status status;
    public EventData event;

    public ProcessorCallback callback;

    public EventProcessor(IEventProcessor processor){
        this.next = processor;
        this.status = Status.INIT;
    }

    @Override
    public void dispatchEvent(ProcessorManager listener) {
        this.listener = listener;
    }

    @Override
    public void handleEvent(EventData event) {
        // Runs only from INIT, so a processor handles at most one event.
        if (status != Status.INIT){
            return;
        }
        if (event == null){
            return;
        }
        this.event = event;

        this.status = Status.STARTED;
        Logger.d(getName(), "execute --> executeImpl:"+describeEvent());
        execute();
    }


    public EventData getEvent() {
        return event;
    }

    @Override
    public void destroy() {
        this.status = Status.FINISHED;
        // Cascades to next, so EventProcessor successors are marked FINISHED and their handleEvent
        // no longer runs.
        if (next != null){
            next.destroy();
        }
    }

    public final String describeEvent(){
        if (event == null){
            return  "eventType:" + "unknown" + ",eventId: unknown";
        }
        return  "eventType:" + event.getEventType() + ",eventId:" + event.getEventId();
    }

    public void handleFailed(){
        Logger.e(getName(), "handleFailed" + describeEvent());
        // FINISHED is set before callbacks run, so a repeated or re-entrant completion returns
        // here without notifying twice.
        if (status == Status.FINISHED){
            return;
        }
        status = Status.FINISHED;
        if (callback != null){
            callback.onFailed();
        }
        if (listener != null && event != null){
            listener.removeProcessor(event.getEventId());
        }
        destroy();
    }

    public void handleSuccess(){
        Logger.d(getName(),"handleSuccess:" + describeEvent());
        if (status == Status.FINISHED){
            return;
        }
        status = Status.FINISHED;
        if (callback != null){
            callback.onSuccess();
        }
        // Success forwards the same event object to next; only the last step unregisters the event
        // and destroys itself.
        if (next != null){
            next.handleEvent(event);
        }else{
            if (listener != null && event != null){
                listener.removeProcessor(event.getEventId());
            }
            destroy();
        }
    }

    public abstract void execute();


    public void setCallback(ProcessorCallback callback) {
        this.callback = callback;
    }

    public abstract String getName();

    public interface ProcessorCallback{
        void onSuccess();

        void onFailed();
    }
}
