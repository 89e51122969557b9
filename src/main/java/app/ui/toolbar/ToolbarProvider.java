/*
 * Single-method contract for anything that can supply an AppCompat Toolbar.
 */
package app.ui.toolbar;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarProvider {
    Toolbar getToolbar();
}
