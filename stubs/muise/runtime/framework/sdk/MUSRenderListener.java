// Stand-in for the muise runtime's render listener (muise.runtime.framework.sdk): hears how a page's
// prepare, render and refresh went, its script errors and its end.
package muise.runtime.framework.sdk;

public interface MUSRenderListener {
    void onPrepareSuccess(MUSInstance instance);

    void onRenderSuccess(MUSInstance instance);

    void onRenderFailed(MUSInstance instance, int errCode, String message, boolean fatal);

    void onRefreshSuccess(MUSInstance instance);

    void onRefreshFailed(MUSInstance instance, int errCode, String message, boolean fatal);

    void onJSException(MUSInstance instance, int errCode, String message);

    void onFatalException(MUSInstance instance, int errCode, String message);

    void onDestroyed(MUSInstance instance);
}
