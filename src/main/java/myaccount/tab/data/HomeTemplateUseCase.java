/*
 * Loads the account tab's module template through one encrypted API call backed by a cache, and
 * turns the response into TabData. The constructor builds the repository and marks the order
 * module as hidden for logged-out users. parse walks the modules in server order and drops the
 * hidden ones. It maps each known key to the header or to a typed body item, and ignores keys it
 * does not know.
 */
package myaccount.tab.data;

import com.taobao.global.login.LoginManager;
import com.taobao.global.myaccount.tab.entities.TemplateEntity;
import com.taobao.global.myaccount.tab.entities.TemplateResponse;
import com.taobao.global.myaccount.tab.vo.BizActivityItem;
import com.taobao.global.myaccount.tab.vo.PelriToItem;
import com.taobao.global.myaccount.tab.vo.OrdersItem;
import com.taobao.global.myaccount.tab.vo.PageHeaderItem;
import com.taobao.global.myaccount.tab.vo.SectionInnerSeparatorItem;
import com.taobao.global.myaccount.tab.vo.SectionSeparatorItem;
import com.taobao.global.myaccount.tab.vo.ServiceItem;
import com.tmall.falsework.interactor.ApiCacheRepository;
import com.tmall.falsework.interactor.ApiUseCase;

import app.myaccount.tab.model.TabData;
import app.data.api.ApiRequestImpl;
import app.data.api.CacheConfig;
import app.platform.PlatformInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeTemplateUseCase extends ApiUseCase<Void, TabData, TemplateResponse> {

  /**
   * Module keys left out of parse while no user is logged in. It starts with just the order
   * module.
   */
  public Set<String> hiddenModules;

  public HomeTemplateUseCase() {
    super(buildTemplateRepository());

    this.hiddenModules = new HashSet<>(2);
    this.hiddenModules.add("order");
  }

  /**
   * Responses use the myaccount cache configuration under key info and are also kept in a named
   * JSON cache file.
   */
  public static ApiCacheRepository<Void, TemplateResponse> buildTemplateRepository() {
    ApiCacheRepository.Builder<Void, TemplateResponse> builder = new ApiCacheRepository.Builder<Void, TemplateResponse>(
        TemplateResponse.class);

    CacheConfig.CacheConfigBuilder cacheConfigBuilder = new CacheConfig.CacheConfigBuilder();
    cacheConfigBuilder.setModule("myaccount");
    cacheConfigBuilder.setLimitSize(5L);
    cacheConfigBuilder.setMemSize(0L);
    builder.setConfig(cacheConfigBuilder.build());
    builder.setCacheKey("info");
    builder.setCacheFile("myaccount_cache_data.json", PlatformInfo.getContext());
    ApiRequestImpl.ApiRequestBuilder requestBuilder = new ApiRequestImpl.ApiRequestBuilder("mtop.global.user.biz.getMyAccountInfo", "1.0");
    requestBuilder.setEncrypted(true);
    builder.setRequest(requestBuilder.build());
    return builder.build();
  }

  public final boolean shouldHide(String key) {
    // A key is hidden only when it is in hiddenModules and the user is logged out. Once a user is
    // logged in, every module passes.
    return hiddenModules.contains(key) && !LoginManager.isLoggedIn();
  }

  @Override
  public TabData parse(TemplateResponse response) {
    List<TemplateEntity> modules = response.moduleList;
    // A response without a module list yields null rather than an empty TabData.
    if (modules == null) {
      return null;
    }

    TabData tabData = new TabData();
    // Body items keep the order of the module list, and a second pageHeader overwrites the first
    // in the header.
    for (TemplateEntity moduleItem : modules) {
      if (shouldHide(moduleItem.key)) {
        continue;
      }
      // Keys with no matching case fall through the switch and add nothing.
      switch (moduleItem.key) {
        case "pageHeader":
          // The header is filled in place on the TabData instead of being added as a body item.
          tabData.header.id = moduleItem.id;
          tabData.header.data = moduleItem.fields.toJavaObject(PageHeaderItem.Data.class);
          break;
        case "businessActivity":
          BizActivityItem bizActivityItem = new BizActivityItem();
          bizActivityItem.id = moduleItem.id;
          bizActivityItem.data = moduleItem.fields.toJavaObject(BizActivityItem.Data.class);
          tabData.bodyItems.add(bizActivityItem);
          break;
        case "sectionSeparator":
          tabData.bodyItems.add(new SectionSeparatorItem());
          break;
        case "sectionInnerSeparator":
          tabData.bodyItems.add(new SectionInnerSeparatorItem());
          break;
        case "order":
          OrdersItem ordersItem = new OrdersItem();
          ordersItem.id = moduleItem.id;
          ordersItem.data = moduleItem.fields.toJavaObject(OrdersItem.Data.class);
          tabData.bodyItems.add(ordersItem);
          break;
        case "service":
          ServiceItem serviceItem = new ServiceItem();
          serviceItem.id = moduleItem.id;
          serviceItem.data = moduleItem.fields.toJavaObject(ServiceItem.Data.class);
          tabData.bodyItems.add(serviceItem);
          break;
        case "pelrito":
          // A pelrito module without fields is skipped rather than added empty.
          if (moduleItem.fields == null) {
            break;
          }

          PelriToItem pelriToItem = new PelriToItem();
          pelriToItem.id = moduleItem.id;
          pelriToItem.data = moduleItem.fields.toJavaObject(PelriToItem.Data.class);
          tabData.bodyItems.add(pelriToItem);
          break;
      }
    }

    return tabData;
  }
}
