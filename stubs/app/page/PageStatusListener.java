// Stand-in for the hybrid container SDK's PageStatusListener (app.page): hears a container page's load status. The app's code only passes it to the
// page controller (WeexPageController), which keeps it.
package app.page;

public interface PageStatusListener {
}
