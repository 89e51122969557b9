/*
 * Abstract base that keeps one mutable material record for subclasses to read and update.
 */
package app.splash.preload;

import com.taobao.global.splash.splash.db.MaterialVO;

public abstract class MaterialHolder {
    public MaterialVO material;

    public MaterialHolder(MaterialVO material) {
        this.material = material;
    }
}
