/*
 * Pairs a primary and a secondary material list; the constructor stores the given list references
 * as they are.
 */
package app.splash.bundle;

import com.taobao.global.splash.splash.db.MaterialVO;

import java.util.List;

public class MaterialLists {
    public MaterialLists(List<MaterialVO> primaryList, List<MaterialVO> secondaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    public List<MaterialVO> primaryList;
    public List<MaterialVO> secondaryList;
}
