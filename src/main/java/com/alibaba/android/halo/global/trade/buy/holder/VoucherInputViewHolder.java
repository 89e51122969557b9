/*
 * Binds a voucher-code entry row made of a text field, an apply/remove button and a message line,
 * and drives all three from the status string ("default", "error" or "correct") in
 * VoucherInputViewModel. renderView stores the model and remembers its value as initialValue, then
 * updateViewByStatus repaints every widget from the model. Typing writes each change back into the
 * model and restyles the button. A button press either validates the code and posts a
 * "voucherApply" event, or, when the status is "correct", empties the value and posts the same
 * event key to remove it. Interactions also post "trackPage" events that carry a numeric track
 * type and page parameters.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.viewmodel.VoucherInputViewModel;
import com.alibaba.global.uikit.editText.ClearAbleEditText;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.analytics2.SputParametersManager;
import com.taobao.android.ultron.common.model.ValidateResult;
import skin.support.content.res.SkinCompatResources;

import java.util.HashMap;
import java.util.Map;

public class VoucherInputViewHolder extends Component<VoucherInputViewModel> implements View.OnClickListener,
    ClearAbleEditText.OnClearListener {

  public LinearLayout inputWrap;

  public ClearAbleEditText voucherInput;

  public TextView buttonText;

  public TextView errorMsg;

  /**
   * Value the model held at the last render; applyVoucher uses it to ignore a re-apply of an
   * unchanged code that has already failed.
   */
  public String initialValue;

  /**
   * Set in renderView and read by the listeners registered in onViewCreated, so renderView must
   * run before any user input reaches them.
   */
  public VoucherInputViewModel viewModel;

  public VoucherInputViewHolder(View view, NativeAdapterDelegate nativeAdapterDelegate) {
    super(view, nativeAdapterDelegate);
    onViewCreated(view);
  }

  /**
   * Called on each text change with non-empty input; applyInactiveButtonStyle is its counterpart
   * for empty input.
   */
  public final void applyActiveButtonStyle() {
    buttonText.setBackground(
        getContext().getResources().getDrawable(R.drawable.halo_trade_common_button_bg));
    buttonText.setTextColor(getContext().getResources().getColor(R.color.white));
  }

  public final void applyInactiveButtonStyle() {
    buttonText.setBackground(
        getContext().getResources().getDrawable(R.color.halo_trade_voucher_button_bg));
    buttonText.setTextColor(getContext().getResources().getColor(R.color.textLightNormal));
  }

  /**
   * Copies the string parameters into an Object map and posts them as "extraData" on a "trackPage"
   * event, together with the track type and the current view model.
   */
  public final void trackVoucherEvent(int trackType, Map<String, String> params) {
    Map<String, Object> extraData = new HashMap<>();
    extraData.putAll(params);
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("trackPage");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.putParam("trackType", trackType);
    tradeEvent.putParam("extraData", extraData);
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  /**
   * The guards run in order. An unchanged code already in error status returns with nothing
   * posted, and so does an empty code in default status. Otherwise the model's own validate()
   * decides: a non-null invalid result switches to error status with its message, and a null
   * result counts as valid. For example, a typed code that passes validation ends in status
   * "correct" with an empty message, and a "voucherApply" event is posted.
   */
  public final void applyVoucher(View view) {
    String voucher = viewModel.getValue();
    if (voucher.equals(initialValue)
        && viewModel.getVoucherStatus().equals("error")) {
      return;
    }

    if (TextUtils.isEmpty(voucher)
        && viewModel.getVoucherStatus().equals("default")) {
      return;
    }

    ValidateResult vr = viewModel.validate();
    if (vr != null && !vr.isValid()) {
      viewModel.setStatus("error");
      viewModel.setErrorMessage(vr.getMessage());
      updateViewByStatus();
      return;
    }

    // 清除焦点
    voucherInput.clearFocus();
    // 设置viewModel状态，更新VoucherInputViewHolder UI
    viewModel.setStatus("correct");
    viewModel.setErrorMessage("");
    updateViewByStatus();
    // 发送apply事件
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("voucherApply");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.setSourceTag("voucherApply");
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  /**
   * Removes the code by setting an empty value and posting "voucherApply". Unlike applyVoucher, it
   * sets no source tag, does not change the status and does not call updateViewByStatus itself.
   */
  public final void clearVoucher() {
    // 设置viewModel数据
    viewModel.setValue("");
    // 发送apply事件
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("voucherApply");
    tradeEvent.setViewModel(viewModel);
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  @Override
  public void renderView(VoucherInputViewModel viewModel) {
    this.viewModel = viewModel;
    // Captured before updateViewByStatus runs; its setText fires the text watcher, which writes
    // the same value back into the model.
    initialValue = viewModel.getValue();

    updateViewByStatus();
    // Track type 95043 is posted on every render, with no extra parameters.
    trackVoucherEvent(95043, new HashMap<>());
    bindContentDescriptions();
  }

  /**
   * Uses the model key as the row's accessibility description and derives the field and button
   * descriptions from it by suffix. The click, focus and clear handlers later pass these
   * descriptions to SputParametersManager for tracking.
   */
  public final void bindContentDescriptions() {
    String desc = viewModel.getKey();
    itemView.setContentDescription(desc);
    voucherInput.setContentDescription(desc + "|voucher_input");
    buttonText.setContentDescription(desc + "|button_text");
  }

  /**
   * Hint, text and button label are refreshed first, whatever the status; a status other than the
   * three handled strings leaves the background and message untouched. The setText call here fires
   * onTextChanged, so the button style also follows whether the value is empty.
   */
  public final void updateViewByStatus() {
    voucherInput.setHint(viewModel.getPlaceHolder());
    voucherInput.setText(viewModel.getValue());
    buttonText.setText(viewModel.getButtonText());
    String status = viewModel.getVoucherStatus();
    if (status.equals("default")) {
      inputWrap.setBackground(SkinCompatResources.getInstance().getDrawable(R.color.halo_trade_voucher_button_bg));
      errorMsg.setVisibility(View.GONE);
      errorMsg.setText("");
      voucherInput.setFocusable(true);
      voucherInput.setFocusableInTouchMode(true);
      buttonText.setText(viewModel.getButtonText());
    } else if (status.equals("error")) {
      inputWrap.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.halo_trade_edit_text_error_bg));
      errorMsg.setVisibility(View.VISIBLE);
      errorMsg.setText(viewModel.getErrorMessage());
      errorMsg.setTextColor(SkinCompatResources.getInstance().getColor(getContext(), R.color.halo_trade_error_color));
      voucherInput.setFocusable(true);
      voucherInput.setFocusableInTouchMode(true);
      buttonText.setText(viewModel.getButtonText());
    } else if (status.equals("correct")) {
      inputWrap.setBackground(SkinCompatResources.getInstance().getDrawable(R.color.halo_trade_voucher_button_bg));
      errorMsg.setVisibility(View.VISIBLE);
      // In correct status the message line stays visible and shows the model's invalid tip in the
      // success colour, or blank text when there is no tip.
      if (!TextUtils.isEmpty(viewModel.getInvalidTip())) {
        errorMsg.setText(viewModel.getInvalidTip());
        errorMsg.setTextColor(SkinCompatResources.getInstance().getColor(getContext(), R.color.halo_buy_voucher_success_text));
      } else {
        errorMsg.setText("");
      }
      voucherInput.setFocusable(true);
      voucherInput.setFocusableInTouchMode(true);
      // A non-empty remove text relabels the button, matching onClick, which treats a press in
      // correct status as removal.
      if (!TextUtils.isEmpty(viewModel.getRemoveText())) {
        buttonText.setText(viewModel.getRemoveText());
      } else {
        buttonText.setText(viewModel.getButtonText());
      }
    }
  }

  @Override
  public void onClear() {
    clearVoucher();
    Map<String, String> params =
        SputParametersManager.buildParamsForPage(voucherInput.getContentDescription().toString());
    trackVoucherEvent(95040, params);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.button_text) {
      HashMap<String, String> params =
          SputParametersManager.buildParamsForPage(view.getContentDescription().toString());
      if (viewModel.getVoucherStatus().equals("correct")) {
        clearVoucher();
        trackVoucherEvent(95040, params);
      } else {
        applyVoucher(view);
        trackVoucherEvent(95038, params);
      }
      // Built after the apply or clear step, so the tracked text is the field content at that
      // point.
      params =
          SputParametersManager.buildInputParamsSimple(voucherInput.getContentDescription().toString(),
              voucherInput.getText().toString());
      trackVoucherEvent(95037, params);
    }
  }

  /**
   * Looks up the four child views and wires their listeners; it runs from the constructor, before
   * any view model is bound.
   */
  public final void onViewCreated(View view) {
    view.setOnClickListener(this);
    inputWrap = view.findViewById(R.id.input_wrap);
    voucherInput = view.findViewById(R.id.voucher_input);
    buttonText = view.findViewById(R.id.button_text);
    errorMsg = view.findViewById(R.id.error_msg);

    voucherInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs both for user typing and for setText from updateViewByStatus. Each change restyles
        // the button and copies the text into the model, so the model value follows the field.
        if (charSequence.length() > 0) {
          activateButton(VoucherInputViewHolder.this);
        } else {
          deactivateButton(VoucherInputViewHolder.this);
        }

        viewModel.setValue(charSequence.toString());
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    // Registers the holder itself; the anonymous listener below is registered afterwards on the
    // same field.
    voucherInput.setClearTextListener(this);
    voucherInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is tracked, as 95037; losing focus posts nothing.
        if (hasFocus) {
          Map<String, String> params = SputParametersManager.buildParamsForPage(
              voucherInput.getContentDescription().toString());
          trackEventFromHolder(VoucherInputViewHolder.this, 95037, params);
        }
      }
    });

    // This listener runs the holder's own clear handling, then sends tracking event 95039 for the
    // clear action.
    voucherInput.setClearTextListener(new ClearAbleEditText.OnClearListener() {
      @Override
      public void onClear() {
        // Delegates to the holder's onClear first, so one clear posts the voucherApply event and
        // track type 95040 before 95039.
        VoucherInputViewHolder.this.onClear();
        Map<String, String> params =
            SputParametersManager.buildParamsForPage(voucherInput.getContentDescription().toString());
        trackEventFromHolder(VoucherInputViewHolder.this, 95039, params);
      }
    });

    buttonText.setOnClickListener(this);
  }

  /**
   * These static bridges let the anonymous listeners reach the holder's methods through an
   * explicit instance.
   */
  public static void activateButton(VoucherInputViewHolder holder) {
    holder.applyActiveButtonStyle();
  }

  public static void deactivateButton(VoucherInputViewHolder holder) {
    holder.applyInactiveButtonStyle();
  }

  public static void trackEventFromHolder(VoucherInputViewHolder holder, int trackType,
                                          Map<String, String> params) {
    holder.trackVoucherEvent(trackType, params);
  }
}
