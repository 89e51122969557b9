package app.prefetch.handler;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import app.render.engine.callback.PrefetchCallback;

/**
 * hook
 * 用于处理预加载结果的各个状态的执行回调:
 * 各个状态及其回调如下：
 * <p>
 * 1. 预缓存数据获取：getPrefetchData 获取预拉取数据
 * <p>
 */
public interface PrefetchHook {
    /**
     * 纠正不正确的参数，扩展点，用于解决url有不正确的关联性参数，或者添加新参数扩展的情况，可以根据参数
     *
     * @param context 上下文
     * @param origin  原始uri
     * @return 返回修改后的url
     */
    public Uri rewriteUri(Context context, Uri origin, Map<String, Object> params);


    /**
     * 根据实际业务情况处理保存到缓存中的值
     *
     * @return 新的值
     */
    public String rewriteValue(String value, String uri, Map<String, Object> params);

    /**
     * 预缓存数据获取,如果不存在，则忽略；
     *
     * @param context  上下文
     * @param uri      当前请求的uri
     * @return 需要预拉取的数据配置(JSON字符串)列表
     */
    public List<String> getPrefetchData(Context context, Uri uri, Map<String, Object> params);


    /**
     * 开始预缓存之前的状态处理,可以处理不需要继续预缓存的情况；
     * <p>
     * 比如需要判断是否需要登录的。
     *
     * @param context  上下文
     * @param config   当前该实例中所指定的Prefetch数据
     * @param callback 回调
     * @return true:继续预缓存；false：不要继续预缓存
     */
    public boolean checkLogin(Context context, JSONObject config, PrefetchCallback callback, Map<String, Object> params);


    /**
     * 预缓存开始进行网络请求前的回调，可以获取到Prefetch信息对象（mtop参数），用于处理特别的一些逻辑
     *
     * @param key 缓存key-->(mtop的api名；或图片请求key)
     * @param value 缓存value，此处参数值可能为空，取决业务逻辑，比如图片仅仅只需要预缓存key,不需要value
     */
    public void onPrefetchStart(String key, String value, Map<String, Object> params);


    /**
     * 预缓存过程中，会按照实际业务场景，获取用于执行当前的mtop的json,获取json的过程；
     *
     * @param context  上下文
     * @param prefetch JSON格式为{
     *                 mtopApi:'mtop.taobao.detail.getdesc',
     *                 mtopApiVersion:'4.0,
     *                 mtopParams:'{"id":"5044154729"}'
     *                 "key": "",
     *                 "ext": {}
     *                 }
     */
    public void onPrefetchResult(Context context, JSONObject prefetch, Map<String, Object> params);


    /**
     * 根据实际业务情况处理预拉取结果
     *
     * @param success 是否拉取成功
     * @param origin  原始需要存到缓存中去的值
     * @return 新的值
     */
    public String processResult(boolean success, String origin, Map<String, Object> params);


    /**
     * 预缓存原始数据过滤
     *
     * @param uri      当前操作的url
     * @param origin   原始预缓存list的Json格式组装的list
     * @param context  上下文
     * @return 返回需要过滤的数据
     */
    public List<String> filterPrefetchList(Context context, Uri uri, List<String> origin, Map<String, Object> params);


    /**
     * 获取标记的预缓存key对应的字段，如何获取该key
     *
     * @param value 预缓存配置的JSON字符串
     * @return string
     */
    String getPrefetchKey(String value, Map<String, Object> params);
}
