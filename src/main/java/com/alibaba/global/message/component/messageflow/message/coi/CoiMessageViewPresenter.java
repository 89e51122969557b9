/*
 * Handles clicks on order-confirmation card messages. A content click carries a tag in arg0. The
 * change tag either opens the card's buyer URL through ARouter or shows region-specific text as a
 * toast. The confirm tag marks the stored message as confirmed and passes it to the
 * MessageListener for update. Both tags send a click tracking event through sendMsgTrack, and all
 * other events go to the base presenter.
 */
package com.alibaba.global.message.component.messageflow.message.coi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiContent;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import com.alibaba.address.country.manager.AddressManager;
import app.config.online.JsonUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import app.log.Logger;
import app.message.build.MessageListener;
import app.platform.PlatformInfo;
import app.ui.helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoiMessageViewPresenter extends BaseViewPresenter {

    public static final String TAG = "CoiMessageViewPresenter";
    public MessageListener handler;

    public CoiMessageViewPresenter(Context context, MessageListener handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                // Content clicks are consumed here whatever the tag; the object is taken to be a
                // MessageVO carrying CoiContent.
                MessageVO message = (MessageVO) event.object;
                onClickEvent(event, message);
                return true;
            default:
                break;
        }
        return super.onEvent(event);
    }

    /**
     * click event
     *
     * @param event
     * @param messageVO
     */
    private void onClickEvent(Event event, MessageVO<CoiContent> messageVO) {
        if (messageVO == null) {
            return;
        }
        CoiContent coiContent = null;
        //click event tag
        if (TextUtils.isEmpty((String) event.arg0)) {
            return;
        }
        String tag = (String) event.arg0;
        if (tag.equals("click_event_change")) {
            coiContent = messageVO.content;
            if (coiContent == null) {
                return;
            }
            // 如果coiContent有viewAPPUrl4Buyer参数，则使用viewAPPUrl4Buyer跳转
            // 如果viewAPPUrl4Buyer不存在，则取changeTxt参数里的文案，toast提示
            if (!TextUtils.isEmpty(coiContent.viewAPPUrl4Buyer)) {
                ARouter.getInstance().build(Uri.parse(coiContent.viewAPPUrl4Buyer)).navigation(mContext);
                // Returning here means a URL navigation sends no tracking event; only the toast
                // path reaches sendMsgTrack below.
                return;
            } else if (!TextUtils.isEmpty(coiContent.changeTxt)) {
                try {
                    String countryCode = AddressManager.getInstance().getRegionCode(PlatformInfo.getContext());
                    // changeTxt is parsed as a JSON object keyed by region code, so the current
                    // region's code picks the text; a missing key gives null and no toast.
                    String msg = (String) JsonUtils.parseObject(coiContent.changeTxt).get(countryCode);
                    if (!TextUtils.isEmpty(msg)) {
                        ToastHelper.showPlain(mContext, msg);
                    }
                } catch (Exception e) {
                    // Parse or lookup failures are only logged, and tracking still runs
                    // afterwards.
                    Logger.error("Message", TAG, e);
                }
            }
            // Type 1 selects the change tracking names; it is sent even when changeTxt is empty.
            sendMsgTrack(coiContent.sellerId, coiContent.buyserUserId, 1);
        } else if (tag.equals("click_event_confirm")) {
            // The view object's tag is expected to be the underlying MessageDO, which is changed
            // in place.
            MessageDO messageDO = (MessageDO) messageVO.tag;
            if (messageDO.localData == null) {
                messageDO.localData = new HashMap<>();
            }
            // localData is created on first use, so earlier entries are kept alongside the confirm
            // flag.
            messageDO.localData.put("confirm_status", "1");
            List<MessageDO> list = new ArrayList<>();
            list.add(messageDO);
            // The update is sent before the content check, so it happens even when the card has no
            // content.
            handler.onUpdateMessage(list);
            coiContent = messageVO.content;
            if (coiContent == null) {
                return;
            }
            sendMsgTrack(coiContent.sellerId, coiContent.buyserUserId, 0);
        }
    }

    /**
     * UT点击事件统计和埋点
     */
    private void sendMsgTrack(String sellerUserId, String userId, int changeType) {
        String trackName;
        String pageName = "single_chat";
        String spmC;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("_p_slr", sellerUserId);
        paramMap.put("buyer_uid", userId);
        // Only 0 selects the confirm names; any other value, such as 1 from the change path,
        // records a change click.
        if (changeType == 0) {
            trackName = "singlechat_orderconfirm.confirm_click";
            spmC = "confirm";
        } else {
            trackName = "singlechat_change_click";
            spmC = "change";
        }
        MsgTrackUtil.sendOnClickEvent(pageName, trackName, paramMap,
                MsgTrackUtil.assembleSpm(MsgSpmConstants.getMessageSpmA(), "single_chat", "orderconfirm", spmC));
    }
}
