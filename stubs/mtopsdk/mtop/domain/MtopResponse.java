// Stand-in for the RPC gateway SDK's response (mtopsdk.mtop.domain). Built by the gateway from the
// backend's answer envelope {"api", "v", "ret": ["CODE::message"], "data": {...}}: retCode and
// retMsg come from the first "ret" entry, bytedata is the whole envelope, getDataJsonObject the
// "data" object.
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.util.ErrorConstant;

/**
 * Holds a gateway answer whose envelope in bytedata is parsed lazily: the getters of api, v, ret,
 * retCode, retMsg and the data object call parseJsonByte, which runs once after each setBytedata.
 * An api or v already set is kept; retCode and retMsg come from the first ret entry split at "::",
 * so "SUCCESS::ok" gives "SUCCESS" and "ok". An empty body sets the blank-data error only when no
 * code is set, unreadable JSON sets the parse error, and isApiSuccess also needs bytedata.
 */
public class MtopResponse implements Serializable, IMTOPDataObject {
    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private byte[] bytedata;
    private transient JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    private boolean parsed;

    public MtopResponse() {
    }

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.parsed = true;
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this(retCode, retMsg);
        this.api = api;
        this.v = v;
    }

    /** Reads api, v, ret and data out of bytedata (once); a body that is no envelope is a parse error. */
    public void parseJsonByte() {
        if (parsed) {
            return;
        }
        parsed = true;
        if (bytedata == null || bytedata.length == 0) {
            if (retCode == null) {
                retCode = ErrorConstant.ERRCODE_JSONDATA_BLANK;
                retMsg = ErrorConstant.ERRMSG_JSONDATA_BLANK;
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(bytedata, StandardCharsets.UTF_8));
            if (api == null) {
                api = json.optString("api", null);
            }
            if (v == null) {
                v = json.optString("v", null);
            }
            JSONArray retArray = json.optJSONArray("ret");
            if (retArray != null && retArray.length() > 0) {
                ret = new String[retArray.length()];
                for (int i = 0; i < retArray.length(); i++) {
                    ret[i] = retArray.optString(i);
                }
                String first = ret[0];
                int split = first.indexOf("::");
                if (split >= 0) {
                    retCode = first.substring(0, split);
                    retMsg = first.substring(split + 2);
                } else {
                    retCode = first;
                    retMsg = "";
                }
            }
            dataJsonObject = json.optJSONObject("data");
        } catch (Exception e) {
            retCode = ErrorConstant.ERRCODE_JSONDATA_PARSE_ERROR;
            retMsg = ErrorConstant.ERRMSG_JSONDATA_PARSE_ERROR;
        }
    }

    public String getApi() {
        parseJsonByte();
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        parseJsonByte();
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        parseJsonByte();
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        parseJsonByte();
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String[] getRet() {
        parseJsonByte();
        return ret;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
        this.parsed = false;
    }

    public JSONObject getDataJsonObject() {
        parseJsonByte();
        return dataJsonObject;
    }

    public void setDataJsonObject(JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public String getFullKey() {
        return getApi() + "$" + getV();
    }

    public boolean isApiSuccess() {
        return ErrorConstant.isSuccess(getRetCode()) && bytedata != null;
    }

    public boolean isSessionInvalid() {
        return ErrorConstant.isSessionInvalid(getRetCode());
    }

    public boolean isNetworkError() {
        return ErrorConstant.isNetworkError(getRetCode());
    }

    public boolean isSystemError() {
        return ErrorConstant.isSystemError(getRetCode());
    }

    public boolean isMtopSdkError() {
        return ErrorConstant.isMtopSdkError(getRetCode());
    }

    public boolean isMtopServerError() {
        return ErrorConstant.isMtopServerError(getRetCode());
    }

    public boolean isApiLockedResult() {
        return ErrorConstant.ERRCODE_API_LOCKED.equals(getRetCode());
    }

    public boolean isIllegelSign() {
        return ErrorConstant.ERRCODE_ILLEGAL_SIGN.equals(getRetCode());
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + getApi() + ", v=" + getV() + ", retCode=" + getRetCode() + ", retMsg=" + getRetMsg()
                + ", responseCode=" + responseCode + ", data=" + (bytedata == null ? null : new String(bytedata, StandardCharsets.UTF_8)) + "]";
    }
}
