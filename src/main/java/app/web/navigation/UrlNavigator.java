/*
 * Navigation callbacks that a web page presenter uses to hand off URLs and to go back.
 */
package app.web.navigation;

public interface UrlNavigator {

    public boolean canHandleUrl(String url);

    public void goBack();
}
