/*
 * Plain view that holds an icon, text and gravity as public fields. It adds no drawing or
 * measuring of its own and has only the context constructor.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

// 持有文本与图标的视图
public final class LabelView extends View {

    public Drawable icon;       // 关联的图标
    public CharSequence text;   // 显示的文本内容
    public int gravity;

    public LabelView(Context context) {
        super(context);
    }

}
