// Stand-in for the popup-layer SDK core's switches (popcore.util): whether popup events come over
// the long-connection push channel. No push channel brings popups here, so it is off.
package popcore.util;

public class PopLayerSwitch {
    private static final PopLayerSwitch INSTANCE = new PopLayerSwitch();

    public static PopLayerSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isAccsEnabled() {
        return false;
    }
}
