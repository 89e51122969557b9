package core.platform.service.tracking;

import com.alibaba.global.util.TrackParams;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.address.AddressManager;

/**
 * Exposure tracking of the components a floor page shows. A component counts once, on its first
 * appearance (spm C = its tag, D = its id), through the tag source AddressManager hands out.
 */
public final class ComponentTracker {

    private ComponentTracker() {
    }

    public static void trackShown(IDMComponent component, boolean isEverShown) {
        if (component == null || isEverShown) {
            return;
        }
        AddressManager.getDefaultInstance().getTagSource()
                .trackExposure(component.getTag(), component.getId(), new TrackParams());
    }

    /** Leaving the screen sends nothing: the exposure was counted when the component was shown. */
    public static void trackHidden(IDMComponent component, boolean isEverShown) {
    }
}
