// Stand-in for the hybrid container SDK's PageLifecycleTracker (app.page): tracks a container page's lifecycle (appear, disappear, destroy). The app's code only passes it to the
// page controller (WeexPageController), which keeps it.
package app.page;

public interface PageLifecycleTracker {
}
