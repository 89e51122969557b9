/*
 * Property built from an id and a tag; only the id is kept, through the base class.
 */
package g.r.f.q.w0.property.extra;

import g.r.f.q.w0.property.BaseProp;

public class TaggedProp extends BaseProp {

    public TaggedProp(long id, String tag) {
        super(id);
    }
}
