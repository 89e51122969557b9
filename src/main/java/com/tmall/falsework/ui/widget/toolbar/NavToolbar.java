/*
 * Builds an app toolbar with four parts: a navigation icon that morphs between arrow, burger and
 * close shapes, an overflow icon that carries a badge, a menu inflated from a label provider, and
 * runtime action and custom overflow items. The nested Builder finds or inflates a NavToolbar,
 * wires its listeners and icons, inflates the menu, registers the toolbar as a badge observer of
 * the shared MenuManager and applies the current counts. Later badge changes arrive through
 * onBadgeChanged. Clicks reach the toolbar's own listener first and fall back to the menu
 * listener. setAlpha fades the background and gives the icons a translucent backdrop, while the
 * constructor and onMeasure make room for the status bar.
 */
package com.tmall.falsework.ui.widget.toolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.taobao.tmoversea.android.R;

import app.detail.resources.attrs.AppBarStyleables;

import app.threads.Threads;

import app.log.Logger;

import app.ui.helper.UiUtils2;

import ui.widget.menu.CountBadgeDrawable;
import ui.widget.menu.MenuEntry;
import ui.widget.menu.MenuInteractionListener;
import ui.widget.menu.MenuManager;
import ui.widget.menu.NotificationBadgeDrawable;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import java.util.List;

/**
 * 应用导航toolbar
 */
public class NavToolbar extends Toolbar implements MenuManager.BadgeObserver, LifecycleObserver {
    @DrawableRes
    private static final int MENU_SEARCH_ICON = R.drawable.ic_menu_search;
    @DrawableRes
    private static final int MENU_CART_ICON = R.drawable.ic_menu_cart;
    @DrawableRes
    private static final int MENU_SHARE_ICON = R.drawable.ic_menu_share;

    /**
     * Collects options and applies them to a NavToolbar through configure; every inflate or find
     * method ends in configure, so the options must be set before calling them.
     */
    public static class Builder {
        /**
         * Copied to the toolbar's listener, which gets each click before menuListener does.
         */
        public MenuInteractionListener listener;
        /**
         * When null, configure falls back to the listener held by the shared MenuManager.
         */
        public MenuInteractionListener menuListener;

        /**
         * When false, configure removes the search item after the menu has been inflated.
         */
        public boolean searchEnabled = true;
        /**
         * When true, configure passes a null label provider, so no menu is inflated and the
         * toolbar is not registered for badge updates.
         */
        public boolean hideCustomItems = false;

        public Builder setListener(MenuInteractionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSearchVisible(boolean visible) {
            this.searchEnabled = visible;
            return this;
        }

        public Builder setHideCustomItems(boolean hide) {
            this.hideCustomItems = hide;
            return this;
        }

        /**
         * The root of the inflated layout must be a NavToolbar, or the cast fails.
         */
        @NonNull
        public NavToolbar inflateDefault(Context context, ViewGroup parent) {
            NavToolbar toolbar = (NavToolbar) LayoutInflater.from(context).inflate(R.layout.view_toolbarnew_white, parent, false);
            return configure(toolbar);
        }

        @NonNull
        public NavToolbar inflateLayout(Context context, ViewGroup parent, @LayoutRes int layout) {
            NavToolbar toolbar = (NavToolbar) LayoutInflater.from(context).inflate(layout, parent, false);
            return configure(toolbar);
        }

        /**
         * 在activity中查找Toolbar并配置
         * @param activity 所在的Activity
         * @param toolbarId Toolbar id，通过findViewById获得Toolbar
         * @return NavToolbar
         */
        @NonNull
        public NavToolbar findToolbar(@NonNull Activity activity, @IdRes int toolbarId) {
            NavToolbar toolbar = (NavToolbar) activity.findViewById(toolbarId);
            return configure(toolbar);
        }

        @NonNull
        public NavToolbar findToolbarInView(View view, @IdRes int toolbarId) {
            NavToolbar toolbar = (NavToolbar) view.findViewById(toolbarId);
            return configure(toolbar);
        }

        @NonNull
        public final NavToolbar configure(NavToolbar toolbar) {
            toolbar.setListener(this.listener);

            if (menuListener != null) {
                toolbar.menuListener = menuListener;
            } else {
                // A caller-supplied menuListener takes priority over the shared one.
                toolbar.menuListener = MenuManager.getInstance().getListener();
            }
            setupToolbar(toolbar, this.hideCustomItems ? null : MenuManager.defaultLabelProvider);

            if (!searchEnabled) {
                Menu menu = toolbar.getMenu();
                if (menu != null) menu.removeItem(R.id.menu_item_search);
            }
            return toolbar;
        }

        /**
         * Replaces the navigation icon with a white DrawerArrowDrawable in ARROW shape and wraps
         * the current overflow icon in a NotificationBadgeDrawable with count 0. Later code
         * reaches both through the toolbar's fields, so tinting and badge updates act on these
         * same objects.
         */
        public final void setupNavigationIcon(NavToolbar toolbar, Context context) {
            Resources resources = context.getResources();
            toolbar.drawerArrowDrawable = new DrawerArrowDrawable(context);
            toolbar.drawerArrowDrawable.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_text_white));
            toolbar.drawerArrowDrawable.setDotColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_theme_dark));
            toolbar.drawerArrowDrawable.setDotRadius(resources.getDimensionPixelSize(R.dimen.toolbar_notify_dot_radius));
            // Runs before setNavigationIcon; setCustomNavigationIcon needs drawerArrowDrawable to
            // exist and only sets its transform here.
            toolbar.setCustomNavigationIcon(NavIcon.ARROW);
            toolbar.setNavigationIcon(toolbar.drawerArrowDrawable);

            // Without an overflow icon no badge drawable is created, and badgeDrawable stays null;
            // its users check for null.
            Drawable overflowIcon = toolbar.getOverflowIcon();// more icon
            if (overflowIcon != null) {
                toolbar.badgeDrawable = new NotificationBadgeDrawable(overflowIcon);
                toolbar.badgeDrawable.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_button_hollow_dark));
                toolbar.badgeDrawable.setDotRadius(resources.getDimensionPixelSize(R.dimen.toolbar_notify_dot_radius));
                toolbar.badgeDrawable.setDotOffset(resources.getDimensionPixelSize(R.dimen.toolbar_notify_dot_offset_x),
                        resources.getDimensionPixelSize(R.dimen.toolbar_notify_dot_offset_y));
                toolbar.badgeDrawable.setCountRadius(resources.getDimensionPixelSize(R.dimen.toolbar_notify_num_radius));
                toolbar.badgeDrawable.setCountOffset(resources.getDimensionPixelSize(R.dimen.toolbar_notify_offset_x),
                        resources.getDimensionPixelSize(R.dimen.toolbar_notify_num_offset_y));
                toolbar.badgeDrawable.setTextSize(resources.getDimensionPixelSize(R.dimen.toolbar_notify_text_size));
                toolbar.badgeDrawable.setCount(0, 0);
                toolbar.setOverflowIcon(toolbar.badgeDrawable);
            }
        }

        /**
         * Shows each item's badge, in its action view if it has one and in its title if not. It
         * also sums the counts of items in the pop group into the overflow badge. For example, two
         * pop items with counts 2 and 3 give an overflow count of 5.
         */
        public final void applyBadgeCounts(NavToolbar nav) {
            Menu menu = nav.getMenu();
            int totalPopBadgeCount = 0;
            for (int i = 0; i < menu.size(); i++) {
                //noinspection ConstantConditions
                MenuItem item = menu.getItem(i);
                View view = item.getActionView();
                if (view != null) {
                    nav.setBadgeCount(nav.badgeManager.getBadgeCount(item.getItemId()), view);
                } else {
                    nav.setTitleBadge(item, nav.badgeManager.getBadgeCount(item.getItemId()));
                }
                if (item.getGroupId() == R.id.menu_pop_group) {
                    totalPopBadgeCount += nav.badgeManager.getBadgeCount(item.getItemId());
                }
            }
            nav.setOverflowNotification(totalPopBadgeCount);
        }

        /**
         * A null provider skips the inflation and the badge registration, leaving an empty menu.
         */
        public final void setupMenu(NavToolbar nav, MenuManager.MenuLabelProvider menuSource) {
            nav.menuSource = menuSource;
            if (menuSource != null) {
                nav.inflateMenu(menuSource.getMenuResource());
                Menu menu = nav.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    nav.setDefaultMenuItemClickListener(item);
                    View view = item.getActionView();
                    if (view != null) {
                        // Action views do not take the icon declared in the menu resource, so it
                        // is copied into the view's menu_icon image.
                        ImageView iconView = view.findViewById(R.id.menu_icon);
                        iconView.setImageDrawable(item.getIcon());
                    }
                }

                // The toolbar is registered before the counts are read, so it receives every
                // change made after this point; onDestroy and clearMenu unregister it.
                MenuManager.getInstance().addObserver(nav);
                applyBadgeCounts(nav);
            }
        }

        @SuppressWarnings("ConstantConditions")
        public final void setupToolbar(NavToolbar nav, MenuManager.MenuLabelProvider menuSource) {
            nav.setContentInsetStartWithNavigation(0);
            setupNavigationIcon(nav, nav.getContext());
            // Tapping the navigation icon reports onItemPressed. If the toolbar's listener returns
            // true, the event stops there; otherwise it also goes to menuListener.
            nav.setNavigationOnClickListener(v -> {
                if (nav.listener != null) {
                    if (nav.listener.onItemPressed(v)) {
                        return;
                    }
                }
                if (nav.menuListener != null) {
                    nav.menuListener.onItemPressed(v);
                }
            });
            // A tap on the toolbar body reports onItemReleased, with the same
            // listener-then-menuListener fallback as the navigation icon.
            nav.setOnClickListener((v) -> {
                if (nav.listener != null) {
                    if (nav.listener.onItemReleased(v)) {
                        return;
                    }
                }
                if (nav.menuListener != null) {
                    nav.menuListener.onItemReleased(v);
                }
            });

            setupMenu(nav, menuSource);

            // A themeColor of 0 means no color was read from the layout or style, so the default
            // tint is left alone.
            if (nav.themeColor != 0) {
                nav.applyTintColor(nav.themeColor);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                nav.setElevation(0f);
            }
        }
    }

    public interface OnMenuClickListener {
        void onMenuClicked(int index);
    }

    public enum NavIcon {
        ARROW,
        BURGER,
        CLOSE,
        NONE
    }

    /**
     * RES_NULL is not read by any code shown here.
     */
    private static final int RES_NULL = -1;

    public MenuInteractionListener listener;
    public MenuInteractionListener menuListener;
    public NavIcon navIcon;

    /*
     * menu Resource to be display
     * */
    public MenuManager.MenuLabelProvider menuSource;
    public DrawerArrowDrawable drawerArrowDrawable;

    public NotificationBadgeDrawable badgeDrawable;

    /**
     * Zero until loadMenuIconDrawable first needs it.
     */
    public int iconSize	= 0;	// action item icon width and height, also used when decoding icons.
    public Context context;
    @ColorInt
    public int tintColor	= 0;
    @ColorInt
    public int themeColor	= 0;
    /**
     * The shared MenuManager instance, used both for reading badge counts and for observer
     * registration.
     */
    public MenuManager badgeManager = MenuManager.getInstance();

    /**
     * An icon already layered only has its backdrop alpha changed in place, and null tells the
     * caller not to reset it; a missing icon gets no backdrop either. Other icons are wrapped once
     * with the backdrop, so repeated alpha changes never nest layers.
     */
    public final Drawable tintNavigationIcon(Drawable icon, int alpha) {
        if (icon == null) {
            return null;
        }
        if (icon instanceof LayerDrawable) {
            ((LayerDrawable) icon).getDrawable(0).setAlpha(alpha);
            return null;
        } else {
            Drawable background = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_toolbar_icon);
            if (background != null) background.setAlpha(alpha);
            return new LayerDrawable(new Drawable[]{background, icon});
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // Clamped to 0 to 1, so every value derived below stays in the 0 to 255 alpha range.
        alpha = Math.min(Math.max(0f, alpha), 1f);
        // mutate keeps the alpha change from reaching other views that share this background
        // drawable. A bar without a background (the web page's) has none to fade.
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.round(255f * alpha));
        }
        // The backdrop gets more opaque as the bar fades, up to 40%: alpha 0 gives round(102) =
        // 102, alpha 0.5 gives 51 and alpha 1 gives 0.
        int iconAlpha = Math.round((1.f - alpha) * 255f * 0.4f);
        Drawable icon = tintNavigationIcon(getNavigationIcon(), iconAlpha);
        // A null result means the icon already held a backdrop that was updated in place, or there
        // was no icon, so the icon is not set again.
        if (icon != null) {
            setNavigationIcon(icon);
        }
        icon = tintNavigationIcon(getOverflowIcon(), iconAlpha);
        if (icon != null) {
            setOverflowIcon(icon);
        }

        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            View view = menu.getItem(i).getActionView();
            if (view != null) {
                ImageView imageView = view.findViewById(R.id.menu_icon);
                Drawable drawable = imageView.getBackground();
                // A GradientDrawable background is taken to be the backdrop set on an earlier
                // call, so only its alpha changes. Any other background, or none at all, is
                // replaced with a fresh backdrop.
                if (drawable instanceof GradientDrawable) {
                    drawable.setAlpha(iconAlpha);
                } else {
                    drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_toolbar_icon);
                    if (drawable != null) {
                        drawable.setAlpha(iconAlpha);
                        imageView.setBackground(drawable);
                    }
                }
            }
        }
        // An almost opaque bar gets dark gray icons. Otherwise the icons are white, with alpha
        // never below half: alpha 0.5 gives round(255 × 0.5) = 128 and alpha 0 gives 255. The
        // updateTint call skips the work when the color is unchanged.
        if (alpha > 0.9) {
            setNavigationColor(Color.rgb(0x33, 0x33, 0x33));
        } else {
            int alphaInt = Math.round(255f * Math.max(0.5f, 1.f - alpha));
            setNavigationColor(Color.argb(alphaInt, 0xff, 0xff, 0xff));
        }
    }

    /**
     * Shared by every menu item: the toolbar's listener gets the click first, and menuListener is
     * asked only if that listener is null or returns false. With neither set, the click is left
     * unhandled.
     */
    public MenuItem.OnMenuItemClickListener menuItemClickListener = item -> {
        if (listener != null && listener.onMenuItemClick(item)) {
            return true;
        }
        if (menuListener == null) {
            return false;
        }
        return menuListener.onMenuItemClick(item);
    };

    public NavToolbar(Context context, AttributeSet attrs) {
        // Takes the default toolbarStyle theme attribute, so the toolbar inherits the theme's
        // standard toolbar styling.
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public NavToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The padding is added once here; onMeasure adds the same status bar height to a fixed
        // layout height so the content area keeps its size.
        applyStatusBarPadding();
        readThemeAttributes(context, attrs);
        registerLifecycle(context);
        this.context = context;
    }

    public final void readThemeAttributes(Context context, AttributeSet attrs) {
        // Without navThemeColor in the layout, the default style's dark tint applies (the bars are light).
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppBarStyleables.NavToolbar, 0, R.style.Widget_NavToolbar);
        try {
            // first attribute of the NavToolbar styleable
            this.themeColor = a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Registers with the Activity's lifecycle, either directly or through the base context of a
     * ContextThemeWrapper. With any other context nothing is registered, and onDestroy only runs
     * if called by hand.
     */
    public final void registerLifecycle(Context context) {
        if (context instanceof androidx.lifecycle.LifecycleOwner) {
            ((androidx.appcompat.app.AppCompatActivity) context).getLifecycle().addObserver(this);
        } else if (context instanceof ContextThemeWrapper){
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if (baseContext instanceof androidx.lifecycle.LifecycleOwner) {
                ((androidx.appcompat.app.AppCompatActivity) baseContext).getLifecycle().addObserver(this);
            }
        }
    }

    /**
     * Returns a drawable exactly size pixels high, keeping the aspect ratio, or null if anything
     * fails. The first decode reads only the image bounds. The second decode is downsampled by the
     * integer ratio of height to size, and a final matrix scale corrects the remainder. For
     * example, a 200 px high image with size 84 uses inSampleSize 2, decodes to 100 px and is then
     * scaled by 0.84.
     */
    public static Drawable decodeBase64Icon(Context context, String base64Icon, int size) {
        try {
            String imageData = base64Icon.substring(base64Icon.indexOf(','));
            byte[] imageByteArray = Base64.decode(imageData, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length, options);

            options.inJustDecodeBounds = false;
            options.inSampleSize = options.outHeight / size;
            // width = size * width/height
            options.outWidth = options.outWidth * size / options.outHeight;
            options.outHeight = size;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length, options);
            // scale the bitmap to target size.
            if (bitmap.getHeight() != size) {
                Matrix m = new Matrix();
                float ratio = 1.f * size / bitmap.getHeight();
                m.postScale(ratio, ratio);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                // createBitmap can return its source unchanged, and recycling it then would break
                // the bitmap that is returned.
                if (newBitmap != bitmap) {
                    bitmap.recycle();
                }
                bitmap = newBitmap;
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            Logger.error("Uikit", "NavToolbar", "Failed to get base64 icon", e);
            return null;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * Delivers the drawable through callback and never returns it. Data URIs are decoded on the IO
     * pool, with the result posted to the main executor; local names and unsupported values call
     * back at once on the caller's thread. A local name other than search, cart or share never
     * calls the callback.
     */
    public final void loadMenuIconDrawable(String icon, DrawableCallback callback) {
        if (iconSize == 0) {
            // 28 dp in pixels, rounded: at density 3 this is 84.5, which truncates to 84.
            iconSize = (int) (context.getResources().getDisplayMetrics().density * 28.f + 0.5f);
        }
        if (icon.startsWith("data:")) {
            // extract base64 string and decode it.
            // set icon here
            Threads.ioPool().execute(() -> {
                Drawable drawable = decodeBase64Icon(context, icon, iconSize);
                Threads.mainExecutor().execute(() -> callback.onDrawableLoaded(drawable));
            });
        } else if (icon.startsWith("local://")) {
            // extract drawable name
            // and use built-in res.
            String name = icon.substring(8);
            switch (name) {
                case "search":
                    callback.onDrawableLoaded(androidx.core.content.ContextCompat.getDrawable(context, MENU_SEARCH_ICON));
                    break;
                case "cart":
                    callback.onDrawableLoaded(androidx.core.content.ContextCompat.getDrawable(context, MENU_CART_ICON));
                    break;
                case "share":
                    callback.onDrawableLoaded(androidx.core.content.ContextCompat.getDrawable(context, MENU_SHARE_ICON));
                    break;
                default:
                    break;
            }
        } else {
            Logger.warn("Uikit", "NavToolbar", "loadMenuIconDrawable not supported: " + icon);
            callback.onDrawableLoaded(null);
        }
    }

    /**
     * Each id removes a single item from the menu, and a null or empty list does nothing.
     */
    public void removeMenuItems(List<Integer> actions) {
        if (actions == null || actions.isEmpty()) {
            return;
        }

        Menu menu = getMenu();
        for(Integer one: actions) {
            menu.removeItem(one);
        }
    }

    /**
     * The drawable is tinted with tintColor as it is when the load finishes, and a null result
     * leaves the existing image in place.
     */
    public final void loadMenuIcon(String icon, View actionView) {
        ImageView imageView = actionView.findViewById(R.id.menu_icon);
        loadMenuIconDrawable(icon, drawable -> {
            if (drawable != null) {
                androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(drawable).mutate(), tintColor);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public void addActionItems(List<MenuEntry> items, NavToolbar.OnMenuClickListener onMenuClickListener) {
        Menu menu = getMenu();
        menu.removeGroup(R.id.menu_action_group);
        if (items == null || items.isEmpty()) {
            return;
        }

        for (int i = 0; i < items.size() && i < 2; i++) { // at most 2 action menu item
            MenuEntry item = items.get(i);
            MenuItem menuItem = menu.add(R.id.menu_action_group, i + 1200, Menu.NONE, item.title);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            View actionView = LayoutInflater.from(context).inflate(R.layout.view_menu_action, this, false);
            menuItem.setActionView(actionView);
            if (TextUtils.isEmpty(item.key)) {
                if (item.badgeCount != 0) { // image icon
                    ImageView imageView = actionView.findViewById(R.id.menu_icon);
                    imageView.setImageResource(item.badgeCount);
                } else {
                    setIconFontText(actionView, item.title,
                            context.getResources().getDimensionPixelOffset(R.dimen.dimen_text_very_small));
                }
            } else if (item.key.startsWith("iconfont://")) {
                setIconFontText(actionView, item.key.substring(11),
                        context.getResources().getDimensionPixelOffset(R.dimen.dimen_title_large));
            } else {
                loadMenuIcon(item.key, actionView);
            }
            final int index = i;
            actionView.setOnClickListener((v) -> onMenuClickListener.onMenuClicked(index));
        }
    }

    /**
     * A count of zero or below hides the badge. Counts above 99 are capped in the display, so 150
     * shows "99+" while 5 shows "5".
     */
    public final void setBadgeCount(int count, View actionView) {
        TextView textView = actionView.findViewById(R.id.menu_badge);
        if (count <= 0) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * A null action view is skipped; that is the case for every menu item shown without one.
     */
    public final void setActionItemTint(@ColorInt int color, View actionView) {
        if (actionView != null) {
            tintIcon((ImageView) actionView.findViewById(R.id.menu_icon), color);
            TextView titleTextView = actionView.findViewById(R.id.menu_text);
            titleTextView.setTextColor(color);
        }
    }

    public void setActionItems(List<MenuEntry> items, NavToolbar.OnMenuClickListener onMenuClickListener) {
        addActionItems(items, onMenuClickListener);
    }

    /**
     * Ignored until setupNavigationIcon has created the drawable. Choosing NONE clears the
     * navigation icon. Leaving NONE for another shape first puts the drawable back, because NONE
     * had removed it. Each shape is a transform type plus a progress: 0 for BURGER, 1 for ARROW
     * and 2 for CLOSE.
     */
    public void setCustomNavigationIcon(NavIcon icon) {
        if (drawerArrowDrawable == null) return;
        NavIcon prevIcon = navIcon;
        if (prevIcon == NavIcon.NONE && prevIcon != icon) {
            setNavigationIcon(drawerArrowDrawable);
        }
        navIcon = icon;
        switch (icon) {
            case ARROW:
                drawerArrowDrawable.setTransformType(DrawerArrowDrawable.TransformType.ARROW_X);
                drawerArrowDrawable.setProgress(1f);
                break;
            case BURGER:
                drawerArrowDrawable.setTransformType(DrawerArrowDrawable.TransformType.BURGER_ARROW);
                drawerArrowDrawable.setProgress(0f);
                break;
            case CLOSE:
                drawerArrowDrawable.setTransformType(DrawerArrowDrawable.TransformType.BURGER_X);
                drawerArrowDrawable.setProgress(2f);
                break;
            case NONE:
                setNavigationIcon(null);
                break;
        }
    }

    public NavIcon getNavIconStatus() {
        return navIcon;
    }

    /**
     * Called by the lifecycle registered in the constructor. It drops both listeners and stops
     * badge updates, so a destroyed screen is no longer held or called.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        listener = null;
        menuListener = null;
        badgeManager.removeObserver(this);
    }

    @SuppressLint("DefaultLocale")
    public final CharSequence buildTitleWithBadge(String title, int count, int type) {
        if (count < 0) return title;
        if (type == 0) {
            return Html.fromHtml(String.format("%s <img src='%d' />", title, R.drawable.toolbar_pop_menu_dot),
                    (source) -> {
                        int resId = Integer.parseInt(source);
                        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, resId);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }, null);
        } if (type == 1) {
            return Html.fromHtml(String.format("%s <img src='%d' />", title, R.drawable.toolbar_pop_menu_num),
                    (source) -> {
                        int resId = Integer.parseInt(source);
                        CountBadgeDrawable badge = new CountBadgeDrawable(androidx.core.content.ContextCompat.getDrawable(context, resId));
                        int textSize = context.getResources().getDimensionPixelSize(R.dimen.toolbar_notify_text_size);
                        badge.setTextSize(textSize);
                        badge.setCount(count);
                        badge.setBounds(0, 0, badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
                        return badge;
                    }, null);
        }
        return title;
    }

    @SuppressWarnings("deprecation")
	public final void setTitleBadge(MenuItem item, int count) {
        if (count > 0) item.setTitle(buildTitleWithBadge(menuSource.getTitle(context, item.getItemId()), count, 0));
    }

    private void setOverflowNotification(int totalBadge) {
        Logger.debug("Uikit", "NavToolbar", "Message changed count=%d, type=%d", totalBadge, 0);
        // Every total is written, so a total that drops to zero or less clears the badge.
        if (badgeDrawable != null) {
            badgeDrawable.setCount(totalBadge, 0);
            badgeDrawable.invalidateSelf();
        }
    }

    @Override
    public void onBadgeChanged(int id, int badge) {
        if (menuSource == null) return;
        @SuppressWarnings("ConstantConditions")
		MenuItem item = getMenu().findItem(id);
        if (item == null) return;
        View action = item.getActionView();
        if (action != null) {
            setBadgeCount(badge, action);
        } else {
            setTitleBadge(item, badge);
            int totalBadge = getPopMenuTotalBadgeCount();
            setOverflowNotification(totalBadge);
        }
    }

    /**
     * Adds up the stored counts of items in the pop group only; action and custom items do not
     * count toward the overflow badge.
     */
    private int getPopMenuTotalBadgeCount() {
        Menu menu = getMenu();
        int totalBadge = 0;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem it = menu.getItem(i);
            if (it.getGroupId() == R.id.menu_pop_group) {
                totalBadge += badgeManager.getBadgeCount(it.getItemId());
            }
        }
        return totalBadge;
    }

    /**
     * The pop and custom groups are always shown or hidden together.
     */
    public void setPopMenuVisible(boolean visible) {
        if (visible) {
            Menu menu = getMenu();
            menu.setGroupVisible(R.id.menu_pop_group, true);
            menu.setGroupVisible(R.id.menu_custom_group, true);
        } else {
            Menu menu = getMenu();
            menu.setGroupVisible(R.id.menu_pop_group, false);
            menu.setGroupVisible(R.id.menu_custom_group, false);
        }
    }

    public void setOverflowMenuShown(boolean show) {
        // Only opens the overflow menu; passing false leaves it as it is.
        if (show) {
            showOverflowMenu();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams p  = this.getLayoutParams();
        if (p != null) {
            int height = (p.height>0) ? p.height : 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && height > 0) {
                height += UiUtils2.getStatusBarHeight(getContext());
            }
            if(height > 0){
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }else{
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Each call adds the status bar height on top of the current top padding.
     */
    public void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + UiUtils2.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }
    }

    public void setNavigationColor(@ColorInt int navigationColor) {
        updateTint(false, navigationColor);
    }

    /**
     * The drawable is wrapped and mutated before tinting, so other users of the same drawable keep
     * their color.
     */
    public final void tintIcon(ImageView view, @ColorInt int color) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(drawable).mutate(), color);
            }
        }
    }

    /**
     * Without force, a color equal to the last one applied does nothing. Otherwise it recolors the
     * navigation arrow, the overflow badge and every action view, and records the color for items
     * added later.
     */
    public final void updateTint(boolean force, @ColorInt int tintColor) {
        if (force || tintColor != this.tintColor) {
            this.tintColor = tintColor;

            if (drawerArrowDrawable != null) drawerArrowDrawable.setColor(tintColor);
            if (badgeDrawable != null) badgeDrawable.setTint(tintColor);

            Menu menu = getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                setActionItemTint(tintColor, item.getActionView());
            }
        }
    }

    /**
     * apply tintColor
     * @param color the apply tint color
     */
    public void applyTintColor(@ColorInt int color) {
        updateTint(false, color);
    }

    /**
     * Switches an action view from image to text, with the size in pixels; the text takes the
     * current tint only if a nonzero tint has been applied.
     */
    public final void setIconFontText(View actionView, String text, int textSizePx) {
        ImageView imageView = actionView.findViewById(R.id.menu_icon);
        TextView textView = actionView.findViewById(R.id.menu_text);
        textView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        if (tintColor != 0) textView.setTextColor(tintColor);
    }

    /*
    * add custom items to the pop menu
    * */
    public void setCustomMenuItems(List<MenuEntry> items, NavToolbar.OnMenuClickListener onMenuClickListener) {
        Menu menu = getMenu();
        menu.removeGroup(R.id.menu_custom_group);
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            MenuEntry item = items.get(i);
            final int index = i;
            MenuItem menuItem = menu.add(R.id.menu_custom_group, 2100, Menu.NONE, item.title);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menuItem.setOnMenuItemClickListener((i2) -> {
                onMenuClickListener.onMenuClicked(index);
                return true;
            });
        }
    }

    /**
     * Unregisters from badge updates before clearing, so no later change looks up items that are
     * gone.
     */
    public void clearMenu() {
        badgeManager.removeObserver(this);
        getMenu().clear();
    }

    public void setDefaultMenuItemClickListener(MenuItem menuItem) {
        // For an item with an action view, the click is received by that view, so the view's click
        // listener calls the shared menu listener by hand.
        if (menuItem.getActionView() != null) {
            menuItem.getActionView().setOnClickListener(v -> menuItemClickListener.onMenuItemClick(menuItem));
        } else {
            menuItem.setOnMenuItemClickListener(menuItemClickListener);
        }
    }

    public void setListener(MenuInteractionListener listener) {
        this.listener = listener;
    }
}
