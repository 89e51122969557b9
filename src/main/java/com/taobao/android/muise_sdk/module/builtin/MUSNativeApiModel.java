/*
 * Bridges script calls to Android features: font registration, alert, confirm and prompt dialogs,
 * toasts, page navigation, and timers. Dialog methods run on the UI thread, and each shown dialog
 * is recorded through tracking so that onDestroy can dismiss it. Timers are Messages posted to
 * mHandler, which runs on the instance's HandlerThread. Each Message carries the script function
 * id in what, the timer kind in arg1 and, for intervals, the repeat delay in arg2. MessageCallback
 * executes them, and clearTimeout or clearInterval removes them by that id. open hands http, https
 * and scheme-less URLs to push, which tries the instance's activity navigator before starting an
 * Intent itself.
 */
package com.taobao.android.muise_sdk.module.builtin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.muise_sdk.MUSDKInstance;
import com.taobao.android.muise_sdk.MUSValue;
import com.taobao.android.muise_sdk.module.MUSModule;

import app.config.online.JsonUtils;
import ext.runtime.framework.sdk.bridge.MUSCallback;
import ext.runtime.framework.sdk.monitor.ErrorReporter;
import ext.runtime.framework.sdk.annotation.MUSMethod;
import muise.runtime.framework.sdk.util.MUSLog;
import ext.runtime.framework.sdk.font.FontFaceDO;
import ext.runtime.framework.sdk.font.FontManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MUSNativeApiModel extends MUSModule {
  public static final String LOG_TAG = "MUSNativeApiModel";
  /**
   * Created on the first toast call and reused after that, so a later toast replaces the text of
   * the current one instead of stacking a new one.
   */
  public Toast mToast;
  public final Handler mHandler;
  public static final String DEFAULT = "default";
  public static final String CANCEL = "Cancel";
  public static final String OK = "OK";
  public static final String MSG_SUCCESS = "MUS_SUCCESS";
  public static final String MSG_FAILED = "MUS_FAILED";
  public static final String MSG_PARAM_ERR = "MUS_PARAM_ERR";
  public static final String RESULT = "result";
  public static final String MESSAGE = "message";
  public static final String DATA = "data";
  public static final String OK_TITLE = "okTitle";
  public static final String CANCEL_TITLE = "cancelTitle";
  public static final String DURATION = "duration";
  public static final String MUS = "com.taobao.android.intent.category.MUS";
  public static final String INSTANCE_ID = "instanceId";
  /**
   * Stored in Message.arg1 so that MessageCallback can tell a one-shot timeout (0) from a
   * repeating interval (1).
   */
  public static final int MODULE_TIMEOUT = 0;
  public static final int MODULE_INTERVAL = 1;
  /**
   * Holds only the most recent dialog passed to tracking; its dismiss listener sets this back to
   * null.
   */
  public Dialog mActiveDialog;

  public MUSNativeApiModel(String name, MUSDKInstance instance) {
    super(name, instance);
    HandlerThread thread = ((MUSDKInstance) getInstance()).getThread();
    // The handler uses the instance thread's looper, so timer callbacks run on that thread.
    // MessageCallback holds the module only weakly.
    mHandler = new Handler(thread.getLooper(), new MessageCallback(this));
  }

  /**
   * Returns null for a null object; missing keys give null fields in the FontFaceDO.
   */
  private FontFaceDO parseFontDO(JSONObject src, MUSDKInstance instance) {
    if (src == null) {
      return null;
    }
    String _src = src.getString("src");
    String _fontFamily = src.getString("fontFamily");
    return new FontFaceDO(_fontFamily, _src, instance);
  }

  /**
   * Remembers the dialog being shown so it can be dismissed on destroy.
   */
  private void tracking(Dialog dialog) {
    // A newer dialog overwrites this field, so only the latest one is dismissed on destroy.
    mActiveDialog = dialog;
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        mActiveDialog = null;
      }
    });
  }

  @MUSMethod(uiThread = false)
  public void addRule(String type, JSONObject metaField) {
    MUSDKInstance instance = (MUSDKInstance) getInstance();
    if (instance == null || instance.isDestroyed()) {
      return;
    }
    // Only the "fontFace" rule type is handled; every other type is ignored.
    if (!TextUtils.equals("fontFace", type)) {
      return;
    }
    FontFaceDO fontdo = parseFontDO(metaField, instance);
    if (fontdo != null && !TextUtils.isEmpty(fontdo.getSrc())) {
      // Fonts are looked up by src. For example, src "a.ttf" already registered under family "X"
      // and requested again as "X" is only reloaded. If it is requested as "Y", the new descriptor
      // is registered and loaded.
      FontFaceDO cached = FontManager.get().find(fontdo.getSrc());
      //registered
      if (cached != null && TextUtils.equals(cached.getFontFamily(), fontdo.getFontFamily())) {
        // reload
        FontManager.get().load(cached, true);
      } else {
        // loadNow
        FontManager.get().register(fontdo);
        FontManager.get().load(fontdo, true);
      }
    }
  }

  @MUSMethod(uiThread = true)
  public void alert(JSONObject param, final MUSCallback callback) {
    // AlertDialog needs an Activity context, so any other context only logs an error and the
    // callback is never invoked.
    if (!(getInstance().getUIContext() instanceof Activity)) {
      MUSLog.error(LOG_TAG, "when call alert mWXSDKInstance.getContext() must instanceof Activity");
      return;
    }
    String message = "";
    String okTitle = OK;
    if (null != param) {
      try {
        // A key missing from param gives null here; the empty checks below turn that into "" for
        // the message and OK for the button title.
        message = param.getString(MESSAGE);
        okTitle = param.getString(OK_TITLE);
      } catch (Exception e) {
        ErrorReporter.get().report("MUSNativeApiModel.alert", e);
        MUSLog.warn(LOG_TAG, "alert param parse error ", e);
      }
    }
    if (TextUtils.isEmpty(message)) {
      message = "";
    }
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getInstance().getUIContext());
    alertDialogBuilder.setMessage(message);
    if (TextUtils.isEmpty(okTitle)) {
      okTitle = OK;
    }
    // The callback receives the button's title string, not a fixed code, so a custom okTitle is
    // what the script sees.
    final String result = okTitle;
    alertDialogBuilder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (null != callback) {
          callback.invoke(result);
        }
      }
    });

    AlertDialog alertDialog = alertDialogBuilder.create();
    // Touching outside the dialog does not close it.
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.show();
    tracking(alertDialog);
  }

  @MUSMethod(uiThread = false)
  public void clearInterval(MUSValue timerId) {
    if (timerId == null) {
      throw new IllegalArgumentException("clearInterval arg must be a int");
    }
    // The id is the script function id that setTimeout or setInterval stored in Message.what, so
    // removeMessages drops every pending message for that function.
    int nativeId = timerId.convertToInt();
    mHandler.removeMessages(nativeId);
  }

  @MUSMethod(uiThread = false)
  public void clearTimeout(MUSValue timerId) {
    if (timerId == null) {
      throw new IllegalArgumentException("clearTimeout arg must be a int");
    }
    int nativeId = timerId.convertToInt();
    mHandler.removeMessages(nativeId);
  }

  @MUSMethod(uiThread = true)
  public void close(JSONObject param, MUSCallback success, MUSCallback callback) {
    JSONObject result = new JSONObject();
    // On an Activity context, the page is finished and success receives an empty JSONObject.
    // Otherwise the failure result goes to the callback argument instead.
    if (getInstance().getUIContext() instanceof Activity) {
      ((Activity) getInstance().getUIContext()).finish();
    } else {
      result.put(RESULT, MSG_FAILED);
      result.put(MESSAGE, "Close page failed.");
      success = callback;
    }
    if (success != null) {
      success.invoke(result);
    }
  }

  @MUSMethod(uiThread = true)
  public void confirm(JSONObject param, final MUSCallback callback) {
    if (!(getInstance().getUIContext() instanceof Activity)) {
      MUSLog.error(LOG_TAG, "when call confirm mWXSDKInstance.getContext() must instanceof Activity");
      return;
    }
    String message = "";
    String okTitle = OK;
    String cancelTitle = CANCEL;
    if (null != param) {
      try {
        message = param.getString(MESSAGE);
        okTitle = param.getString(OK_TITLE);
        cancelTitle = param.getString(CANCEL_TITLE);
      } catch (Exception e) {
        ErrorReporter.get().report("MUSNativeApiModel.confirm", e);
        MUSLog.warn(LOG_TAG, "confirm param parse error ", e);
      }
    }
    if (TextUtils.isEmpty(message)) {
      message = "";
    }
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getInstance().getUIContext());
    alertDialogBuilder.setMessage(message);
    if (TextUtils.isEmpty(okTitle)) {
      okTitle = OK;
    }
    if (TextUtils.isEmpty(cancelTitle)) {
      cancelTitle = CANCEL;
    }
    // Each button reports its own title, so the script tells OK from Cancel by comparing against
    // the titles it passed or the defaults.
    final String okResult = okTitle;
    alertDialogBuilder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (null != callback) {
          callback.invoke(okResult);
        }
      }
    });

    final String cancelResult = cancelTitle;
    alertDialogBuilder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (null != callback) {
          callback.invoke(cancelResult);
        }
      }
    });
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.show();
    tracking(alertDialog);
  }

  @Override
  public void onDestroy() {
    // A null token removes every pending message, ending all timeouts and intervals, including the
    // re-posting chain of each interval.
    mHandler.removeCallbacksAndMessages(null);

    if (mActiveDialog != null && mActiveDialog.isShowing()) {
      mActiveDialog.dismiss();
    }
  }

  @MUSMethod(uiThread = true)
  public void open(JSONObject param, MUSCallback success, MUSCallback callback) {
    if (param == null) {
      return;
    }
    String url = param.getString("url");
    JSONObject result = new JSONObject();

    // Routing of the result: for an empty URL it goes to callback; for a successful Intent it goes
    // to success; for a failed Intent it goes to callback, through the swap of success and the
    // later assignment.
    if (!TextUtils.isEmpty(url)) {

      Uri uri = Uri.parse(url);
      String scheme = uri.getScheme();
      // Web and scheme-less URLs are delegated to push with the whole param serialized. In that
      // case only the success callback is used, and it receives push's status string rather than a
      // JSONObject.
      if (TextUtils.isEmpty(scheme) || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
        push(param.toJSONString(), success);
        return;
      } else {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          getInstance().getUIContext().startActivity(intent);
          result.put(RESULT, MSG_SUCCESS);
        } catch (Throwable e) {
          ErrorReporter.get().report("MUSNativeApiModel.open", e);
          MUSLog.exception(LOG_TAG, e);
          result.put(RESULT, MSG_FAILED);
          result.put(MESSAGE, "Open page failed.");
          success = callback;
        }
      }
      callback = success;
    } else {
      result.put(RESULT, MSG_PARAM_ERR);
      result.put(MESSAGE, "The URL parameter is empty.");
    }
    if (callback != null) {
      callback.invoke(result);
    }
  }

  @MUSMethod(uiThread = true)
  public void pop(String param, final MUSCallback callback) {
    MUSDKInstance instance = (MUSDKInstance) getInstance();
    if (instance.getActivityNav() != null) {
      // The navigator gets the first chance; a true result means it handled the pop and no
      // Activity is finished.
      boolean handlePopped = instance.getActivityNav().handlePop(getInstance().getUIContext(), getInstance(), param);
      if (handlePopped) {
        if (callback != null) {
          callback.invoke(MSG_SUCCESS);
        }
        return;
      }
    }
    if (instance.getUIContext() instanceof Activity) {
      Activity activity = (Activity) instance.getUIContext();
      // The callback fires before finish. On a non-Activity context with no handling navigator, it
      // is never invoked.
      if (callback != null) {
        callback.invoke(MSG_SUCCESS);
      }
      activity.finish();
    }

  }

  @MUSMethod(uiThread = true)
  public void prompt(JSONObject param, final MUSCallback callback) {
    if (!(getInstance().getUIContext() instanceof Activity)) {
      MUSLog.debug("when call prompt mWXSDKInstance.getContext() must instanceof Activity");
      return;
    }
    String message = "";
    String okTitle = OK;
    String cancelTitle = CANCEL;
    String defaultValue = "";
    if (null != param) {
      try {
        message = param.getString(MESSAGE);
        okTitle = param.getString(OK_TITLE);
        cancelTitle = param.getString(CANCEL_TITLE);
        defaultValue = param.getString(DEFAULT);
      } catch (Exception e) {
        ErrorReporter.get().report("MUSNativeApiModel.prompt", e);
        MUSLog.warn(LOG_TAG, "confirm param parse error ", e);
      }
    }
    if (TextUtils.isEmpty(message)) {
      message = "";
    }
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getInstance().getUIContext());
    alertDialogBuilder.setMessage(message);
    // The EditText is captured by both button listeners, so each reports whatever text is in the
    // field at the moment of the click.
    final EditText input = new EditText(getInstance().getUIContext());
    input.setText(defaultValue);
    alertDialogBuilder.setView(input);
    if (TextUtils.isEmpty(okTitle)) {
      okTitle = OK;
    }
    if (TextUtils.isEmpty(cancelTitle)) {
      cancelTitle = CANCEL;
    }
    final String okResult = okTitle;
    final String cancelResult = cancelTitle;
    alertDialogBuilder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (null != callback) {
          // Both buttons send a map with the button title under "result" and the entered text
          // under "data".
          Map<String, String> dataResult = new HashMap<>();
          dataResult.put(RESULT, okResult);
          dataResult.put(DATA, input.getText().toString());
          callback.invoke(dataResult);
        }
      }
    })
        .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (null != callback) {
              Map<String, String> dataResult = new HashMap<>();
              dataResult.put(RESULT, cancelResult);
              dataResult.put(DATA, input.getText().toString());
              callback.invoke(dataResult);
            }
          }
        });

    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.show();
    tracking(alertDialog);
  }

  @MUSMethod(uiThread = true)
  public void push(String param, final MUSCallback callback) {
    MUSDKInstance instance = (MUSDKInstance) getInstance();
    // param is a JSON string. An empty one, a missing url, or a parse or start failure each make
    // the callback receive MSG_FAILED.
    if (!TextUtils.isEmpty(param)) {
      if (instance.getActivityNav() != null) {
        boolean handlePushed = instance.getActivityNav().handlePush(getInstance().getUIContext(), getInstance(), param);
        if (handlePushed) {
          if (callback != null) {
            callback.invoke(MSG_SUCCESS);
          }
          return;
        }
      }
      try {
        String url = JsonUtils.parseObject(param).getString("url");
        if (!TextUtils.isEmpty(url)) {

          Uri uri = Uri.parse(url);
          String scheme = uri.getScheme();
          Uri.Builder builder = uri.buildUpon();
          // A URL with no scheme is given "http" before the Intent is built; other schemes are
          // kept unchanged.
          if (TextUtils.isEmpty(scheme)) {
            builder.scheme("http");
          }

          Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
          // The MUS category and the instance id let the receiving activity recognise an SDK page
          // push and its origin.
          intent.addCategory(MUS);
          intent.putExtra(INSTANCE_ID, instance.getInstanceId());
          instance.getUIContext().startActivity(intent);
          if (callback != null) {
            callback.invoke(MSG_SUCCESS);
          }
        } else if (callback != null) {
          callback.invoke(MSG_FAILED);
        }
      } catch (Exception e) {
        ErrorReporter.get().report("MUSNativeApiModel.push", e);
        MUSLog.exception(LOG_TAG, e);
        if (callback != null) {
          callback.invoke(MSG_FAILED);
        }

      }
    } else {
      if (callback != null) {
        callback.invoke(MSG_FAILED);
      }
    }

  }

  @MUSMethod(uiThread = false)
  public void setInterval(MUSValue function, MUSValue time) {
    if (!function.isFunction()) {
      return;
    }
    float duration = 0;
    // A nil time counts as 0 ms, and a time of 0 or less posts the message at once.
    if (MUSValue.isNill(time)) {
      duration = 0;
    } else {
      duration = time.convertToFloat();
    }
    Message message = Message.obtain(mHandler);
    message.what = function.getFunctionId();
    message.arg1 = MODULE_INTERVAL;
    // arg2 keeps the delay truncated to an int and becomes the repeat delay. For example, 250.7
    // gives a first delay of 250 ms and then 250 ms between runs.
    message.arg2 = (int) duration;
    if (duration <= 0) {
      mHandler.sendMessage(message);
    } else {
      // Because of the float-to-long cast, a fractional delay such as 0.5 ms becomes 0 ms.
      mHandler.sendMessageDelayed(message, (long) duration);
    }
  }

  @MUSMethod(uiThread = false)
  public void setTimeout(MUSValue function, MUSValue time) {
    if (!function.isFunction()) {
      return;
    }
    float duration = 0;
    if (MUSValue.isNill(time)) {
      duration = 0;
    } else {
      duration = time.convertToFloat();
    }
    Message message = Message.obtain(mHandler);
    message.what = function.getFunctionId();
    message.arg1 = MODULE_TIMEOUT;
    // No arg2 is set, because a timeout is run once and is never re-posted.
    if (duration <= 0) {
      mHandler.sendMessage(message);
    } else {
      mHandler.sendMessageDelayed(message, (long) duration);
    }

  }

  @MUSMethod(uiThread = true)
  @SuppressLint("ShowToast")
  public void toast(JSONObject param) {
    if (getInstance().getUIContext() == null) {
      return;
    }
    String message = "";
    int duration = 0;
    if (param != null) {
      try {
        message = param.getString(MESSAGE);
        // duration is read only when the key is present; a non-integer value throws and is
        // reported, and the toast then uses the short length.
        if (param.containsKey(DURATION)) {
          duration = param.getInteger(DURATION);
        }
      } catch (Exception e) {
        ErrorReporter.get().report("MUSNativeApiModel.toast", e);
        MUSLog.warn(LOG_TAG, "alert param parse error ", e);
      }
    }
    if (TextUtils.isEmpty(message)) {
      MUSLog.error(LOG_TAG, "toast param parse is null ");
      return;
    }
    // The script's duration is in seconds against a threshold of 3: 4 or more gives LENGTH_LONG,
    // and 3 or less gives LENGTH_SHORT.
    if (duration > 3) {
      duration = Toast.LENGTH_LONG;
    } else {
      duration = Toast.LENGTH_SHORT;
    }
    if (mToast == null) {
      mToast = Toast.makeText(getInstance().getUIContext(), message, duration);
    } else {
      mToast.setDuration(duration);
      mToast.setText(message);
    }
    // Gravity is set on every call, so a reused toast is also centered.
    mToast.setGravity(Gravity.CENTER, 0, 0);
    mToast.show();
  }

  /**
   * Runs timer callbacks on the instance thread; interval messages re-post themselves.
   */
  public static class MessageCallback implements Handler.Callback {
    /**
     * A weak reference, so pending messages on the instance thread do not keep a discarded module
     * in memory.
     */
    public final WeakReference<MUSNativeApiModel> modelRef;

    public MessageCallback(MUSNativeApiModel model) {
      modelRef = new WeakReference<MUSNativeApiModel>(model);
    }

    @Override
    public boolean handleMessage(Message msg) {
      MUSNativeApiModel model = modelRef.get();
      // Returning false when the module is gone or the instance is destroyed means no callback
      // runs and an interval stops re-posting.
      if (model == null) {
        return false;
      }

      if (model.getInstance().isDestroyed()) {
        return false;
      }

      if (msg != null) {
        switch (msg.arg1) {
          case MODULE_TIMEOUT:
            // The final flag is false for a timeout and true for an interval in the two
            // invokeCallback calls below.
            model.getInstance().invokeCallback(msg.what, null, false);
            break;
          case MODULE_INTERVAL:
            model.getInstance().invokeCallback(msg.what, null, true);
            // 每次循环都会生成新的Message对象。
            Message message = Message.obtain(model.mHandler);
            message.what = msg.what;
            message.arg1 = MODULE_INTERVAL;
            message.arg2 = msg.arg2;
            // The delay comes from arg2, so an interval created with 0 or less re-posts without
            // delay until it is cleared or the instance is destroyed.
            model.mHandler.sendMessageDelayed(message, message.arg2);
            break;
        }

      }
      return true;
    }
  }

}
