package lib.app.modules.splash.core.remote.model;

import java.io.Serializable;

/**
 * Extra data of a splash material: the checksums of its image and of its English image.
 */
public class ExtendInfo implements Serializable {
    public String imageMd5;
    public String imageMd5En;
}
