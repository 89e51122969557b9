/*
 * Fetches incremental account tab data through one encrypted call on a plain repository. It splits
 * the top-level JSON object into a header update and per-module body updates.
 */
package myaccount.tab.data;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.myaccount.tab.vo.UpdateData;
import com.tmall.falsework.interactor.ApiRepository;
import com.tmall.falsework.interactor.ApiUseCase;

import app.data.api.ApiRequestImpl;

public class UpdateDataUseCase extends ApiUseCase<Void, UpdateData, JSONObject> {

  public UpdateDataUseCase() {
    super(new ApiRepository(createRequest(), JSONObject.class));
  }

  private static ApiRequestImpl createRequest() {
    ApiRequestImpl.ApiRequestBuilder builder = new ApiRequestImpl.ApiRequestBuilder("mtop.global.user.biz.getMyAccountInfoData", "1.0");
    builder.setEncrypted(true);

    return builder.build();
  }

  @Override
  public UpdateData parse(JSONObject jsonObject) {
    UpdateData updateData = new UpdateData();
    // Each top-level key is either pageHeader, parsed into the header, or a module id whose object
    // value becomes a body update. Keys whose value is not a JSON object are dropped.
    for (String key : jsonObject.keySet()) {
      if ("pageHeader".equals(key)) {
        updateData.header = jsonObject.getJSONObject(key).toJavaObject(UpdateData.Header.class);
      } else {
        UpdateData.BodyUpdate update = new UpdateData.BodyUpdate();
        update.id = key;
        Object data = jsonObject.get(key);
        if (data instanceof JSONObject) {
          update.data = (JSONObject)data;
          updateData.body.add(update);
        }
      }
    }

    return updateData;
  }
}
