/*
 * A compound view that inflates aliuser_sns_button into itself and shows a logo and a label over a
 * background. The constructor reads four styleable attributes into public fields, and initViews
 * looks up the children and applies those fields; it runs from the constructor and again from
 * onFinishInflate. The setters skip null arguments, so an attribute that is absent leaves the
 * inflated layout's own value in place.
 */
package com.taobao.android.sns4android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;



public class SNSButton extends LinearLayout {
    public TextView title;
    public ImageView logo;
    public LinearLayout ll;

    public Drawable bgImage;
    public Drawable leftImage;
    public String rigthText;
    public int rightTextColor = Color.WHITE;

    public SNSButton(Context context) {
        this(context, null);
    }

    public SNSButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SNSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.aliuser_sns_button, this, true);
        // The indexes below are positions within R.styleable.snsButton (0 background, 1 left
        // image, 2 text colour, 3 text), so they depend on the declared attribute order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.snsButton);
        rigthText = ta.getString(3);
        leftImage = ta.getDrawable(1);
        bgImage = ta.getDrawable(0);
        // Falls back to white when the attribute is absent.
        rightTextColor = ta.getColor(2, Color.WHITE);
        // The values have already been copied into fields, so initViews runs before the array is
        // recycled.
        initViews();

        ta.recycle();
    }

    public void initViews() {
        ll = (LinearLayout) findViewById(R.id.lite_sns_ll);
        logo = (ImageView) findViewById(R.id.lite_sns_image);
        title = (TextView) findViewById(R.id.lite_sns_text);
        setText(rigthText);
        title.setTextColor(rightTextColor);
        setLogo(leftImage);
        // This calls the overridden setBackground, so the drawable goes to the inner ll layout,
        // not to this view.
        setBackground(bgImage);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looks the children up again and reapplies the same stored field values.
        initViews();
    }

    @Override
    public void setBackground(Drawable bg) {
        // This checks the argument. View's constructor may call this before ll exists, so a
        // drawable passed then is not applied to ll.
        if (bg != null && ll != null) {
            ll.setBackground(bg);
        }
    }

    public void setLogo(Drawable img) {
        // Guarded by the argument in the same way as setBackground.
        if (img != null) {
            logo.setImageDrawable(img);
        }
    }

    public void setText(String text) {
        // A null text keeps whatever text the layout already has.
        if (text != null) {
            title.setText(text);
        }
    }
}
