/*
 * Drives bottom navigation tab icons, badges and background from a festival resource provider,
 * falling back to icons from the tab configuration. refreshAll runs the full cycle. It builds each
 * tab's unselected TabState, preferring a GIF, and applies only changed ones. It then caches
 * selected-state icons, reads the background id, and finally updates the selected tab's icon and
 * the background. tabStates and iconResIds are keyed by menu item id, while positions are menu
 * indexes that are also used to index the tab list, so menu order and tab order must match.
 * Dynamic states load images asynchronously and write straight into the item's icon view.
 */
package com.taobao.global.maintab.navigator;

import android.content.Context;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.taobao.tmoversea.android.R;

import androidx.core.content.ContextCompat;
import app.maintab.navigation.TabNavigationHelper;
import app.maintab.tab.TabItem;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import app.image.loader.event.ImageResult;
import app.global.image.resource.ResourceUrls;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomNavigationPresenter implements LifecycleObserver {

  public Context context;

  /**
   * A value of -1 or below means there is no provider background, and updateBackground then uses
   * the default tab layout drawable.
   */
  public int backgroundRes = -1;

  /**
   * Despite the name, selectTab stores a menu item id here, not an index.
   */
  public int selectedPosition = -1;

  /**
   * Holds the last TabState applied per menu item id. A value may be null.
   */
  public Map<Integer, TabState> tabStates = new HashMap<>(5);

  /**
   * Holds the selected-state icon resource per menu item id, filled by fillIconResIds.
   */
  public HashMap<Integer, Integer> iconResIds = new HashMap<>(5);

  public BottomNavigationView bottomNav;

  public TabNavigationHelper tabProvider;

  public BottomNavigationProvider provider;

  public BottomNavigationPresenter(
      Context context,
      BottomNavigationView bottomNav,
      TabNavigationHelper tabProvider,
      BottomNavigationProvider navigationProvider
  ) {
    this.context = context;
    this.bottomNav = bottomNav;
    this.tabProvider = tabProvider;
    this.provider = navigationProvider;
  }

  /**
   * Without a provider, returns -1 and leaves backgroundRes unchanged. Otherwise it caches the
   * provider's id.
   */
  public final int fetchBackgroundRes() {
    if (provider == null) {
      return -1;
    }
    return backgroundRes = provider.getBgImageResId();
  }

  /**
   * Each item takes the provider's selected icon when it is positive, otherwise the configured tab
   * icon at the same index. Without a provider, every item falls back.
   */
  public final void fillIconResIds() {
    Menu menu = bottomNav.getMenu();
    for (int i = 0; i < menu.size(); i++) {
      int iconResId = provider != null ? provider.getSelectedIconResId(menu.getItem(i).getItemId()) : -1;
      if (iconResId > 0) {
        iconResIds.put(menu.getItem(i).getItemId(), iconResId);
      } else {
        iconResIds
            .put(menu.getItem(i).getItemId(), getIconResId2(indexOfItem(menu.getItem(i).getItemId())));
      }
    }
  }

  /**
   * Requires a non-null provider. The GIF wins: for example, an icon of 12 and a GIF of 0 gives a
   * static state with 12, while any positive GIF gives a dynamic state. When both are 0 or below,
   * the configured tab icon is used.
   */
  public TabState buildTabState(MenuItem menuItem, String tabPath) {
    TabState tabState;
    int iconResId = provider.getUnselectedIconResId(menuItem.getItemId());
    int gifResId = provider.getTabGifResId(tabPath);

    if (iconResId > 0 || gifResId > 0) {
      if (gifResId > 0) {
        tabState = new TabState(gifResId, true);
      } else {
        tabState = new TabState(iconResId, false);
      }
    } else {
      iconResId = getIconResId2(indexOfItem(menuItem.getItemId()));
      tabState = new TabState(iconResId, false);
    }
    return tabState;
  }

  /**
   * Only removes the badge of the item at this menu index.
   */
  public void selectItem(int index) {
    bottomNav.removeBadge(bottomNav.getMenu()
        .getItem(index).getItemId());
  }

  public void resetProvider() {
    provider.registerFestivalListener(null);
  }

  /**
   * The position must be a valid index into the tab list, so the -1 from indexOfItem cannot be
   * passed here. A null entry yields -1.
   */
  public final int getIconResId2(int position) {
    int resId = -1;
    TabItem item = tabProvider.getTabs().get(position);
    if (item != null) {
      resId = item.getIconResId();
    }
    return resId;
  }

  /**
   * Linear scan over menu items; returns -1 when no item has this id.
   */
  public final int indexOfItem(int itemId) {
    for (int i = 0; i < bottomNav.getMenu().size(); i++) {
      if (bottomNav.getMenu().getItem(i).getItemId() == itemId) {
        return i;
      }
    }
    return -1;
  }

  public final MenuItem findMenuItem(int id) {
    return bottomNav.getMenu().findItem(id);
  }

  /**
   * No-op without a provider. The newly selected item gets its selected icon, and the previous
   * item gets its saved state back.
   */
  public void selectTab(int tabId) {

    if (provider == null) {
      return;
    }

    MenuItem menuItem = findMenuItem(tabId);
    if (menuItem != null) {
      //此时需要替换指定的tab图标
      updateIcon(menuItem);
    }

    if (selectedPosition > 0) {
      MenuItem preItem = findMenuItem(selectedPosition);
      restoreTabState(preItem);
    }
    selectedPosition = tabId;
  }

  /**
   * A value of 0 or below removes the badge. A positive value creates or reuses the badge with the
   * theme color and the count.
   */
  public void setBadge(BottomNavigationView bottomNav, int value, TabItem tab) {
    if (value > 0) {
      BadgeDrawable drawable = bottomNav.getOrCreateBadge(tab.getNavigationId());

      drawable.setBackgroundColor(bottomNav.getContext().getApplicationContext()
          .getResources()
          .getColor(R.color.color_theme_dark));

      drawable.setNumber(value);

    } else {
      bottomNav.removeBadge(tab.getNavigationId());
    }
  }

  /**
   * A positive backgroundRes wraps the provider's background in a ScaleDrawable sized to the bar.
   * Otherwise the field is normalized to -1 and the default drawable is set.
   */
  public final void updateBackground() {
    if (backgroundRes > 0) {
      if (bottomNav.getBackground() != ContextCompat.getDrawable(context, backgroundRes)) {
        ScaleDrawable drawable = new ScaleDrawable(
            ContextCompat.getDrawable(context, provider.getBgImageResId()),
            Gravity.FILL,
            bottomNav.getWidth(),
            bottomNav.getHeight()
        );
        // full level draws the drawable unscaled
        drawable.setLevel(10000);
        bottomNav.setBackground(drawable);
      }
    } else {
      backgroundRes = -1;
      bottomNav.setBackgroundResource(R.drawable.bg_maintab_tablayout);
    }
  }

  public final void setIconDrawable(int position, android.graphics.drawable.BitmapDrawable drawable) {
    loadIcon(position, drawable, -1);
  }

  /**
   * Walks the material library's view tree: child 0 is the menu view, the child at position is the
   * item view, and its first child is the icon. A null drawable clears the icon and loads resId
   * asynchronously, then sets the result and clears that item's badge.
   */
  public final void loadIcon(int position, android.graphics.drawable.BitmapDrawable drawable, int resId) {
    BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
    ViewGroup itemView = (ViewGroup) menuView.getChildAt(position);
    AppCompatImageView iconView = (AppCompatImageView) itemView.getChildAt(0);

    iconView.setImageDrawable(drawable);
    if (drawable == null) {
      app.image.loader.ImageRequest request = app.image.loader.ImageLoader.instance()
          .load(ResourceUrls.fromResource(resId));

      request.setSuccessListener(new app.image.loader.event.ImageCallback<ImageResult>() {
        @Override
        public boolean onHappen(ImageResult much1) {

          iconView.setImageDrawable(much1.getDrawable());
          selectItem(position);
          return false;
        }
      });

      request.fetch();
    }

  }

  /**
   * Sets the configured tab icon for the menu item at this position.
   */
  public final void resetIcon(int position) {
    TabItem tab = tabProvider.getTabs()
        .get(position);
    if (tab != null) {
      int iconResId = tab.getIconResId();
      bottomNav.getMenu().getItem(position).setIcon(iconResId);
    }
  }

  /**
   * Passes useGif true, so a dynamic state is reloaded even while its tab is selected.
   */
  public final void restoreTabState(MenuItem menuItem) {
    TabState tabState = tabStates.get(menuItem.getItemId());
    applyTabState(tabState, menuItem, true);
  }

  /**
   * Prefers the cached selected icon. Without one, it falls back to the configured tab icon
   * through resetIcon.
   */
  public final void updateIcon(MenuItem menuItem) {
    if (iconResIds.containsKey(menuItem.getItemId())) {
      int resId = iconResIds.get(menuItem.getItemId());
      if (menuItem.getIcon() != ContextCompat.getDrawable(context, resId)) {
        menuItem.setIcon(resId);
      }
    } else {
      int tabIcon = tabProvider.getTab(menuItem.getItemId()).getIconResId();
      if (menuItem.getIcon() != ContextCompat.getDrawable(context, tabIcon)) {
        int index = indexOfItem(menuItem.getItemId());
        resetIcon(index);
      }
    }
  }

  /**
   * The state is recorded first, even when null. A null state or iconRes -1 restores the
   * configured icon, and a static state sets the drawable directly. A dynamic state loads
   * asynchronously; with useGif false, the result is dropped if the item is selected when loading
   * finishes, so the selected icon stays.
   */
  public void applyTabState(final TabState tabState, MenuItem menuItem, boolean useGif) {
    tabStates.put(menuItem.getItemId(), tabState);

    if (tabState != null
        && tabState.iconRes != -1) {
      if (!tabState.isDynamic) {
        menuItem.setIcon(ContextCompat.getDrawable(context, tabState.iconRes));
      } else {
        final int index = indexOfItem(menuItem.getItemId());
        final int menuItemId = menuItem.getItemId();
        if (useGif) {
          app.image.loader.ImageRequest request = app.image.loader.ImageLoader.instance()
              .load(ResourceUrls.fromResource(tabState.iconRes));

          // Only BitmapDrawable results are applied, which also keeps a null result out.
          request.setSuccessListener(much -> {
            if (much.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
              setIconDrawable(index, much.getDrawable());
              selectItem(index);
            }
            return false;
          });

          request.fetch();
        } else {
          app.image.loader.ImageRequest request = app.image.loader.ImageLoader.instance()
              .load(ResourceUrls.fromResource(tabState.iconRes));

          request.setSuccessListener(much -> {
            if (much.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
              if (bottomNav.getSelectedItemId() != menuItemId) {
                setIconDrawable(index, much.getDrawable());
                selectItem(index);
              }
            }
            return false;
          });

          request.fetch();
        }
      }
    } else {
      resetIcon(indexOfItem(menuItem.getItemId()));
    }
  }

  /**
   * Does nothing without a provider. A state is applied only when the item has no entry, the
   * cached state is null, or the icon id changed. For example, a cached 7 and a new 7 skips
   * reloading.
   */
  public void refreshTabStates() {
    Menu menu = bottomNav.getMenu();
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      TabItem tab = tabProvider.getTab(item.getItemId());

      if (provider != null) {
        TabState tabState = buildTabState(item, tab.getSimpleTabPath());
        if (!tabStates.containsKey(item.getItemId())) {
          applyTabState(tabState, item, false);
        } else {
          TabState cache = tabStates.get(item.getItemId());
          if (cache == null || cache.iconRes != tabState.iconRes) {
            applyTabState(tabState, item, false);
          }
        }
      }
    }
  }

  /**
   * Every tab whose path equals path is considered. A tab currently showing a dynamic state gets
   * no badge change.
   */
  public void updateBadge(BottomNavigationView bottomNav, String path, int value) {
    if (provider == null) {
      return;
    }

    List<TabItem> tabItems = tabProvider.getTabs();
    for (TabItem tab : tabItems) {
      if (tab.getPath()
          .equals(path)) {
        MenuItem menuItem = findMenuItem(tab.getNavigationId());
        TabState tabState = tabStates.get(menuItem.getItemId());
        if (tabState == null || !tabState.isDynamic) {
          setBadge(bottomNav, value, tab);
        }
      }
    }
  }

  /**
   * fetchBackgroundRes must run before updateBackground, which reads backgroundRes. Likewise,
   * fillIconResIds must run before updateIcon, which reads iconResIds.
   */
  public void refreshAll() {
    refreshTabStates();
    fillIconResIds();
    fetchBackgroundRes();
    MenuItem menuItem = findMenuItem(bottomNav.getSelectedItemId());
    if (menuItem != null) {
      updateIcon(findMenuItem(bottomNav.getSelectedItemId()));
    }
    updateBackground();
  }

  /**
   * isDynamic marks a resource loaded through the image loader, such as a GIF, rather than set as
   * a static icon.
   */
  public static class TabState {

    public int iconRes;

    public boolean isDynamic;

    public TabState(int iconRes, boolean isDynamic) {
      this.isDynamic = isDynamic;
      this.iconRes = iconRes;
    }
  }
}
