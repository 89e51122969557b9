/*
 * Receives delivered messages; EventServiceImpl logs any exception thrown here.
 */
package event;

/**
 * Event listener
 * 
 */
public interface EventListener2<T> {

    void onEvent(EventMessage<T> message) throws Exception;
    
}
