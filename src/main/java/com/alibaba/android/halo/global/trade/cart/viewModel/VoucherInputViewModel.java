/*
 * Drives the voucher code input. The typed text lives in inputValue, while the stored code, status
 * and error message live in the component fields. updateUi maps the status string (correct, error
 * or default) onto three boolean observables that the layout binds to. Applying runs validate,
 * records the outcome in the fields and, on success, posts a voucherApply event carrying this view
 * model. Clearing posts the same event when there was a code to remove.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.trace.CartTrackUtils;
import app.cart.trace.CartTrackerFactory;
import app.event.TradeEvent;
import com.taobao.android.ultron.common.model.ValidateResult;

public class VoucherInputViewModel extends DMViewModel {
  public static final String TAG = "VoucherInputViewModel";
  public static final String INPUT_CORRECT = "correct";
  public static final String INPUT_ERROR = "error";
  public static final String INPUT_DEFAULT = "default";

  /**
   * Set from the stored value in the constructor.
   */
  public final ObservableField<String> inputValue = new ObservableField<>("");

  /**
   * Like voucherContainerVisible, set once from the status in the constructor and then flipped by
   * onClickChangeStatus.
   */
  public final ObservableField<Boolean> voucherIconVisible = new ObservableField<>(true);
  public final ObservableField<Boolean> voucherContainerVisible = new ObservableField<>(false);

  public final ObservableField<Boolean> isCorrect = new ObservableField<>(false);
  public final ObservableField<Boolean> isDefault = new ObservableField<>(false);
  public final ObservableField<Boolean> isError = new ObservableField<>(false);

  public VoucherInputViewModel(IDMComponent component) {
    super(component);
    inputValue.set(getValue());
    updateUi();
    // Status correct or default shows the icon, and status error shows the container. Any other
    // status, including null, leaves both hidden.
    voucherIconVisible.set(isCorrect.get() || isDefault.get());
    voucherContainerVisible.set(isError.get());
  }

  public String getTitle() {
    return getString("title");
  }

  public String getInvalidIcon() {
    return getString("invalidIcon");
  }

  public String getInvalidTip() {
    return getString("invalidTip");
  }

  public String getPlaceHolder() {
    return getString("placeHolder");
  }

  public String getButtonText() {
    return getString("buttonText");
  }

  public String getErrorMessage() {
    return getString("errorMessage");
  }

  public String getTipText() {
    return getString("tipText");
  }

  public String getRemoveText() {
    return getString("removeText");
  }

  public String getValueBgColor() {
    return getString("valueBgColor");
  }

  public String getVoucherStatus() {
    return getString("status");
  }

  public void setVoucherStatus(String status) {
    setStatus(status);
  }

  /**
   * Exactly one flag is true when the status equals one of the three constants, and none is true
   * otherwise. It must run again after each status change for the bindings to refresh.
   */
  private void updateUi() {
    isCorrect.set(INPUT_CORRECT.equals(getVoucherStatus()));
    isDefault.set(INPUT_DEFAULT.equals(getVoucherStatus()));
    isError.set(INPUT_ERROR.equals(getVoucherStatus()));
  }

  public String getVoucherFee() {
    return getString("voucherFee");
  }

  public String getValue() {
    // Null when the component has no fields, and the setters below do nothing in that case.
    return getFields() != null ? getFields().getString("value") : null;
  }

  public void setValue(String value) {
    if (getFields() != null) {
      getFields().put("value", value);
    }
  }

  public void setStatus(String status) {
    if (getFields() != null) {
      getFields().put("status", status);
    }
  }

  public void setErrorMessage(String errorMessage) {
    if (getFields() != null) {
      getFields().put("errorMessage", errorMessage);
    }
  }

  public void handleVoucherApply() {
    // Empty input is ignored, with no status change and no event.
    if (TextUtils.isEmpty(inputValue.get())) {
      return;
    }
    ValidateResult validateResult = validate();
    // A null validation result is treated as valid.
    if (validateResult != null) {
      if (!validateResult.isValid()) {
        // fail
        setVoucherStatus(INPUT_ERROR);
        setErrorMessage(validateResult.getMessage());
        updateUi();
        Log.d(TAG, "handleVoucherApply: error");
        return;
      }
    }
    setVoucherStatus(INPUT_CORRECT);
    setErrorMessage("");
    updateUi();
    Log.d(TAG, "handleVoucherApply: CORRECT");
    TradeEvent tradeEvent = getEventHandler().createEvent();
    tradeEvent.setEventKey("voucherApply");
    tradeEvent.setViewModel(this);
    tradeEvent.setSourceTag("voucherApply");
    getEventHandler().postEvent(tradeEvent);
  }

  public void clearVoucherCode() {
    // The old code is read before clearing because the branch below depends on whether a code was
    // stored.
    String voucherCode = getValue();
    setValue("");
    if (!TextUtils.isEmpty(voucherCode)) {
      // A code was stored, so the now-empty value is submitted through voucherApply.
      TradeEvent tradeEvent = getEventHandler().createEvent();
      tradeEvent.setEventKey("voucherApply");
      tradeEvent.setViewModel(this);
      tradeEvent.setSourceTag("voucherApply");
      getEventHandler().postEvent(tradeEvent);
    } else {
      // No code was stored, so only the error message and status in the fields are reset.
      setErrorMessage("");
      setVoucherStatus(INPUT_DEFAULT);
    }
  }

  //=====================Data Binding==========================
  public void onClickApply(View view) {
    handleVoucherApply();
    // Runs after handleVoucherApply, so it logs the stored field value, not inputValue.
    CartTrackUtils.trackPageWithValue(getKey() + "|voucher_input", getValue());
    CartTrackUtils.trackPage(view.getContentDescription().toString());
  }

  public void onClickChangeStatus(View view) {
    // Both flags flip together. From correct status (icon shown, container hidden), one tap hides
    // the icon and shows the container.
    voucherIconVisible.set(!voucherIconVisible.get());
    voucherContainerVisible.set(!voucherContainerVisible.get());
    CartTrackUtils.trackPage(view.getContentDescription().toString());
  }

  public void onClickClear(View view) {
    clearVoucherCode();
    CartTrackUtils.trackPage(view.getContentDescription().toString());
  }

  public void onClearClick() {
    // The event is posted only when there is typed text. inputValue is cleared in every case,
    // after the event.
    if (!TextUtils.isEmpty(inputValue.get())) {
      TradeEvent tradeEvent = getEventHandler().createEvent();
      tradeEvent.setEventKey("voucherApply");
      tradeEvent.setViewModel(this);
      tradeEvent.setSourceTag("voucherApply");
      getEventHandler().postEvent(tradeEvent);
      CartTrackerFactory.create().clickVoucherRemove(null);
    }
    inputValue.set("");
  }

  public void onFocusChange(View view, boolean hasFocus) {
    CartTrackerFactory.create().clickVoucherInput(null);
  }
}
