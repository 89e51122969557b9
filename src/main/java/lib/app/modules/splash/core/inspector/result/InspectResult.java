package lib.app.modules.splash.core.inspector.result;

import com.taobao.global.splash.splash.db.MaterialVO;

import java.util.List;

/**
 * What a splash material sync found: the remote materials that are new or changed since the
 * stored list, and the stored ones the server no longer lists.
 */
public class InspectResult {
    public List<MaterialVO> updatedMaterials;
    public List<MaterialVO> expiredMaterials;

    public InspectResult(List<MaterialVO> updatedMaterials, List<MaterialVO> expiredMaterials) {
        this.updatedMaterials = updatedMaterials;
        this.expiredMaterials = expiredMaterials;
    }
}
