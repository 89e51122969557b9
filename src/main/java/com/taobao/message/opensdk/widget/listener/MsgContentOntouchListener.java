/*
 * Touch listener for message text that swallows the finger-up ending a long press, so the TextView
 * does not also react to it as a tap, and otherwise hands each event to TextView.onTouchEvent.
 * Whoever detects the long press calls setIsLongClick(true); the next down or up clears the flag.
 */
package com.taobao.message.opensdk.widget.listener;

import android.content.ActivityNotFoundException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.message.kit.util.MessageLog;

public class MsgContentOntouchListener implements View.OnTouchListener {
    public static final String TAG = "MsgContentOntouchListener";
    public boolean isLongClick;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Checked before the down reset, so only the up of the marked gesture is consumed and the
        // flag cannot leak into the next gesture.
        if (event.getAction() == MotionEvent.ACTION_UP && isLongClick) {
            isLongClick = false;
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isLongClick = false;
        }

        if (v instanceof TextView) {
            try{
                return ((TextView) v).onTouchEvent(event);
            }catch (ActivityNotFoundException anfe){
                // the touch still counts as consumed when handling it failed
                MessageLog.w(TAG, anfe);
                return true;
            }catch (SecurityException sece){
                MessageLog.w(TAG, sece);
                return true;
            }

        }
        return false;
    }

    /**
     * 标记是否为长按操作
     *
     * @param isLongClick true,长按操作
     */
    public void setIsLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }
}
