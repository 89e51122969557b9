/*
 * Describes one MTOP call and sends it. Callers set apiName, version, method and string
 * parameters; sendRequest copies the parameters into an MtopRequest, converts them into its data
 * string and starts an MtopBusiness call with a listener. A random 20-character id is logged with
 * the request and with its response, so the two can be matched. Each listener outcome logs the raw
 * body, calls the ResponseCallback and then reports to TrackingLog. Throwables from the callback
 * or from tracking are swallowed, so neither can stop the other.
 */
package com.alibaba.global.payment.sdk.request;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.payment.util.PaymentLog;
import app.payment.util.RandomUtils;

import app.checkout.tracking2.TrackingLog;

import app.config.online.JsonUtils;


import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

public class Request implements Serializable {
  public static final String TAG = "GBPaymentRequest";
  public String apiName;
  public String version;
  public MethodEnum method;
  public Map<String, String> dataParams;

  /**
   * Chains to the other constructors: apiName is empty, version is "1.0", method is POST and the
   * parameter map is empty.
   */
  public Request() {
    this("");
  }

  public Request(String apiName){
    this(apiName, "1.0");
  }

  public Request(String apiName, String apiVersion){
    this.apiName=apiName;
    this.version=apiVersion;
    this.method=MethodEnum.POST;
    this.dataParams=new HashMap<>();
  }

  /**
   * Returns "" when params is null or serialization throws, so tracking always gets a string.
   */
  private String  getParamsJsonStr(Map<String, String> params) {
    String apiParams = "";
    try {
      if (params != null) {
        apiParams = JsonUtils.toJSONString(params);
      }
    } catch (Exception e) {

    }
    return apiParams;
  }

  public String getApiName() {
    return this.apiName;
  }

  public Map<String, String> getDataParams() {
    return this.dataParams;
  }

  public MethodEnum getMethod() {
    return this.method;
  }

  public String getVersion() {
    return this.version;
  }

  public void put(String key, String value) {
    this.dataParams.put(key, value);
  }

  /**
   * A null map is ignored; keys already present are overwritten.
   */
  public void putAll(HashMap<String, String> params) {
    if (params != null) {
      this.dataParams.putAll(params);
    }
  }

  public void sendRequest(ResponseCallback callback) {
    // The tags built from this id are captured by the listener, so every response line carries the
    // id of its own request.
    String reqRId=RandomUtils.randomAlphanumeric(20);
    String reqTag="Request#"+reqRId;
    String resTag="Response#"+reqRId;
    PaymentLog.logInfo(TAG, reqTag+" =====================================================>");
    PaymentLog.logInfo(TAG, "apiName:" + this.apiName);
    PaymentLog.logInfo(TAG, "apiVersion:" + this.version);
    MtopRequest request=new MtopRequest();
    request.setApiName(this.apiName);
    request.setVersion(this.version);
    // A fresh map, so puts on this Request after this point do not reach the request being sent; a
    // null dataParams gives an empty map.
    request.dataParams=new HashMap<>();
    if (this.dataParams != null) {
      request.dataParams.putAll(this.dataParams);
    }
    PaymentLog.logInfo(TAG, "params:");
    Iterator<Map.Entry<String, String>> iterator=request.dataParams.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> i=iterator.next();
      PaymentLog.logInfo(TAG, i.getKey() + ":" + i.getValue());
    }
    PaymentLog.logInfo(TAG, "params end");
    // The same map is also kept in request.dataParams, which tracking serializes again below.
    String params= ReflectUtil.convertMapToDataStr(request.dataParams);
    PaymentLog.logInfo(TAG, "request data:" + params);
    request.setData(params);
    MtopBusiness businessRequest= MtopBusiness.build(request).registerListener(new IRemoteBaseListener() {
      @Override
      public void onError(int i, MtopResponse mtopResponse, Object o) {
        PaymentLog.logInfo(TAG, resTag+" <=====================================================");
        PaymentLog.logInfo(TAG, resTag+ " apiName:" + Request.this.apiName);
        PaymentLog.logInfo(TAG, resTag+  " apiVersion:" + Request.this.version);
        PaymentLog.logInfo(TAG, resTag+ " onError");
        if (mtopResponse != null) {
          PaymentLog.logInfo(TAG, resTag+  " response:" + mtopResponse);
          byte[] bytedata = mtopResponse.getBytedata();
          String resultBody="";
          if (bytedata!=null){
            // The bytes are decoded with the platform default charset.
            resultBody=new String(bytedata);
          }
          PaymentLog.logInfo(TAG, resTag + " response:" + resultBody);
        }
        // The callback runs before tracking, and a throwable from it is swallowed so the error is
        // still tracked.
        try{
          if (callback != null) {
            callback.onFailure(mtopResponse);
          }
        }catch (Throwable e){
        }
        try{
          String requestParams=Request.this.getParamsJsonStr(request.dataParams);
          // When the response is null, the code and message are tracked as empty strings.
          String retCode="";
          String retMsg="";
          if (mtopResponse!=null){
            retCode=mtopResponse.getRetCode();
            retMsg=mtopResponse.getRetMsg();
          }
          TrackingLog.track("payment", Request.this.apiName,requestParams,retCode,retMsg);
        }catch (Throwable e){
        }
      }
      @Override
      public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        PaymentLog.logInfo(TAG, resTag+ " <=====================================================");
        PaymentLog.logInfo(TAG, resTag+ " apiName:" + Request.this.apiName);
        PaymentLog.logInfo(TAG, resTag+ " apiVersion:" + Request.this.version);
        PaymentLog.logInfo(TAG, resTag+ " onSuccess");
        if (mtopResponse != null) {
          PaymentLog.logInfo(TAG, resTag + " response:" + mtopResponse);
          byte[] bytedata = mtopResponse.getBytedata();
          String  resultBody="";
          if (bytedata!=null){
            resultBody=new String(bytedata);
          }
          PaymentLog.logInfo(TAG, resTag + " response:" + resultBody);
        }
        try{
          if (callback != null) {
            // A success without a response goes to onFailure(null), so onSuccess2 only ever
            // receives a non-null response.
            if(mtopResponse==null){
              callback.onFailure(null);
            }else {
              callback.onSuccess2(mtopResponse);
            }
          }
        }catch (Throwable e){
        }
        try{
          String requestParams=Request.this.getParamsJsonStr(request.dataParams);
          // Successes are tracked without a return code or message.
          TrackingLog.trackSimple("payment", Request.this.apiName,requestParams);
        }catch (Throwable e){
        }
      }
      @Override
      public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        PaymentLog.logInfo(TAG, resTag+ " <=====================================================");
        PaymentLog.logInfo(TAG, resTag+ " apiName:" + Request.this.apiName);
        PaymentLog.logInfo(TAG, resTag+ " apiVersion:" + Request.this.version);
        PaymentLog.logInfo(TAG, resTag+  " onSystemError");
        if (mtopResponse != null) {
          PaymentLog.logInfo(TAG, resTag+  " response:" + mtopResponse);
          byte[] bytedata = mtopResponse.getBytedata();
          String  resultBody="";
          if (bytedata!=null){
            resultBody=new String(bytedata);
          }
          PaymentLog.logInfo(TAG, resTag + " response:" + resultBody);
        }
        try{
          if (callback != null) {
            // A system error is reported to the callback exactly as onError reports it, through
            // onFailure.
            callback.onFailure(mtopResponse);
          }
        }catch (Throwable e){
        }
        try{
          String requestParams=getParamsJsonStr(request.dataParams);
          String retCode="";
          String retMsg="";
          if (mtopResponse!=null){
            retCode=mtopResponse.getRetCode();
            retMsg=mtopResponse.getRetMsg();
          }
          TrackingLog.track("payment", Request.this.apiName,requestParams,retCode,retMsg);
        }catch (Throwable e){
        }
      }
    }).reqContext(this);
    // reqContext above attaches this Request to the call; method defaults to POST unless setMethod
    // changed it.
    businessRequest.reqMethod(this.method);
    businessRequest.useWua();

    businessRequest.startRequest(0, null);
  }

  public void setApiName(String apiName) {
    this.apiName = apiName;
  }

  public void setMethod(MethodEnum method) {
    this.method = method;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * onFailure gets the response from onError or onSystemError, or null from a success that had
   * none.
   */
  public interface ResponseCallback{
    void onFailure(MtopResponse response);

    void onSuccess2(MtopResponse response);
  }
}
