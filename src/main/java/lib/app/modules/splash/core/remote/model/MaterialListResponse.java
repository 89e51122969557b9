package lib.app.modules.splash.core.remote.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the splash material list request: the materials the app may show.
 */
public class MaterialListResponse implements Serializable {
    public List<MaterialData> materials;
}
