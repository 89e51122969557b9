// Stand-in for the RPC gateway SDK's request (mtopsdk.mtop.domain): API name and version, the
// request data as a JSON object string, and whether the call wants a session and the ecode.
package mtopsdk.mtop.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MtopRequest implements Serializable, IMTOPDataObject {
    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;
    public Map<String, String> dataParams;
    public Map<String, String> requestHeaders;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public Map<String, String> getDataParams() {
        return dataParams;
    }

    public void setDataParams(Map<String, String> dataParams) {
        this.dataParams = dataParams;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    /** "apiName$version", the key the gateway files a request under. */
    public String getKey() {
        return (apiName == null ? "" : apiName.toLowerCase()) + "$" + (version == null ? "" : version.toLowerCase());
    }

    public boolean isLegalRequest() {
        return apiName != null && !apiName.isEmpty() && version != null && !version.isEmpty() && data != null;
    }

    /** A copy of the data parameters, never null. */
    public Map<String, String> dataParamsOrEmpty() {
        return dataParams == null ? new HashMap<>() : new HashMap<>(dataParams);
    }

    @Override
    public String toString() {
        return "MtopRequest [apiName=" + apiName + ", version=" + version + ", data=" + data
                + ", needEcode=" + needEcode + ", needSession=" + needSession + "]";
    }
}
