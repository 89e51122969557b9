/*
 * Parses the result mod typed "nt_tipsAlertMessages" into a DisclaimerBean. After the base fields
 * it copies expiry time, business type and popup type. It then copies the message, confirm and
 * decline texts from a nested messages object.
 */
package search.disclaimer;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.disclaimer.bean.DisclaimerBean;

import com.taobao.android.searchbaseframe.parse.BaseModParser;

public class DisclaimerParser extends BaseModParser<DisclaimerBean, LasSearchResult> {
    @Override
    public DisclaimerBean createBean() {
        return new DisclaimerBean();
    }

    @Override
    public Class<DisclaimerBean> getBeanClass() {
        return DisclaimerBean.class;
    }

    @Override
    public String getTypeName() {
        return "nt_tipsAlertMessages";
    }

    @Override
    public void parseFields(JSONObject r, DisclaimerBean m, LasSearchResult p) throws Exception {
        super.parseFields(r,m,p);

        m.setExpireTime(r.getInteger("expireTime"));
        m.setBizType(r.getString("bizType"));
        m.setPopupType(r.getString("popupType"));

        // fastjson returns null for a missing "messages" key. The next line then throws, and
        // parseFields declares that as Exception.
        JSONObject messages = r.getJSONObject("messages");
        m.setMessage(messages.getString("message"));
        m.setConfirmMessage(messages.getString("yes"));
        m.setDeclineMessage(messages.getString("no"));
    }
}
