/*
 * Holds the goods-scan settings read once from a JSON object in the constructor, and keeps the
 * object itself for callers that need other keys. Absent keys leave the string fields null, and
 * each boolean is true only for one exact string value.
 */
package app.photosearch.camera;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 商品扫描配置
 */
public class GoodsConfig {

    // 特征文件
    public String featureFile;

    // CNN 模型权重
    public String weightsUrl;

    //模型权重文件大小
    public String weightsSize;

    //网络名称
    public String netName;

    public boolean rrEnabled;

    // 是否启用探测
    public boolean detectEnabled;

    public String detectedFeatureFile; //探测模式商品特征文件

    //下载提示文案
    public String downloadAlert;

    //地区标识
    public String region;

    //前置摄像头
    public boolean frontCamera;

    //原始配置
    public JSONObject json;

    public GoodsConfig(JSONObject json) {
        this.json = json;

        //读取商品扫描配置信息
        this.rrEnabled = TextUtils.equals(json.getString("rr"), "1");
        // Detection is enabled only when skip_detect is exactly "false", so an absent key leaves
        // it disabled.
        this.detectEnabled = TextUtils.equals(json.getString("skip_detect"), "false");
        this.downloadAlert = json.getString("download_alert");
        this.weightsSize = json.getString("weights_size");
        // GoodsRecognizer uses this as the feature-file key unless detection is on and
        // feature_detected_android is non-empty; LogoRecognizer uses it directly.
        this.featureFile = json.getString("feature_android");
        this.detectedFeatureFile = json.getString("feature_detected_android");
        // Passed to GoodsNetHelper as the asset name, and the matching ".json" asset must be
        // readable for the net load to succeed.
        this.netName = json.getString("net");
        // Used both as the weights download URL and as the cache key that decides whether
        // GoodsRecognizer.init shows a download prompt.
        this.weightsUrl = json.getString("weights_android_new");
        this.region = json.getString("region");
        this.frontCamera = TextUtils.equals(json.getString("front_camera"), "true");
    }

    public String getDetectedFeatureFile() {
        return detectedFeatureFile;
    }

    public String getFeatureFile() {
        return featureFile;
    }

    public String getWeightsUrl() {
        return weightsUrl;
    }

    public String getWeightsSize() {
        return weightsSize;
    }

    public String getNetName() {
        return netName;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getRegion() {
        return region;
    }

    public String getDownloadAlert() {
        return downloadAlert;
    }

    public boolean isDetectEnabled() {
        return detectEnabled;
    }

    public boolean isRrEnabled() {
        return rrEnabled;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
