package app.trade.mtop;

import app.request.MtopCallback;

/**
 * Declares no members, so it behaves exactly as MtopCallback.
 */
public class MtopResponseHandler extends MtopCallback {
}
