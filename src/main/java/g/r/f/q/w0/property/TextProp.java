/*
 * Property with an Editable text binding hook that is empty at this level.
 */
package g.r.f.q.w0.property;

import android.text.Editable;

public class TextProp extends BaseProp {
    public TextProp(long id) {
        super(id);
    }

    public void bindText(Editable value) {

    }
}
