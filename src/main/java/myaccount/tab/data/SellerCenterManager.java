package myaccount.tab.data;

import com.taobao.global.myaccount.tab.vo.SellerCenterItem;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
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
  void observeSellerInfo(LifecycleOwner lifecycleOwner, Observer<? super Result<SellerCenterItem>> observer);
}
