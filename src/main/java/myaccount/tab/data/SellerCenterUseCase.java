/*
 * Requests a user's record with seller information through one encrypted API call and returns just
 * its data part. Responses use the same myaccount cache configuration as the account template,
 * under key myaccount_user, and no cache file is set for this repository.
 */
package myaccount.tab.data;

import com.taobao.global.myaccount.tab.vo.SellerCenterItem;
import com.taobao.global.myaccount.tab.vo.SellerCenterItenResult;
import com.taobao.global.myaccount.tab.vo.UserRequestParam;
import com.tmall.falsework.interactor.ApiCacheRepository;
import com.tmall.falsework.interactor.ApiUseCase;

import app.data.api.ApiRequestImpl;
import app.data.api.CacheConfig;

/**
 * 用户获取商家信息接口
 */
public class SellerCenterUseCase extends ApiUseCase<UserRequestParam, SellerCenterItem, SellerCenterItenResult> {

  public static ApiCacheRepository<UserRequestParam, SellerCenterItenResult> buildRepository() {
    ApiCacheRepository.Builder<UserRequestParam, SellerCenterItenResult> builder = new ApiCacheRepository.Builder<UserRequestParam, SellerCenterItenResult>(
            SellerCenterItenResult.class);

    CacheConfig.CacheConfigBuilder cacheConfigBuilder = new CacheConfig.CacheConfigBuilder();
    cacheConfigBuilder.setModule("myaccount");
    cacheConfigBuilder.setLimitSize(5L);
    cacheConfigBuilder.setMemSize(0L);
    builder.setConfig(cacheConfigBuilder.build());
    builder.setCacheKey("myaccount_user");
    ApiRequestImpl.ApiRequestBuilder requestBuilder = new ApiRequestImpl.ApiRequestBuilder("mtop.ovs.traffic.user.getuserbyid", "1.0");
    requestBuilder.setEncrypted(true);
    builder.setRequest(requestBuilder.build());
    return builder.build();
  }

  public SellerCenterUseCase() {
    super(buildRepository());
  }

  @Override
  public SellerCenterItem parse(SellerCenterItenResult result) {
    // Returns the wrapped data as it is, so a response without it yields null.
    return result.data;
  }
}
