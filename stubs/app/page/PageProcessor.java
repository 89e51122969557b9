// Stand-in for the hybrid container SDK's PageProcessor (app.page): processes a container page's Weex instances before they render. The app's code only passes it to the
// page controller (WeexPageController), which keeps it.
package app.page;

public interface PageProcessor {
}
