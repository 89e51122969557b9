/*
 * Parses the recommendation title module JSON, registered under the type name nt_rcmd_title, by
 * binding the object directly onto RcmdTitleBean.
 */
package app.search.recommend.title;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.recommend.model.RcmdResult;
import com.zalnotra.android.search.recommend.title.RcmdTitleBean;

import com.taobao.android.searchbaseframe.parse.BaseModParser;

public class RcmdTitleParser extends BaseModParser<RcmdTitleBean, RcmdResult> {
    @Override
    public Class<RcmdTitleBean> getBeanClass() {
        return RcmdTitleBean.class;
    }

    @Override
    public RcmdTitleBean createBean() {
        return new RcmdTitleBean();
    }

    @Override
    public RcmdTitleBean parseBean(JSONObject jsonObject, RcmdResult mainInfo) throws Exception {
        // The mapping comes from fastjson's toJavaObject, so JSON keys must match the bean's
        // property names to be filled.
        return jsonObject.toJavaObject(getBeanClass());
    }

    @Override
    public String getTypeName() {
        return "nt_rcmd_title";
    }
}
