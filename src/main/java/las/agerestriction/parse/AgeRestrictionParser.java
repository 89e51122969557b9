/*
 * Turns the age-messages module of a search response into an AgeRestrictionBean. parseFields reads
 * an object keyed by age and converts each entry into an AgeMessageBean whose age comes from the
 * key. It then records that list together with the largest age found.
 */
package las.agerestriction.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.srp.age_restriction.bean.AgeMessageBean;
import com.zalnotra.android.search.srp.age_restriction.bean.AgeRestrictionBean;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;

import com.taobao.android.searchbaseframe.parse.BaseModParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class AgeRestrictionParser extends BaseModParser<AgeRestrictionBean, LasSearchResult> {

    @Override
    public Class<AgeRestrictionBean> getBeanClass() {
        return AgeRestrictionBean.class;
    }

    @Override
    public AgeRestrictionBean createBean() {
        return new AgeRestrictionBean();
    }

    @Override
    public void parseFields(JSONObject json, AgeRestrictionBean bean, LasSearchResult resultContent) throws Exception {
        super.parseFields(json, bean, resultContent);

        List<AgeMessageBean> ageMessages = new ArrayList<>();
        // Because this starts at 0, keys of 0 or below never raise maxAge.
        int maxAge = 0;

        JSONObject messages = json.getJSONObject("ageMessages");
        Set<Map.Entry<String, Object>> js = messages.entrySet();
        Iterator it = js.iterator();
        // Example: {"18": {...}, "21": {...}} yields two messages, with ages 18 and 21, and a
        // maxAge of 21. An empty object yields an empty list and a maxAge of 0.
        for (int i = 0; i < js.size(); i++) {
            String key = null;
            try {
                key = ((Map.Entry) it.next()).getKey().toString();
            } catch (NoSuchElementException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(key)) {
                AgeMessageBean message = messages.getJSONObject(key).toJavaObject(AgeMessageBean.class);
                // A key that is not an integer makes parseInt throw NumberFormatException, which
                // propagates out of parseFields.
                message.setAge(Integer.parseInt(key));
                ageMessages.add(message);
                if (message.getAge() > maxAge) {
                    maxAge = message.getAge();
                }
            }
        }
        bean.setMaxAge(maxAge);
        bean.setAgeMessages(ageMessages);
    }

    @Override
    public String getTypeName() {
        return "nt_restrictedAgeMessages";
    }
}
