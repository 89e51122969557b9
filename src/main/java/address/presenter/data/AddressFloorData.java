package address.presenter.data;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

/**
 * The components of an address page sorted into the container's sections (header, body, footer)
 * with the page's global data.
 */
public class AddressFloorData {
    public List<IDMComponent> headers;
    public List<IDMComponent> body;
    public List<IDMComponent> footers;
    public JSONObject extra;

    public void setHeaders(List<IDMComponent> headers) {
        this.headers = headers;
    }

    public void setBody(List<IDMComponent> body) {
        this.body = body;
    }

    public void setFooters(List<IDMComponent> footers) {
        this.footers = footers;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }
}
