/*
 * Reports a panel's expanded state and heights; HeaderPresenter uses getHeight to size the scene
 * mask.
 */
package srp.panel.container;

public interface PanelMeasure {
    boolean isExpanded();
    int getHeight();
    int getMinHeight();
}
