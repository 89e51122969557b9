/*
 * Builds a vertical chat input area: it inflates one layout holding an input panel, an emoji
 * panel, a tools panel and a bottom quick-reply panel, and it loads the seller keyword panel and
 * the translation panel from ViewStubs only when switches allow. Child panels send events up
 * through dispatch, which first runs handleEvent and then passes each event on to dispatchParent,
 * or to eventListener when there is no parent. handleEvent builds the emoji and tools adapters on
 * first use, keeps at most one of the three bottom panels visible, records click tracking and
 * moves the keyboard through keyBoardPanelSwitch. Call setupPanels before any other method except
 * the setters that only store a value. Call setuTtracer before the emoji, tools or send events
 * arrive. Call setExpressionData and setExtendData before the first toggle, and
 * initKeyBoardPanelSwitch after setupPanels.
 */
package com.zalnotra.msg.ui.component.combinepanel;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.zalnotra.msg.ui.component.bottomquickreply.BottomQuickReplyPanel;
import com.zalnotra.msg.ui.component.inputpanel.InputPanel;
import com.zalnotra.msg.ui.component.quickreplypanel.QuickReplyPanel;
import com.zalnotra.msg.ui.component.translationpanel.TranslationPanel;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.zalnotra.msg.ui.quickandautoreply.sellerquickreplypanel.SellerQuickReplyPanel;
import com.taobao.message.kit.PriviVelStore;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.opensdk.component.panel.ExpressionPanel;
import com.taobao.message.opensdk.component.panel.ExtendPanel;
import com.taobao.message.opensdk.component.panel.KeyBoardPanelSwitch;
import com.taobao.message.opensdk.component.panel.MessageInputStateEnum;
import com.taobao.message.opensdk.component.panel.OnExpressionPanelActionListener;
import com.taobao.message.opensdk.component.panel.adapter.ExpressionPageAdapter;
import com.taobao.message.opensdk.component.panel.adapter.ExtendPageAdapter;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;

import app.message.ChatConfig;
import app.chat.extend.ChatPanelView;
import app.chat.extend.BooleanCallback;
import app.chat.extend.IconPageAdapter;
import app.message.input.ChatInputView;
import app.translation.TranslationView;
import app.message.util.ConfigUtil;
import app.message.util.TranslationPrefs;
import app.message.util.UtTracker2;
import quickreply.core.QuickReplyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are public and are also returned by static ...Of helpers, so the anonymous listeners and
 * outside code read the same instances; most of them stay null until setupPanels has run.
 */
public class MessagePanel extends LinearLayout implements ChatPanelView {

    /**
     * Kept from the constructor; the bottom quick-reply item handler casts it to Activity, so that
     * path needs the panel to be created with an Activity context.
     */
    public Context context;

    /**
     * Layout inflated into this view by setupPanels; it must contain every id that setupPanels and
     * the lazy loaders look up.
     */
    public int layoutResId;

    /**
     * Area that the keyboard switch resizes; it is assigned in setupPanels, so the keyboard switch
     * can only be built after that.
     */
    public ViewGroup contentLayout;
    /**
     * Null until initKeyBoardPanelSwitch or initTranslucentKeyBoardPanelSwitch runs; every use
     * checks for null, so without it the panel toggles only change visibility.
     */
    public KeyBoardPanelSwitch keyBoardPanelSwitch;

    /**
     * 输入面板
     */
    public InputPanel inputPanel;

    /**
     * 快捷回复面板（新）
     */
    public QuickReplyPanel quickReplyPanel;

    /**
     * 卖家快捷回复关键字面板
     */
    public SellerQuickReplyPanel sellerQuickReplyPanel;

    /**
     * 底部快捷回复面板
     */
    public BottomQuickReplyPanel bottomQuickReplyPanel;

    /**
     * 表情面版
     */
    public ExpressionPanel expressionPanel;

    /**
     * 扩展面版
     */
    public ExtendPanel extendPanel;

    /**
     * 翻译面版
     */
    public TranslationPanel translationPanel;

    /**
     * 输入区域快捷功能
     */
    public ViewGroup inputFloatContainer;

    /**
     * Assigned once in setupPanels and passed to the child panels and adapters; setAccountId
     * forwards a new id to the children but does not overwrite this field.
     */
    public String accountId;

    /**
     * 表情面版adapter
     */
    public ExpressionPageAdapter expressionAdapter;

    /**
     * 扩展面版adapter
     */
    public ExtendPageAdapter extendAdapter;

    /**
     * 消息面板事件监听
     */
    public EventListener eventListener;

    /**
     * Receives only the two quick-reply events event_quick_reply_btn_default and
     * event_quick_reply_resp_data from handleEvent; it is separate from eventListener.
     */
    public EventListener outerEventListener;

    /**
     * When set, dispatch returns this parent's result and does not call eventListener; the adapter
     * callbacks still call eventListener directly.
     */
    public IEventDispatch dispatchParent;

    /**
     * 面板状态回调
     */
    public BooleanCallback panelStatusListener;

    /**
     * Must be set before the express_panel_changed, extend_panel or click_keyboard_send events
     * arrive, because handleEvent and the tool click callback use it without a null check.
     */
    public UtTracker2 uTtracer;

    /**
     * Read from ChatConfig in setupPanels; together with TranslationPrefs it decides whether the
     * translation panel is created, and isPanelShowing returns it.
     */
    public boolean translationEnabled = false;

    /**
     * Stored by setExpressionData and setExtendData; read when each adapter is first built and
     * again by showSellerQuickReply and hidePanels.
     */
    public List<ExpressionTab> expressionTabs;
    public List<ExtendVO> extendItems;

    /**
     * Chains with defStyleAttr 0 and defStyleRes 0, so the default layout is used.
     */
    public MessagePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessagePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * defStyleRes is used as the layout to inflate rather than being passed to super; for example
     * (ctx, attrs, 0, 0) selects msg_opensdk_message_panel. Nothing is inflated until setupPanels.
     */
    public MessagePanel(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr);
        layoutResId = defStyleRes <= 0 ? R.layout.msg_opensdk_message_panel : defStyleRes;
        this.context = context;
    }

    /**
     * 初始化卖家快捷回复关键字面板
     */
    public void initSellerQuickReplyPanel() {

        if (!ConfigUtil.isConfigParamEnabled("config_param_key_keywords_matching")) {
            sellerQuickReplyPanel = null;
            return;
        }
        String quickReplyKeywordsMatchingSwitch = PriviVelStore.getStringKV("quick_reply_key_match");

        if (TextUtils.equals(quickReplyKeywordsMatchingSwitch, "0")) {
            sellerQuickReplyPanel = null;
            return;
        }

        // 卖家快捷回复关键字布局延迟加载
        ViewStub viewStub = (ViewStub) findViewById(R.id.seller_quickreply_panel_root);
        // A ViewStub leaves the hierarchy once it is inflated, so a second call finds null here
        // and skips inflating again.
        if (viewStub != null) {
            viewStub.inflate();
        }

        // This cast relies on the layout providing seller_quickreply_panel, either from the stub
        // or directly.
        sellerQuickReplyPanel = (SellerQuickReplyPanel) findViewById(R.id.seller_quickreply_panel);

        // Starts hidden; this method never shows it.
        sellerQuickReplyPanel.setVisibility(View.GONE);

        sellerQuickReplyPanel.setItemClickListener(new SellerQuickReplyPanel.OnItemClickListener() {
            @Override public void onItemClicked(String text) {
                // Replaces the whole input with the keyword and puts the cursor after it, for
                // example "Hello" gives a cursor at 5.
                setInputText(text);
                inputPanel.getChatText().setSelection(text.length());
            }
        }); // 设置点击回调

    }

    /**
     * Must run once, before the lazy loaders and delegating methods, because they look up or use
     * the views inflated here.
     */
    public void setupPanels(String accountId) {

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(layoutResId, this);
        // Stored before any child init because initPanel and showInputPanel read this.accountId.
        this.accountId = accountId;
        //所有初始化
        inputPanel = (InputPanel) findViewById(R.id.input_panel);
        inputPanel.initPanel(this.accountId);
        inputPanel.setDispatchParent(this);
        // Translation needs both module support and the per-account user preference; if the
        // preference is off now, setAccountId can still create the panel later.
        translationEnabled = com.taobao.message.kit.core.Module.getInstance().get(ChatConfig.class, accountId).isTranslationSupported();
        if (translationEnabled && TranslationPrefs.isTranslationEnabled(this.accountId)) {
            // Runs before the other views are looked up; showInputPanel only needs accountId and
            // the inflated layout.
            showInputPanel();
        }

        inputFloatContainer = (ViewGroup) findViewById(R.id.input_float_container);
        contentLayout = (ViewGroup) findViewById(R.id.msgcenter_panel_content_layout);

        //表情面板
        expressionPanel = (ExpressionPanel) findViewById(R.id.msgcenter_panel_express_layout);
        expressionPanel.init(this.accountId);

        //扩展面板
        extendPanel = (ExtendPanel) findViewById(R.id.msgcenter_panel_menu_layout);

        //底部快捷回复面板
        bottomQuickReplyPanel = (BottomQuickReplyPanel) findViewById(R.id.msgcenter_panel_quick_reply_layout);
        bottomQuickReplyPanel.initPanel(this.accountId);

        //卖家快捷回复关键字面板
        initSellerQuickReplyPanel();

        // When the param is off, quickReplyPanel stays null, and setQuickReplyAccountId and
        // setSessionType check for that.
        if (ConfigUtil.isConfigParamEnabled("config_param_key_quick_reply_open")) {

            quickReplyPanel = (QuickReplyPanel) findViewById(R.id.quickreply_panel_new);
            quickReplyPanel.setupPanel(this.accountId);
            quickReplyPanel.setDispatchParent(this);
            quickReplyPanel.setVisibility(VISIBLE);
        }

    }

    @Override public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * Always returns false; dispatch calls it before forwarding, so it reacts to events but never
     * consumes them. For the three toggle events, event.object must be a Boolean, and a null there
     * fails on unboxing.
     */
    public boolean handleEvent(Event<?> event) {
        if ("express_panel_changed".equals(event.name)) {
            // When the tracer has no out params a fresh map is used; the spm suffix marks the
            // emoji button.
            Map params = uTtracer.getOutParam();

            if (params == null) {
                params = new HashMap<>();
            }
            params.put("spm", uTtracer.getSpmABValue() + ".bottom.emoji");
            uTtracer.commitClickEvent(uTtracer.getUTPageName(),
                getResources().getString(R.string.ut_ctrl_name_click_conversationdetail_express_btn), params);

            // Built only on the first toggle, from expressionTabs as they are at that moment;
            // later tab changes need showSellerQuickReply to reach the adapter.
            if (expressionAdapter == null) {
                expressionAdapter = new ExpressionPageAdapter(getContext(), expressionTabs, accountId);
                expressionPanel.setAdapter(expressionAdapter);
                expressionPanel.setOnExpressionItemClick(new ExpressionPageAdapter.OnExpressionItemClickListener() {
                    @Override
                    public void onExpressionItemClick(ExpressionInfo item, int position, boolean auto) {
                        // Both branches, including automatic insertion, run only when
                        // eventListener is set.
                        if (eventListener != null) {
                            if (auto) { //自动插入输入框
                                if (inputPanel != null && inputPanel.getChatText() != null) {
                                    // getSelectionStart is -1 when there is no cursor; with text
                                    // "abc", cursor 1 and key "[smile]" the result is
                                    // "a[smile]bc", while cursor 3 or -1 appends at the end.
                                    int end = inputPanel.getChatText().getSelectionStart();
                                    final String text = item.getKey();
                                    Editable mEditable = inputPanel.getChatText().getEditableText();
                                    if (end < 0 || end >= mEditable.length()) {
                                        mEditable.append(text);
                                    } else {
                                        mEditable.insert(end, text);
                                    }
                                }
                            } else {
                                // A normal pick becomes a click_expression event with the position
                                // in arg0, sent straight to eventListener and not through
                                // dispatch.
                                Event<ExpressionInfo> event = new Event<>(
                                    "click_expression", item);
                                event.arg0 = position;
                                eventListener.onEvent(event);
                            }
                        }
                    }
                });
                expressionPanel.setOnExpressionPanelActionListener(new OnExpressionPanelActionListener() {
                    @Override
                    public void OnExpressionPanelAction(int packageIndex) {
                        //先派发   点击表情包中功能按钮事件
                        if (eventListener != null) {
                            Event<Integer> event = new Event<>(
                                "click_expression_package_ctrl", packageIndex);
                            eventListener.onEvent(event);
                        }
                    }

                    @Override
                    public void OnExpressionPanelDeleteAction() {
                        //表情删除按钮
                        if (eventListener != null) {
                            //删除键不需要传递任何数据
                            Event event = new Event<>(
                                "request_delete_text", null);
                            eventListener.onEvent(event);
                        }
                    }
                });
            }
            // true shows only the emoji panel and opens keyboard plus panel; false hides all three
            // bottom panels and opens only the soft keyboard.
            boolean showpanel = (Boolean) event.object;
            if (showpanel) {
                expressionPanel.setVisibility(View.VISIBLE);
                extendPanel.setVisibility(View.GONE);
                bottomQuickReplyPanel.setVisibility(View.GONE);
                if (keyBoardPanelSwitch != null) {
                    keyBoardPanelSwitch.show(); //展开键盘和面板
                }
            } else {
                hideExpressionPanelIfIdle();
                hideExtendPanelIfIdle();
                hideQuickReplyPanelIfIdle();
                if (keyBoardPanelSwitch != null) {
                    keyBoardPanelSwitch.showSoftInput(); //展开键盘但收起面板
                }
            }
        } else if ("extend_panel".equals(event.name)) {
            Map params = uTtracer.getOutParam();

            if (params == null) {
                params = new HashMap<>();
            }
            params.put("spm", uTtracer.getSpmABValue() + ".bottom.plus");

            uTtracer.commitClickEvent(
                uTtracer.getUTPageName(), "singlechat_plus_click", params);

            // Built once from extendItems; IconPageAdapter is attached to it before it is handed
            // to the panel.
            if (extendAdapter == null) {
                extendAdapter = new ExtendPageAdapter(
                    getContext(), extendItems, new ExtendPageAdapter.OnExtendToolselectedListener() {
                    @Override
                    public void onExtendToolsSelected(int position, ExtendVO item) {
                        if (eventListener != null) {
                            Event<ExtendVO> event = new Event<>(
                                "click_extend_tool", item);
                            event.arg0 = position;
                            eventListener.onEvent(event);
                            // A second tracking event carries the tool index as a string, so
                            // position 2 is sent as idx "2".
                            Map params = new HashMap();
                            params.put("idx", position + "");
                            uTtracer.commitClickEvent(uTtracer.getUTPageName(),
                                getResources().getString(R.string.ut_ctrl_name_click_conversationdetail_extendtool_item),
                                params);
                        }
                    }
                });

                extendAdapter.setAdapter(new IconPageAdapter());
                extendPanel.setAdapter(extendAdapter);
            }

            boolean showpanel = (Boolean) event.object;
            if (showpanel) {
                expressionPanel.setVisibility(View.GONE);
                extendPanel.setVisibility(View.VISIBLE);
                bottomQuickReplyPanel.setVisibility(View.GONE);
                if (keyBoardPanelSwitch != null) {
                    keyBoardPanelSwitch.show(); //展开键盘和面板
                }
            } else {
                hideExpressionPanelIfIdle();
                hideExtendPanelIfIdle();
                hideQuickReplyPanelIfIdle();
                if (keyBoardPanelSwitch != null) {
                    keyBoardPanelSwitch.showSoftInput(); //展开键盘但收起面板
                }
            }
        } else if ("click_keyboard_send".equals(event.name)) {
            // Only tracked here; the send itself is left to whoever receives the event after
            // dispatch forwards it.
            Map params = uTtracer.getOutParam();

            if (params == null) {
                params = new HashMap<>();
            }
            params.put("spm", uTtracer.getSpmABValue() + ".bottom.send");

            uTtracer.commitClickEvent(
                uTtracer.getUTPageName(), "singlechat_send_click", params);
        } else if ("event_quick_reply_btn_default".equals(event.name)) {
            if (outerEventListener != null) {
                outerEventListener.onEvent(event);
            }
        } else if ("event_quick_reply_resp_data".equals(event.name)) {
            if (outerEventListener != null) {
                outerEventListener.onEvent(event);
            }
        } else if ("click_quick_reply_icon".equals(event.name)) {
            boolean showpanel = (Boolean) event.object;
            if (showpanel) {
                expressionPanel.setVisibility(View.GONE);
                extendPanel.setVisibility(View.GONE);
                bottomQuickReplyPanel.setVisibility(View.VISIBLE);
                // The list is cleared before the fetch so that old entries are not shown while new
                // ones load.
                bottomQuickReplyPanel.setQuickReplyList(null);
                // A new listener is set each time the panel opens and replaces the previous one.
                bottomQuickReplyPanel.setOnClickListener(new BottomQuickReplyPanel.OnItemClickListener() {
                    @Override public void onItemClicked(String itemContent) {
                        if (!TextUtils.isEmpty(itemContent)) {
                            // Appends the reply to what is already typed, for example "Hi " and
                            // "Thanks" give "Hi Thanks"; empty input gets just the reply, and
                            // empty replies are ignored.
                            String inputStr = inputPanel.getInputText().toString();
                            if (!TextUtils.isEmpty(inputStr)) {
                                inputStr = inputStr + itemContent;
                            } else {
                                inputStr = itemContent;
                            }
                            inputPanel.setInputText(inputStr);
                            try {
                                // The cursor goes to the end of the new text.
                                // Any exception here is swallowed so the activity is still
                                // attached.
                                inputPanel.getChatText().setSelection(inputStr.length());
                            } catch (Exception e) {

                            }
                            getInputPanel().attachActivity((Activity) getPanelContextOf(MessagePanel.this));
                        }
                    }
                });
                // The callback maps each reply to its value string, a null or empty result gives
                // an empty list, and the list is set on the panel through the static accessor.
                QuickReplyManager.getInstance().fetchQuickReplies(new QuickReplyManager.ResultCallback() {
                    @Override
                    public void onLoaded(List<SellerQuickReplyInfo> quickReplyInfos) {
                        List<String> valueList = new ArrayList<>();
                        if (quickReplyInfos != null && !quickReplyInfos.isEmpty()) {
                            for (int i = 0; i < quickReplyInfos.size(); i++) {
                                valueList.add(quickReplyInfos.get(i).value);
                            }
                        }
                        getBottomQuickReplyPanelOf(MessagePanel.this).setQuickReplyList(valueList);
                    }
                }, true, accountId);
                if (keyBoardPanelSwitch != null) {
                    keyBoardPanelSwitch.show(); //展开键盘和面板
                }
            } else {
                hideExpressionPanelIfIdle();
                hideExtendPanelIfIdle();
                hideQuickReplyPanelIfIdle();
                if (keyBoardPanelSwitch != null) {
                    keyBoardPanelSwitch.showSoftInput(); //展开键盘但收起面板
                }
            }
        }
        return false;
    }

    @Override
    public IEventDispatch getDispatchParent() {
        return dispatchParent;
    }

    @Override
    public void setDispatchParent(IEventDispatch dispatchParent) {
        this.dispatchParent = dispatchParent;
    }

    /**
     * The source is tagged and the local handling runs before forwarding; the result is the
     * parent's answer, true when only eventListener exists, and false when neither is set.
     */
    @Override
    public boolean dispatch(Event<?> event) {
        event.source = "MessagePanel";
        handleEvent(event);
        if (dispatchParent != null) {
            return dispatchParent.dispatch(event);
        } else if (eventListener != null) {
            eventListener.onEvent(event);
            return true;
        }
        return false;
    }

    /**
     * These input getters and setters delegate to inputPanel and so need setupPanels to have run.
     */
    public Editable getInputEditableText() {
        return inputPanel.getInputEditableText();
    }

    public int getInputSelectionEnd() {
        return inputPanel.getInputSelectionEnd();
    }

    public int getInputSelectionStart() {
        return inputPanel.getInputSelectionStart();
    }

    public CharSequence getInputText() {
        return inputPanel.getInputText();
    }

    public void setInputText(CharSequence inputText) {
        inputPanel.setInputText(inputText);
    }

    @Override public TranslationView getTranslationPanel() {
        return translationPanel;
    }

    /**
     * Returns the translation-support flag from setupPanels, not the visibility of any panel.
     */
    @Override public boolean isPanelShowing() {
        return translationEnabled;
    }

    /**
     * Does nothing until the tools adapter exists; otherwise it pushes extendItems into the
     * adapter, refreshes, and counts a monitor event when the list is empty.
     */
    @Override
    public void hidePanels() {
        if (extendAdapter == null) {
            return;
        }
        if (extendItems.isEmpty() || extendItems.isEmpty()) {
            ImMonitorTrackUtil.commitMonitorCount("im_abnormalchain_plugin_empty", "");
        }
        extendAdapter.setData(extendItems);
        extendPanel.refresh();
    }

    public void setInputState(MessageInputStateEnum state) {
        // The status callback always gets false first, whatever the new state.
        if (panelStatusListener != null) {
            panelStatusListener.onToggled(false);
        }
        // Emoji mode closes the more and quick-reply panels and hides everything; showing the
        // emoji panel is left to the express_panel_changed event.
        if (state == MessageInputStateEnum.VIEW_EXPRESSION) {
            if (keyBoardPanelSwitch != null) {
                keyBoardPanelSwitch.hideAll(); //把键盘和面板都收起
            }
            inputPanel.closeMorePanel();
            hideExtendPanelIfIdle();
            inputPanel.closeQuickReplyPanel();
            hideQuickReplyPanelIfIdle();
        } else if (state == MessageInputStateEnum.VIEW_MORE) {
            if (keyBoardPanelSwitch != null) {
                keyBoardPanelSwitch.hideAll(); //把键盘和面板都收起
            }
            inputPanel.closeExpressionPanel();
            hideExpressionPanelIfIdle();
        } else if (state == MessageInputStateEnum.VIEW_SOFTINPUT) {
            inputPanel.closeExpressionPanel();
            hideExpressionPanelIfIdle();
            inputPanel.closeMorePanel();
            hideExtendPanelIfIdle();
            if (keyBoardPanelSwitch != null) {
                keyBoardPanelSwitch.showSoftInput(); //展开键盘但收起面板
            }
        } else if (state == MessageInputStateEnum.VIEW_NONE) {
            if (keyBoardPanelSwitch != null) {
                keyBoardPanelSwitch.hideAll(); //把键盘和面板都收起
            }
            inputPanel.closeExpressionPanel();
            hideExpressionPanelIfIdle();
            inputPanel.closeMorePanel();
            hideExtendPanelIfIdle();
            inputPanel.closeQuickReplyPanel();
            hideQuickReplyPanelIfIdle();
        }

    }

    @Override
    public void showInputPanel() {
        // 翻译面板布局延迟加载
        ViewStub viewStub = (ViewStub) findViewById(R.id.translation_panel_root);
        if (viewStub != null) {
            viewStub.inflate();
        }

        translationPanel = (TranslationPanel)findViewById(R.id.translation_panel);
        translationPanel.initPanel(accountId);
        translationPanel.setDispatchParent(this);
        translationPanel.setVisibility(translationEnabled ? VISIBLE : GONE);
    }

    /**
     * Holds one float view at a time: any previous view is removed first; before setupPanels this
     * does nothing.
     */
    public void showInputFloatView(View view) {
        if (inputFloatContainer != null) {
            inputFloatContainer.removeAllViews();

            inputFloatContainer.addView(view);
            inputFloatContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs the chat text and contentLayout, so it must run after setupPanels.
     */
    public void initKeyBoardPanelSwitch(Activity activity, View switchKeyboardButton) {
        keyBoardPanelSwitch = KeyBoardPanelSwitch.with(activity)
            .focusOn(inputPanel.getChatText())
            .focusWith(switchKeyboardButton)
            .resizeOn(contentLayout)
            .build();
    }

    /**
     * Same as initKeyBoardPanelSwitch, plus the translucent flag for the switch.
     */
    public void initTranslucentKeyBoardPanelSwitch(Activity activity, View switchKeyboardButton, boolean isTrans) {
        keyBoardPanelSwitch = KeyBoardPanelSwitch.with(activity)
                .focusOn(inputPanel.getChatText())
                .focusWith(switchKeyboardButton)
                .resizeOn(contentLayout)
                .setTranslucent(isTrans)
                .build();
    }

    public final void hideExpressionPanelIfIdle() {
        // The panel is hidden whatever the input panel reports: a click reports it before the
        // icon toggles, and setInputState calls this after closing it.
        if (expressionPanel.getVisibility() != View.GONE) {
            expressionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Like the emoji version, it only writes GONE when the panel is not already gone.
     */
    public final void hideExtendPanelIfIdle() {
        if (extendPanel.getVisibility() != View.GONE) {
            extendPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Hides without checking the current visibility.
     */
    public final void hideQuickReplyPanelIfIdle() {
        bottomQuickReplyPanel.setVisibility(View.GONE);
    }

    /**
     * Pushes the current expressionTabs into the emoji adapter and refreshes it; it does nothing
     * before the first emoji toggle builds that adapter.
     */
    @Override public void showSellerQuickReply() {
        if (expressionAdapter == null) {
            return;
        }
        expressionAdapter.setData(expressionTabs);
        expressionPanel.refresh();
    }

    /**
     * Only stores the tabs; they take effect when the adapter is built or on showSellerQuickReply.
     */
    @Override public void setExpressionData(List<ExpressionTab> tabs) {
        expressionTabs = tabs;
    }

    @Override
    public ChatInputView getInputPanel() {
        return inputPanel;
    }

    public void setCustomClickIconDrawable(int drawable) {
        inputPanel.setCustomClickIconDrawable(drawable);
    }

    /**
     * Same object as getInputPanel, typed as InputPanel instead of ChatInputView.
     */
    public InputPanel getInputLayout() {
        return inputPanel;
    }

    /**
     * 设置快捷回复面板
     */
    public void setQuickReplyAccountId(String quickReplyAccountId) {
        // Does nothing when the quick-reply config param left the panel uncreated.
        if (quickReplyPanel != null) {
            quickReplyPanel.setAccountId(quickReplyAccountId);
        }
    }

    /**
     * 设置sessionType
     */
    public void setSessionType(int sessionType) {
        // Only 101 has an effect: it hides the quick-reply panel, and no value shows it again.
        if (sessionType == 101) {
            if (quickReplyPanel != null) {
                quickReplyPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stored for use when the tools adapter is built and by hidePanels.
     */
    @Override public void setExtendData(List<ExtendVO> data) {
        extendItems = data;
    }

    public void setOuterEventListener(EventListener eventListener) {
        this.outerEventListener = eventListener;
    }

    public void setPanelStatusListener(BooleanCallback booleanCallback) {
        panelStatusListener = booleanCallback;
    }

    /**
     * The preference check uses the id stored by setupPanels; a missing translation panel is
     * created with that id and then given the new one.
     */
    public void setAccountId(String accountId) {
        inputPanel.setAccountId(accountId);
        if (translationEnabled && TranslationPrefs.isTranslationEnabled(this.accountId)) {
            if (translationPanel == null) {
                showInputPanel();
            }
            translationPanel.setAccountId(accountId);
        }
    }

    public void setuTtracer(UtTracker2 uTtracer) {
        this.uTtracer = uTtracer;
    }

    /**
     * These static accessors return the fields directly; the quick-reply callbacks in handleEvent
     * use getPanelContextOf and getBottomQuickReplyPanelOf.
     */
    public static UtTracker2 getUTTracerOf(MessagePanel panel){
        return panel.uTtracer;
    }

    public static Context getPanelContextOf(MessagePanel panel){
        return panel.context;
    }

    public static BottomQuickReplyPanel getBottomQuickReplyPanelOf(MessagePanel panel){
        return panel.bottomQuickReplyPanel;
    }

    public static InputPanel getInputPanelOf(MessagePanel panel){
        return panel.inputPanel;
    }

    /**
     * Null when either the config param or the stored switch turned the keyword panel off.
     */
    @Override
    public SellerQuickReplyPanel getSellerQuickReplyPanel() {
        return sellerQuickReplyPanel;
    }
}
