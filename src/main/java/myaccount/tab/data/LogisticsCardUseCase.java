/*
 * Fetches package logistics data through one encrypted API call, with no cache layer, and wraps
 * the response for the card.
 */
package myaccount.tab.data;

import com.taobao.global.myaccount.tab.vo.LogisticsCardItem;
import com.tmall.falsework.interactor.ApiRepository;
import com.tmall.falsework.interactor.ApiUseCase;

import app.data.api.ApiRequestImpl;

public class LogisticsCardUseCase extends ApiUseCase<Void, LogisticsCardItem, LogisticsCardItem.Data> {

  public LogisticsCardUseCase() {
    super(new ApiRepository<Void, LogisticsCardItem.Data>(createRequest(), LogisticsCardItem.Data.class));
  }

  private static ApiRequestImpl createRequest() {
    ApiRequestImpl.ApiRequestBuilder builder = new ApiRequestImpl.ApiRequestBuilder("mtop.lazada.member.user.biz.packageLogisticsInfo", "1.0");
    builder.setEncrypted(true);

    return builder.build();
  }

  @Override
  public LogisticsCardItem parse(LogisticsCardItem.Data data) {
    LogisticsCardItem item = new LogisticsCardItem();
    // The response's key becomes the item id, and the whole response is kept as the item's data.
    item.id = data.key;
    item.data = data;

    return item;
  }
}
