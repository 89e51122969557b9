/*
 * Empty marker object; ChildPageWidget.requestData posts a new one on the page scope.
 */
package search.childpage.model;

public class ChildPageFactory {
    public static ChildPageFactory create() {
        return new ChildPageFactory();
    }
}
