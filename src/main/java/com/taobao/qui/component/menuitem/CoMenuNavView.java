/*
 * Builds one settings row as a vertical LinearLayout, entirely in code, from styled XML
 * attributes. The constructor runs in a fixed order: defaults go into the public fields, the
 * attributes overwrite them, and then the child views are built from those fields. The children
 * are, top to bottom: a title, a top divider, a RelativeLayout content row, a bottom divider and
 * an annotation text. The content row holds an icon, a main/sub text container, nav views, a right
 * image, a right text and an icon font view left of that text. Setters update both the field and
 * the matching view. Several of them call layoutRightViews, which re-anchors the right text, caps
 * its width and then makes the text container end at the first visible view on the right.
 */
package com.taobao.qui.component.menuitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.qui.cell.CeDivider;
import com.taobao.qui.cell.CeIconFontTextView;
import com.taobao.tmoversea.android.R;

import app.detail.resources.attrs.AppBarStyleables;
import app.util2.DisplayUtil2;

/**
 * 设置项通用实现类
 */
public class CoMenuNavView extends LinearLayout {

    /**
     * Title shown above the content row. Sizes and paddings are pixels from attributes, and the
     * text is applied with COMPLEX_UNIT_PX; the view exists even when the title is empty, but is
     * then GONE.
     */
    public TextView titleTextView;
    public CharSequence title;
    public int titleTextSize;
    public int titleTextColor;
    public int titlePaddingTop;
    public int titlePaddingBottom;
    public int titlePaddingLeft;
    public int titlePaddingRight;

    /**
     * Top divider settings; the Left/RightEnabled flags decide whether the matching margin is
     * passed to the divider's insets in buildTopLine, otherwise 0 is used.
     */
    public boolean topLineVisible;
    public boolean topLineLeftEnabled;
    public boolean topLineRightEnabled;
    public int topLineColor;
    public int topLineHeight;
    public int topLineMarginLeft;
    public int topLineMarginRight;
    public CeDivider topLineView;

    /**
     * Bottom divider settings, read once in initAttrs and applied in buildBottomLine; later
     * changes go through the setters below.
     */
    public boolean bottomLineVisible;
    public boolean bottomLineRightEnabled;
    public boolean bottomLineLeftEnabled;
    public int bottomLineColor;
    public int bottomLineHeight;
    public int bottomLineMarginLeft;
    public int bottomLineMarginRight;
    public CeDivider bottomLineView;

    /**
     * RelativeLayout holding every view of the row itself; its padding is set in
     * buildContentLayout and rewritten by scaleRightImage and setSubText.
     */
    public RelativeLayout contentLayout;
    public int rowMinHeight;
    public Drawable rowBackground;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    /**
     * Screen width captured once in init_default; updateRightTextMaxWidth caps the right text at
     * half of this value.
     */
    public int screenWidth;

    // - main image
    public CharSequence iconText;
    /**
     * Left icon, drawn either as icon-font text or as a background drawable; when both are
     * configured, buildIconView uses the text. iconWidth/iconHeight apply only when both are
     * positive.
     */
    public int iconTextSize;
    public int iconTextColor;
    public Drawable iconDrawable;
    public int iconWidth;
    public int iconHeight;
    public CeIconFontTextView iconView;
    public int iconMarginRight;

    // - main text
    public CharSequence mainText;
    public TextView mainTextView;
    public int mainTextSize;
    public int mainTextColor;
    public RelativeLayout textLayout;

    /**
     * Secondary line placed below the main text inside textLayout; a non-empty subText with a
     * positive subTextMarginTop makes buildContentLayout drop any fixed minimum row height.
     */
    public CharSequence subText;
    public TextView subTextView;
    public int subTextSize;
    public int subTextColor;
    public int subTextMarginTop;

    /**
     * Right-aligned single-line text; its maximum width is recomputed by updateRightTextMaxWidth
     * each time layoutRightViews runs.
     */
    public CharSequence rightText;
    public TextView rightTextView;
    public int rightTextSize;
    public int rightTextColor;
    public Drawable rightTextBackground;

    // - right image
    public Drawable rightImage;
    /**
     * Right image size defaults to WRAP_CONTENT. While navVisible is true, the image's and right
     * text's right margin is rightViewMarginRight plus the nav image's minimum width.
     */
    public ImageView rightImageView;
    public int rightImageWidth;
    public int rightImageHeight;
    public int rightViewMarginRight;

    //左边文字
    public CharSequence rightTextLeftIconText;
    /**
     * Icon font view placed to the left of the right text with an 8dp gap; it is GONE unless
     * rightTextLeftIconText is non-empty.
     */
    public CeIconFontTextView rightTextLeftIconView;
    public int rightTextLeftIconTextSize;
    public int rightTextLeftIconTextColor;

    //右边文字的icon
    public Drawable rightTextLeftIcon;
    // - anvigation icon
    public Drawable navImage;
    /**
     * Nav image size defaults to WRAP_CONTENT. navVisible starts true and initAttrs never changes
     * it, so at construction the right views always reserve room for the nav view.
     */
    public int navImageWidth;
    public int navImageHeight;
    public ImageView navImageView;
    public CeIconFontTextView navIconView;
    public CharSequence navIconText;
    public int navIconTextSize;
    public int navIconTextColor;
    public boolean navVisible = true;

    //Annotation
    public CharSequence annotationText;
    /**
     * Annotation text added last, so it sits below the bottom divider; paddings and size are
     * pixels.
     */
    public TextView annotationTextView;
    public int annotationTextSize;
    public int annotationTextColor;
    public int annotationPaddingTop;
    public int annotationPaddingBottom;
    public int annotationPaddingLeft;
    public int annotationPaddingRight;

    /**
     * Uses the CoMenuItemStyle theme attribute as the default style when inflated from XML.
     */
    public CoMenuNavView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.CoMenuItemStyle);
    }

    /**
     * Order matters: init_default seeds fallbacks that initAttrs reads, and initViews builds every
     * child from the resulting fields. Building first would use unset values, and the setters rely
     * on the views that initViews creates.
     */
    public CoMenuNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_default();
        initAttrs(context, attrs, defStyleAttr);
        initViews();
    }

    private int getLineLeftMarginOffset() {
        int margin = 0;
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            iconView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int measuredWidth = iconView.getMeasuredWidth();
            margin = measuredWidth < iconWidth ? iconWidth : iconView.getMeasuredWidth();
            margin = margin + (iconView.getVisibility() == View.VISIBLE ? iconMarginRight : 0);
        }
        return margin;
    }

    /**
     * WRAP_CONTENT (-2) is used as a "no fixed size" sentinel. buildContentLayout compares
     * rowMinHeight against it, and it is a valid LayoutParams size for the image views. Runs
     * before initAttrs so these values act as attribute fallbacks.
     */
    public void init_default() {
        bottomLineHeight = 1;
        topLineHeight = 1;
        rowMinHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        navImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        navImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        topLineVisible = false;
        bottomLineVisible = false;
        screenWidth = DisplayUtil2.getScreenSize(getContext()).x;
    }

    /**
     * 读取xml中配置的属性
     */
    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values resolve from the XML attributes, then the defStyleAttr style, then
        // CoMenuItemTheme. The numeric arguments below are positions in the
        // AppBarStyleables.CoMenuNavView array; each typed read falls back to the field's current
        // value (0 unless init_default set it). Strings and drawables have no fallback and are
        // null when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, AppBarStyleables.CoMenuNavView, defStyleAttr, R.style.CoMenuItemTheme);

        this.title = a.getString(56);
        this.titleTextColor = a.getColor(57, this.titleTextColor);
        this.titleTextSize = a.getDimensionPixelSize(62, this.titleTextSize);
        this.titlePaddingTop = a.getDimensionPixelSize(61, this.titlePaddingTop);
        this.titlePaddingBottom = a.getDimensionPixelSize(58, this.titlePaddingBottom);
        this.titlePaddingLeft = a.getDimensionPixelSize(59, this.titlePaddingLeft);
        this.titlePaddingRight = a.getDimensionPixelSize(60, this.titlePaddingRight);

        this.topLineVisible = a.getBoolean(30, this.topLineVisible);
        this.topLineLeftEnabled = a.getBoolean(31, this.topLineLeftEnabled);
        this.topLineRightEnabled = a.getBoolean(32, this.topLineRightEnabled);
        this.topLineColor = a.getColor(63, this.topLineColor);
        this.topLineHeight = a.getDimensionPixelSize(64, this.bottomLineHeight);
        this.topLineMarginLeft = a.getDimensionPixelSize(65, this.topLineMarginLeft);
        this.topLineMarginRight = a.getDimensionPixelSize(66, this.topLineMarginRight);

        this.bottomLineVisible = a.getBoolean(27, this.bottomLineVisible);
        this.bottomLineRightEnabled = a.getBoolean(28, this.bottomLineRightEnabled);
        this.bottomLineLeftEnabled = a.getBoolean(29, this.bottomLineLeftEnabled);

        this.bottomLineColor = a.getColor(9, this.bottomLineColor);
        this.bottomLineHeight = a.getDimensionPixelSize(10, this.bottomLineHeight);
        this.bottomLineMarginLeft = a.getDimensionPixelSize(11, this.bottomLineMarginLeft);
        this.bottomLineMarginRight = a.getDimensionPixelSize(12, this.bottomLineMarginRight);

        this.rowMinHeight = a.getDimensionPixelSize(13, this.rowMinHeight);
        this.rowBackground = a.getDrawable(7);

        a.getColor(8, this.getResources().getColor(R.color.setting_item_background));
        this.paddingLeft = a.getDimensionPixelSize(34, this.paddingLeft);
        this.paddingRight = a.getDimensionPixelSize(35, this.paddingRight);
        this.paddingTop = a.getDimensionPixelSize(36, this.paddingTop);
        this.paddingBottom = a.getDimensionPixelSize(33, this.paddingBottom);

        this.iconText = a.getString(17);
        this.iconTextSize = a.getDimensionPixelSize(19, this.iconTextSize);
        this.iconTextColor = a.getColor(18, this.iconTextColor);
        this.iconDrawable = a.getDrawable(14);
        this.iconWidth = a.getDimensionPixelSize(20, this.iconWidth);
        this.iconHeight = a.getDimensionPixelSize(15, this.iconHeight);
        this.iconMarginRight = a.getDimensionPixelSize(16, this.iconMarginRight);

        this.mainText = a.getString(53);
        this.mainTextColor = a.getColor(54, this.mainTextColor);
        this.mainTextSize = a.getDimensionPixelSize(55, this.mainTextSize);

        this.subText = a.getString(49);
        this.subTextSize = a.getDimensionPixelSize(51, this.subTextSize);
        this.subTextColor = a.getColor(50, this.subTextColor);
        this.subTextMarginTop = a.getDimensionPixelSize(52, this.subTextMarginTop);

        this.rightTextLeftIcon = a.getDrawable(44);
        this.rightTextLeftIconText = a.getString(45);
        this.rightTextLeftIconTextSize = a.getDimensionPixelSize(47, this.rightTextLeftIconTextSize);
        this.rightTextLeftIconTextColor = a.getColor(46, this.rightTextLeftIconTextColor);

        this.rightText = a.getString(41);
        this.rightTextSize = a.getDimensionPixelSize(48, this.rightTextSize);
        this.rightTextColor = a.getColor(43, this.rightTextColor);
        this.rightTextBackground = a.getDrawable(42);

        this.rightImage = a.getDrawable(37);
        this.rightImageWidth = a.getDimensionPixelSize(39, this.rightImageWidth);
        this.rightImageHeight = a.getDimensionPixelSize(38, this.rightImageHeight);
        this.rightViewMarginRight = a.getDimensionPixelSize(40, this.rightViewMarginRight);

        this.navImage = a.getDrawable(21);
        this.navImageWidth = a.getDimensionPixelSize(23, this.navImageWidth);
        this.navImageHeight = a.getDimensionPixelSize(22, this.navImageHeight);
        this.navIconText = a.getString(24);
        this.navIconTextSize = a.getDimensionPixelSize(26, this.navIconTextSize);
        this.navIconTextColor = a.getColor(25, this.navIconTextColor);

        this.annotationText = a.getString(0);
        this.annotationTextSize = a.getDimensionPixelSize(6, this.annotationTextSize);
        this.annotationTextColor = a.getColor(1, this.annotationTextColor);
        this.annotationPaddingTop = a.getDimensionPixelSize(5, this.annotationPaddingTop);
        this.annotationPaddingBottom = a.getDimensionPixelSize(2, this.annotationPaddingBottom);
        this.annotationPaddingLeft = a.getDimensionPixelSize(3, this.annotationPaddingLeft);
        this.annotationPaddingRight = a.getDimensionPixelSize(4, this.annotationPaddingRight);

        // Must stay after the last read; a recycled TypedArray cannot be used again.
        a.recycle();
    }


    /**
     * 初始化的布局
     * 构建 title， top line， icon， right image/text，
     */
    public final void initViews() {
        // Children of this LinearLayout stack in the order they are added, so the order of the
        // build calls below is the on-screen order.
        this.setOrientation(LinearLayout.VERTICAL);
        buildTitleView();
        buildTopLine();
        buildContentLayout();
        buildBottomLine();
        buildAnnotationView();
    }

    /**
     * 构建title
     */
    public final void buildTitleView() {
        // The title view is always added, even when the title is empty, so setTitleText can show
        // it later without rebuilding.
        titleTextView = new TextView(getContext());
        titleTextView.setText(title);
        titleTextView.setTextColor(titleTextColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextView.setPadding(titlePaddingLeft, titlePaddingTop, titlePaddingRight, titlePaddingBottom);
        addView(titleTextView, params);
        if (!TextUtils.isEmpty(title))
            titleTextView.setVisibility(View.VISIBLE);
        else
            titleTextView.setVisibility(View.GONE);

    }

    /**
     * Set whether the menuNavigationView involves showing a top line.
     *
     * @param needTopLine true if menuNavigationView involves showing a top line.
     */
    public void setNeedTopLine(boolean needTopLine) {
        this.topLineVisible = needTopLine;
        if (needTopLine)
            topLineView.setVisibility(View.VISIBLE);
        else
            topLineView.setVisibility(View.GONE);
    }

    /**
     * 构建topline
     */
    public final void buildTopLine() {
        // The divider's height is topLineHeight in pixels (1 by default), applied through its
        // layout params rather than the view itself.
        topLineView = new CeDivider(getContext());
        topLineView.setBackgroundColor(topLineColor);
        topLineView.setInsets(topLineLeftEnabled ? topLineMarginLeft : 0, topLineRightEnabled ? topLineMarginRight : 0);
        MarginLayoutParams lineParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, topLineHeight);
        addView(topLineView, lineParams);
        if (topLineVisible) {
            topLineView.setVisibility(View.VISIBLE);
        } else {
            topLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 构建contentlayout
     */
    public final void buildContentLayout() {
        // Builds the middle row; the child builders below all add into contentLayout, so it must
        // exist before they run.
        this.contentLayout = new RelativeLayout(getContext());
        // A sub text with a positive top margin needs the row to grow, so a fixed minimum height
        // from attributes is dropped in favour of WRAP_CONTENT.
        if (!TextUtils.isEmpty(subText) && subTextMarginTop > 0 ) {
            this.rowMinHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        LayoutParams layoutRowParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setBackgroundDrawable(rowBackground);
        // With the WRAP_CONTENT sentinel (-2), the negative minimum imposes no size beyond what
        // the background asks for.
        contentLayout.setMinimumHeight(rowMinHeight);
        if (rowMinHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // With no fixed height and no vertical padding configured, the left padding is reused
            // top and bottom; for example, paddingLeft 32 gives 32 above and 32 below.
            if (this.paddingTop == 0 && this.paddingBottom == 0) {
                this.paddingTop = this.paddingBottom = this.paddingLeft;
            }
        }
        contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        addView(contentLayout, layoutRowParams);

        // Build order is required: the text container uses RIGHT_OF the icon's id, the right views
        // read navImage for their margins, and buildRightTextView ends in layoutRightViews, which
        // needs textLayout and rightTextLeftIconView to exist.
        buildIconView();
        buildMainTextView();
        buildNavImage();
        buildRightTextView();
    }

    /**
     * 构建主图标icon (title左边的icon)
     */
    public final void buildIconView() {
        iconView = new CeIconFontTextView(getContext());
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
        iconView.setTextColor(iconTextColor);
        iconView.setId(R.id.setting_item_icon);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.rightMargin = iconMarginRight;
        // Explicit size is applied only when both dimensions are positive; otherwise the icon
        // wraps its content.
        if (iconWidth > 0 && iconHeight > 0) {
            iconParams.height = iconHeight;
            iconParams.width = iconWidth;
        }


        // Hidden when there is neither a drawable nor text; otherwise text takes priority and the
        // drawable is used only as a background when the text is empty.
        if (null == iconDrawable && TextUtils.isEmpty(iconText)) {
            iconView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(iconText)) {
                iconView.setText(iconText);
            } else {
                // 必须先setBounds，再设置背景
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                iconView.setBackgroundDrawable(iconDrawable);
            }
            iconView.setVisibility(View.VISIBLE);
        }

        // Added whatever its visibility, so the setters can show it later and its id stays
        // available to the text container's RIGHT_OF rule.
        contentLayout.addView(iconView, iconParams);
    }

    /**
     * 构建主要标题
     */
    public final void buildMainTextView() {

        // Main text is single line, ellipsized at the end, so long text is cut off rather than
        // growing the row.
        mainTextView = new TextView(getContext());
        mainTextView.setSingleLine(true);
        mainTextView.setEllipsize(TextUtils.TruncateAt.END);
        mainTextView.setText(mainText);
        mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
        mainTextView.setTextColor(mainTextColor);
        mainTextView.setId(R.id.setting_item_text);

        // The container is MATCH_PARENT wide and starts right of the icon; updateTextLayoutRules
        // later adds a LEFT_OF rule so it stops before the right-side views.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, R.id.setting_item_icon);

        textLayout = new RelativeLayout(getContext());
        textLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Added with default params; its id is the anchor for the sub text's BELOW rule.
        textLayout.addView(mainTextView);

        subTextView = new TextView(getContext());
        subTextView.setSingleLine(true);
        subTextView.setEllipsize(TextUtils.TruncateAt.END);
        subTextView.setText(subText);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        subTextView.setTextColor(subTextColor);

        RelativeLayout.LayoutParams subtextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The sub text sits under the main text, separated by subTextMarginTop pixels.
        subtextParams.addRule(RelativeLayout.BELOW, R.id.setting_item_text);
        subtextParams.topMargin = subTextMarginTop;
        subTextView.setLayoutParams(subtextParams);

        textLayout.addView(subTextView);

        contentLayout.addView(textLayout, textParams);

        // Visibility is set after the view is added, so an empty sub text takes no space but the
        // view remains for setSubText.
        if (TextUtils.isEmpty(subText))
            subTextView.setVisibility(View.GONE);
        else
            subTextView.setVisibility(View.VISIBLE);

    }

    /**
     * 构建右边按钮
     */
    public final void buildNavImage() {
        navImageView = new ImageView(getContext());
        navImageView.setId(R.id.setting_item_nav);
        navImageView.setImageDrawable(navImage);

        // The nav image is pinned to the row's right edge and centered vertically, at
        // navImageWidth x navImageHeight.
        RelativeLayout.LayoutParams navParams = new RelativeLayout.LayoutParams(navImageWidth, navImageHeight);
        navParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        navParams.addRule(RelativeLayout.CENTER_VERTICAL);

        contentLayout.addView(navImageView, navParams);

        // Shown only when a nav drawable exists and navVisible is true.
        if (null != navImage && navVisible) {
            navImageView.setVisibility(View.VISIBLE);
        } else {
            navImageView.setVisibility(View.GONE);
        }


        // The icon font view occupies the same right-edge spot as the nav image; at most one of
        // them is meant to be visible.
        navIconView = new CeIconFontTextView(getContext());
        navIconView.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams navIconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        navIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        navIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(navIconView, navIconParams);

        // When the ic_enter string resource is non-empty and nav is on, the icon font glyph is
        // shown. The image becomes INVISIBLE rather than GONE, so it keeps its space and its id
        // stays a valid anchor.
        if (!TextUtils.isEmpty(this.getResources().getString(R.string.ic_enter)) && navVisible) {
            navIconView.setText(R.string.ic_enter);
            navIconView.setVisibility(View.VISIBLE);
            navImageView.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) navIconView.getLayoutParams();
            // A negative right margin of 4dp pushes the glyph 4dp past the content padding, toward
            // the row's edge.
            marginLayoutParams.rightMargin = -DisplayUtil2.dpToPx(this.getContext(), 4.0F);
        } else if (!navVisible && !TextUtils.isEmpty(navIconText) && !TextUtils.equals(navIconText, this.getResources().getString(R.string.ic_enter))) {
            navIconView.setText(navIconText);
            navIconView.setVisibility(View.VISIBLE);
        }
        // Size and color apply whichever branch ran, so a later setText still uses the configured
        // style.
        navIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, navIconTextSize);
        navIconView.setTextColor(navIconTextColor);
    }

    /**
     * 构建右边 图片，容器view，右边文字
     */
    public final void buildRightTextView() {
        rightImageView = new ImageView(getContext());
        rightImageView.setId(R.id.setting_item_right_image);
        RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(rightImageWidth, rightImageHeight);
        rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Leaves room for the nav view when it is on; for example, rightViewMarginRight 12px and a
        // 24px-wide nav drawable give a 36px right margin, while nav off gives 0.
        rightImageParams.rightMargin = !navVisible ? 0 : rightViewMarginRight + navImageMinWidth();
        contentLayout.addView(rightImageView, rightImageParams);

        // Without a drawable the image is GONE, so layoutRightViews will align the right text to
        // the row edge instead.
        if (rightImage == null) {
            rightImageView.setVisibility(View.GONE);
        } else {
            rightImageView.setImageDrawable(rightImage);
            rightImageView.setVisibility(View.VISIBLE);
            scaleRightImage(rightImage);
        }

        RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Initial placement of the right text left of the image; layoutRightViews rewrites these
        // rules to match the image's visibility.
        rightTextParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_image);
        rightTextParams.rightMargin = !navVisible ? 0 : rightViewMarginRight + navImageMinWidth();

        rightTextView = new TextView(getContext());
        rightTextView.setSingleLine(true);
        rightTextView.setEllipsize(TextUtils.TruncateAt.END);
        rightTextView.setId(R.id.setting_item_right_text);
        rightTextView.setText(rightText);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setTextColor(rightTextColor);
        // Only a non-null background is applied here, so the view keeps its default background
        // otherwise.
        if (null != rightTextBackground) {
            rightTextView.setBackgroundDrawable(this.rightTextBackground);
        }
        rightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if (TextUtils.isEmpty(rightText)) {
            rightTextView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
        }
        contentLayout.addView(rightTextView, rightTextParams);

        // text left icon
        rightTextLeftIconView = new CeIconFontTextView(getContext());
        rightTextLeftIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextLeftIconTextSize);
        rightTextLeftIconView.setTextColor(rightTextLeftIconTextColor);
        rightTextLeftIconView.setId(R.id.setting_item_right_text_left_icon_font_view);
        // The icon's visibility is driven only by its text; it is never given the
        // rightTextLeftIcon drawable here.
        if (!TextUtils.isEmpty(rightTextLeftIconText)) {
            rightTextLeftIconView.setText(rightTextLeftIconText);
        } else {
            rightTextLeftIconView.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams rightTextLeftIconViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextLeftIconViewParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_text);
        rightTextLeftIconViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextLeftIconViewParams.rightMargin = dpToPx(8);
        contentLayout.addView(rightTextLeftIconView, rightTextLeftIconViewParams);

        // Finalises right-side anchoring, the text's width cap and the text container's LEFT_OF
        // rule, now that all right views exist.
        layoutRightViews();
    }

    /**
     * 接口，设置右边 图片
     * @param imageDrawable
     */
    public void setRightImageDrawable(Drawable imageDrawable) {
        // Only a non-null drawable is applied; passing null clears the field but leaves the view's
        // current image and visibility unchanged. Layout is recomputed in both cases.
        if (null != rightImageView) {
            rightImage = imageDrawable;
            if (null != rightImage) {
                rightImageView.setImageDrawable(rightImage);
                rightImageView.setVisibility(View.VISIBLE);
                scaleRightImage(rightImage);
            }
        }
        layoutRightViews();
    }

    /**
     * 限制右边图片的最大高度，位图超出时按比例缩放
     * @param rightImageDrawable
     */
    public final void scaleRightImage(Drawable rightImageDrawable) {
        // The cap comes from the setting_item_right_image_max_size dimension resource.
        int maxSize = getResources().getDimensionPixelSize(R.dimen.setting_item_right_image_max_size);
        if (rightImageDrawable instanceof BitmapDrawable) {
            // Bitmaps taller than the cap are rescaled to exactly the cap height, keeping the
            // aspect ratio; for example, a 200x100 bitmap with a 50px cap gives ratio 2.0 and a
            // 100x50 result.
            if (rightImageDrawable.getIntrinsicHeight() > maxSize) {
                BitmapDrawable icon = (BitmapDrawable) rightImageDrawable;
                Bitmap bitmap = icon.getBitmap();
                float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                // filter=false scales by nearest pixel sampling without smoothing.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (maxSize * ratio), maxSize, false);
                BitmapDrawable scaledIcon = new BitmapDrawable(getResources(), bitmap);
                // Only the view gets the scaled copy; rightImage keeps the original drawable, so
                // updateRightTextMaxWidth measures the unscaled width.
                rightImageView.setImageDrawable(scaledIcon);
            }
        } else {
            // Non-bitmap drawables are not rescaled; the view's max height is set instead.
            rightImageView.setMaxHeight(maxSize);
        }

        // Runs on every call, even when no scaling happened, and replaces any vertical padding set
        // in buildContentLayout with 0.
        contentLayout.setPadding(paddingLeft, 0, paddingRight, 0);

    }

    /**
     * 设置右边文字
     * @param text
     */
    public void setRightText(CharSequence text) {
        // The field is stored even before the view exists; null or empty text hides the view
        // without clearing its old text.
        rightText = text;
        if(rightTextView!=null){
            if (!TextUtils.isEmpty(rightText)) {
                rightTextView.setText(rightText);
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightTextView.setVisibility(View.GONE);
            }
        }

        layoutRightViews();
    }

    /**
     * 是否显示底部的line
     */
    public void setNeedBottomLine(boolean need) {
        // Uses bottomLineView without a null check, so this must be called after construction.
        this.bottomLineVisible = need;
        if (need) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 构建 底部line
     */
    public final void buildBottomLine() {

        // The bottom divider is added after the content row, so it sits between the row and the
        // annotation; its height is bottomLineHeight pixels.
        bottomLineView = new CeDivider(getContext());
        bottomLineView.setBackgroundColor(bottomLineColor);
        bottomLineView.setInsets(bottomLineRightEnabled ? bottomLineMarginLeft : 0, bottomLineLeftEnabled ? bottomLineMarginRight : 0);
        MarginLayoutParams lineParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, bottomLineHeight);
        addView(bottomLineView, lineParams);
        if (bottomLineVisible) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 构建 预留view
     */
    public final void buildAnnotationView() {
        // Added without explicit params, so the vertical LinearLayout's defaults apply: full
        // width, wrap-content height.
        annotationTextView = new TextView(getContext());
        annotationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, annotationTextSize);
        annotationTextView.setTextColor(annotationTextColor);
        annotationTextView.setPadding(annotationPaddingLeft, annotationPaddingTop, annotationPaddingRight, annotationPaddingBottom);
        addView(annotationTextView);
        // Text is set only when non-empty; an empty annotation leaves the view GONE.
        if (TextUtils.isEmpty(annotationText)) {
            annotationTextView.setVisibility(View.GONE);
        } else {
            annotationTextView.setText(annotationText);
            annotationTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置预备文字
     * @param text
     */
    public void setAnnotationText(CharSequence text) {
        // Empty or null text hides the view but leaves its previous text set.
        annotationText = text;
        if (null != annotationTextView) {
            if (TextUtils.isEmpty(annotationText)) {
                annotationTextView.setVisibility(View.GONE);
            } else {
                annotationTextView.setText(annotationText);
                annotationTextView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 设置预备文字的id
     * @param resId
     */
    public void setAnnotationText(int resId) {
        // getText keeps any styled spans from the resource before delegating to the CharSequence
        // overload.
        annotationText = this.getResources().getText(resId);
        setAnnotationText(annotationText);
    }

    /**
     * 设置title文字
     * @param text
     */
    public void setTitleText(CharSequence text) {
        // Same show/hide rule as the annotation: empty hides the view without clearing it.
        title = text;
        if(titleTextView!=null){
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置title文字
     * @param resId
     */
    public void setTitleText(int resId) {
        title = this.getResources().getText(resId);
        setTitleText(title);
    }

    /**
     * 设置titleText 文字颜色
     * @param color
     */
    public void setTitleTextColor(int color) {
        titleTextColor = color;
        if(null!=titleTextView){
            titleTextView.setTextColor(titleTextColor);
        }
    }

    /**
     * 设置titleTextsize
     * @param size
     */
    public void setTitleTextSize(int size) {
        // size is in sp. The field stores its pixel conversion, while the view receives the raw
        // value through setTextSize's default sp unit.
        titleTextSize = spToPx(size);
        if(null!=titleTextView){
            titleTextView.setTextSize(size);
        }
    }

    /**
     * 设置textview文字id
     * @param resId
     */
    public void setText(int resId) {
        // Resolves the resource text and delegates, so the same non-empty rule applies.
        mainText = this.getResources().getText(resId);
        setText(mainText);
    }

    /**
     * 设置TextView的文字
     * @param text
     */
    public void setText(CharSequence text) {
        // Null or empty text changes only the field; the view keeps its previous text and
        // visibility.
        mainText = text;
        if (mainTextView != null && !TextUtils.isEmpty(mainText)) {
            mainTextView.setText(mainText);
            mainTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置TextView的文字颜色
     * @param color
     */
    public void setTextColor(int color) {
        mainTextColor = color;
        if(mainTextView!=null){
            mainTextView.setTextColor(mainTextColor);
        }
    }

    /**
     * 设置TextView的文字大小
     * @param size
     */
    public void setTextSize(int size) {
        // Same sp/pixel split as setTitleTextSize: the field gets pixels and the view gets sp.
        mainTextSize = spToPx(size);
        if(mainTextView!=null){
            mainTextView.setTextSize(size);
        }
    }

    /**
     * 设置预留副文字 id
     * @param resId
     */
    public void setSubText(int resId) {
        subText = this.getResources().getText(resId);
        setSubText(subText);
    }
    /**
     * 设置预留副文字
     * @param text
     */
    public void setSubText(CharSequence text) {
        // Only non-empty text takes effect. It shows the sub text, reuses the left padding top and
        // bottom when both are 0 (as buildContentLayout does), and makes the row wrap its content
        // so the second line fits.
        subText = text;
        if (subTextView != null && !TextUtils.isEmpty(subText)) {
            subTextView.setText(subText);
            subTextView.setVisibility(VISIBLE);
            if (this.paddingTop == 0 && this.paddingBottom == 0) {
                this.paddingTop = this.paddingBottom = this.paddingLeft;
            }
            ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
            contentLayoutParams.height = LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(contentLayoutParams);
            contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
    /**
     * 设置预留副文字颜色
     * @param color
     */
    public void setSubTextColor(int color) {
        subTextColor = color;
        if(subTextView!=null){
            subTextView.setTextColor(subTextColor);
        }
    }

    /**
     * 设置预留副文字大小
     * @param size
     */
    public void setSubTextSize(int size) {
        // Field is stored in pixels and the view receives sp, as in the other text size setters.
        subTextSize = spToPx(size);
        if(subTextView!=null){
            subTextView.setTextSize(size);
        }
    }

    /**
     * 副标题 marginTop距离
     * @param marginTop
     */
    public void setSubTextMarginTop(int marginTop) {
        subTextMarginTop = marginTop;
        if(this.subTextView!=null){
            // The cast holds because RelativeLayout.LayoutParams extends MarginLayoutParams.
            MarginLayoutParams subTextLayoutParams = (MarginLayoutParams)subTextView.getLayoutParams();
            subTextLayoutParams.topMargin = marginTop;
            subTextView.setLayoutParams(subTextLayoutParams);
        }
    }

    /**
     * sp转px
     * @param size
     * @return
     */
    public int spToPx(int size) {
        // Converts with the current context's display metrics through DisplayUtil2.
        return DisplayUtil2.spToPx(getContext(), size);
    }

    /**
     * 获取右边图片对象
     * @return
     */
    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * 设置左边icon id
     * @param resId
     */
    public void setIconText(int resId) {
        // Resolves the resource text and delegates to the CharSequence overload.
        iconText = this.getResources().getText(resId);
        setIconText(iconText);
    }

    /**
     * 设置左边icon文字
     * @param text
     */
    public void setIconText(CharSequence text) {
        // Empty text hides the icon even when an iconDrawable background is set.
        iconText = text;
        if (iconView != null) {
            if (!TextUtils.isEmpty(iconText)) {
                iconView.setText(iconText);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
            // The right margin is dropped to 0 when the icon is hidden, so the text container
            // starts flush at the left padding.
            layoutParams.rightMargin = iconView.getVisibility()==View.VISIBLE ? iconMarginRight : 0;
            iconView.setLayoutParams(layoutParams);
        }

    }
    /**
     * 设置左边icon文字颜色
     * @param color
     */
    public void setIconTextColor(int color) {
        // A color of 0 updates the field but is not applied to the view.
        iconTextColor = color;
        if(iconView!=null && color!=0){
            iconView.setTextColor(iconTextColor);
        }
    }

    /**
     * 设置左边icon文字大小
     * @param size
     */
    public void setIconTextSize(int size) {
        // size is taken as pixels here, unlike the text setters that convert from sp.
        iconTextSize = size;
        if(iconView!=null){
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
        }
    }

    /**
     * 设置顶部颜色
     * @param color
     */
    public void setTopLineColor(int color) {
        topLineColor = color;
        if(topLineView!=null){
            topLineView.setBackgroundColor(topLineColor);
        }
    }

    /**
     * 设置顶部marginLeft
     * @param marginLeft
     */
    public void setTopLineMarginLeft(int marginLeft) {
        // Insets are set as (left, 0), so any right inset on the divider is replaced by 0.
        topLineMarginLeft = marginLeft;
        if(topLineView!=null){
            topLineView.setInsets(topLineMarginLeft, 0);
        }
    }

    /**
     * 设置top line的margin
     * @param marginRight
     */
    public void setTopLineMarginRight(int marginRight) {
        // Insets are set as (0, right), so any left inset on the divider is replaced by 0.
        topLineMarginRight = marginRight;
        if(topLineView!=null){
            topLineView.setInsets(0, topLineMarginRight);
        }
    }

    /**
     * 设置底部颜色
     * @param color
     */
    public void setBottomLineColor(int color) {
        bottomLineColor = color;
        if(bottomLineView!=null){
            bottomLineView.setBackgroundColor(bottomLineColor);
        }
    }

    /**
     * 设置距离left
     * @param marginLeft
     */
    public void setBottomLineMarginLeft(int marginLeft) {
        // Same replacement rule as the top line: the right inset becomes 0.
        bottomLineMarginLeft = marginLeft;
        if(bottomLineView!=null){
            bottomLineView.setInsets(bottomLineMarginLeft, 0);
        }
    }

    /**
     * 设置距离右边的margin
     * @param marginRight
     */
    public void setBottomLineMarginRight(int marginRight) {
        // The left inset becomes 0 when only the right margin is set.
        bottomLineMarginRight = marginRight;
        if(bottomLineView!=null){
            bottomLineView.setInsets(0, bottomLineMarginRight);
        }
    }

    /**
     * 是否显示nav 箭头的view
     * @param need
     */
    public void setNeedNav(boolean need) {
        // When turning nav on, it shows the icon font view if the ic_enter string is non-empty and
        // the image otherwise. When turning it off, the image goes INVISIBLE, keeping its id as an
        // anchor, and the icon goes GONE. layoutRightViews then recomputes the margins, which
        // depend on navVisible.
        navVisible = need;
        if (need) {
            if (!TextUtils.isEmpty(this.getResources().getString(R.string.ic_enter))) {
                navIconView.setVisibility(View.VISIBLE);
            } else {
                navImageView.setVisibility(View.VISIBLE);
            }
        } else {
            navImageView.setVisibility(View.INVISIBLE);
            navIconView.setVisibility(View.GONE);
        }
        layoutRightViews();
    }

    /**
     * 设置nav箭头的文字颜色
     * @param color
     */
    public void setNavImageIconTextColor(int color) {
        // No null check; valid only after construction, when navIconView always exists.
        navIconTextColor = color;
        navIconView.setTextColor(navIconTextColor);
    }

    /**
     * 设置nav箭头的文字size
     * @param size
     */
    public void setNavImageIconTextSize(int size) {
        navIconTextSize = size;
        navIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, navIconTextSize);
    }

    /**
     * 设置nav箭头的文字
     * @param text
     */
    public void setNavImageIconText(CharSequence text) {

        // Text is applied first, then visibility follows its emptiness, regardless of navVisible.
        navIconText = text;
        navIconView.setText(navIconText);
        if (TextUtils.isEmpty(text)) {
            navIconView.setVisibility(View.GONE);
        } else {
            navIconView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置图标icon
     * @param iconDrawable
     */
    public void setIconDrawable(Drawable iconDrawable) {
        // A non-null drawable becomes the icon's background and shows it. Null hides the icon only
        // when there is no icon text, and does not remove an existing background.
        this.iconDrawable = iconDrawable;
        if (this.iconView != null) {
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight()); // setbounds 要在背景设置前设置
                this.iconView.setBackgroundDrawable(iconDrawable);
                this.iconView.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(iconText)) {
                this.iconView.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
            // Margin collapses to 0 when the icon is hidden, as in setIconText.
            layoutParams.rightMargin = iconView.getVisibility()==View.VISIBLE ? iconMarginRight : 0;
        }
    }


    /**
     * 设置右边文字左边的icon
     * @param markIcon
     */
    public void setRightTextLeftIcon(Drawable markIcon) {
        // Sets the left compound drawable, bounded to its minimum size, and puts the current
        // rightImage as the right compound drawable with 8dp padding. The right text view is
        // forced visible even if its text is empty.
        if (null != rightTextView) {
            rightTextLeftIcon = markIcon;
            if (null != rightTextLeftIcon) {
                rightTextLeftIcon.setBounds(0, 0, rightTextLeftIcon.getMinimumWidth(), rightTextLeftIcon.getMinimumHeight());
                rightTextView.setCompoundDrawables(rightTextLeftIcon, null, rightImage, null);
                rightTextView.setCompoundDrawablePadding(dpToPx(8));
                rightTextView.setVisibility(View.VISIBLE);
            }
        }
        updateTextLayoutRules();
    }

    /**
     * 设置右边文字左边的icon文字
     * @param text
     */
    public void setRightTextLeftIconText(CharSequence text) {
        // Null or empty text is ignored, so the icon keeps whatever text and visibility it had;
        // layout rules are refreshed either way.
        if (!TextUtils.isEmpty(text)) {
            rightTextLeftIconText = text;
            rightTextLeftIconView.setText(rightTextLeftIconText);
            rightTextLeftIconView.setVisibility(View.VISIBLE);
        }
        updateTextLayoutRules();
    }

    /**
     * 主文字容器排在右边第一个可见的view左边
     */
    public final void updateTextLayoutRules() {
        // The text container ends at the first visible view in this order: right-text icon, right
        // text, right image, nav view. Its right margin is set to match.
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
        if (rightTextLeftIconView.getVisibility() == View.VISIBLE) {
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_text_left_icon_font_view);
            textLayoutParams.rightMargin = rightViewMarginRight;
        }
        else if (rightTextView.getVisibility() == View.VISIBLE) {
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_text);
            textLayoutParams.rightMargin = rightViewMarginRight;
        } else if (rightImageView.getVisibility() == View.VISIBLE) {
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_image);
            textLayoutParams.rightMargin = rightViewMarginRight;
        } else if (navVisible) {
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_nav);
            // Next to the nav view alone the gap is doubled; for example, rightViewMarginRight
            // 12px gives 24px.
            textLayoutParams.rightMargin = 2 * rightViewMarginRight;
        } else {
            // Any LEFT_OF rule set by an earlier call stays in place; only the margin is cleared.
            textLayoutParams.rightMargin = 0;
        }
        textLayout.setLayoutParams(textLayoutParams);
    }

    /**
     * 根据右边图片是否显示，调整右边图片和右边文字的位置
     */
    public final void layoutRightViews() {
        // Right text and right image positions depend on each other, so both are re-derived here
        // from the image's current visibility.
        RelativeLayout.LayoutParams rightTextParams = (RelativeLayout.LayoutParams) rightTextView.getLayoutParams();
        if (rightImageView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams rightImageParams = (RelativeLayout.LayoutParams) rightImageView.getLayoutParams();
            rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightImageParams.rightMargin = !navVisible ? 0 : rightViewMarginRight + navImageMinWidth();

            // A 0 subject removes ALIGN_PARENT_RIGHT, so the text is positioned only by LEFT_OF
            // the image.
            rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            rightTextParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_image);
            // Fixed 8dp gap between the right text and the image.
            rightTextParams.rightMargin = dpToPx(8);
        } else {
            // With no visible image, the text aligns to the row edge and takes the nav-aware
            // margin itself; the earlier LEFT_OF rule is not removed.
            rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightTextParams.rightMargin = navVisible ? rightViewMarginRight + navImageMinWidth() : 0;
        }
        rightTextView.setLayoutParams(rightTextParams);
        // The width cap runs before the text rules, and updateTextLayoutRules must run last
        // because it reads the visibilities just settled.
        updateRightTextMaxWidth();
        updateTextLayoutRules();
    }

    /**
     * 右边文字最多占屏幕宽度的一半，再减去右边其他view占用的宽度
     */
    public final void updateRightTextMaxWidth() {
        // Worked case: 1080px screen gives 540. A visible image with a 48px-wide drawable plus 8dp
        // (24px at 3x density) gives 72. With paddingRight 48 that leaves 540-72-48=420, and a
        // 24px nav drawable leaves 396.
        int maxTextWidth = screenWidth / 2;
        int attrWidth = 0;
        if (rightImageView.getVisibility() == View.VISIBLE) {
            int imageWidth = 0;
            // Uses the drawable's minimum width, not the view's laid-out width, so it works before
            // layout.
            imageWidth = rightImage == null ? 0 : rightImage.getMinimumWidth();
            attrWidth = imageWidth + dpToPx(8);
        }

        if (rightTextLeftIconView.getVisibility() == View.VISIBLE) {
            // getMeasuredWidth is 0 until the icon has been measured, so early calls reserve only
            // iconMarginRight for it.
            attrWidth += rightTextLeftIconView.getMeasuredWidth() + iconMarginRight;
        }

        maxTextWidth = maxTextWidth - attrWidth - paddingRight;

        int navImageWidth = 0;
        // Subtracts the nav drawable width whether or not navVisible is true.
        if (navImage != null) {
            navImageWidth = navImage.getMinimumWidth();
        }

        maxTextWidth = maxTextWidth - navImageWidth;

        rightTextView.setMaxWidth(maxTextWidth);
    }


    /**
     * Converts dp using the current context's display metrics through DisplayUtil2.
     */
    public int dpToPx(int dp) {
        return DisplayUtil2.dpToPx(this.getContext(), dp);
    }

    /**
     * Width reserved for the nav view in right margins; 0 when there is no nav drawable.
     */
    private int navImageMinWidth() {
        return navImage == null ? 0 : navImage.getMinimumWidth();
    }

    /**
     * 设置右边文字颜色
     * @param color
     */
    public void setRightTextColor(int color) {
        rightTextColor = color;
        if (rightTextView != null) {
            rightTextView.setTextColor(rightTextColor);
        }
    }

    /**
     * 设置右边文字  背景图片
     * @param background
     */
    public void setRightTextBackground(Drawable background) {
        // Applied even when null, which removes the text view's background.
        rightTextBackground = background;
        if (rightTextView != null) {
            rightTextView.setBackgroundDrawable(rightTextBackground);
        }
    }

    /**
     * 设置右边文字大小
     * @param size
     */
    public void setRightTextSize(int size) {
        // Field stores pixels while the view receives sp, as in the other text size setters.
        rightTextSize = spToPx(size);
        if(rightTextView!=null){
            rightTextView.setTextSize(size);
        }
    }

    /**
     * 设置右边文字 视图距离右面的距离
     * @param marginRight
     */
    public void setRightViewMarginRight(int marginRight) {
        // Only one view is updated, and the right text takes precedence; any later
        // layoutRightViews call recomputes that margin from this field and the nav width.
        rightViewMarginRight = marginRight;
        if (rightTextView != null) {
            MarginLayoutParams rightTextViewLayoutParams = (MarginLayoutParams) rightTextView.getLayoutParams();
            rightTextViewLayoutParams.rightMargin = marginRight;
            rightTextView.setLayoutParams(rightTextViewLayoutParams);
        }else if(rightImageView!=null){
            MarginLayoutParams rightImageViewLayoutParams = (MarginLayoutParams) rightImageView.getLayoutParams();
            rightImageViewLayoutParams.rightMargin = marginRight;
            rightImageView.setLayoutParams(rightImageViewLayoutParams);
        }
    }

    /**
     * 设置右边文字左边icon文字的大小
     * @param size
     */
    public void setRightTextLeftIconTextSize(int size) {
        // size is in pixels, applied with COMPLEX_UNIT_PX.
        rightTextLeftIconTextSize = size;
        if (rightTextLeftIconView != null) {
            rightTextLeftIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextLeftIconTextSize);
        }
    }

    /**
     * 设置右边文字左边icon文字的颜色
     * @param color
     */
    public void setRightTextLeftIconTextColor(int color) {
        rightTextLeftIconTextColor = color;
        // A color of 0 is stored but not applied to the view, as in setIconTextColor.
        if (rightTextLeftIconView != null && color != 0) {
            rightTextLeftIconView.setTextColor(rightTextLeftIconTextColor);
        }
    }

}
