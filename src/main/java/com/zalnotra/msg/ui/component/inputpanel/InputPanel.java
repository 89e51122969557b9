/*
 * A chat input bar view that inflates its layout and, once initPanel has been called, binds the
 * more, expression, quick reply and send icons plus the text field. The open or closed state of
 * the three panels lives in each icon's view tag, where null means closed and 1 means open, and
 * opening one panel closes the others. Clicks, touches, focus, text edits and delete key presses
 * become named Events passed through dispatch. The send icon is shown and enabled only while the
 * trimmed text is non-empty. Every icon and text field is null until initPanel runs, so callers
 * must call it before clicks or attachActivity.
 */
package com.zalnotra.msg.ui.component.inputpanel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;

import app.message.ChatConfig;
import app.message.input.ChatInputView;
import app.message.util.ConfigUtil;
import app.message.util.EmojiSpanHelper;
import app.message.util.TranslationPrefs;

import java.util.regex.Pattern;

/**
 * Implementation of the chat input panel.
 */
public class InputPanel extends LinearLayout implements ChatInputView, View.OnClickListener {
    /**
     * Log tag used with MessageLog for text changes and cursor placement.
     */
    private static final String TAG = "InputPanel";
    /**
     * Icons to open extend panel
     */
    public ImageView moreIcon;

    /**
     * Send icon, shown once there is text in the input view
     */
    public ImageView sendIcon;

    /**
     * expression icon to show express panel
     */
    public ImageView expressionIcon;

    public ImageView quickReplyIcon;

    /**
     * Text View shown in input panel
     */
    public EditText chatText;

    public IEventDispatch dispatchParent;

    public EventListener eventListener;

    public Handler handler = new Handler(Looper.getMainLooper());

    public String accountId;

    /**
     * The lazy quantifier matches each bracketed token separately, so "[smile][wave]" gives two
     * matches and not one spanning both; afterTextChanged hands this pattern to EmojiSpanHelper.
     */
    public final Pattern emojiPattern = Pattern.compile("\\[.*?\\]",
            Pattern.CASE_INSENSITIVE);

    /**
     * Zero means no custom icon; any positive drawable resource id replaces the seller or buyer
     * send icon once text is entered.
     */
    public int customClickIconDrawable = 0;

    public InputPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the panel layout into this view; the child view fields stay null until initPanel
     * looks them up.
     */
    public InputPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.msg_opensdk_input_panel, this);
    }

    @Override
    public IEventDispatch getDispatchParent() {
        return dispatchParent;
    }

    @Override
    public void setDispatchParent(IEventDispatch dispatchParent) {
        this.dispatchParent = dispatchParent;
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The tag is the only panel state: the toggle methods set it to 1 when opening and the close
     * methods reset it to null.
     */
    public boolean isExpressionPanelClosed() {
        return expressionIcon.getTag() == null;
    }

    public boolean isMorePanelClosed() {
        return moreIcon.getTag() == null;
    }

    public boolean isQuickReplyPanelClosed(){
        return quickReplyIcon.getTag() == null;
    }


    /**
     * Pivots at the icon's centre for 300 ms. setFillAfter keeps the final angle, so the icon
     * stays turned by 135 degrees while the more panel is open.
     */
    public final void rotateMoreIcon(float fromDegrees, float toDegrees) {
        RotateAnimation ra = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

        ra.setFillAfter(true);
        ra.setDuration(300);
        ra.setInterpolator(new AccelerateInterpolator());
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        moreIcon.startAnimation(ra);

    }

    @Override
    public void showEmojiPanel() {
        moreIcon.setBackgroundResource(R.drawable.lzd_mall_plus);
    }

    @Override
    public void hideEmojiPanel() {
        TranslationPrefs.setUserIconOpen(accountId, "0");
        dispatch(new Event("click_translation_icon", "0"));
    }

    @Override
    public void clearInput() {
        TranslationPrefs.setUserIconOpen(accountId, "1");
        dispatch(new Event("click_translation_icon","1"));
    }


    /**
     * Tags the event with this panel as source. A dispatch parent takes priority and its result is
     * returned. The listener is used only when there is no parent, and the result is then true
     * whatever the listener does. With neither set, the event is dropped and false is returned.
     */
    @Override
    public boolean dispatch(Event<?> evt) {
        evt.source = "InputPanel";
        if (dispatchParent != null) {
            return dispatchParent.dispatch(evt);
        }
        if (eventListener != null) {
            eventListener.onEvent(evt);
            return true;
        }
        return false;
    }

    public View getChatExpressionIconView() {
        return expressionIcon;
    }

    public View getChatMoreIconView() {
        return moreIcon;
    }

    public EditText getChatText() {
        return chatText;
    }

    public Editable getInputEditableText() {
        return chatText.getEditableText();
    }

    public int getInputSelectionEnd() {
        return chatText.getSelectionEnd();
    }

    public int getInputSelectionStart() {
        return chatText.getSelectionStart();
    }

    @Override
    public CharSequence getInputText() {
        return chatText.getText().toString();
    }

    public void setAccountId(String accountId) {
    }

    @Override
    public void setInputText(CharSequence text) {
        chatText.setText(text);
    }

    @Override
    public void showKeyboard() {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        chatText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    @Override
    public void onInputSizeChanged(int w, int h) {
        chatText.setSelection(w, h);
    }

    /**
     * Opening the expression panel also closes the more and quick reply panels, so at most one of
     * the three is open at a time.
     */
    public final void toggleExpressionPanel() {
        if (isExpressionPanelClosed()) {
            expressionIcon.setTag(1);
            if (Module.getInstance().get(ChatConfig.class,this.accountId).isSellerMode()) {
                expressionIcon.setBackgroundResource(R.drawable.icon_keyboard);
            } else {
                expressionIcon.setBackgroundResource(R.drawable.icon_keyboard);
            }
            closeMorePanel();
            closeQuickReplyPanel();
        }else {
            closeExpressionPanel();
        }
    }


    /**
     * Each event carries the state before the toggle: express_panel_changed with true means the
     * panel was closed and is now opening. The more icon's rotation direction is likewise chosen
     * from the state before toggleMorePanel changes the tag.
     */
    @Override
    public void onClick(View v) {
        long id = v.getId();
        if(id == R.id.msgcenter_panel_express_icon){
            dispatch(new Event<Boolean>("express_panel_changed", isExpressionPanelClosed()));
            toggleExpressionPanel();
        }else if(id == R.id.msgcenter_panel_more_icon){
            if(isMorePanelClosed()){
                rotateMoreIcon(0f,135f);
            }else{
                rotateMoreIcon(135f,0f);
            }
            dispatch(new Event<Boolean>("extend_panel", isMorePanelClosed()));
            toggleMorePanel();
        }else if(id == R.id.msgcenter_panel_send_icon){
            // chatText is null until initPanel has run, so a send request before then is ignored.
            if (chatText == null) {
                return;
            }
            String text = chatText.getText().toString();
            dispatch(new Event<String>("click_keyboard_send", text));
        }else if(id == R.id.msgcenter_panel_quick_reply_icon){
            dispatch(new Event<Boolean>("click_quick_reply_icon", isQuickReplyPanelClosed()));
            toggleQuickReplyPanel();
        }
    }

    /**
     * Reuses the send icon's click path, so the text is sent as a click_keyboard_send event; the
     * activity argument is not used.
     */
    @Override
    public void sendInputText(Activity activity) {
        onClick(sendIcon);
    }

    /**
     * Drops any runnables still queued on the main-thread handler so none of them run after the
     * view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing when the panel is already closed, so the toggle methods can call it freely.
     * Otherwise it clears the tag and restores the inactive smile icon for the account's seller or
     * buyer mode.
     */
    public void closeExpressionPanel() {
        if (!isExpressionPanelClosed()) {
            expressionIcon.setTag(null);
            if (Module.getInstance().get(ChatConfig.class,this.accountId).isSellerMode()) {
                expressionIcon.setBackgroundResource(R.drawable.seller_smile_inactive);
            } else {
                expressionIcon.setBackgroundResource(R.drawable.buyer_smile_inactive);
            }
        }
    }

    /**
     * Rotates the icon back only when the panel was open, so an already closed panel does not play
     * the animation again.
     */
    public void closeMorePanel() {
        if (!isMorePanelClosed()) {
            moreIcon.setTag(null);
            rotateMoreIcon(135f,0f);
        }
    }

    public void closeQuickReplyPanel() {
        if (!isQuickReplyPanelClosed()) {
            quickReplyIcon.setTag(null);
        }
    }

    /**
     * Marks the more panel open and closes the other two; the opening rotation is started by
     * onClick, not here.
     */
    public final void toggleMorePanel() {
        if (isMorePanelClosed()) {
            moreIcon.setTag(1);
            closeExpressionPanel();
            closeQuickReplyPanel();
        } else {
            closeMorePanel();
        }
    }

    @Override
    public void hideKeyboard() {
        chatText.setText(null);
    }

    /**
     * Stores the account id that later ChatConfig lookups use, binds the child views and picks
     * seller or buyer drawables from that account's ChatConfig.
     */
    public void initPanel(String accountId) {
        this.accountId = accountId;

        moreIcon = (ImageView) this.findViewById(R.id.msgcenter_panel_more_icon);
        quickReplyIcon = (ImageView) this.findViewById(R.id.msgcenter_panel_quick_reply_icon);
        ChatConfig chatConfig = Module.getInstance().get(ChatConfig.class,accountId);
        boolean isSeller = chatConfig.isSellerMode();
        if (isSeller) {
            moreIcon.setBackgroundResource(R.drawable.seller_plus);
        } else {
            moreIcon.setBackgroundResource(R.drawable.buyer_plus);
        }

        expressionIcon = (ImageView) this.findViewById(R.id.msgcenter_panel_express_icon);
        if (Module.getInstance().get(ChatConfig.class, accountId).isSellerMode()) {
            expressionIcon.setBackgroundResource(R.drawable.seller_smile_inactive);
        } else {
            expressionIcon.setBackgroundResource(R.drawable.buyer_smile_inactive);
        }
        sendIcon = (ImageView) this.findViewById(R.id.msgcenter_panel_send_icon);

        chatText = (EditText) findViewById(R.id.msgcenter_panel_input_edit);
        chatText.setFocusable(true);
        chatText.setFocusableInTouchMode(true);
        chatText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dispatch(new Event<Boolean>("input_focus_changed", hasFocus));
            }
        });
        moreIcon.setOnClickListener(this);
        expressionIcon.setOnClickListener(this);
        sendIcon.setOnClickListener(this);
        quickReplyIcon.setOnClickListener(this);
        // Starts disabled; afterTextChanged enables it once non-blank text appears.
        sendIcon.setEnabled(false);


        // The quick reply icon appears only in seller mode and only when the bottom quick reply
        // config flag is on; otherwise it is GONE and takes no space.
        if (isSeller && ConfigUtil.isConfigParamEnabled("config_param_key_bottom_quick_reply_open")) {
            quickReplyIcon.setVisibility(View.VISIBLE);
        } else {
            quickReplyIcon.setVisibility(View.GONE);
        }


        // On a finger lift or outside touch, reports focus and closes the expression and more
        // panels but leaves quick reply as it is. Returning false lets the EditText still handle
        // the touch, for example to place the cursor.
        chatText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dispatch(new Event<Boolean>("input_focus_changed", true));
                    closeExpressionPanel();
                    closeMorePanel();
                }
                return false;
            }
        });
        chatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Event event = new Event<String>("input_text_changed", s.toString());
                event.arg0 = start;
                event.arg1 = before;
                event.arg2 = count;
                dispatch(event);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Trimming means whitespace-only input such as "   " counts as empty, so the send
                // icon is hidden and disabled.
                if (text.trim().length() > 0) {//if there is some string contents inputed.
                    getSendIconOf(InputPanel.this).setVisibility(View.VISIBLE);
                    // A custom drawable set through setCustomClickIconDrawable wins over the
                    // mode-based send icons.
                    if(getCustomClickIconDrawableOf(InputPanel.this) > 0) {
                        getSendIconOf(InputPanel.this).setBackgroundResource(getCustomClickIconDrawableOf(InputPanel.this));
                    }else {
                        if (Module.getInstance().get(ChatConfig.class, getAccountIdOf(InputPanel.this)).isSellerMode()) {
                            getSendIconOf(InputPanel.this).setBackgroundResource(R.drawable.seller_send);
                        } else {
                            getSendIconOf(InputPanel.this).setBackgroundResource(R.drawable.buyer_send);
                        }
                    }
                    getSendIconOf(InputPanel.this).setEnabled(true);
                    // Emoji spans are applied only when the Editable is Spannable. Any exception
                    // is printed and swallowed so that typing is never interrupted.
                    if (Spannable.class.isInstance(s)) {
                        try {
                            EmojiSpanHelper.applyEmojiSpans(getChatTextOf(InputPanel.this).getContext(), s, emojiPattern, getAccountIdOf(InputPanel.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    getSendIconOf(InputPanel.this).setVisibility(View.GONE);
                    getSendIconOf(InputPanel.this).setEnabled(false);
                }
                MessageLog.d(TAG, "text:" + text);
            }
        });

        chatText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the DEL key-down and returns true, so the EditText does not delete
                // by itself; the deletion is left to whoever handles request_delete_text. Key-up
                // and other keys pass through.
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Event delOnClick = new Event<Editable>("request_delete_text",
                            getChatTextOf(InputPanel.this).getText());
                    dispatch(delOnClick);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Puts the cursor at the end of the text (5 characters give selection 5), requests focus and
     * asks the activity window to keep the soft keyboard visible. A null activity skips only the
     * keyboard request.
     */
    @Override
    public void attachActivity(Activity activity) {
        chatText.setFocusable(true);
        chatText.setFocusableInTouchMode(true);
        MessageLog.d(TAG, "editText length = " + chatText.getText().length());
        chatText.setSelection(chatText.getText().length());
        chatText.requestFocus();
        if (null != activity) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Mirrors toggleMorePanel: opening quick reply closes the more and expression panels, and the
     * more icon rotates back only if that panel was open.
     */
    public void toggleQuickReplyPanel(){
        if(isQuickReplyPanelClosed()){
            quickReplyIcon.setTag(1);
            closeMorePanel();
            closeExpressionPanel();
        }else{
            closeQuickReplyPanel();
        }
    }

    public void setCustomClickIconDrawable(int customClickIconDrawable) {
        this.customClickIconDrawable= customClickIconDrawable;
    }

    /**
     * Static accessors through which the anonymous listeners in initPanel read the panel's current
     * fields.
     */
    public static ImageView getSendIconOf(InputPanel panel) {
        return panel.sendIcon;
    }

    public static int getCustomClickIconDrawableOf(InputPanel panel){
        return panel.customClickIconDrawable;
    }

    public static String getAccountIdOf(InputPanel panel) {
        return panel.accountId;
    }
    public static EditText getChatTextOf(InputPanel inputPanel) {
        return inputPanel.chatText;
    }
}
