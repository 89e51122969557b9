/*
 * Drives a NavToolbar. It installs a drawer-arrow navigation icon and a badge-wrapped overflow
 * icon, inflates the default menu, and keeps per-item and overflow badges in step with the shared
 * BadgeManager it observes. Navigation, toolbar and menu clicks go first to the listener set on
 * this object and fall through to the menu provider's listener when not consumed. bindMenu must
 * run first, since it creates drawerArrow and overflowBadge and registers for badge updates that
 * later methods rely on. Extra action items (at most two) and overflow items can be added, and
 * textColor is shared state that tints the arrow, overflow icon and action views as
 * applyScrollAlpha fades the bar with scroll progress.
 */
package com.tmall.falsework.ui.widget.toolbar;

import androidx.lifecycle.Lifecycle;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.Logger;
import base.platform.framework.core.thread.AppExecutors;
import base.platform.framework.core.thread.MainThread;
import base.platform.framework.uikit.R;
import base.platform.framework.uikit.widget.toolbar.ActionMenuClickListener;
import base.platform.framework.uikit.widget.toolbar.BadgeDrawable;
import base.platform.framework.uikit.widget.toolbar.BadgeManager;
import base.platform.framework.uikit.widget.toolbar.CustomMenuItemClickListener;
import base.platform.framework.uikit.widget.toolbar.DefaultMenuProvider;
import base.platform.framework.uikit.widget.toolbar.MenuItemModel;
import base.platform.framework.uikit.widget.toolbar.NumberBadgeDrawable;
import base.platform.framework.uikit.widget.toolbar.ToolbarListener;

import com.tmall.falsework.ui.widget.NavToolbar;
import com.tmall.falsework.ui.widget.NavToolbar.NavIcon;
import com.tmall.falsework.ui.widget.toolbar.DrawerArrowDrawable.TransformType;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.core.graphics.drawable.DrawableCompat;
import f.c.j.b.b_2;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * Observes both badge changes and its host lifecycle, so one instance is tied to one toolbar.
 */
public class ToolbarView implements BadgeManager.Observer, LifecycleObserver {

    /**
     * Pixel height that loaded data icons are scaled to; 0 means not yet computed, and it is
     * filled on the first URL-style icon.
     */
    public int iconSize = 0;
    /**
     * Current tint for icons and text; TRANSPARENT means no tint has been chosen yet, and
     * setIconText then keeps the layout's own text color.
     */
    public int textColor = Color.TRANSPARENT;

    /**
     * Null until bindMenu gets a provider, and while null badge callbacks are ignored. The code
     * casts it to DefaultMenuProvider to reach its listener and titles, so any other
     * implementation would throw ClassCastException.
     */
    public BadgeManager.MenuProvider menuProvider;
    public NavToolbar   toolbar;
    public Context      context;
    public DrawerArrowDrawable drawerArrow;
    public NavIcon      navIcon;
    /**
     * Wraps the toolbar's overflow icon to draw the combined badge of the pop group; it stays null
     * when the toolbar had no overflow icon, which turns updatePopBadge into a no-op.
     */
    public BadgeDrawable overflowBadge;
    /**
     * Process-wide badge counts and badge type, shared with every other registered toolbar.
     */
    public BadgeManager badgeModel = BadgeManager.INSTANCE;
    public ToolbarListener listener;

    /**
     * Two-stage dispatch: the listener set on this object sees the click first, and only if it
     * returns false does the provider's listener get it, whose answer then becomes the result.
     */
    public MenuItem.OnMenuItemClickListener menuItemClickHandler = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            boolean ret = false;
            if (listener != null) {
                ret = listener.onMenuItemClick(item);
            }
            if (!ret && menuProvider != null) {
                ToolbarListener providerListener = ((DefaultMenuProvider) menuProvider).listener;
                if (providerListener != null) {
                    return providerListener.onMenuItemClick(item);
                }
            }
            return ret;
        }
    };

    /**
     * Registers with the context's lifecycle, or with the base context behind one
     * ContextThemeWrapper layer, so destroy() runs on ON_DESTROY; with neither, the owner must
     * call release() itself.
     */
    public ToolbarView(Context context, NavToolbar toolbar) {
        this.context = context;
        this.toolbar = toolbar;

        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        } else if (context instanceof ContextThemeWrapper) {
            Context outterContext = ((ContextThemeWrapper) context).getBaseContext();
            if (outterContext instanceof LifecycleOwner) {
                ((LifecycleOwner) outterContext).getLifecycle().addObserver(this);
            }
        }
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the click listener and stops badge callbacks; menuProvider is kept, so provider
     * fallbacks still work afterwards.
     */
    public void release() {
        listener = null;
        badgeModel.unregister(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        release();
    }

    /**
     * Sets up icons and click listeners, then, only when a provider is given, inflates the default
     * menu and seeds every badge from the current counts.
     */
    public void bindMenu(BadgeManager.MenuProvider menuProvider) {
        Resources resources = context.getResources();
        toolbar.setContentInsetStartWithNavigation(0);

        // The arrow must exist before setNavIcon, which returns early while drawerArrow is null.
        drawerArrow = new DrawerArrowDrawable(context);
        drawerArrow.setColor(b_2.a(context, R.color.color_text_white));
        drawerArrow.setDotColor(b_2.a(context, R.color.color_theme_dark));
        drawerArrow.dotRadius = resources.getDimensionPixelSize(R.dimen.toolbar_notify_dot_radius);
        setNavIcon(NavIcon.ARROW);
        toolbar.setNavigationIcon(drawerArrow);

        // Badge sizes and offsets come from dimension resources; count and type start at 0 so
        // nothing shows until the first update.
        if (toolbar.getOverflowIcon() != null) {
            overflowBadge = new BadgeDrawable(toolbar.getOverflowIcon());
            overflowBadge.badgeColor = b_2.a(context, R.color.color_button_hollow_dark);
            overflowBadge.dotRadius = resources.getDimensionPixelSize(R.dimen.toolbar_notify_dot_radius);
            overflowBadge.dotOffsetX = resources.getDimensionPixelSize(R.dimen.toolbar_notify_dot_offset_x);
            overflowBadge.dotOffsetY = resources.getDimensionPixelSize(R.dimen.toolbar_notify_dot_offset_y);
            overflowBadge.numRadius = resources.getDimensionPixelSize(R.dimen.toolbar_notify_num_radius);
            overflowBadge.numOffsetX = resources.getDimensionPixelSize(R.dimen.toolbar_notify_offset_x);
            overflowBadge.numOffsetY = resources.getDimensionPixelSize(R.dimen.toolbar_notify_num_offset_y);
            overflowBadge.textSize = resources.getDimensionPixelSize(R.dimen.toolbar_notify_text_size);
            overflowBadge.count = 0;
            overflowBadge.type = 0;
            toolbar.setOverflowIcon(overflowBadge);
        }

        // Same two-stage fallback as menuItemClickHandler, except that the provider's return value
        // is ignored.
        toolbar.setNavigationOnClickListener(v -> {
            boolean ret = false;
            if (listener != null) {
                ret = listener.onNavigationClick(v);
            }
            if (!ret && menuProvider != null) {
                ToolbarListener providerListener = ((DefaultMenuProvider) menuProvider).listener;
                if (providerListener != null) {
                    providerListener.onNavigationClick(v);
                }
            }
        });

        toolbar.setOnClickListener(v -> {
            boolean ret = false;
            if (listener != null) {
                ret = listener.onToolbarClick(v);
            }
            if (!ret && menuProvider != null) {
                ToolbarListener providerListener = ((DefaultMenuProvider) menuProvider).listener;
                if (providerListener != null) {
                    providerListener.onToolbarClick(v);
                }
            }
        });

        // Stored before registering with the badge manager so onBadgeChanged, which bails out on a
        // null provider, handles callbacks from then on.
        this.menuProvider = menuProvider;
        if (menuProvider != null) {
            toolbar.inflateMenu(R.menu.menu_default);

            Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i ++) {
                MenuItem item = menu.getItem(i);

                // Items with an action view get the shared handler on the view itself, so taps on
                // the custom view reach the same dispatch as plain items.
                if (item.getActionView() != null) {
                    item.getActionView().setOnClickListener(v -> menuItemClickHandler.onMenuItemClick(item));
                } else {
                    item.setOnMenuItemClickListener(menuItemClickHandler);
                }

                // The item's inflated icon is copied into the action view's menu_icon image.
                View actionView = item.getActionView();
                if (actionView != null) {
                    ((ImageView)actionView.findViewById(R.id.menu_icon)).setImageDrawable(item.getIcon());

                }
            }

            // Registered before counts are read so that any later change arrives through
            // onBadgeChanged.
            badgeModel.register(this);

            // The overflow badge shows the sum over the pop group, so pop items with counts 3, 0
            // and 2 give 5; action-view items show their own badge, and the rest carry it in their
            // title.
            int count         = 0;
            Menu localmenuModel = toolbar.getMenu();
            for (int i = 0; i < localmenuModel.size(); i ++) {
                MenuItem item = localmenuModel.getItem(i);
                View actionView = item.getActionView();
                if (actionView != null) {
                    setBadgeView(badgeModel.getCount(item.getItemId()), actionView);
                } else {
                    setItemTitleWithBadge(item, badgeModel.getCount(item.getItemId()));
                }

                if (item.getGroupId() == R.id.menu_pop_group) {
                    count += badgeModel.getCount(item.getItemId());
                }
            }
            updatePopBadge(count);
        }
    }

    public NavIcon getNavIcon() {
        return navIcon;
    }

    /**
     * Replaces the action group: the old group is removed first even when the new list is empty.
     * Only the first two models are used, with ids 1200 and 1201, always shown as action views;
     * the listener parameter shadows the field and receives the item index on click.
     */
    public void addActionItems(List<MenuItemModel> val, NavToolbar.OnMenuClickListener listener) {
        Menu menu = toolbar.getMenu();
        menu.removeGroup(R.id.menu_action_group);
        if (val == null || val.size() == 0) {
            return;
        }

        for (int i = 0; i < val.size() && i < 2; ++i) {
            final MenuItemModel menuModel = val.get(i);
            MenuItem item = menu.add(R.id.menu_action_group, i + 1200, 0, menuModel.title);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            View view = LayoutInflater.from(context).inflate(R.layout.view_menu_action, toolbar, false);
            item.setActionView(view);

            if (TextUtils.isEmpty(menuModel.icon)) {
                if (menuModel.iconRes != 0) {
                    ((ImageView)view.findViewById(R.id.menu_icon)).setImageResource(menuModel.iconRes);
                } else {
                    setIconText(view, menuModel.title, context.getResources().getDimensionPixelOffset(R.dimen.dimen_text_very_small));
                }
            } else if (menuModel.icon.startsWith("iconfont://")) {
                setIconText(view, menuModel.icon.substring(11), context.getResources().getDimensionPixelOffset(R.dimen.dimen_title_large));
            } else {
                String iconUrl = menuModel.icon;
                ImageView iconView = (ImageView) view.findViewById(R.id.menu_icon);
                // Tints with textColor as it stands when the drawable arrives, not when the item
                // was added; a null drawable leaves the view unchanged.
                DrawableCallback handler = drawable -> {
                    if (drawable != null) {
                        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), textColor);
                        iconView.setImageDrawable(drawable);
                    }
                };

                // Icon height: 28dp in pixels
                if (iconSize == 0) {
                    // Rounded to nearest, so density 2.75 gives 77 + 0.5 = 77.5, truncated to 77;
                    // computed once and reused for later icons.
                    iconSize = (int) (context.getResources().getDisplayMetrics().density * 28.0F + 0.5F);
                }

                if (iconUrl.startsWith("data:")) {
                    // Decoding runs on a background executor and the result is posted to the main
                    // thread, because the handler touches views.
                    AppExecutors.background.execute(() -> {
                        Drawable drawable;
                        try {
                            byte[] imageType = Base64.decode(iconUrl.substring(iconUrl.indexOf(",")), Base64.DEFAULT);
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // The first pass reads only the dimensions, so the sample size can be
                            // chosen before any pixels are allocated.
                            opt.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(imageType, 0, imageType.length, opt);

                            opt.inJustDecodeBounds = false;
                            // Integer ratio of source height to target: a 336 px tall image with
                            // iconSize 84 gives inSampleSize 4.
                            opt.inSampleSize = opt.outHeight / iconSize;
                            opt.outWidth = iconSize * opt.outWidth / opt.outHeight;
                            opt.outHeight = iconSize;

                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageType, 0, imageType.length, opt);
                            // Sampling by an integer ratio may not land exactly on iconSize, so
                            // the bitmap is scaled by iconSize/height keeping its aspect ratio; a
                            // height of 168 with iconSize 84 gives scale 0.5.
                            if (bitmap.getHeight() != iconSize) {
                                Matrix matrix = new Matrix();
                                float scale = iconSize * 1.0F / bitmap.getHeight();
                                matrix.postScale(scale, scale);
                                Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                // createBitmap can return the same instance, so the source is
                                // recycled only when a new bitmap was made.
                                if (bmp != bitmap) {
                                    bitmap.recycle();
                                    bitmap = bmp;
                                }
                            }
                            drawable = new BitmapDrawable(context.getResources(), bitmap);
                        } catch (Throwable e) {
                            Logger.log(6, "Uikit", "ToolbarView", "Failed to get base64 icon", e);
                            drawable = null;
                        }
                        Drawable result = drawable;
                        MainThread.dispatcher.handler.post(() -> handler.onLoaded(result));
                    });
                } else if (iconUrl.startsWith("local://")) {
                    String type = iconUrl.substring(8);
                    // predefined resource
                    switch(type) {
                        case "search":
                            handler.onLoaded(b_2.c(context, R.drawable.ic_menu_search));
                            break;
                        case "cart":
                            handler.onLoaded(b_2.c(context, R.drawable.ic_menu_cart));
                            break;
                        case "share":
                            handler.onLoaded(b_2.c(context, R.drawable.ic_menu_share));
                            break;
                    }
                }
                Logger.log(4, "Uikit", "ToolbarView", "loadMenuIconDrawable not supported: " + iconUrl);
                handler.onLoaded(null);
            }

            // The index i, not the item id, tells the listener which action was tapped.
            view.setOnClickListener(new ActionMenuClickListener(listener, i));
        }
    }

    /**
     * Pop and custom groups are always shown or hidden together.
     */
    public void setPopMenuVisible(boolean visible) {
        if (visible) {
            Menu menu = toolbar.getMenu();
            menu.setGroupVisible(R.id.menu_pop_group, true);
            menu.setGroupVisible(R.id.menu_custom_group, true);
        } else {
            Menu menu = toolbar.getMenu();
            menu.setGroupVisible(R.id.menu_pop_group, false);
            menu.setGroupVisible(R.id.menu_custom_group, false);
        }
    }

    /**
     * The badge type comes from the shared manager, not the caller, so every registered toolbar
     * shows the same style.
     */
    public final void updatePopBadge(int num) {
        Logger.log(4, "Uikit", "ToolbarView", "Message changed count=%d, type=%d", num, badgeModel.type);
        // Every count is applied, so a total that drops to zero clears the badge (count 0, as
        // bindMenu starts it).
        if (overflowBadge != null) {
            final int type = badgeModel.type;
            overflowBadge.count = num;
            overflowBadge.type = type;
            overflowBadge.invalidateSelf();
        }
    }

    /**
     * Does nothing before bindMenu creates drawerArrow; navIcon must be non-null because its
     * ordinal is read.
     */
    public void setNavIcon(NavIcon navIcon) {
        if (drawerArrow == null) {
            return;
        }

        // One case below removes the navigation icon, so leaving NONE for any other value puts the
        // arrow back first.
        if (this.navIcon == NavIcon.NONE && this.navIcon != navIcon) {
            toolbar.setNavigationIcon(drawerArrow);
        }
        this.navIcon = navIcon;

        // Selected by the position of the constant in NavIcon
        switch(navIcon.ordinal()) {
            case 1:
                drawerArrow.transformType = TransformType.BURGER_ARROW;
                drawerArrow.setProgress(0.0F);
                break;
            case 2:
                drawerArrow.transformType = TransformType.BURGER_X;
                drawerArrow.setProgress(2.0F);
                break;
            case 3:
                toolbar.setNavigationIcon(null);
                break;
            default:
                drawerArrow.transformType = TransformType.ARROW_X;
                drawerArrow.setProgress(1.0F);
        }
    }

    /**
     * Unregisters before clearing so badge callbacks stop; bindMenu must run again to restore the
     * items and badges.
     */
    public void clearMenu() {
        badgeModel.unregister(this);
        Menu menu = toolbar.getMenu();
        menu.clear();
    }

    public void removeMenuItems(List<Integer> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }

        Menu menu = toolbar.getMenu();
        for (Integer id : ids) {
            menu.removeItem(id);
        }
    }

    // ============= Actions =============
    public final void setIconText(View view, String text, int textSize) {
        ImageView iconView = view.findViewById(R.id.menu_icon);
        TextView  textView = view.findViewById(R.id.menu_text);

        textView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);

        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (textColor != Color.TRANSPARENT) {
            textView.setTextColor(textColor);
        }
    }

    /**
     * Replaces the custom group. Every item shares id 2100, so taps are told apart only by the
     * list index given to CustomMenuItemClickListener, and the items never show as actions, only
     * in the overflow menu.
     */
    public void addCustomItems(List<MenuItemModel> val, NavToolbar.OnMenuClickListener listener) {
        Menu menu = toolbar.getMenu();
        menu.removeGroup(R.id.menu_custom_group);
        if (val == null || val.size() == 0) {
            return;
        }

        for (int i = 0; i < val.size(); ++i) {
            MenuItemModel menuModel = val.get(i);

            MenuItem item = menu.add(R.id.menu_custom_group, 2100, 0, menuModel.title);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            item.setOnMenuItemClickListener(new CustomMenuItemClickListener(listener, i));
        }
    }

    /**
     * Only opens the overflow; passing false does nothing rather than closing it.
     */
    public void showOverflow(boolean show) {
        if (show) {
            toolbar.showOverflowMenu();
        }
    }

    @Override
    public void onBadgeChanged(int id, int num) {
        if (menuProvider == null) {
            return;
        }

        Menu    menu = toolbar.getMenu();
        MenuItem item = menu.findItem(id);
        if (item == null) {
            return;
        }

        View view = item.getActionView();
        if (view != null) {
            setBadgeView(num, view);
        } else {
            setItemTitleWithBadge(item, num);

            int count = 0;
            Menu localmenuModel = toolbar.getMenu();
            for (int i = 0; i < localmenuModel.size(); ++i) {
                item = localmenuModel.getItem(i);
                if (item.getGroupId() == R.id.menu_pop_group) {
                    count += badgeModel.getCount(item.getItemId());
                }
            }
            updatePopBadge(count);
        }
    }

    /**
     * Counts of zero or below leave the current title untouched. Otherwise the provider's title
     * gets an inline img tag whose src is a badge drawable's resource id, which the image getter
     * parses back into a drawable: type 0 draws a dot, type 1 a number badge showing num, and any
     * other type sets the plain provider title.
     */
    public final void setItemTitleWithBadge(final MenuItem item, final int num) {
        if (num > 0) {
            CharSequence title = ((DefaultMenuProvider) menuProvider).getTitle(context, item.getItemId());
            int type = badgeModel.type;

            if (num >= 0) {
                if (type == 0) {
                    title = Html.fromHtml(String.format("%s <img src='%d' />", title, R.drawable.toolbar_pop_menu_dot),
                            param -> {
                                int resId = Integer.parseInt(param);
                                Drawable drawable = b_2.c(context, resId);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return drawable;
                            }, null);
                } else if (type == 1) {
                    title = Html.fromHtml(String.format("%s <img src='%d' />", title, R.drawable.toolbar_pop_menu_num),
                            param -> {
                                int resId = Integer.parseInt(param);
                                NumberBadgeDrawable drawable = new NumberBadgeDrawable(b_2.c(context, resId));
                                drawable.textSize = context.getResources().getDimensionPixelSize(R.dimen.toolbar_notify_text_size);
                                drawable.number = num;
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return drawable;
                            }, null);
                }
            }

            item.setTitle(title);
        }
    }

    /**
     * Hidden for zero or negative counts; anything above 99 shows as "99+", so 150 displays "99+".
     */
    public final void setBadgeView(int num, View view) {
        TextView textView = view.findViewById(R.id.menu_badge);
        if (num <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    // ============= Animation =============

    public void applyScrollAlpha(float fraction) {
        fraction = Math.max(fraction, 0.0F);
        fraction = Math.min(fraction, 1.0F);

        // mutate() keeps the alpha change from reaching other users of the same drawable state.
        Drawable background = toolbar.getBackground().mutate();
        background.setAlpha((int)Math.round(255.0F * fraction));

        int alpha = (int)Math.round(255.0F * (1.0F - fraction) * 0.4F);

        // The first call wraps each icon in a layer with a backing; later calls only change that
        // backing's alpha and get null back, so the icon is not set again.
        Drawable drawable = toolbar.getNavigationIcon();
        drawable = tintIcon(drawable, alpha);
        if (drawable != null) {
            toolbar.setNavigationIcon(drawable);
        }

        drawable = toolbar.getOverflowIcon();
        drawable = tintIcon(drawable, alpha);
        if (drawable != null) {
            toolbar.setOverflowIcon(drawable);
        }

        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i ++) {
            MenuItem item = menu.getItem(i);

            View view = item.getActionView();
            if (view != null) {
                ImageView iconView = view.findViewById(R.id.menu_icon);

                Drawable background2 = iconView.getBackground();
                // An existing GradientDrawable backing is reused; otherwise a fresh backing
                // drawable is installed on the icon.
                if (background2 instanceof GradientDrawable) {
                    background2.setAlpha(alpha);
                } else {
                    background2 = b_2.c(context, R.drawable.bg_toolbar_icon);
                    if (background2 != null) {
                        background2.setAlpha(alpha);
                        iconView.setBackground(background2);
                    }
                }

            }
        }

        // Above 0.9 the icons switch to dark gray; below it they are white with alpha max(0.5, 1 -
        // fraction), so 0.2 gives 204 and 0.7 gives 128.
        if (fraction > 0.9) {
            setTintColor(Color.rgb(51, 51, 51));
        } else {
            fraction = Math.max(0.5F, 1.0F - fraction);
            alpha = Math.round(fraction * 255.0F);
            setTintColor(Color.argb(alpha, 255, 255, 255));
        }
    }

    /**
     * For a LayerDrawable from an earlier call, only layer 0, the backing, gets the alpha, and
     * null tells the caller nothing needs replacing; otherwise a new two-layer drawable is built
     * with the backing under the icon.
     */
    public final Drawable tintIcon(Drawable drawable, int alpha) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            drawable = layerDrawable.getDrawable(0);
            drawable.setAlpha(alpha);
            return null;
        }

        Drawable back = b_2.c(context, R.drawable.bg_toolbar_icon);
        if (back != null) {
            back.setAlpha(alpha);
        }
        return new LayerDrawable(new Drawable[]{back, drawable});
    }

    /**
     * Returns early when unchanged, so repeated calls while scrolling do no work until the color
     * flips. Later-loaded icons pick up the color through textColor.
     */
    public void setTintColor(int color) {
        if (color == textColor) {
            return ;
        }
        textColor = color;
        if (drawerArrow != null) {
            drawerArrow.setColor(textColor);
        }

        if (overflowBadge != null) {
            Drawable drawable = overflowBadge.drawable;
            if (drawable != null) {
                DrawableCompat.setTint(drawable, textColor);
                overflowBadge.invalidateSelf();
            }
        }

        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            if (view == null) {
                continue;
            }
            ImageView iconView = view.findViewById(R.id.menu_icon);
            if (iconView != null) {
                Drawable drawable = iconView.getDrawable();
                if (drawable != null) {
                    // Wrapped and mutated so the tint does not spread to other users of the same
                    // icon.
                    drawable = DrawableCompat.wrap(drawable);
                    drawable.mutate();
                    DrawableCompat.setTint(drawable, textColor);
                }
            }
            ((TextView)view.findViewById(R.id.menu_text)).setTextColor(textColor);
        }
    }

    /**
     * Receives the loaded drawable, or null when loading failed or the source was not handled.
     */
    public interface DrawableCallback {
        void onLoaded(Drawable drawable);
    }
}
