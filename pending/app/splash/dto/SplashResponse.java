package app.splash.dto;

import app.json.FieldName;

import java.util.List;

/**
 * Response body that carries the material list under the key splashDatas.
 */
public class SplashResponse {
    /**
     * 物料数据列表
     */
    @FieldName(name = "splashDatas")
    public List<SplashData> splashDatas;
}
