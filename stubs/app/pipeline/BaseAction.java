// Stand-in for the dynamic-template SDK's base class of global event handlers.
package app.pipeline;

public abstract class BaseAction implements Action {
}
