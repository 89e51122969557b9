/*
 * Coordinates the chat input area: it builds the input, translation and quick-reply presenters
 * around one ChatPanelView, takes that view's UI events and turns them into sends,
 * panel-visibility broadcasts and extension-tool actions. Events arrive through onEvent, which
 * maps the event name to an action and then always forwards the same event to the input panel
 * presenter. Outgoing text and expressions leave through the MessageListener, and tool taps go to
 * the ActionEventHelper. The tool list is loaded in start or replaced by setExtendTools, and each
 * time it is converted to view objects, given icons, pushed to the view and the panels hidden.
 * setMessageFlowPresenter must be called before a keyboard send, which reads that presenter's
 * message list.
 */
package com.zalnotra.msg.ui.component.combinepanel.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalnotra.msg.ui.component.inputpanel.InputPanelPresenter;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.BasePresenter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowPresenter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowView;
import com.taobao.message.opensdk.component.panel.ExtendToolConverter;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;
import com.taobao.message.opensdk.component.panel.model.ExtendTool;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.util.UiUtils;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;

import app.message.ChatConfig;
import app.chat.extend.ChatPanelView;
import chat.qa.QaAnswerManager;
import app.translation.InputTextPresenter;
import app.message.build.MessageFactory;
import app.message.build.MessageListener;
import quickreply.presenter.QuickReplyInputPresenter;
import app.service.ExtendToolProvider;
import app.service.ServiceRegistry;
import app.message.util.TranslationPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessagePanelPresenter implements BasePresenter, EventListener {
    public ChatPanelView view;
    public InputPanelPresenter inputPanelPresenter;
    public InputTextPresenter translationPresenter;
    public MessageFlowView messageFlowView;
    public MessageFlowPresenter messageFlowPresenter;
    /**
     * When true, icons are assigned even if ChatConfig disables icon mapping for this bizCode.
     */
    public boolean extendEnabled = false;

    public ActionEventHelper actionEventHelper = new ActionEventHelper();
    /**
     * Full tool list that dispatchExtendTool indexes; extendVOs can be shorter, because
     * assignIcons removes the order entry in scene 101.
     */
    public List<ExtendTool> extendTools;
    public List<ExtendVO> extendVOs;
    public MessageListener messageSender;
    public Context context;
    public String bizCode;
    public String accountKey;
    /**
     * Only scene 101 changes behaviour in this class, by hiding the order tool.
     */
    public int scene = 103;

    public QuickReplyInputPresenter quickReplyPresenter;
    /**
     * Keyed by localized title strings, so a view object gets an icon only when its title equals
     * one of these four strings in the current locale.
     */
    public Map<String, Integer> iconResIdMap;

    public MessagePanelPresenter(Context context, String accountKey, MessageFlowView messageFlowView, ChatPanelView view, MessageListener sender, int scene, String bizCode) {
        this.context = context;
        this.bizCode = bizCode;
        this.accountKey = accountKey;
        this.messageFlowView = messageFlowView;
        this.view = view;
        this.view.setEventListener(this);
        this.messageSender = sender;
        this.scene = scene;
        // Interceptors are added in order, translation before quick reply, and translation only if
        // the panel is showing at construction; otherwise translationPresenter stays null and the
        // translation-icon and refreshTranslation paths skip it.
        this.inputPanelPresenter = new InputPanelPresenter(accountKey, view.getInputPanel(), sender);
        if (view.isPanelShowing()) {
            translationPresenter = new InputTextPresenter(view.getTranslationPanel(), sender);
            inputPanelPresenter.addInterceptor(translationPresenter);
        }
        this.quickReplyPresenter = new QuickReplyInputPresenter(view.getSellerQuickReplyPanel());
        inputPanelPresenter.addInterceptor(quickReplyPresenter);
        // Created here because addPanelListener adds to it without a null check.
        panelListeners = new ArrayList<>();
        // Anonymous HashMap subclass whose instance initializer fills the map from the
        // application's resources.
        iconResIdMap = new HashMap<String, Integer>() {
            {
                Resources resources = Env.getApplication().getResources();
                put(resources.getString(R.string.lazada_im_function_camera), R.drawable.chat_more_icon_camera);
                put(resources.getString(R.string.lazada_im_function_photos), R.drawable.chat_more_icon_photos);
                put(resources.getString(R.string.lazada_im_function_product), R.drawable.chat_more_icon_products);
                put(resources.getString(R.string.lazada_im_function_order), R.drawable.chat_more_icon_orders);
            }
        };
    }

    public QuickReplyInputPresenter getQuickReplyPresenter() {
        return quickReplyPresenter;
    }

    /**
     * Edits the given list in place, setting iconResId from the title lookup; the whole pass is
     * skipped when ChatConfig disables icon mapping and extendEnabled is false, and on every path
     * the method returns 0.
     */
    public final int assignIcons(List<ExtendVO> vos) {
        if (!Module.getInstance().get(ChatConfig.class, bizCode).isIconMappingDisabled() || extendEnabled) {
            if (vos == null || vos.size() == 0) {
                return 0;
            } else {
                Iterator<ExtendVO> iterator = vos.iterator();
                while (iterator.hasNext()) {
                    ExtendVO vo = iterator.next();
                    if (!TextUtils.isEmpty(vo.title) && iconResIdMap.get(vo.title) != null) {
                        vo.iconResId = iconResIdMap.get(vo.title);
                    } else {
                        Log.i("MessagePanelPresenter", "You may miss some icon mapping, pls check and confirm.");
                    }
                    //隐藏订单功能
                    if (scene == 101) {
                        if (TextUtils.equals(Env.getApplication().getResources().getString(R.string.lazada_im_function_order), vo.title)) {
                            // Removal goes through the iterator so the list can shrink while being
                            // walked; in scene 101 a list titled Camera, Photos, Order leaves as
                            // Camera, Photos.
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public boolean onEvent(final Event<?> event) {
        // Unknown event names keep -1, so nothing below runs for them except the forward to the
        // input panel presenter.
        int action = -1;
        switch (event.name) {
            case "input_focus_changed":
                action = 0;
                break;
            case "express_panel_changed":
                action = 1;
                break;
            case "extend_panel":
                action = 2;
                break;
            case "click_expression":
                action = 3;
                break;
            case "click_expression_package_ctrl":
                action = 4;
                break;
            case "click_extend_tool":
                action = 5;
                break;
            case "click_translation_icon":
                action = 6;
                break;
            case "click_keyboard_send":
                action = 7;
                break;
            default:
                break;
        }
        switch (action) {
            case 0:
                // For cases 0 to 2 event.object carries the Boolean visibility; a null there would
                // throw on unboxing.
                setKeyboardVisible((Boolean) event.object);
                break;
            case 1:
                setExpressPanelVisible((Boolean) event.object);
                break;
            case 2:
                setMorePanelVisible((Boolean) event.object);
                break;
            case 3:
                sendExpression((ExpressionInfo) event.object);
                break;
            case 4:
                break;
            case 5:
                // A second tap inside UiUtils' double-click window is dropped so one tool action
                // runs once; arg0 holds the tapped position.
                if (!UiUtils.isFastDoubleClick()) {
                    dispatchExtendTool((Integer) event.arg0, (ExtendVO) event.object);
                }
                break;
            case 6:
                if (translationPresenter != null) {
                    String status = (String) event.object;
                    // create the translation panel when it is shown for the first time
                    if (TextUtils.equals("1", status)) {
                        if (view.getTranslationPanel() == null) {
                            view.showInputPanel();
                        }
                    }
                    // The presenter is rebound each time because the panel may have just been
                    // created by showInputPanel.
                    translationPresenter.setView(view.getTranslationPanel());
                    translationPresenter.onFlagChanged(status);
                }
                // The message list is redrawn even when no translation presenter exists.
                messageFlowView.notifyDataSetChanged();
                break;
            case 7:
                //判断关键词弹窗
                QaAnswerManager.getInstance().checkNeedQaDiv(context, (String) event.object, messageFlowPresenter.getMessageList(), accountKey, bizCode, new QaAnswerManager.QaResultCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onDismiss() {
                        if (event.object != null) {
                            String eventObj = (String) event.object;
                            view.getInputPanel().setInputText(eventObj);
                            view.getInputPanel().onInputSizeChanged(eventObj.length(), eventObj.length());
                        }
                    }

                    @Override
                    public void onFailure() {
                        sendText((String) event.object);
                    }
                });
                break;
        }
        // Runs after local handling for every event, including unknown names; false is always
        // returned.
        inputPanelPresenter.onEvent(event);
        return false;
    }

    public void setExtendEnabled(boolean extendEnabled) {
        this.extendEnabled = extendEnabled;
    }

    public void setMessageFlowPresenter(MessageFlowPresenter presenter) {
        this.messageFlowPresenter = presenter;
    }

    /**
     * Each registered listener hears the KEYBOARD panel type with the new visibility, in
     * registration order.
     */
    public void setKeyboardVisible(boolean visible) {
        if (panelListeners != null && panelListeners.size() > 0) {
            for (InputPanelPresenter.PanelStateListener listener :
                    panelListeners) {
                listener.onPanelChanged(InputPanelPresenter.PanelType.KEYBOARD, visible);
            }
        }
    }

    public void setExpressPanelVisible(boolean visible) {
        if (panelListeners != null && panelListeners.size() > 0) {
            for (InputPanelPresenter.PanelStateListener listener :
                    panelListeners) {
                listener.onPanelChanged(InputPanelPresenter.PanelType.EXPRESS, visible);
            }
        }
    }

    /**
     * Builds one rich-text message from the expression key and image URL and hands it to the
     * sender as a one-element list.
     */
    public void sendExpression(ExpressionInfo expressionInfo) {
        MessageDO messageDO = MessageFactory.createRichTextMessage(expressionInfo.getKey(), expressionInfo.getImgUrl(), null, null);
        List<MessageDO> messageDOs = new ArrayList<>();
        messageDOs.add(messageDO);
        messageSender.onSendMessage(messageDOs);
    }

    public void setMorePanelVisible(boolean visible) {
        if (panelListeners != null && panelListeners.size() > 0) {
            for (InputPanelPresenter.PanelStateListener listener :
                    panelListeners) {
                listener.onPanelChanged(InputPanelPresenter.PanelType.MORE, visible);
            }
        }
    }

    /**
     * Clears the translation output, then feeds the current input text back in when it is
     * non-empty so the translation is redone.
     */
    public void refreshTranslation() {
        if (translationPresenter != null) {
            translationPresenter.onClear();
            if (inputPanelPresenter != null && inputPanelPresenter.getText() != null) {
                String inputContent = inputPanelPresenter.getText().toString();
                if (!TextUtils.isEmpty(inputContent)) {
                    translationPresenter.onTextChanged(inputContent);
                }
            }
        }
    }

    public void sendText(String text) {
        // Text that is blank after trimming, such as three spaces, is not sent and a toast is
        // shown instead.
        if (text != null && text.trim().length() > 0) {
            String targetText = null;
            Map<String, String> bizTypeInfoMap = null;
            // Only with the translation panel showing and created are the translated text and the
            // account's stored source and target language abbreviations attached; otherwise both
            // stay null and a plain text message is built.
            if (view.isPanelShowing() && view.getTranslationPanel() != null) {
                targetText = view.getTranslationPanel().getTranslationEditText();
                bizTypeInfoMap = new HashMap<>();
                bizTypeInfoMap.put("sourceTextLang", TranslationPrefs.getTranslationSourceBreviary(context, accountKey));
                bizTypeInfoMap.put("tranxTextLang", TranslationPrefs.getTranslationTargetBreviary(context, accountKey));
            }
            MessageDO messageDO = MessageFactory.createTextMessage(text, targetText, null, bizTypeInfoMap);
            List<MessageDO> messageDOs = new ArrayList<>();
            messageDOs.add(messageDO);
            messageSender.onSendMessage(messageDOs);
            if (Env.isDebug()) {
                MessageLog.d("MessagePanelPresenter",
                        "onSendMessage_Text  messageDOs=" + messageDOs.toString() + "  senderAccountType=" + messageDO.senderAccountType + " senderId=" + messageDO.senderId);
            }
        } else {
            Toast.makeText(Env.getApplication(), "不能发送空消息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With picture sending prohibited, tools whose action is photo or album are dropped, so photo,
     * album, product becomes product; null or empty input then leaves extendTools null, and the
     * same convert, icon, push and hide sequence as start follows.
     */
    public void setExtendTools(List<ExtendTool> extendTools) {
        boolean isDisabled = isSendingPicturesProhibited();
        if (isDisabled) {
            if (extendTools != null && extendTools.size() > 0) {
                List<ExtendTool> sendTools = new ArrayList<>();
                for (ExtendTool extendTool :
                        extendTools) {
                    if (!"photo".equals(extendTool.action()) && !"album".equals(extendTool.action())) {
                        sendTools.add(extendTool);
                    }
                }
                this.extendTools = sendTools;
            } else {
                this.extendTools = null;
            }
        } else {
            this.extendTools = extendTools;
        }

        this.extendVOs = ExtendToolConverter.toVO(this.extendTools);
        assignIcons(this.extendVOs);
        view.setExtendData(extendVOs);
        view.hidePanels();
    }

    public void registerActionHandler(String action, ActionHandler actionHandler) {
        actionEventHelper.registerActionHandler(action, actionHandler);
    }

    public void dispatchExtendTool(int pos, ExtendVO vo) {
        ExtendTool extendTool = extendTools.get(pos);
        if (vo != null) {
            // The shown list may have entries removed, so match the tapped item against the full one.
            List<ExtendVO> allVOs = ExtendToolConverter.toVO(extendTools);
            // The first tool whose converted title equals the tapped title wins, and the tool at
            // pos is kept if none match. In scene 101 with Camera, Photos, Order, Product shown as
            // Camera, Photos, Product, tapping Product gives pos 2, which is Order, and this loop
            // finds index 3. The match holds only if toVO yields one view object per tool in the
            // same order.
            for (int i = 0; allVOs != null && i < allVOs.size() && i < extendTools.size(); i++) {
                if (TextUtils.equals(allVOs.get(i).title, vo.title)) {
                    extendTool = extendTools.get(i);
                    break;
                }
            }
        }
        actionEventHelper.dispatchAction(extendTool);
    }

    public final boolean isSendingPicturesProhibited() {
        // Only the value 1 prohibits; an unset key yields the default 0.
        String result = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("prohibitSendingPictures", "0");
        return "1".equals(result);
    }

    /**
     * Notified by the three set*Visible methods.
     */
    public ArrayList<InputPanelPresenter.PanelStateListener> panelListeners;

    public void addPanelListener(InputPanelPresenter.PanelStateListener listener) {
        panelListeners.add(listener);
    }


    @Override
    public void start() {
        // The input panel starts first; the tool list then comes from the registered provider
        // without the picture filter that setExtendTools applies.
        inputPanelPresenter.start();
        this.extendTools = ServiceRegistry.getInstance().getService(ExtendToolProvider.class).getExtendTools();
        this.extendVOs = ExtendToolConverter.toVO(this.extendTools);
        assignIcons(this.extendVOs);
        view.setExtendData(extendVOs);
        view.hidePanels();

        // Expression tabs come from the ExpressionManager for this bizCode.
        List<ExpressionTab> expressionTabs = Module.getInstance().get(ExpressionManager.class, bizCode).getExpressionTabs();
        view.setExpressionData(expressionTabs);

        view.showSellerQuickReply();
    }

}
