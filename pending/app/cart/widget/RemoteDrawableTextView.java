package app.cart.widget;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

import g.r.t.k.b_2;
import g.r.t.k.c_2;
import g.r.t.k.e.g_2;

public class RemoteDrawableTextView extends AppCompatTextView {

    public void setDrawableLeft(final String src) {

        // get bitmap
        c_2 request = b_2.v().y(src);
        request.P(new g.r.t.k.e.b_2<g_2>()
        {
            @Override
            public boolean onHappen(g_2 imageResult)
            {
                if (imageResult != null && imageResult.f() != null) {
                    Drawable drawable = imageResult.f();
                    // setCompoundDrawables draws nothing for a drawable with empty bounds, so
                    // bounds are set to its minimum size here.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    // All four slots are replaced, so this clears any right drawable set earlier;
                    // setDrawableRight likewise clears the left one.
                    setCompoundDrawables(drawable, null,null, null);
                    return true;
                }
                return false;
            }
        });
        request.n();

    }

    public void setDrawableRight(final String src) {

        // get bitmap
        c_2 request = b_2.v().y(src);
        request.P(new g.r.t.k.e.b_2<g_2>()
        {
            @Override
            public boolean onHappen(g_2 imageResult)
            {
                if (imageResult != null && imageResult.f() != null) {
                    Drawable drawable = imageResult.f();
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

                    setCompoundDrawables(null, null,drawable, null);

                    return true;
                }
                return false;
            }
        });
        request.n();

    }

    protected RemoteDrawableTextView() {
        super(null);
    }
}
