/*
 * Creates a new LayoutNode, given a flags object whose meaning each implementation defines.
 */
package app.layout.tree;

public interface WidgetFactory {
    public LayoutNode create(Object flags);
}
