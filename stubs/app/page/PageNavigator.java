// Stand-in for the hybrid container SDK's PageNavigator (app.page): opens the links a container page asks for. The app's code only passes it to the
// page controller (WeexPageController), which keeps it.
package app.page;

public interface PageNavigator {
}
