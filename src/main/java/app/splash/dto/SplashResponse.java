/*
 * Top-level JSON envelope whose splashDatas key holds the list of splash records.
 */
package app.splash.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SplashResponse {
    /**
     * 物料数据列表
     */
    @JSONField(name = "splashDatas")
    public List<SplashData> splashDatas;
}
