package app.trade.mtop;

import com.taobao.android.ultron.datamodel.AbsRequestCallback;

/**
 * Declares no members, so it behaves exactly as AbsRequestCallback.
 */
public class MtopResponseHandler extends AbsRequestCallback {
}
