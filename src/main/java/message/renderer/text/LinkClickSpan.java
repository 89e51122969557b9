/*
 * Common base for the click spans the message renderers lay over links.
 */
package message.renderer.text;

import android.text.style.ClickableSpan;

public abstract class LinkClickSpan extends ClickableSpan {
}
