/*
 * Bridges a Weex input component to a host text-input layout that wraps an EditText, turning
 * script-side properties and method calls into view changes. Properties arrive through
 * setProperty, which converts each raw param to a typed value and forwards it to a typed setter;
 * values that cannot be converted are dropped. Several setters also record state in inherited
 * fields such as editorAction, textType and keepSelectionIndex. The setValue and selection methods
 * work together through that state to decide where the caret lands. Methods marked WxMethod are
 * called directly from script, and getSelectionRange answers through the bridge callback.
 */
package com.taobao.global.hybrid.weex.component;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taobao.global.hybrid.weex.view.GlobalEditText;
import com.taobao.global.hybrid.weex.view.GlobalTextInputLayout;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXUtils;

import app.log.Logger;
import app.framework.weex.WeexInstance;
import app.framework.weex.annotation.WxComponent;
import app.framework.weex.annotation.WxMethod;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageResult;
import ui.widget.IconButton;

import java.util.HashMap;
import java.util.Map;

@WxComponent(lazyload = false)
public class GlobalInput extends AbstractWxInput {
	
    /**
     * Used as the log tag for every error and warning this component writes.
     */
    public static final String TAG = "WXLAInput";

    public GlobalInput(WeexInstance instance, WXVContainer<?> parent, BasicComponentData<?> basicComponentData) {
        super(instance, parent, basicComponentData);
    }
    
    /**
     * Always calls the callback, even with an empty map when there is no host view or EditText, so
     * the script side always gets a reply.
     */
    @WxMethod
    public void getSelectionRange(String callback) {
    	Map<String, Object> result = new HashMap<>(2);

		if (null != getHostView()) {
			EditText editText = getHostView().getEditText();

			if (null != editText) {
				int selectionStart = editText.getSelectionStart();
				int selectionEnd = editText.getSelectionEnd();

				// An unfocused field reports a 0..0 range, so the script never sees a stale caret
				// position from an earlier edit.
				if (!editText.hasFocus()) {
					selectionStart = 0;
					selectionEnd = 0;
				}

				result.put("selectionStart", selectionStart);
				result.put("selectionEnd", selectionEnd);
			}
		}

		WXBridgeManager.getInstance().callback(getInstanceId(), callback, result, false);
    }
    
    /**
     * Sets auto focus.
     * 
     * @param isFocus whether the input should take focus
     */
    @WXComponentProp(name = "autofocus")
    public void setAutofocus(boolean isFocus) {
    	// isAutoFocus is only updated when a host view exists. The field is made focusable before
    	// requestFocus so the request can succeed, and only then is the soft keyboard shown.
    	if (null != getHostView()) {
    		isAutoFocus = isFocus;
        	EditText text = getHostView().getEditText();
        	if(isAutoFocus){
        		text.setFocusable(true);
        		text.requestFocus();
        		text.setFocusableInTouchMode(true);
        		// Show the soft input mode.
        		showSoftKeyboard();
        	}else{
        		hideSoftKeyboard();
        	}
    	}
    }
    
    @WXComponentProp(name = "laCountEnable")
    public void setCounterEnabled(boolean enabled) {
    	getHostView().setCounterEnabled(enabled);
    }
    
    
    @WXComponentProp(name = "laCounterMaxLength")
    public void setCounterMaxLength(String counterMaxLength) {
    	// A non-numeric value such as "abc", or the string "null" produced by setProperty from a
    	// null param, fails to parse and is logged, leaving the counter length unchanged.
    	try {
    		getHostView().setCounterMaxLength(Integer.parseInt(counterMaxLength));
    	} catch (Exception e) {
    		Logger.error("Hybrid", TAG, "Failed to setCounterMaxLength", e);
    	}
    }
    
    @WXComponentProp(name = "laError")
    public void setError(String error) {
    	getHostView().setError(error);
    }
    
    @WXComponentProp(name = "laErrorEnable")
    public void setErrorEnabled(boolean enabled) {
    	getHostView().setErrorEnabled(enabled);
    }
    
    /**
     * Script-callable, unlike setPlaceholder, which is reached only as a property.
     */
    @WxMethod
	public void setHint(CharSequence hint) {
		getHostView().setHint(hint);
	}
    
	/**
	 * Not annotated, so it is reached only through the laHintEnable key in setProperty.
	 */
	public void setHintAnimationEnabled(boolean enabled) {
		getHostView().setHintEnabled(enabled);
	}
    
    /**
     * The image loads asynchronously. When it succeeds, the listener casts the host's EditText to
     * IconButton, sets the drawable and forces single-line mode. When the result is null, it
     * returns false and the view is left unchanged. setProperty passes String.valueOf(param), so a
     * null param arrives as "null" and still starts a load.
     */
    @WXComponentProp(name = "laIcon")
    public void setIcon(String uri) {
    	if (uri != null) {
    		ImageRequest imageRequest = ImageLoader.getInstance().load(uri);
    		imageRequest.setResultListener(imageResult -> {
    			if (imageResult != null) {
        	    	GlobalTextInputLayout layout = (GlobalTextInputLayout)getHostView();
        	    	EditText editText = layout.getEditText();
        	    	IconButton button = (IconButton)editText;
        	    	button.setIcon(imageResult.getDrawable());
        	    	setSingleLine(true);
        	    	return true;
    			}
    			return false;
    		});
    		imageRequest.start();
    	}
    }
    
    /**
     * Only stores the raw string. Nothing in this class applies it to the view.
     */
    @WXComponentProp(name = "max")
    public void setMax(String max) {
    	this.max = max;
    }
    
    @WXComponentProp(name = "min")
    public void setMin(String min) {
    	this.min = min;
    }
    
    @WXComponentProp(name = "placeholder")
    public void setPlaceholder(String placeHolder) {
    	if (placeHolder != null && getHostView() != null) {
    		getHostView().setHint(placeHolder);
    	}
    }
    
    @WXComponentProp(name = "placeholderColor")
    public void setPlaceholderColor(String placeholderColor) {
        if (getHostView() != null && !TextUtils.isEmpty(placeholderColor)) {
        	int color = WXResourceUtils.getColor(placeholderColor);
            // Integer.MIN_VALUE is treated as the signal that the color string could not be
            // parsed, so the hint color is left alone.
            if (color == Integer.MIN_VALUE) {
                return;
            }
            getHostView().getEditText().setHintTextColor(color);
        }
    }
    
    /**
     * Every handled key returns true. laIcon, laCountEnable and laHintEnable also pass the key on
     * to the superclass. max, min, returnKeyType, laCounterMaxLength and laError go through
     * String.valueOf, so a null param becomes the string "null".
     */
    @Override
    public boolean setProperty(String key, Object param) {
    	switch (key) {
    	case "type": {
            setType(param);
            return true;
        }
        case "placeholder": {
            setPlaceHolderByParam(param);
            return true;
        }
        case "placeholderColor": {
        	setPlaceHolderColorByParam(param);
        	return true;
        }
        case "autofocus": {
        	setAutoFocusByParam(param);
        	return true;
        }
        case "color": {
        	setColor(param);
        	return true;
        }
        case "fontSize": {
        	setFontSize(param);
        	return true;
        }
        case "textAlign": {
        	setTextAlign(param);
        	return true;
        }
        case "singleline": {
        	setSingleLine(param);
        	return true;
        }
        case "lines": {
        	setLines(param);
        	return true;
        }
        // Both spellings of the key are accepted and share one handler.
        case "maxLength":
        case "maxlength": {
        	setMaxLength(param);
        	return true;
        }
        case "max": {
        	setMax(String.valueOf(param));
        	return true;
        }
        case "min": {
        	setMin(String.valueOf(param));
        	return true;
        }
        case "returnKeyType": {
        	setReturnKeyType(String.valueOf(param));
        	return true;
        }
        case "laCounterMaxLength": {
        	setCounterMaxLength(String.valueOf(param));
        	return true;
        }
        case "laError": {
        	setError(String.valueOf(param));
        	return true;
        }
        case "laErrorEnable": {
        	// A param that cannot be read as a boolean yields null and is skipped, yet the key
        	// still counts as handled.
        	Boolean errorEnabled = WXUtils.getBoolean(param, null);
        	if (errorEnabled != null) {
        		setErrorEnabled(errorEnabled);
        	}
        	return true;
        }
        case "laIcon": {
        	setIcon(String.valueOf(param));
        	return super.setProperty(key, param);
    	}
        case "laCountEnable": {
        	Boolean counterEnabled = WXUtils.getBoolean(param, null);
        	if (counterEnabled != null) {
        		setCounterEnabled(counterEnabled);
        	}
        	return super.setProperty(key, param);
    	}
        case "laHintEnable": {
        	Boolean hintEnabled = WXUtils.getBoolean(param, null);
        	if (hintEnabled != null) {
        		setHintAnimationEnabled(hintEnabled);
        	}
        	return super.setProperty(key, param);
        }
    	case "keepSelectionIndex": {
    		// Falls back to false when the param cannot be read as a boolean. setValue reads this
    		// flag to decide where to put the caret.
    		keepSelectionIndex = WXUtils.getBoolean(param, Boolean.FALSE);
    		return true;
    	}
    	case "allowCopyPaste": {
    		setAllowCopyPaste(param);
    		return true;
    	}
        default:
            return super.setProperty(key, param);
        }
    }
    
    @WXComponentProp(name = "returnKeyType")
    public void setReturnKeyType(String returnKeyType) {
    	if (null == getHostView()) {
    		return;
    	}

        // The mapping runs in two steps: string to index, then index to IME action. For example,
        // "search" gives 3, which gives IME_ACTION_SEARCH. An unknown string leaves the index at
        // -1, so no case matches and editorAction keeps its previous value.
        int actionTypeValue = -1;
        this.returnKeyType = returnKeyType;

        switch (returnKeyType) {
            case "default": {
                actionTypeValue = 0;
                break;
            }
            case "go": {
                actionTypeValue = 1;
                break;
            }
            case "next": {
                actionTypeValue = 2;
                break;
            }
            case "search": {
                actionTypeValue = 3;
                break;
            }
            case "send": {
                actionTypeValue = 4;
                break;
            }
            case "done": {
                actionTypeValue = 5;
                break;
            }
        }

        switch (actionTypeValue) {
            case 0: {
                editorAction = EditorInfo.IME_ACTION_UNSPECIFIED;
                break;
            }
            case 1: {
                editorAction = EditorInfo.IME_ACTION_GO;
                break;
            }
            case 2: {
            	editorAction = EditorInfo.IME_ACTION_NEXT;
                break;
            }
            case 3: {
                editorAction = EditorInfo.IME_ACTION_SEARCH;
                break;
            }
            case 4: {
                editorAction = EditorInfo.IME_ACTION_SEND;
                break;
            }
            case 5: {
                editorAction = EditorInfo.IME_ACTION_DONE;
                break;
            }
        }
        // The field is blurred before the new IME options are set. An input method picks up
        // changed options only when it reconnects, so the new action shows on the next focus.
        blur();
        getHostView().getEditText().setImeOptions(editorAction);
    }
    
    @WxMethod
    public void setSelectionRange(int startIndex, int endIndex) {
    	if (null != getHostView()) {
    		EditText editText = getHostView().getEditText();

    		if (null != editText) {
    			int length = editText.length();

    			// Only the upper bound is checked. With text length 5, (2,4) focuses the field and
    			// selects characters 2 to 4, while (2,6) is ignored.
    			if (startIndex <= length && endIndex <= length) {
    				focus();

    				editText.setSelection(startIndex, endIndex);
    			}
    		}
    	}
    }
    
    /**
     * Sets input value.
     *
     * @param value value
     */
    @WXComponentProp(name = "value")
    public void setValue(String value) {
    	if (null != getHostView()) {
    		EditText editText = getHostView().getEditText();

    		if (null != editText) {
    			// The old caret is read before setText, because replacing the text resets the
    			// selection.
    			int selectionStart = editText.getSelectionStart();

    			// Ignore the input event caused by setting the text programmatically.
    			isIgnoreNextOnInputEvent = true;
    			editText.setText(value);

    			int endIndex;

    			// When keepSelectionIndex is false, the caret goes to the end of the new value.
    			// When it is true, the old caret is clamped to the new length: an old caret at 8
    			// with the new value "abc" gives min(8, 3) = 3.
    			if (!keepSelectionIndex && null != value) {
    				endIndex = value.length();
    			} else {
    				endIndex = Math.min(selectionStart, editText.length());
    			}

    			// A null value always puts the caret at 0, whatever the branch above chose.
    			if (null == value) {
    				endIndex = 0;
    			}

    			editText.setSelection(endIndex);
    		}
    	}
    }
    
    /**
     * Script-callable overload taking a CharSequence. The laError property uses the String
     * overload instead.
     */
    @WxMethod
	public void setError(CharSequence error) {
    	getHostView().setError(error);
	}
    
	@WXComponentProp(name = "color")
    public void setColor(String color) {
		if (getHostView() != null && !TextUtils.isEmpty(color)) {
			int colorInt = WXResourceUtils.getColor(color);
			if (colorInt != Integer.MIN_VALUE) {
				getHostView().getEditText().setTextColor(colorInt);
			}
		}
    }

    @WXComponentProp(name = "fontSize")
    public void setFontSize(String fontSize) {
    	if (getHostView() != null && fontSize != null) {
    		try {
    			// The string is parsed as a plain float, so "14" gives 14.0. A value such as
    			// "14px" throws, and the exception is logged as a warning.
    			setEditTextSize(Float.valueOf(fontSize));
    		} catch (Exception e) {
    			Logger.warn("Hybrid", TAG, "Failed to set fontSize:%s", e, fontSize);
    		}
    	}
    }
	
    @WXComponentProp(name = "lines")
    public void setLines(int lines) {
    	if (null == getHostView()) {
    		return;
    	}
        getHostView().getEditText().setLines(lines);
    }
	
    @WXComponentProp(name = "maxLength")
    public void setMaxLength(int maxLength) {
    	if (null == getHostView()) {
    		return;
    	}
        // This replaces the whole filter array with a single length filter, so any other input
        // filters set on the EditText are dropped.
        getHostView().getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
    
    @WXComponentProp(name = "singleline")
    public void setSingleLine(boolean singleLine) {
    	if (null == getHostView()) {
    		return;
    	}
        getHostView().getEditText().setSingleLine(singleLine);
    }

    @WXComponentProp(name = "textAlign")
    public void setTextAlign(String textAlign) {
    	int gravity = getTextAlign(textAlign);
    	// Only a positive gravity from getTextAlign is applied, and it is always combined with
    	// vertical centering.
    	if (gravity > 0) {
    		getHostView().setGravity(gravity | Gravity.CENTER_VERTICAL);
    	}
    }
    
    /**
     * Sets text type.
     *
     * @param type text type
     */
    @WXComponentProp(name = "type")
    public void setType(String type) {
    	// getInputType can also change the view, for example by setting a password transformation
    	// or disabling focus. It therefore runs before the type-specific key listener is
    	// installed.
    	if (type != null && getHostView() != null) {
    		textType = type;
    		EditText editText = getHostView().getEditText();
        	editText.setRawInputType(getInputType(textType));
        	
        	switch(textType) {
            case "laCardNumber": {
                // Card numbers accept digits and spaces only.
                editText.setKeyListener(new NumberKeyListener() {

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }

                    @Override
                    public char[] getAcceptedChars() {
                        // Builds an 11-character set: the digits 0 to 9 followed by a space.
                        char[] numberChars = new char[11];
                        for (int i = 0; i < 10; i++) {
                        	numberChars[i] = (char) ('0' + i);
                        }
                        numberChars[10] = ' ';
                        return numberChars;
                    }
                });
                break;
            }
        	}
    	}
    }
    
    @Override
    public void addEvent(String event) {
    	// The superclass registers the event first. Only laIconClick also gets a click listener on
    	// the icon button, which fires the same event name back to script.
    	super.addEvent(event);
    	if (getHostView() != null && !TextUtils.isEmpty(event)) {
    		IconButton iconButton = (IconButton)getHostView().getEditText();
        	if(event.equals("laIconClick")) {
        		iconButton.setOnButtonClickListener(v -> {
            		fireEvent("laIconClick");
            	});
        	}
    	}
    }
    
    /**
     * The private Object overloads convert a raw param with a null default and call the typed
     * setter only on success. Each call resolves to the typed overload, so none of them recurses.
     */
    private void setAutoFocusByParam(Object param) {
    	Boolean autoFocus = WXUtils.getBoolean(param, null);
    	if (autoFocus != null) {
    		setAutofocus(autoFocus);
    	}
    }
    
    private void setPlaceHolderByParam(Object param) {
    	String placeHolder = WXUtils.getString(param, null);
        if (placeHolder != null) {
            setPlaceholder(placeHolder);
        }
    }
    
    private void setPlaceHolderColorByParam(Object param) {
    	String color = WXUtils.getString(param, null);
        if (color != null) {
            setPlaceholderColor(color);
        }
    }
    
    /**
     * setType(type) takes a String here, so Java picks the public String overload rather than
     * calling this method again.
     */
    private void setType(Object param) {
    	String type = WXUtils.getString(param, null);
        if (type != null) {
            setType(type);
        }
    }
    
    private void setSingleLine(Object param) {
    	Boolean singleLine = WXUtils.getBoolean(param, null);
    	if (singleLine != null) {
    		setSingleLine(singleLine.booleanValue());
    	}
    }
    
    private void setMaxLength(Object param) {
    	Integer maxLength = WXUtils.getInteger(param, null);
    	if (maxLength != null) {
    		setMaxLength(maxLength.intValue());
    	}
    }
    
    private void setLines(Object param) {
    	Integer lines = WXUtils.getInteger(param, null);
    	if (lines != null) {
    		setLines(lines.intValue());
    	}
    }
    
    private void setFontSize(Object param) {
    	String fontSize = WXUtils.getString(param, null);
        if (fontSize != null) {
        	setFontSize(fontSize);
        }
    }
    
    private void setColor(Object param) {
    	String color = WXUtils.getString(param, null);
        if (color != null) {
        	setColor(color);
        }
    }
    
    private void setTextAlign(Object param) {
    	String textAlign = WXUtils.getString(param, null);
    	if (textAlign != null) {
    		setTextAlign(textAlign);
    	}
    }
    
    private void setAllowCopyPaste(Object param) {
    	// Falls back to true when the param cannot be read as a boolean. The EditText is cast to
    	// GlobalEditText to reach its copy-paste switch.
    	boolean allowCopyPaste = WXUtils.getBoolean(param, true);

		if (null != getHostView()) {
			GlobalEditText editText = (GlobalEditText) getHostView().getEditText();

			if (null != editText) {
				editText.setAllowCopyPaste(allowCopyPaste);
			}
		}
    }
    
    private int getInputType(String type) {
		// An unknown type keeps the starting value 1, which is the value of TYPE_CLASS_TEXT, so it
		// behaves like "text".
		int inputType = 1;
		switch (type) {
			case "text": {
				inputType = InputType.TYPE_CLASS_TEXT;
				break;
			}
			case "number": {
				inputType = InputType.TYPE_CLASS_NUMBER;
				break;
			}
			case "password": {
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				getHostView().getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
				break;
			}
			case "email": {
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				break;
			}
			case "url": {
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
				break;
			}
			case "tel": {
				inputType = InputType.TYPE_CLASS_PHONE ;
				break;
			}
			case "datetime": {
				inputType = InputType.TYPE_CLASS_DATETIME;
				break;
			}
			case "date":
			case "time": {
				// Disable focus when a picker is used.
				inputType = InputType.TYPE_NULL;
				// Focus is turned off on the host view, not on the EditText, so tapping the field
				// does not open the keyboard.
				getHostView().setFocusable(false);
				break;
			}
			case "laCardName": {
				// Only the capitalisation flag is set, with no input class combined with it.
				inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
				break;
			}
			default: {
				break;
			}
		}
		return  inputType;
	}
}
