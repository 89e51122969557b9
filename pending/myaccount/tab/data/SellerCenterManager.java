package myaccount.tab.data;

import com.taobao.global.myaccount.tab.vo.SellerCenterItem;

import app.scope.o_2;
import app.scope.w_2;

import app.data.api.Result;

/**
 * 商家帐号管理类
 */
public interface SellerCenterManager {

  /**
   * 根据 userId 获取商家信息
   */
  SellerCenterItem getSellerInfo(String userId);

  /**
   * 同步商家信息
   */
  void syncSellerInfo(boolean forceRefresh);

  /**
   * 清空商家信息
   */
  void clearSellerInfo(String userId);

  /**
   * 监听商家相关信息
   */
  void observeSellerInfo(o_2 lifecycleOwner, w_2<? super Result<SellerCenterItem>> observer);
}
