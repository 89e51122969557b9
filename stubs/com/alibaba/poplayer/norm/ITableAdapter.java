// Stand-in for the popup-layer SDK's table adapter: whether floating popup tables are on, and the
// device brands and models they are kept off.
package com.alibaba.poplayer.norm;

import java.util.List;

public interface ITableAdapter {
    boolean isTableEnable();

    List<String> getTableBlackBrands();

    List<String> getTableBlackModels();
}
