/*
 * Mutable holder for a single path string, set in the constructor.
 */
package app.maintab.tab;

public class TabPathHolder {

    public String path;

    public TabPathHolder(String path) {
        this.path = path;
    }
}
