/*
 * Empty success and failure hooks, each given an id, for subclasses.
 */
package event;

public class EventCallback {
    public void onSuccess(String inteId) {}
    public void onFailure(String inteId) {}
}
