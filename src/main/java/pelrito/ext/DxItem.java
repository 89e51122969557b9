/*
 * Pairs a numeric key with the widget factory that PelriToInitializer registers under that key.
 */
package pelrito.ext;

import app.layout.tree.WidgetFactory;

public interface DxItem {

    long getKey();

    WidgetFactory getComponent();
}
