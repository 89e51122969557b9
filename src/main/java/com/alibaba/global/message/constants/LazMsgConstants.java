/*
 * Holds the compile-time constants the message module shares: numeric defaults, the 99 and "99+"
 * pair, session ids, card and data type codes, sync account and namespace codes, and a built-in
 * emoji panel configuration kept as one JSON string. The class has no behavior and no instance
 * state, only static final fields. The int and String fields are compile-time constants that javac
 * copies into every class that reads them, so after changing a value every dependent class must be
 * recompiled or it keeps the old value.
 */
package com.alibaba.global.message.constants;

/**
 * The groups are told apart only by name prefix, and some reuse the same integers:
 * MESSAGE_CARD_TYPE_BIG_IMAGE and MESSAGE_DATA_TYPE_QA are both 10001, and
 * MESSAGE_SYNC_ACCOUNT_TYPE_BUYER equals DEFAULT_VALUE_1. A bare number therefore only has meaning
 * next to the field it came from, and a switch that mixes groups would match the wrong case.
 */
public class LazMsgConstants {

    /**
     * 默认值
     */
    public static final int DEFAULT_VALUE_00 = -1;

    /**
     * The names in this run spell out their literal values. The field just above,
     * DEFAULT_VALUE_00, is -1, not zero, so the doubled zero in its name does not mean 0.
     */
    public static final int DEFAULT_VALUE_0 = 0;

    public static final int DEFAULT_VALUE_1 = 1;

    public static final int DEFAULT_VALUE_2 = 2;

    public static final int DEFAULT_VALUE_3 = 3;

    public static final int DEFAULT_VALUE_4 = 4;

    public static final int DEFAULT_VALUE_15 = 15;

    public static final int DEFAULT_VALUE_20 = 20;

    /**
     * DEFAULT_VALUE_99 and DEFAULT_VALUE_99_PLUS below hold the same number as an int and as the
     * text "99+". Nothing ties one to the other, so if one is changed the other must be changed by
     * hand to keep them in step.
     */
    public static final int DEFAULT_VALUE_99 = 99;

    public static final String DEFAULT_VALUE_99_PLUS = "99+";

    public static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

    public static final String ACCESS_SECRET = "YOUR_ACCESS_SECRET";

    /**
     * The session ids are Strings, "1" and "12", not ints. Compare them with equals, because == on
     * strings built at run time can fail even when the text matches. An int session id must be
     * turned into text before it is compared.
     */
    public static final String SESSION_ID_ALL = "1";

    public static final String SESSION_ID_CHATS = "12";

    /**
     * The card type codes fall into two bands: 10001 and 10002 are the image layouts, and 20001 to
     * 20003 are the SKU and voucher types. Code that branches on card type must list each of them,
     * because 20003 is a separate value from 20002, not a variant of it.
     */
    public static final int MESSAGE_CARD_TYPE_BIG_IMAGE = 10001;

    public static final int MESSAGE_CARD_TYPE_LEFT_IMAGE = 10002;

    public static final int MESSAGE_CARD_TYPE_SKU_TYPE = 20001;

    public static final int MESSAGE_CARD_TYPE_VOUCHER_TYPE = 20002;

    public static final int MESSAGE_CARD_TYPE_NEW_VOUCHER_TYPE = 20003;

    /**
     * 买家端账号类型
     */
    public static final int MESSAGE_SYNC_ACCOUNT_TYPE_BUYER = 1;

    /**
     * 卖家端账号类型
     */
    public static final int MESSAGE_SYNC_ACCOUNT_TYPE_SELLER = 2;

    /**
     * 拉取站点类型 Namespace
     */
    public static final int MESSAGE_SYNC_NAMESPACE_TW = 4;

    /**
     * 问答数据类型
     */
    public static final int MESSAGE_DATA_TYPE_QA = 10001;

    /**
     * MESSAGE_DATA_TYPE_PROMOS and MESSAGE_DATA_TYPE_LOGISTICS continue the 10001 series begun by
     * MESSAGE_DATA_TYPE_QA. They overlap with the card type numbers, so data type and card type
     * values must be kept in separate fields.
     */
    public static final int MESSAGE_DATA_TYPE_PROMOS = 10002;

    public static final int MESSAGE_DATA_TYPE_LOGISTICS = 10003;

    /**
     * Holds one emoji panel as JSON text. The top-level object has a "result" array with a single
     * group; the group has type "emoji", tag "1", cid "1", empty name and desc, and an icon that
     * reuses the image of entry "wow". Its "list" has 30 entries, emoticonId "1" to "30", each
     * with packId "1", imgUrl, smallImgUrl, a display name and a bracketed key such as "[yum]".
     * The key is not always built from the name: "like" uses "[thumbs]" and "ok" uses "[okay]".
     * Each \\/ in the Java source becomes \/ in the string, a legal JSON escape for a slash, so a
     * JSON parser reads it as a plain "/". When editing, keep both the Java and the JSON escaping
     * intact, or the text will fail to parse.
     */
    public static final String MESSAGE_PANEL_EMOJI_CONFIG = "{\"result\":[{\"resUrl\":\"\",\"icon\":\"https:\\/\\/cdn.example\\/other\\/im\\/9f1dbe000138a543ac56c6f6721dcff5.png\",\"name\":\"\",\"tag\":\"1\",\"type\":\"emoji\",\"list\":[{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/f8c3cb3dbf9845687fcdcd5854bfb7de.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/f8c3cb3dbf9845687fcdcd5854bfb7de.png\",\"emoticonId\":\"1\",\"name\":\"yum\",\"key\":\"[yum]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/c37997de6f31150ff451796ee65bb039.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/c37997de6f31150ff451796ee65bb039.png\",\"emoticonId\":\"2\",\"name\":\"blowing kiss\",\"key\":\"[blowingkiss]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/14441b23b0b6068a45809cd25d6546aa.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/14441b23b0b6068a45809cd25d6546aa.png\",\"emoticonId\":\"3\",\"name\":\"smiling\",\"key\":\"[smiling]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/9f1dbe000138a543ac56c6f6721dcff5.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/9f1dbe000138a543ac56c6f6721dcff5.png\",\"emoticonId\":\"4\",\"name\":\"wow\",\"key\":\"[wow]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/30ef65d46d46e17b68466b6015bd6ed9.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/30ef65d46d46e17b68466b6015bd6ed9.png\",\"emoticonId\":\"5\",\"name\":\"beaming\",\"key\":\"[beaming]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/b1e9cdd5745e3378b3618fca2f262bc8.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/b1e9cdd5745e3378b3618fca2f262bc8.png\",\"emoticonId\":\"6\",\"name\":\"grinning\",\"key\":\"[grinning]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/0bbfaa7fa6d5ff036b57844dffd25bff.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/0bbfaa7fa6d5ff036b57844dffd25bff.png\",\"emoticonId\":\"7\",\"name\":\"winking\",\"key\":\"[winking]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/deb0b5b115d5c63e70e322012daea910.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/deb0b5b115d5c63e70e322012daea910.png\",\"emoticonId\":\"8\",\"name\":\"sun glasses\",\"key\":\"[sunglasses]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/70965f5b9ff8c4b977b3441a3f5b73ad.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/70965f5b9ff8c4b977b3441a3f5b73ad.png\",\"emoticonId\":\"9\",\"name\":\"tears of joy\",\"key\":\"[tearsofjoy]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/a0c56c99186cc9af04f98008f9157595.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/a0c56c99186cc9af04f98008f9157595.png\",\"emoticonId\":\"10\",\"name\":\"sob\",\"key\":\"[sob]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/1f213004a434ede457df5bdb2b1acc8e.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/1f213004a434ede457df5bdb2b1acc8e.png\",\"emoticonId\":\"11\",\"name\":\"grumpy\",\"key\":\"[grumpy]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/956a7c3c63dbee171f86f7e04048a954.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/956a7c3c63dbee171f86f7e04048a954.png\",\"emoticonId\":\"12\",\"name\":\"open mouth\",\"key\":\"[openmouth]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/ea589a821ab5674a91655ff21df7674f.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/ea589a821ab5674a91655ff21df7674f.png\",\"emoticonId\":\"13\",\"name\":\"weary\",\"key\":\"[weary]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/d4e9107fc24459158540da44c821635e.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/d4e9107fc24459158540da44c821635e.png\",\"emoticonId\":\"14\",\"name\":\"disappointed\",\"key\":\"[disappointed]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/539355dab25df97830c6a78c3daab7d7.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/539355dab25df97830c6a78c3daab7d7.png\",\"emoticonId\":\"15\",\"name\":\"sleepy\",\"key\":\"[sleepy]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/45af4c8e1ac26d67487f2d4b81ad7094.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/45af4c8e1ac26d67487f2d4b81ad7094.png\",\"emoticonId\":\"16\",\"name\":\"like\",\"key\":\"[thumbs]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/0c9d7b3cf585b6862581dc06ece6d9a0.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/0c9d7b3cf585b6862581dc06ece6d9a0.png\",\"emoticonId\":\"17\",\"name\":\"ok\",\"key\":\"[okay]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/1ba7301fb2904e2a77f16d56ba3dd4e9.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/1ba7301fb2904e2a77f16d56ba3dd4e9.png\",\"emoticonId\":\"18\",\"name\":\"thanks\",\"key\":\"[thanks]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/8033fef2d7b68b9b0e371b5682d5252d.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/8033fef2d7b68b9b0e371b5682d5252d.png\",\"emoticonId\":\"19\",\"name\":\"clap\",\"key\":\"[clap]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/ee948d8bc44aad62bb264009d0550c6e.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/ee948d8bc44aad62bb264009d0550c6e.png\",\"emoticonId\":\"20\",\"name\":\"shake\",\"key\":\"[shake]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/abb968bbe0cf98997959727d6442fa3d.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/abb968bbe0cf98997959727d6442fa3d.png\",\"emoticonId\":\"21\",\"name\":\"rose\",\"key\":\"[rose]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/663a6ac73f268650ee99671257ad631c.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/663a6ac73f268650ee99671257ad631c.png\",\"emoticonId\":\"22\",\"name\":\"lips\",\"key\":\"[lips]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/5784945a3478618305d78936320658d8.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/5784945a3478618305d78936320658d8.png\",\"emoticonId\":\"23\",\"name\":\"beer\",\"key\":\"[beer]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/c61144f8adb70f7da4bdc4fec5eb098a.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/c61144f8adb70f7da4bdc4fec5eb098a.png\",\"emoticonId\":\"24\",\"name\":\"heart\",\"key\":\"[pinkheart]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/1b5d9fdc776ae0a660d7e78f03ec12e8.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/1b5d9fdc776ae0a660d7e78f03ec12e8.png\",\"emoticonId\":\"25\",\"name\":\"red pocket\",\"key\":\"[redpocket]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/d14359d1d8255078ffdaa612e8ed40d5.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/d14359d1d8255078ffdaa612e8ed40d5.png\",\"emoticonId\":\"26\",\"name\":\"exclamation mark\",\"key\":\"[exclamationmark]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/dc65b8f5a7a614816241e745399d4e34.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/dc65b8f5a7a614816241e745399d4e34.png\",\"emoticonId\":\"27\",\"name\":\"question mark\",\"key\":\"[questionmark]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/3235adb2ccb341426321d44f6076dbc5.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/3235adb2ccb341426321d44f6076dbc5.png\",\"emoticonId\":\"28\",\"name\":\"partypopper\",\"key\":\"[partypopper]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/9b326cdd574d8fe0afeace87f2291b51.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/9b326cdd574d8fe0afeace87f2291b51.png\",\"emoticonId\":\"29\",\"name\":\"kitty\",\"key\":\"[kitty]\"},{\"packId\":\"1\",\"imgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/6599ba4c6fb56f501cff8e35feb31eca.png\",\"smallImgUrl\":\"https:\\/\\/cdn.example\\/other\\/im\\/6599ba4c6fb56f501cff8e35feb31eca.png\",\"emoticonId\":\"30\",\"name\":\"puppy\",\"key\":\"[puppy]\"}],\"cid\":\"1\",\"desc\":\"\"}]}";

    /**
     * Nested holder for version numbers, read as LazMsgConstants.VERSION.MENU_SDK. Because this is
     * a static nested class, no LazMsgConstants instance is needed.
     */
    public static final class VERSION{
        /**
         * A plain int compile-time constant, so readers compiled against an older value keep that
         * value until they are rebuilt.
         */
        public static final int MENU_SDK = 1;
    }
}
