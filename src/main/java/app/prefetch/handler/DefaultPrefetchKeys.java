/*
 * Supplies fixed key names used by the prefetch flow: the prefetch id and prefetch flag, the login
 * and geo-refresh markers, and the data prefetch config key.
 */
package app.prefetch.handler;

/**
 * 默认key实现
 *
 */
public class DefaultPrefetchKeys implements PrefetchKeys{


    @Override
    public String getPrefetchIdKey() {
        return "wh_prefetch_id";
    }

    @Override
    public String getNeedLoginKey() {
        return "wh_needlogin";
    }

    @Override
    public String getRefreshGeoKey() {
        return "wh_refresh_geo";
    }

    @Override
    public String getDataPrefetchKey() {
        return "data_prefetch";
    }

    @Override
    public String getPrefetchKey() {
        return "wh_prefetch";
    }

}
