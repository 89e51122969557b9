/*
 * Builds the local emoji set for the message panel. getEmojiTab pairs each drawable in emojiResId
 * with the key and name at the same index, and getLocalExpressions serializes that single tab with
 * fastjson into a JSON string under a "result" array. The three public arrays are parallel and
 * must keep the same length and order, because the loop is bounded by emojiResId alone. Some keys
 * differ from their drawable names, such as "[thumbs]" for emojis_like and "[pinkheart]" for
 * heart.
 */
package com.alibaba.global.message.component.combinepanel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.tmoversea.android.R;

import com.alibaba.fastjson.JSON;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExpressionUtil {

    public static final String TAG = "ExpressionUtil";

    public static ExpressionTab getEmojiTab() {
        ExpressionTab expressionTab = new ExpressionTab();

        // The wow drawable doubles as the tab's icon, while tag "1" and type "emoji" label the
        // tab.
        expressionTab.setLocalDrawableId(R.drawable.wow);
        expressionTab.setTag("1");
        expressionTab.setType("emoji");

        List<ExpressionInfo> list = new ArrayList<ExpressionInfo>();

        // Example: index 0 gives drawable yum, key "[yum]" and name "yum".
        for ( int i = 0 ; i < emojiResId.length ; i ++) {
            ExpressionInfo expressionInfo = new ExpressionInfo();
            expressionInfo.setLocalDrawableId(emojiResId[i]);
            expressionInfo.setKey(expressionKeys[i]);
            expressionInfo.setName(expressionMeaning[i]);
            list.add(expressionInfo);

        }

        expressionTab.setList(list);
        return expressionTab;
    }
    public static String getLocalExpressions() {

        JSONObject result = new JSONObject();
        try {

            JSONArray jsonArray = new JSONArray();
            ExpressionTab emojiTab = getEmojiTab();
            // JSON.toJSON converts the bean into a JSONObject through its getters; the cast relies
            // on the result being an object rather than a primitive.
            JSONObject emojiObject = (JSONObject) JSON.toJSON(emojiTab);
            jsonArray.add(emojiObject);
            result.put("result", jsonArray);

        }catch (Exception e) {
            Logger.errorWithCause("Message", TAG, "Failed to parse local expressions data", e);
        }
        return result.toJSONString();
    }

    /**
     * The order here sets the order of the emojis in the tab and must line up index by index with
     * expressionKeys and expressionMeaning.
     */
    public static int[] emojiResId = { R.drawable.yum, R.drawable.blowingkiss, R.drawable.smiling,
            R.drawable.wow, R.drawable.beaming, R.drawable.grinning, R.drawable.winking, R.drawable.sunglasses,
            R.drawable.tearsofjoy, R.drawable.sob, R.drawable.grumpy, R.drawable.openmouth, R.drawable.weary,
            R.drawable.disappointed, R.drawable.sleepy, R.drawable.emojis_like, R.drawable.ok, R.drawable.thanks,
            R.drawable.clap, R.drawable.shake, R.drawable.rose, R.drawable.lips,
            R.drawable.beer, R.drawable.heart, R.drawable.redpocket, R.drawable.exclamationmark, R.drawable.questionmark, R.drawable.partypopper, R.drawable.kitty,
            R.drawable.puppy

    };

    /**
     * Bracketed keys set on each ExpressionInfo; index i pairs with emojiResId[i].
     */
    public static String[] expressionKeys = { "[yum]", "[blowingkiss]", "[smiling]",
            "[wow]", "[beaming]", "[grinning]", "[winking]", "[sunglasses]",
            "[tearsofjoy]",  "[sob]", "[grumpy]", "[openmouth]", "[weary]",
            "[disappointed]",  "[sleepy]", "[thumbs]", "[okay]", "[thanks]",
            "[clap]", "[shake]",  "[rose]", "[lips]", "[beer]",
            "[pinkheart]",  "[redpocket]", "[exclamationmark]", "[questionmark]", "[partypopper]",  "[kitty]",
            "[puppy]"
    };

    /**
     * Names set on each ExpressionInfo: the key at the same index without its brackets.
     */
    public static String[]  expressionMeaning = { "yum", "blowingkiss", "smiling",
            "wow", "beaming", "grinning", "winking", "sunglasses",
            "tearsofjoy",  "sob", "grumpy", "openmouth", "weary",
            "disappointed",  "sleepy", "thumbs", "okay", "thanks",
            "clap", "shake",  "rose", "lips", "beer",
            "pinkheart",  "redpocket" , "exclamationmark", "questionmark", "partypopper",  "kitty",
            "puppy"
    };
}
