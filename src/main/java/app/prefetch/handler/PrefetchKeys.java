package app.prefetch.handler;

/**
 * Prefetch一些常用到的key
 *
 */
public interface PrefetchKeys {

    /**
     * 当前页面 url是否带有参数wh_prefetch_id=上一个页面prefetchId，进行预拉取
     *
     * @return String
     */
    String getPrefetchIdKey();

    /**
     * 获取标识
     *
     * 保底登录处理字段
     *
     * @return String
     */
    String getNeedLoginKey();


    /**
     * 如果地址上带有该值，则直接重新写入地址后，再请求
     *
     * @return String
     */
    String getRefreshGeoKey();


    /**
     * 数据预拉取的配置标识
     *
     * @return String
     */
    String getDataPrefetchKey();

    /**
     * 当前页面 url是否带有参数wh_prefetch 进行预拉取
     *
     * @return String
     */
    String getPrefetchKey();
}
