// Stand-in for the dynamic-template SDK's widget node (the node a registered widget factory builds
// for a template element). The engine stand-in (app.pipeline) renders no widget tree, so the node
// carries nothing.
package app.layout.tree;

public class LayoutNode {
}
