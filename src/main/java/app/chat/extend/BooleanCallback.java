/*
 * Callback that receives a Boolean value through onToggled.
 */
package app.chat.extend;

public interface BooleanCallback {
    void onToggled(Boolean b);
}
