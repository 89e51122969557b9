/*
 * Edits one identity value chosen from a list of identity types: a label showing the selected
 * type, a text field, an error line, and clear and save buttons. renderView stores the view model
 * and fills the views from the option and editor at getSelectedIndex, so getSelectOptions and
 * getEditors are read as parallel lists sharing one index. Tapping the label opens a
 * SimpleSelectDialog; confirming a type swaps the label and text and posts TextEditorSelectChange,
 * save posts identityEditorSave with the typed text, and clear empties the field. Each click also
 * posts trackPage events whose parameters come from the content descriptions set in
 * updateContentDescriptions.
 */
package com.taobao.global.trade.buy.holder;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.SelectOption;
import com.alibaba.android.halo.global.trade.buy.entity.TextEdit;
import com.alibaba.android.halo.global.trade.buy.viewmodel.IdentityEditorViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.analytics2.SputParametersManager;
import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.trade.selectdialog.SimpleSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentityEditorViewHolder extends Component<IdentityEditorViewModel>
    implements View.OnClickListener {

  public static final ComponentFactory FACTORY = new ComponentFactory() {
    @Override
    public Component createComponent(ViewGroup parent, NativeAdapterDelegate adapterDelegate) {
      return new IdentityEditorViewHolder(
          LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_buy_identity_editor, parent, false),
          adapterDelegate);
    }

    @Override
    public DMViewModel createViewModel(IDMComponent data) {
      return new IdentityEditorViewModel(data);
    }

    @Override
    public String getTypeName() {
      return "identityEditor";
    }

    @Override
    public boolean isSticky() {
      return true;
    }
  };
  public LinearLayout selectContainer;
  public TextView     labelView;
  public EditText     textEdit;
  public TextView     errorMsgView;
  public IconFontTextView clearButton;
  public TextView     saveButton;

  public IdentityEditorViewModel viewModel;

  /**
   * Views and listeners are set up here before any render, but the click handlers read viewModel,
   * so they depend on renderView having run.
   */
  public IdentityEditorViewHolder(View itemView,
                                  NativeAdapterDelegate adapterDelegate) {
    super(itemView, adapterDelegate);
    onViewCreated(itemView);
  }

  public final void initListeners() {
    // The clear and save buttons are visible only while the text field has focus.
    textEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          clearButton.setVisibility(View.VISIBLE);
          saveButton.setVisibility(View.VISIBLE);
        } else {
          clearButton.setVisibility(View.GONE);
          saveButton.setVisibility(View.GONE);
        }
      }
    });
    textEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter pressed
        boolean handled = false;
        // Counts the action as handled only when it came with an Enter key event; any exception
        // while reading the event is swallowed and leaves handled false, so the editor's default
        // action runs.
        try {
          if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            handled = true;
          }
        } catch (Exception e) {
          // ignore
        }
        return handled;
      }
    });
    // All three clickable views share onClick, which tells them apart by view id.
    selectContainer.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    clearButton.setOnClickListener(this);
  }

  /**
   * Posts the newly confirmed option index as raw data; nothing here changes the view model's
   * selected index.
   */
  public final void notifySelectChange(int index) {
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("TextEditorSelectChange");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.setSourceTag("TextEditorSelectChange");
    tradeEvent.withRawData(index);
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  /**
   * Sends the field's current text rather than the editor's stored value, so what the user typed
   * is what gets saved.
   */
  public final void dispatchSave() {
    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("identityEditorSave");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.setSourceTag("identityEditorSave");
    tradeEvent.withRawData(textEdit.getText().toString());
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  /**
   * Builds input tracking parameters from the text field's content description and its current
   * text, then sends them through trackEvent with click id 80005.
   */
  public final void trackSave() {
    trackEvent(80005,
               SputParametersManager.buildInputParamsSimple(
                   textEdit.getContentDescription()
                           .toString(), textEdit.getText()
                                                .toString()));
  }

  /**
   * Copies templateParams and then adds NAME, the value of the option at the selected index, so a
   * NAME key in templateParams is overwritten. The selected index must lie within getSelectOptions
   * or get throws.
   */
  public final void trackEvent(int clickId, Map<String, String> templateParams) {
    Map<String, String> trackParams = new HashMap<>();
    trackParams.putAll(templateParams);
    int selectIndex = viewModel.getSelectedIndex();
    trackParams.put("NAME", viewModel.getSelectOptions().get(selectIndex).value);

    TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
    tradeEvent.setEventKey("trackPage");
    tradeEvent.setViewModel(viewModel);
    tradeEvent.putParam("trackType", clickId);
    tradeEvent.putParam("extraData", trackParams);
    getSdk().getEventCenter().postEvent(tradeEvent);
  }

  /**
   * Turns each option into a dialog item labelled with its text and sets selected to TRUE only on
   * the item at the selected index; the others keep the item's default.
   */
  public final List<SimpleSelectDialog.SelectItem> buildSelectItems() {
    List<SimpleSelectDialog.SelectItem> selectItems = new ArrayList<>();
    List<SelectOption> options = viewModel.getSelectOptions();
    int optionCount = options.size();
    for (int position = 0; position < optionCount; position++) {
      SelectOption option = options.get(position);
      SimpleSelectDialog.SelectItem item = new SimpleSelectDialog.SelectItem();
      item.label = option.text;
      String value = option.value;
      if (viewModel.getSelectedIndex() == position) {
        item.selected = Boolean.TRUE;
      }
      selectItems.add(item);
    }
    return selectItems;
  }

  @Override
  public void renderView(IdentityEditorViewModel data) {
    this.viewModel = data;
    List<SelectOption> selectOptionList = data.getSelectOptions();
    List<TextEdit> editorList = viewModel.getEditors();
    int selectIndex = viewModel.getSelectedIndex();
    // Label and editor come from the same index, so both lists need an entry there; for example,
    // index 1 shows option 1's text with editor 1's value, error and button text.
    String label = selectOptionList.get(selectIndex).text;
    TextEdit editor = editorList.get(selectIndex);
    // An empty error message hides the error line and clears its text, so an error from an earlier
    // render does not linger.
    if (!TextUtils.isEmpty(editor.errorMsg)) {
      errorMsgView.setVisibility(View.VISIBLE);
      errorMsgView.setText(editor.errorMsg);
    } else {
      errorMsgView.setVisibility(View.GONE);
      errorMsgView.setText("");
    }
    labelView.setText(label);
    textEdit.setText(editor.value);
    saveButton.setText(editor.editButton.getText());

    // Runs after viewModel is stored because the descriptions are built from its key.
    updateContentDescriptions();
  }

  public final void showSelectPanel() {
    final SimpleSelectDialog selectPanel = new SimpleSelectDialog(getContext());
    selectPanel.setTitle(viewModel.getSelectPanelTitle());
    selectPanel.setListener(new SimpleSelectDialog.SelectListener() {
      @Override
      public void onShown(View anchor) {
        HashMap<String, String> pageTracker
            = SputParametersManager.buildParamsForPage(anchor.getContentDescription()
                                                             .toString());
        trackEvent(80007, pageTracker);
      }

      @Override
      public void onItemClick(SimpleSelectDialog.SelectItem item, int index, View anchor) {
        HashMap<String, String> pageTracker
            = SputParametersManager.buildParamsForPage(
            anchor.getContentDescription().toString());
        trackEvent(80006, pageTracker);
      }

      @Override
      public void onConfirm(SimpleSelectDialog.SelectItem item, int index) {
        // On confirm, the label and text switch to the chosen option's editor; when its stored
        // value is empty, the placeholder is put into the field as real text, not as a hint.
        String label = viewModel.getSelectOptions().get(index).text;
        labelView.setText(label);
        TextEdit editor = viewModel.getEditors().get(index);
        if (!TextUtils.isEmpty(editor.value)) {
          textEdit.setText(editor.value);
        } else {
          textEdit.setText(editor.placeHolder);
        }
        // The change is reported before the dialog closes.
        notifySelectChange(index);
        selectPanel.close();
      }
    });
    selectPanel.setConfirmText(viewModel.getSelectButton().getText());
    selectPanel.setItems(buildSelectItems());
    // The dialog opens on the view model's selected index, which confirming does not change
    // locally.
    selectPanel.setSelectedIndex(viewModel.getSelectedIndex());
    selectPanel.show();
  }

  /**
   * Each description is the view model key plus a per-control suffix, for example key|btn_save;
   * onClick and the dialog listeners pass these to SputParametersManager.buildParamsForPage.
   */
  public final void updateContentDescriptions() {
    String spmId = viewModel.getKey();
    itemView.setContentDescription(spmId);
    selectContainer.setContentDescription(spmId + "|identity_select");
    saveButton.setContentDescription(spmId + "|btn_save");
    clearButton.setContentDescription(spmId + "|btn_clear");
    textEdit.setContentDescription(spmId + "|text_edit");
  }

  @Override
  public void onClick(View v) {
    int clickViewId = v.getId();
    // Tracking parameters are built before the branch, so every clicked view needs a content
    // description, which updateContentDescriptions sets on render.
    HashMap<String, String> pageTracker = SputParametersManager.buildParamsForPage(
        v.getContentDescription().toString());
    if (clickViewId == R.id.identity_select) {
      showSelectPanel();
      trackEvent(80004, pageTracker);
    } else if (clickViewId == R.id.btn_save) {
      // Save posts its event first, then sends the save-click tracking and the input tracking.
      dispatchSave();
      trackEvent(80002, pageTracker);
      trackSave();
    } else if (clickViewId == R.id.btn_clear) {
      // Clear resets the field and the error line locally without posting an editor event, then
      // tracks the now-empty input through trackSave.
      textEdit.setText("");
      errorMsgView.setText("");
      errorMsgView.setVisibility(View.GONE);
      trackEvent(80003, pageTracker);
      trackSave();
    }
  }

  public final void onViewCreated(View view) {
    selectContainer = (LinearLayout) view.findViewById(R.id.identity_select);
    labelView = (TextView) view.findViewById(R.id.identity_label);
    textEdit = (EditText) view.findViewById(R.id.text_edit);
    errorMsgView = (TextView) view.findViewById(R.id.error_msg);
    clearButton = (IconFontTextView) view.findViewById(R.id.btn_clear);
    saveButton = (TextView) view.findViewById(R.id.btn_save);
    initListeners();
  }
}
