/*
 * Sends seller-settings requests over MTOP and returns the parsed results to a view or a listener.
 * Every public request method builds a new MtopConnectionImpl and MtopRequest that need ecode and
 * a session at version 1.0, adds optional JSON data, and sends the request asynchronously. The
 * notification methods report to a NoticeSettingsView and write the sound choice to platform
 * storage under "k_need_sound". The address, business and account methods parse the responses,
 * either by hand through the build* helpers or by handing a response class to the adapter, and
 * report to the matching listener. The class keeps no fields, so calls do not depend on one
 * another.
 */
package com.taobao.global.seller.settings.service;

import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.alibaba.global.notice.domain.NoticeCategory;
import com.taobao.global.seller.settings.account.model.SellerAccountResponse;
import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressDetailResponse;
import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressResponse;
import com.taobao.global.seller.settings.baseinf.business.model.SellerBaseInfBusinessResponse;
import com.taobao.login4android.Login;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.config.online.JsonUtils;
import app.seller.main.settings.notice.account.listener.UserProfileListener;
import app.seller.main.settings.notice.baseinfo.address.listener.AddressDetailListener;
import app.seller.main.settings.notice.baseinfo.address.listener.AddressSummaryListener;
import app.seller.main.settings.notice.baseinfo.business.listener.BusinessInfoListener;
import seller.notification.view.NoticeSettingsView;
import app.platform.PlatformInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerSettingService {

    /**
     * Reads result.needSound from the response; optBoolean gives false when the key is absent. The
     * value is shown and cached only when a callback is given. Errors are ignored, so on failure
     * the sound switch stays in its initial state.
     */
    public void fetchSoundSetting(final NoticeSettingsView callback) {
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.alibaba.iopnotify.sound.get");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        adapter.asyncRequest(request, null, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                JSONObject root = response.getDataJsonObject();
                if (root != null) {
                    JSONObject result = root.optJSONObject("result");
                    boolean needSound = result.optBoolean("needSound");
                    if (callback != null) {
                        callback.setAutoReplyEnabled(needSound);
                        PlatformInfo.getStorage().putBoolean("k_need_sound", needSound);
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
    }

    public void fetchCategories(final NoticeSettingsView callback) {
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.alibaba.iopnotify.category.my.get");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        // Both values are sent as strings, including "true" for inSettingScene.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("language", "zh_TW");
        json.put("inSettingScene", "true");
        request.setData(JsonUtils.toJSONString(json));
        adapter.asyncRequest(request, null, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                JSONObject root = response.getDataJsonObject();
                // The login user id is parsed to a long and stamped on every category.
                // buildNoticeCategories can return null, and that null is passed on as it is.
                List<NoticeCategory> categories = buildNoticeCategories(Long.parseLong(Login.getUserId()), root);
                if (callback != null) {
                    callback.showNoticeCategories(categories);
                }
            }
            @Override
            public void onError(int i, MtopResponse response, Object o) {

            }
        });
    }

    /**
     * needSound goes out as the string "true" or "false". The stored value changes only after the
     * server accepts it; on error the view is told to undo the switch through onRefresh.
     */
    public void updateSoundSetting(final boolean needSound, final NoticeSettingsView callback) {
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.alibaba.iopnotify.sound.setting");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("needSound", String.valueOf(needSound));
        request.setData(JsonUtils.toJSONString(json));
        adapter.asyncRequest(request, null, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                PlatformInfo.getStorage().putBoolean("k_need_sound", needSound);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });
    }

    /**
     * needNotice is encoded as "1" or "0". Success needs no action because the row already shows
     * the new state; on error the category code goes back to the view so it can undo that row.
     */
    public void updateCategorySetting(boolean needNotice, final String categoryCode, final NoticeSettingsView callback) {
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.alibaba.iopnotify.category.setting");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("categoryCode", categoryCode);
        json.put("needNotice", needNotice ? "1":"0");
        request.setData(JsonUtils.toJSONString(json));
        adapter.asyncRequest(request, null, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    callback.showMessage(categoryCode);
                }
            }
        });
    }

    /**
     * Builds a list of up to three addresses in a fixed order: business, warehouse, then sales
     * return. An address is left out when buildAddressInfo returns null, so onSuccess can receive
     * an empty list. A missing data object or model is reported as onFailed("code", "response data
     * is null").
     */
    public void fetchAddressSummary(final AddressSummaryListener listener) {
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.global.address.summary");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");

        adapter.asyncRequest(request, null, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                JSONObject root = response.getDataJsonObject();
                if (root != null) {
                    JSONObject jsonModel = root.optJSONObject("model");
                    if (jsonModel != null) {
                        List<SellerBaseInfAddressResponse.SellerBaseInfoAddressInf> addressList = new ArrayList<>(3);
                        JSONObject businessRegAdd = jsonModel.optJSONObject("business");
                        JSONObject warehouseAdd = jsonModel.optJSONObject("warehouse");
                        JSONObject salesreturnAdd = jsonModel.optJSONObject("salesreturn");
                        SellerBaseInfAddressResponse.SellerBaseInfoAddressInf businessInf = buildAddressInfo(businessRegAdd);
                        SellerBaseInfAddressResponse.SellerBaseInfoAddressInf warehouseInf = buildAddressInfo(warehouseAdd);
                        SellerBaseInfAddressResponse.SellerBaseInfoAddressInf salesreturnInf = buildAddressInfo(salesreturnAdd);
                        if (businessInf != null) {
                            addressList.add(businessInf);
                        }
                        if (warehouseInf != null) {
                            addressList.add(warehouseInf);
                        }
                        if (salesreturnInf != null) {
                            addressList.add(salesreturnInf);
                        }
                        if (listener != null) {
                            listener.onSuccess(addressList);
                        }
                        // Returning here keeps a successful parse from also falling through to the
                        // failure call below.
                        return;
                    }
                }
                if (listener != null) {
                    listener.onFailed("code", "response data is null");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onFailed(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * With a null item no request is sent and the listener is never called. Otherwise the id and
     * type come from an entry built by fetchAddressSummary. Errors, and responses without a model,
     * also produce no callback.
     */
    public void fetchAddressDetail(SellerBaseInfAddressResponse.SellerBaseInfoAddressInf item, final AddressDetailListener listener) {
        if (item == null) {
            return;
        }
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.global.address.detail");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("addressId", item.getAddressId());
        json.put("addressType", item.getAddressType());
        request.setData(JsonUtils.toJSONString(json));

        adapter.asyncRequest(request, null, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                JSONObject root = response.getDataJsonObject();
                if (root != null) {
                    JSONObject model = root.optJSONObject("model");
                    if (model != null) {
                        if (listener != null) {
                            listener.onSuccess(buildAddressDetails(model));
                        }
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
    }

    /**
     * Uses the same profile API as fetchUserProfile, but with group_id "2". The adapter maps the
     * response onto SellerBaseInfBusinessResponse, so the data is read from baseOutDo and not from
     * raw JSON. Success needs a model list with at least one entry; otherwise, and also when the
     * listener is null, control reaches the failure call below.
     */
    public void fetchBusinessInfo(final BusinessInfoListener listener) {
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.lsms.user.profile.get");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("group_id", "2");
        request.setData(JsonUtils.toJSONString(json));

        adapter.asyncRequest(request, SellerBaseInfBusinessResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null) {
                    SellerBaseInfBusinessResponse.SellerBaseInfBusinessData data = (SellerBaseInfBusinessResponse.SellerBaseInfBusinessData) baseOutDo.getData();
                    if (data != null && data.getModel() != null && data.getModel().size() > 0) {
                        List<SellerBaseInfBusinessResponse.SellerBaseInfBusinessModel> modelList = data.getModel();
                        if (listener != null) {
                            listener.onSuccess(modelList);
                            return;
                        }
                    }
                }
                if (listener != null) {
                    listener.onFailed("code", "response data is null");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onFailed(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * Same API as fetchBusinessInfo with group_id "1", mapped onto SellerAccountResponse. Unlike
     * the business call, any model that is not null counts as success, with no size check.
     */
    public void fetchUserProfile(final UserProfileListener listener) {
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.lsms.user.profile.get");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("group_id", "1");
        request.setData(JsonUtils.toJSONString(json));

        adapter.asyncRequest(request, SellerAccountResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null) {
                    SellerAccountResponse.SellerAccountData data = (SellerAccountResponse.SellerAccountData) baseOutDo.getData();
                    if (data != null && data.getModel() != null) {
                        listener.onSuccess(data.getModel());
                        return;
                    }
                }
                if (listener != null) {
                    listener.onFailed("code", "response data is null");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onFailed(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * The type and label come from the object itself, while the id and the detailed address come
     * from only the first element of "addresses"; any later elements are ignored. It returns null
     * when root is null or when the array is missing, empty, or its first element is null, and
     * fetchAddressSummary then leaves that address out.
     */
    public final SellerBaseInfAddressResponse.SellerBaseInfoAddressInf buildAddressInfo(JSONObject root) {
        if (root == null) {
            return null;
        }
        SellerBaseInfAddressResponse.SellerBaseInfoAddressInf item = new SellerBaseInfAddressResponse.SellerBaseInfoAddressInf();
        String addressType = root.optString("addressType");
        String addressTypeLabel = root.optString("addressTypeLabel");
        item.setAddressType(addressType);
        item.setAddressTypeLabel(addressTypeLabel);

        JSONArray jsonAddresses = root.optJSONArray("addresses");
        if (jsonAddresses != null && jsonAddresses.length() > 0) {
            JSONObject jsonItem = (JSONObject) jsonAddresses.opt(0);
            if (jsonItem != null) {
                String addressId = jsonItem.optString("addressId");
                String detailedAddress = jsonItem.optString("detailedAddress");
                item.setAddressId(addressId);
                item.setDetailedAddress(detailedAddress);
                return item;
            }
        }
        return null;
    }

    /**
     * One item is made for each key in elementConfig whose config is an object: the label comes
     * from that config and the value from root under the same key, or "" when that key is absent.
     * For the "detailedAddress" key, the city and district items from locationTree are added just
     * before the address item. For example, elementConfig keys name and detailedAddress, with both
     * city and district present, give the items name, city, district, detailedAddress.
     */
    public final List<SellerBaseInfAddressDetailResponse.Item> buildAddressDetails(JSONObject root) {
        if (root == null) {
            return null;
        }
        List<SellerBaseInfAddressDetailResponse.Item> list = new ArrayList<>();
        JSONObject jsonConfig = root.optJSONObject("elementConfig");
        Iterator<String> keys = jsonConfig.keys();
        String key;
        while(keys.hasNext()) {
            key = keys.next();
            JSONObject keyGroup = jsonConfig.optJSONObject(key);
            if (keyGroup != null) {
                String label = keyGroup.optString("label");
                String value = root.optString(key);
                if ("detailedAddress".equals(key)) {
                    JSONObject jsonLocationTree = root.optJSONObject("locationTree");
                    if (jsonLocationTree != null) {
                        JSONObject jsonCity = jsonLocationTree.optJSONObject("city");
                        JSONObject jsonDistrict = jsonLocationTree.optJSONObject("district");
                        SellerBaseInfAddressDetailResponse.Item city = buildDetailItem(jsonCity);
                        SellerBaseInfAddressDetailResponse.Item district = buildDetailItem(jsonDistrict);
                        if (city != null) {
                            list.add(city);
                        }
                        if (district != null) {
                            list.add(district);
                        }
                    }
                }
                SellerBaseInfAddressDetailResponse.Item item = new SellerBaseInfAddressDetailResponse.Item(label, value);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Builds a label and value pair where the value is value.name. It returns null when root or
     * its "value" object is missing, so buildAddressDetails skips that entry.
     */
    public final SellerBaseInfAddressDetailResponse.Item buildDetailItem(JSONObject root) {
        if (root != null) {
            String label = root.optString("label");
            JSONObject jsonObject = root.optJSONObject("value");
            if (jsonObject != null) {
                String value = jsonObject.optString("name");
                return new SellerBaseInfAddressDetailResponse.Item(label, value);
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when root is null or the result array is missing or empty.
     * Array elements that are not objects are skipped, so the list can be shorter than length.
     * Missing fields take the org.json defaults: 0 for categoryId, "" for strings and false for
     * needNotice.
     */
    public final List<NoticeCategory> buildNoticeCategories(long userId, JSONObject root) {
        if (root == null) {
            return null;
        }
        JSONArray result = root.optJSONArray("result");
        if (result == null) {
            return null;
        }
        int length = result.length();
        if (length <= 0) {
            return null;
        }
        List<NoticeCategory> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject item = result.optJSONObject(i);
            if (item != null) {
                NoticeCategory category = new NoticeCategory();
                category.setUserId(userId);
                category.setCategoryId(item.optLong("categoryId"));
                category.setCategoryKey(item.optString("categoryKey"));
                category.setCategoryCode(item.optString("categoryCode"));
                category.setDisplayKey(item.optString("displayKey"));
                category.setDisplayName(item.optString("displayName"));
                category.setIcon(item.optString("icon"));
                category.setNeedNotice(item.optBoolean("needNotice"));
                list.add(category);
            }
        }
        return list;
    }
}
