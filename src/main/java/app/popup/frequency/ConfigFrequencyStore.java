package app.popup.frequency;

import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.List;

/**
 * Config 维度频控接口
 */
public interface ConfigFrequencyStore {

    /**
     * 初始化加载频控信息
     */
    void load();

    /**
     * 清除 config 维度的频空信息
     */
    void clearConfigFrequencyInfo();

    /**
     * 文件路径
     *
     * @return 文件路径
     */
    String getFilePath();

    /**
     * 检查 config 的频控信息
     *
     * @param config config
     * @return -1 config 传参非法
     */
    int checkConfigFrequencyInfo(BaseConfigItem config);

    /**
     * 获取 config 的频控信息
     *
     * @param config config
     */
    FrequencyManager.FrequencyInfo getFrequencyInfo(BaseConfigItem config);

    /**
     * 更新 config 的频控信息
     *
     * @return 更新是否成功
     */
    boolean updateConfigFrequencyInfo(BaseConfigItem config);

    /**
     * 记录 config 的频控信息
     */
    void putFrequencyInfos(List<BaseConfigItem> baseConfigItemList, boolean isIncrement);

}
