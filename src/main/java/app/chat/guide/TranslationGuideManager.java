/*
 * Drives the translation onboarding for one chat session. prepareAndShow stores the Activity and
 * asks TranslationAgreementChecker for the agreement state. The inner RequestListener turns each
 * answer into UI work posted with runOnUiThread: the agreement dialog, an open-tip dialog, an
 * error toast, or input panel changes. Dialog listeners then chain into popup guides over the
 * message flow and the translation panel. Each guide is gated by a per-session TranslationPrefs
 * flag that is written as "1" before it shows. attachViews must run before any guide that touches
 * the panel, the flow widget or the container, and callback reports the outcome.
 */
package app.chat.guide;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zalnotra.msg.ui.component.combinepanel.MessagePanel;
import com.zalnotra.msg.ui.component.messageflow.MessageFlowWidget;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.tmoversea.android.R;

import app.message.util.TranslationPrefs;
import app.translation.TranslationAgreementChecker;
import app.translation.TranslationSettingsUpdater;
import app.translation.dialog.AgreementDialog;
import app.translation.dialog.OpenTipDialog;

public class TranslationGuideManager {

    /**
     * onFinish fires when the agreement dialog is accepted or the settings update succeeds.
     * onError fires after a failed agreement load or settings update, and each of those also shows
     * a toast. onReady fires when the agreement dialog is declined.
     */
    public interface GuideCallback {
        void onFinish();

        void onError();

        void onReady();
    }

    public String sessionId;
    /**
     * Only attachViews sets this, and nothing here clears it. The RequestListener paths and the
     * agreement dialog listeners check it before touching messagePanel, messageFlowWidget or
     * containerLayout, which stay null until then.
     */
    public boolean attached = false;

    /**
     * Must be an Activity, because every runOnUiThread call casts it and any other Context fails
     * with ClassCastException. prepareAndShow sets it, and the dialogs and popups are built from
     * it.
     */
    public Context context; // activity引用
    public MessageFlowWidget messageFlowWidget; // 消息流
    public MessagePanel messagePanel; // 输入框
    public LinearLayout containerLayout;

    /**
     * Optional. It is a public field with no setter here, and every call site null-checks it
     * through getCallback.
     */
    public GuideCallback callback; // 业务回调

    public TranslationGuideManager(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Call this before any guide that uses the panel, flow widget or container. The views are
     * stored as given, without null checks.
     */
    public void attachViews(MessageFlowWidget messageFlowWidget, MessagePanel messagePanel, LinearLayout containerLayout) {
        attached = true;
        this.messageFlowWidget = messageFlowWidget;
        this.messagePanel = messagePanel;
        this.containerLayout = containerLayout;
    }

    /**
     * The context is stored before the asynchronous load so the listener can reach it. agreement
     * becomes showTranslation: true picks the agreement dialog branch and false picks the in-chat
     * guide branch.
     */
    public void prepareAndShow(Context context, boolean agreement) {
        this.context = context;
        TranslationAgreementChecker.loadTranslationAgreement(new RequestListener(this, agreement), sessionId);
    }

    /**
     * prepareAndShow passes this, so manager is the enclosing instance, and reads through manager
     * and through outer fields such as attached see the same state. Apart from the preference
     * writes and onAgreed's settings update, each callback does its work in a Runnable posted to
     * the UI thread. Each callback returns early when the context is null.
     */
    private final class RequestListener implements TranslationAgreementChecker.TranslationAgreementCallback {
        private final TranslationGuideManager manager;
        private final boolean showTranslation;

        private RequestListener(TranslationGuideManager manager, boolean showTranslation) {
            this.manager = manager;
            this.showTranslation = showTranslation;
        }

        @Override
        public void onUndetermined() {
            if (getContext(manager) == null) return;
            ((Activity) getContext(manager)).runOnUiThread(new RetryShowRunnable(this));
        }

        private final class RetryShowRunnable implements Runnable {
            private final RequestListener requestListener;

            private RetryShowRunnable(RequestListener requestListener) {
                this.requestListener = requestListener;
            }

            @Override
            public void run() {
                // When the state is undetermined, showTranslation true offers the agreement dialog
                // again. Otherwise the open-tip dialog is shown, but only once views are attached.
                if (requestListener.showTranslation) {
                    manager.showTranslationDialog(getContext(manager), true);
                }
                else {
                    if (!attached) return;
                    invokeShowInputGuideDialog(requestListener.manager);
                }
            }
        }

        @Override
        public void onError() {
            if (getContext(manager) == null) return;
            ((Activity) getContext(manager)).runOnUiThread(new ErrorToastRunnable(this));
        }

        private final class ErrorToastRunnable implements Runnable {
            private final RequestListener requestListener ;

            private ErrorToastRunnable(RequestListener requestListener ) {
                this.requestListener = requestListener;
            }

            @Override
            public void run() {
                // This runs on the UI thread, so both the toast and onError reach the caller
                // there.
                Toast.makeText(getContext(requestListener.manager),
                        R.string.imui_static_error_tip_try_again, Toast.LENGTH_LONG).show();
                if (getCallback(requestListener.manager) != null) {
                    getCallback(requestListener.manager).onError();
                }
            }
        }


        @Override
        public void onAgreementRequired(int configStatus) {
            // The icon-open flag is reset to "0" before the null-context check, so it is written
            // even when no UI can be shown.
            TranslationPrefs.setIconOpen(getSessionId(manager), "0");
            if (getContext(manager) == null) return;
            ((Activity) getContext(manager)).runOnUiThread(new ResultRunnable(this, configStatus));
        }

        private final class ResultRunnable implements Runnable {
            private final RequestListener requestListener;
            private final int resultCode;

            private ResultRunnable(RequestListener requestListener, int resultCode) {
                this.requestListener = requestListener;
                this.resultCode = resultCode;
            }


            public void run() {
                // configStatus arrives here as resultCode. Example: with showTranslation true,
                // configStatus 0 shows the agreement dialog, while configStatus 1 shows nothing.
                // With showTranslation false, the emoji panel is hidden, and only when attached.
                if (requestListener.showTranslation) {
                    if (resultCode != 1) {
                        manager.show(getContext(manager));
                    }
                }
                else {
                    if (!attached) return;
                    requestListener.manager.messagePanel.getInputPanel().hideEmojiPanel();

                }
            }
        }

        @Override
        public void onAgreed() {
            // The icon is marked open and both translation settings are pushed as "true" before
            // the attached check. The update is therefore sent even when no views are attached,
            // and its result arrives through SendCallback.
            TranslationPrefs.setIconOpen(getSessionId(manager), "1");
            TranslationSettingsUpdater.updateTranslationSettings("true", "true", null, null, new SendCallback(this), getSessionId(manager));
            if (!attached) return;

            // This is posted only when views are attached and the context is set.
            // InputPanelRunnable then offers the second guide and adjusts the input panel.
            if (getContext(manager) != null) {
                ((Activity) getContext(manager)).runOnUiThread(new InputPanelRunnable(this));
            }
        }

        /**
         * On success, onFinish is forwarded directly with no switch to the UI thread. On failure,
         * a toast is shown and onError is forwarded on the UI thread.
         */
        private final class SendCallback implements TranslationSettingsUpdater.UpdateCallback {
            private final RequestListener requestListener;

            private SendCallback(RequestListener requestListener) {
                this.requestListener = requestListener;
            }

            @Override
            public void onSuccess() {
                if (getCallback(requestListener.manager) == null) return;
                getCallback(requestListener.manager).onFinish();
            }

            @Override
            public void onError() {
                if (getContext(requestListener.manager) == null) return;
                ((Activity) getContext(requestListener.manager)).runOnUiThread(new ShowErrorToastRunnable(this));
            }

            private final class ShowErrorToastRunnable implements Runnable {
                private final SendCallback sendCallback;
                private ShowErrorToastRunnable(SendCallback requestListener) {
                    this.sendCallback = requestListener;
                }
                public void run() {
                    Toast.makeText(getContext(sendCallback.requestListener.manager),
                    R.string.imui_static_error_tip_try_again, Toast.LENGTH_LONG).show();
                    if (getCallback(sendCallback.requestListener.manager) != null) {
                        getCallback(sendCallback.requestListener.manager).onError();
                    }
                }
            }
        }

        private final class InputPanelRunnable implements Runnable {
            private final RequestListener requestListener;

            private InputPanelRunnable(RequestListener requestListener) {
                this.requestListener = requestListener;
            }


            /**
             * The second guide dialog comes first, and it returns at once if the open tip was
             * already shown for this session. The user-icon flag then decides the rest: open shows
             * the input panel and empties it, closed hides the emoji panel.
             */
            public void run() {
                invokeShowSecondGuideDialog(requestListener.manager);
                if (TranslationPrefs.isUserIconOpen(getSessionId(requestListener.manager))) {
                    requestListener.manager.messagePanel.showInputPanel();
                    requestListener.manager.messagePanel.getInputPanel().clearInput();
                }
                else {
                    requestListener.manager.messagePanel.getInputPanel().hideEmojiPanel();
                }
            }
        }
    }

    /**
     * Shortcut for showTranslationDialog with needShowSecondGuide set to true.
     */
    public void show(Context context) {
        showTranslationDialog(context, true);
    }


    /**
     * Each answer writes both the icon-open and user-icon-open flags and notifies the callback. It
     * continues to a guide only when views are attached.
     */
    public void showTranslationDialog(Context context, boolean needShowSecondGuide) {
        AgreementDialog dialog = new AgreementDialog(context, sessionId);

        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onDeclined() {
                // Declining sets both flags to "0" and calls onReady. It then shows the input
                // panel guide, which posts itself to the UI thread.
                TranslationPrefs.setIconOpen(getSessionId(TranslationGuideManager.this), "0");
                TranslationPrefs.setUserIconOpen(getSessionId(TranslationGuideManager.this), "0");
                if (getCallback(TranslationGuideManager.this) != null) {
                    getCallback(TranslationGuideManager.this).onReady();
                }

                if (!isAttached(TranslationGuideManager.this)) return;

                invokeShowInputPanelGuide(TranslationGuideManager.this);
            }

            @Override
            public void onAccepted() {
                // Accepting sets both flags to "1" and calls onFinish. It then posts the
                // translation panel guide to the UI thread when the context is set.
                TranslationPrefs.setIconOpen(getSessionId(TranslationGuideManager.this), "1");
                TranslationPrefs.setUserIconOpen(getSessionId(TranslationGuideManager.this), "1");
                if (getCallback(TranslationGuideManager.this) != null) {
                    getCallback(TranslationGuideManager.this).onFinish();
                }
                if (!isAttached(TranslationGuideManager.this)) return;

                if (getContext(TranslationGuideManager.this) != null) {

                    ((Activity) getContext(TranslationGuideManager.this)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            invokeShowTranslationPanelGuide(TranslationGuideManager.this);
                        }
                    });
                }
            }
        });

        dialog.show();
    }

    /**
     * This open-tip dialog shares the open-tip flag with showSecondGuideDialog. Whichever runs
     * first for a session writes "1", and the other returns at this check.
     */
    public final void showInputGuideDialog() {
        if (TranslationPrefs.isOpenTipShown(sessionId)) return;
        TranslationPrefs.setOpenTipShow(sessionId, "1");
        OpenTipDialog dialog = new OpenTipDialog(context, this.sessionId);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The listener is attached after show(). No thanks leads to the message flow tip.
        // Accepting marks the icon open and opens the translation panel guide. Declining marks it
        // closed and opens the input panel guide.
        dialog.setListener(new OpenTipDialog.OpenTipListener() {
            @Override
            public void onAlreadyAgreed() {

            }

            @Override
            public void onNoThanks() {
                invokeShowMessageFlowGuide(TranslationGuideManager.this);
            }

            @Override
            public void onAgreementAccepted() {
                TranslationPrefs.setIconOpen(getSessionId(TranslationGuideManager.this), "1");
                invokeShowTranslationPanelGuide(TranslationGuideManager.this);
            }

            @Override
            public void onAgreementDeclined() {
                TranslationPrefs.setIconOpen(getSessionId(TranslationGuideManager.this), "0");
                invokeShowInputPanelGuide(TranslationGuideManager.this);
            }
        });

    }

    /**
     * Shown from onAgreed's InputPanelRunnable, and gated by the same open-tip flag as
     * showInputGuideDialog.
     */
    public final void showSecondGuideDialog() {
        if (TranslationPrefs.isOpenTipShown(sessionId)) return;

        TranslationPrefs.setOpenTipShow(sessionId, "1");

        // This uses the three-argument constructor with false. Only onAlreadyAgreed and onNoThanks
        // act on the answer in this listener.
        OpenTipDialog dialog = new OpenTipDialog(context, false, this.sessionId);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.setListener(new OpenTipDialog.OpenTipListener() {
            @Override
            public void onAlreadyAgreed() {
                // When the user already agreed, the icon is marked open and the translation panel
                // guide follows.
                TranslationPrefs.setIconOpen(getSessionId(TranslationGuideManager.this), "1");
                invokeShowTranslationPanelGuide(TranslationGuideManager.this);
            }

            @Override
            public void onNoThanks() {
                invokeShowMessageFlowGuide(TranslationGuideManager.this);
            }

            @Override
            public void onAgreementAccepted() {
            }

            @Override
            public void onAgreementDeclined() {
            }
        });

    }



    /**
     * Shows a tip at the top of messageFlowWidget, offset 12 dp across and 84 dp down through
     * DisplayUtil.dip2px. It is gated by the no-thanks flag and needs attachViews to have set
     * messageFlowWidget.
     */
    public final void showMessageFlowGuide() {
        if (TranslationPrefs.isNoThanksTipChecked(sessionId)) return;

        TranslationPrefs.setNoThanksTip(sessionId, "1");
        new GuideTipPopup(context).showAtLocation(messageFlowWidget, Gravity.TOP, DisplayUtil.dip2px(12.0F), DisplayUtil.dip2px(84.0F));
    }

    public final void showTranslationPanelGuide() {
        // The input is cleared before the flag check, so this runs every time, even when the guide
        // itself is skipped.
        this.messagePanel.getInputPanel().clearInput();

        if (TranslationPrefs.isAgreementBtnAgreeChecked(sessionId)) return;

        TranslationPrefs.setAgreementBtnAgree(sessionId, "1");

        final PopupWindow popupWindow = new TranslationPanelGuidePopup(context);
        // The popup drops below the translation panel's root view, then moves up by 90 dp through
        // the negative y offset.
        popupWindow.showAsDropDown(messagePanel.getTranslationPanel().getTranslationRootView(),//TranslationPanel的布局
                0, -DisplayUtil.dip2px(90.0F));
        // This dismiss chains the next step: containerLayout becomes visible and the full-screen
        // MessageGuidePopup opens over the flow widget's root view. Closing that popup hides the
        // container again. containerLayout must already be attached, or the first call throws
        // NullPointerException.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                containerLayout.setVisibility(View.VISIBLE);
                final PopupWindow popupWindow = new MessageGuidePopup(getContext(TranslationGuideManager.this));
                popupWindow.showAtLocation(messageFlowWidget.getRootView(), Gravity.TOP, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        containerLayout.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    /**
     * Work is posted to the UI thread. The emoji panel is hidden every time, but the tip over the
     * message flow appears only until the cancel-button flag is set. It uses the same placement as
     * showMessageFlowGuide.
     */
    public final void showInputPanelGuideOnUi() {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMessagePanel(TranslationGuideManager.this).getInputPanel().hideEmojiPanel();
                    if (TranslationPrefs.isAgreementBtnCancelChecked(getSessionId(TranslationGuideManager.this))) return;

                    TranslationPrefs.setAgreementBtnCancel(getSessionId(TranslationGuideManager.this), "1");
                    new GuideTipPopup(getContext(TranslationGuideManager.this)).showAtLocation(getMessageFlowWidget(TranslationGuideManager.this), Gravity.TOP, DisplayUtil.dip2px(12.0F), DisplayUtil.dip2px(84.0F));
                }
            });

        }
    }

    /**
     * These static accessors and invokers read fields from, or call methods on, the given manager,
     * and the inner listener classes and anonymous callbacks go through them. Each one
     * dereferences manager, so manager must be non-null.
     */
    public static Context getContext(TranslationGuideManager manager) {
        return manager.context;
    }

    public static void invokeShowInputGuideDialog(TranslationGuideManager manager) {
        manager.showInputGuideDialog();
    }

    public static LinearLayout getContainerLayout(TranslationGuideManager manager) {
        return manager.containerLayout;
    }

    public static MessageFlowWidget getMessageFlowWidget(TranslationGuideManager manager) {
        return manager.messageFlowWidget;
    }

    public static String getSessionId(TranslationGuideManager manager) {
        return manager.sessionId;
    }

    public static GuideCallback getCallback(TranslationGuideManager manager) {
        return manager.callback;
    }

    public static boolean isAttached(TranslationGuideManager manager) {
        return manager.attached;
    }

    public static void invokeShowSecondGuideDialog(TranslationGuideManager manager) {
        manager.showSecondGuideDialog();
    }

    public static MessagePanel getMessagePanel(TranslationGuideManager manager) {
        return manager.messagePanel;
    }

    public static void invokeShowMessageFlowGuide(TranslationGuideManager manager) {
        manager.showMessageFlowGuide();

    }

    public static void invokeShowTranslationPanelGuide(TranslationGuideManager manager) {
        manager.showTranslationPanelGuide();
    }

    public static void invokeShowInputPanelGuide(TranslationGuideManager manager) {
        manager.showInputPanelGuideOnUi();
    }
}
