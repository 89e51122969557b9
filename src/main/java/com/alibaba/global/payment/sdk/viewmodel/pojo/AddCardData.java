/*
 * Describes the add-card page as read from JSON by fastjson. It carries client and token-server
 * settings, card BIN lookup settings, input hints, save-card options and expiry context, plus the
 * extMap inherited from DataWithExt. Its one method turns the supported brand list into plain
 * brand names.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends DataWithExt, so a JSON extMap object is read into the inherited extMap field alongside
 * these fields.
 */
public class AddCardData extends DataWithExt {
    /**
     * Fixed so serialized copies stay compatible across builds; changing it breaks reading older
     * copies.
     */
    public static final long serialVersionUID = -397579607617144757L;
    // clientId
    @JSONField(name = "clientId")
    public String clientId;
    // 输入信息临时令牌
    @JSONField(name = "tempToken")
    public String tempToken;
    // 渠道的标记，字符串，需要区别于原先的cardBrandItemList
    @JSONField(name = "queryCardBinType")
    public String queryCardBinType;
    //查询卡Bin信息的url
    @JSONField(name = "queryCardBinUrl")
    public String queryCardBinUrl;
    //查询卡Bin信息的时间
    @JSONField(name = "queryCardBinTimeout")
    public long queryCardBinTimeout;
    // 是否可保存银行卡
    @JSONField(name = "saveCard")
    public boolean saveCard;
    // 支持的卡品牌列表
    @JSONField(name = "cardBrandList")
    public List<CardBrandItem> cardBrandItemList;
    // cvv字符desc
    @JSONField(name = "cvvHint")
    public String cvvHint;
    // 有效期提示信息
    @JSONField(name = "expireDateHint")
    public String expireDateHint;
    //  持卡人姓名提示信息
    @JSONField(name = "cardHolderHint")
    public String cardHolderHint;
    // 卡号提示信息
    @JSONField(name = "cardNoHint")
    public String cardNoHint;
    // 是否显示保存卡信息的Item
    @JSONField(name = "saveCardVisible")
    public boolean saveCardVisible;
    // 是否可用点击保存
    @JSONField(name = "saveBtnUsable")
    public boolean saveBtnUsable;
    // 保存卡信息页面的Subtitle
    @JSONField(name = "saveCardSubtitle")
    public String saveCardSubtitle;
    //卡前缀长度，用于请求接口的前缀
    @JSONField(name = "prefixIndexLength")
    public int prefixIndexLength;
    @JSONField(name = "prefixIndex")
    public String prefixIndex;
    //暂存卡令牌服务器地址
    @JSONField(name = "tokenServerUrl")
    public String tokenServerUrl;
    //支付宝加密公钥
    @JSONField(name = "rsaPublicKey")
    public String rsaPublicKey;
    //保存卡信息的到期时间tips
    @JSONField(name = "saveCardTip")
    public String saveCardTip;
    //保存卡信息的到期时间年份
    @JSONField(name = "expiryYear")
    public String expiryYear;
    //保存卡信息的到期时间月份
    @JSONField(name = "expiryMonth")
    public String expiryMonth;
    @JSONField(name = "firstName")
    public String firstName;
    @JSONField(name = "lastName")
    public String lastName;
    @JSONField(name = "saveCardInfo")
    public SaveCardInfo saveCardInfo;
    @JSONField(name = "assetType")
    public String assetType;
    //当前的年份，用于分辨绑卡页面的明天是今天还是明年
    @JSONField(name = "currentYear")
    public String currentYear;
    //保存limitYear的原始值
    @JSONField(name = "limitYear")
    public String limitYear;
    //当前的月份，用于分辨绑卡页面的明天是这个月还是下个月
    @JSONField(name = "currentMonth")
    public String currentMonth;

    //默认的cardBrand
    @JSONField(name = "cardBrand")
    public String cardBrand;

    /**
     * Collects the non-empty names of cardBrandItemList in list order, skipping null items and
     * blank names; for example, items VISA, null and one with an empty name give the one-element
     * list [VISA].
     */
    public ArrayList<String> convertToSupportedItemList() {
        // Stays null until a usable name appears, so a null, empty or all-blank brand list returns
        // null rather than an empty list; callers must check for null.
        ArrayList<String> supportedList = null;
        if (this.cardBrandItemList != null && !this.cardBrandItemList.isEmpty()) {
            for (CardBrandItem cardBrandItem : this.cardBrandItemList) {
                if (cardBrandItem != null && !TextUtils.isEmpty(cardBrandItem.name)) {
                    if (supportedList == null) {
                        // Sized to the full brand list once, on the first kept name, since no more
                        // names than items can be added.
                        supportedList = new ArrayList<>(this.cardBrandItemList.size());
                    }
                    supportedList.add(cardBrandItem.name);
                }
            }
        }
        return supportedList;
    }
}
