// Stand-in for the popup-layer SDK's layer params (layer): the level (layer) a popup request is shown at;
// a higher level is drawn over a lower one.
package layer;

public class LayerParams {
    public int level;

    public LayerParams(int level) {
        this.level = level;
    }
}
