// Stand-in for the hybrid container SDK's PageUriTransformer (app.page): rewrites a container page's url before it loads. The app's code only passes it to the
// page controller (WeexPageController), which keeps it.
package app.page;

public interface PageUriTransformer {
}
