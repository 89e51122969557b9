/*
 * Keeps a serializable list of splash materials and offers upsert and delete that match on
 * materialId alone. saveUpdateMaterial replaces an entry with the same id in place, or appends
 * when none matches, and the list is created on first add.
 */
package com.taobao.global.splash.splash.db;

import app.common.util.CollectionUtils;
import app.common.util.ConfigValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialListWrapper implements Serializable {
    public List<MaterialVO> materialVOList;

    /**
     * Replaces the first entry with an equal materialId at the same index, so list order is kept.
     * A positive stored lastShowTime wins over a zero or negative incoming one: stored 500 and
     * incoming 0 gives 500. Returns false when no id matches.
     */
    private boolean updateMaterial(MaterialVO materialVO) {
        for (int i = 0; i < materialVOList.size(); i++) {
            MaterialVO tmp = materialVOList.get(i);
            if (ConfigValues.equalsNullable(tmp.materialId, materialVO.materialId)) {
                if (tmp.lastShowTime > 0 && materialVO.lastShowTime <= 0) {
                    materialVO.setLastShowTime(tmp.lastShowTime);
                }
                materialVOList.remove(i);
                materialVOList.add(i, materialVO);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the list instead of appending, so the wrapper then holds the caller's list object.
     */
    public void addAll(List<MaterialVO> materialVOList) {
        this.materialVOList = materialVOList;
    }

    public void addMaterialVO(MaterialVO materialVO) {
        if (materialVOList == null) {
            materialVOList = new ArrayList<>();
        }

        materialVOList.add(materialVO);
    }

    /**
     * Removes only the first entry with a matching id; a null or empty list is a no-op.
     */
    public void deleteMaterial(MaterialVO materialVO) {
        if (CollectionUtils.isEmpty(materialVOList)) {
            return;
        }
        for (int i = 0; i < materialVOList.size(); i++) {
            if (ConfigValues.equalsNullable(materialVOList.get(i).materialId, materialVO.materialId)) {
                materialVOList.remove(i);
                return;
            }
        }
    }

    public void saveUpdateMaterial(MaterialVO materialVO) {
        if (CollectionUtils.isEmpty(materialVOList)) {
            this.addMaterialVO(materialVO);
        } else {
            if (!updateMaterial(materialVO)) {
                this.addMaterialVO(materialVO);
            }
        }
    }

}
