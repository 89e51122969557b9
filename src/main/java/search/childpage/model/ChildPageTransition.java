/*
 * Event object posted by ChildPageWidget.sendPageTransition when this page's data source becomes
 * the host's current one.
 */
package search.childpage.model;

public class ChildPageTransition {
    public ChildPageTransition(String sourceTab, String sourceName, String targetTab, String targetName) {

    }

    /**
     * Forwards its four strings straight to the constructor.
     */
    public static ChildPageTransition of(String sourceTab, String sourceName, String targetTab, String targetName) {
        return new ChildPageTransition(sourceTab, sourceName, targetTab, targetName);
    }
}
