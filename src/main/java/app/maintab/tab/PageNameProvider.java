/*
 * Supplies a page name as a string to whoever asks for one.
 */
package app.maintab.tab;

public interface PageNameProvider {

    String getPageName();
}
