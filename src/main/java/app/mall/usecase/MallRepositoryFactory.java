/*
 * Builds the cached API repository used by both mall use cases. It combines a cache config for the
 * mall module, a cache key taken from the request, and an encrypted request to one fixed API name.
 */
package app.mall.usecase;

import android.text.TextUtils;

import com.taobao.global.mall.model.response.MallResponse;
import com.taobao.global.mall.repository.MallRequestParam;
import com.tmall.falsework.interactor.ApiCacheRepository;

import app.data.api.ApiRequestImpl;
import app.data.api.CacheConfig;

public class MallRepositoryFactory {

    public static ApiCacheRepository<MallRequestParam, MallResponse> createRepository() {
        ApiCacheRepository.Builder<MallRequestParam, MallResponse> builder = new ApiCacheRepository.Builder<>(MallResponse.class);
        CacheConfig.CacheConfigBuilder cb = new CacheConfig.CacheConfigBuilder();
        cb.setModule("MALL");
        cb.setLimitSize(5L);
        cb.setMemSize(0L);
        CacheConfig config = cb.build();
        builder.setConfig(config);
        // Requests with a null or empty channelId share the "firstIndexMall" entry, and each
        // non-empty channelId gets its own entry. First-page and channel responses are therefore
        // cached separately.
        builder.setCacheKeyGetter(t -> {
            if (TextUtils.isEmpty(t.channelId)) {
                return "firstIndexMall";
            } else {
                return t.channelId;
            }
        });

        ApiRequestImpl request;
        ApiRequestImpl.ApiRequestBuilder apiRequestBuilder = new ApiRequestImpl.ApiRequestBuilder("mtop.alibaba.ovs.guide.mall.getHomePageData", "1.0");
        apiRequestBuilder.setEncrypted(true);
        request = apiRequestBuilder.build();

        builder.setRequest(request);
        return builder.build();
    }
}
