/*
 * Walks a view hierarchy depth-first from rootView and turns views that show content into pooled
 * ViewInfo rectangles, clipped to their parent and relative to targetView. collect() fills
 * separate valid and invalid lists, while collectViews() returns only valid ones, because a null
 * invalid list makes addIfNotNull drop those entries. Both entry points reset drawnDrawables and
 * editTextFocusable before each walk, so state from one pass does not carry into the next.
 * Invisible views and views outside targetView end a branch. Tagged views, WebViews and
 * progress-style groups are recorded without descending into them, other groups are recursed, and
 * leaf images, text views and one named class are recorded by their own rules.
 */
package app.exposure.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.perf.apm.monitor.exposure.ViewGeometry;
import app.perf.apm.monitor.exposure.ViewProgressHelper;
import app.perf.apm.monitor.exposure.WebViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 视图遍历器
 * 通过这个类，可以遍历视图树，寻找需要展示的视图
 */
public class ViewTraverser {
    /** 已经绘制的Drawable */
    public HashSet<Drawable> drawnDrawables = new HashSet<>();
    /** 字符编辑是否可交互 */
    public boolean editTextFocusable = false;
    /** 根视图 */
    public final View rootView;
    /** TopView */
    public final View targetView;

    public ViewTraverser(View rootView, View targetView) {
        this.rootView = rootView;
        this.targetView = targetView;
    }

    /**
     * 获取视图区域的信息
     * 将有效区域记录在validViewInfo中，无效区域记录在invalidViewInfo中
     * @param validViewInfo 有效的区域信息
     * @param invalidViewInfo 无效的区域信息
     */
    public void collect(List<ViewInfo> validViewInfo, List<ViewInfo> invalidViewInfo) {
        // The drawable set is cleared first, so a drawable recorded in an earlier pass can be
        // recorded again in this one.
        drawnDrawables.clear();
        editTextFocusable = false;
        traverse(rootView, targetView, validViewInfo, invalidViewInfo);
    }

    /**
     * 收集Views
     * @return 返回收集到的Views
     */
    public List<ViewInfo> collectViews() {
        drawnDrawables.clear();
        editTextFocusable = false;
        ArrayList<ViewInfo> result = new ArrayList<>();
        // Passing null as the invalid list means views tagged invalid_view are not added to any
        // list.
        traverse(rootView, targetView, result, null);
        return result;
    }

    /**
     * 遍历视图，记录视图信息
     * @param ignoredView          当前遍历到的视图
     * @param targetView1          TopView
     * @param validViewInfo        收集合法view信息
     * @param invalidViewInfo      收集非法view信息
     */
    public final void traverse(View ignoredView, View targetView1, List<ViewInfo> validViewInfo, List<ViewInfo> invalidViewInfo) {

        // The containment check against targetView comes first, so nothing outside it is recorded
        // or descended into, including its children.
        if (!ViewGeometry.isWithin(ignoredView, targetView1)) {
            return;
        }
        // INVISIBLE and GONE both end the branch, which hides every descendant as well.
        if (ignoredView.getVisibility() != View.VISIBLE) {
            return;
        }

        // 过滤曝光Tag视图
        try {
            // The token tag overrides every type-based rule below: valid_view or invalid_view
            // picks the list, and the subtree is not visited. Any other tag value, or an exception
            // while reading the tag, falls through to the normal checks.
            Object tag = ignoredView.getTag(R.id.apm_view_token);
            if (tag instanceof String) {
                if ("valid_view".equals(tag)) {
                    addIfNotNull(validViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
                    return;
                } else if ("invalid_view".equals(tag)) {
                    addIfNotNull(invalidViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
                    return;
                }
            }
        } catch (Exception ignored) {
        }

        // webView
        if (ignoredView instanceof WebView) {
            WebView webView = (WebView) ignoredView;
            // A WebView is recorded only when its progress is exactly 100; in either case its
            // subtree is never walked.
            if (WebViewUtils.webProgress.getProgress(webView) == 100) {
                addIfNotNull(validViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
            }
            return;
        }

        // 特殊过滤控件
        if (ignoredView instanceof ViewGroup && ViewProgressHelper.progressChecker.isProgressView((ViewGroup) ignoredView)) {
            // A progress-style group is treated as one unit that is recorded only at progress 100,
            // so its children are never examined.
            int progress = ViewProgressHelper.progressChecker.getProgress((ViewGroup)ignoredView);
            if (progress == 100) {
                addIfNotNull(validViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
            }
            return;
        }

        // viewGroup
        if(ignoredView instanceof ViewGroup) {
            View[] children = ViewGeometry.getChildren(((ViewGroup)ignoredView));

            // Groups never get a ViewInfo of their own in this branch; a null child array simply
            // ends the walk here.
            if(children==null) {
                return;
            }
            // Each child recurses with the same targetView and lists, which gives a depth-first
            // order; a null entry ends the loop, so siblings after it are not visited.
            for (View child : children) {
                if (child == null) {
                    return;
                }
                traverse(child, targetView1, validViewInfo, invalidViewInfo);
            }
        }else if(ignoredView instanceof ImageView){
            ImageView imageView = (ImageView) ignoredView;
            Drawable drawableNormal = imageView.getDrawable();
            // From API 23 on, a DrawableWrapper is unwrapped one level so the type check sees the
            // inner drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawableNormal instanceof DrawableWrapper) {
                drawableNormal = ((DrawableWrapper) drawableNormal).getDrawable();
            }

            // Each drawable instance is recorded at most once per pass; a second ImageView sharing
            // the same drawable falls back to its background, and is skipped if that is also
            // unsupported or already seen.
            if (isSupportedDrawable(drawableNormal) && !drawnDrawables.contains(drawableNormal)) {
                drawnDrawables.add(drawableNormal);
                addIfNotNull(validViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
            } else {
                Drawable drawableClick = imageView.getBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawableClick instanceof DrawableWrapper) {
                    drawableClick = ((DrawableWrapper) drawableClick).getDrawable();
                }

                if (isSupportedDrawable(drawableClick) && !drawnDrawables.contains(drawableClick)) {
                    drawnDrawables.add(drawableClick);
                    addIfNotNull(validViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
                }
            }
        }else if (ignoredView instanceof TextView) {
            if (ignoredView instanceof EditText) {
                TextView view = (TextView) ignoredView;
                // Overwritten by each EditText reached, so after a pass it holds the focusability
                // of the last one in traversal order, or false when there is none.
                editTextFocusable = view.isFocusable();
                addIfNotNull(validViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
                return;
            }

            // 避免内容为空的曝光，Button不受影响
            if (ignoredView instanceof Button) {
                // do nothing, 放开button点击类可以参与点击
            } else {
                String text = ((TextView) ignoredView).getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
            }
            addIfNotNull(validViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
        } else if ("g.r.f.q.f1.d".equals(ignoredView.getClass().getName())) {
            addIfNotNull(validViewInfo, ViewInfo.obtainClippedToParent(ignoredView, targetView1));
        }
    }

    /**
     * 返回编辑框是否可获得焦点
     * @return 如果编辑框可获得焦点就返回true
     */
    public boolean isEditTextFocusable() {
        return editTextFocusable;
    }

    /**
     * 判断是否是支持的Drawable类型
     * 支持的类型
     * <ul>
     * <li>BitmapDrawable</li>
     * <li>NinePatchDrawable</li>
     * <li>AnimationDrawable</li>
     * <li>ShapeDrawable</li>
     * <li>PictureDrawable</li>
     * </ul>
     * @param drawable 要判断的Drawable
     * @return 是否是支持的类型
     */
    public final boolean isSupportedDrawable(Drawable drawable) {
        // A null drawable fails every instanceof test and therefore returns false.
        return (drawable instanceof BitmapDrawable
                || drawable instanceof NinePatchDrawable
                || drawable instanceof AnimationDrawable
                || drawable instanceof ShapeDrawable
                || drawable instanceof PictureDrawable);
    }

    /**
     * Resets deduplication outside collect(), which already clears the set at the start of each
     * pass.
     */
    public void clearDrawableCache() {
        drawnDrawables.clear();
    }

    /**
     * 将数据添加到集合中，如果这个集合不为空的话
     */
    public final void addIfNotNull(List<ViewInfo> viewInfos, ViewInfo viewInfo) {
        // Only the list is checked; both factories used by traverse always return a non-null
        // ViewInfo.
        if (viewInfos != null) {
            viewInfos.add(viewInfo);
        }
    }
}
