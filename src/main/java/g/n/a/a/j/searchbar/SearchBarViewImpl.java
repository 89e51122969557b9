/*
 * Builds the search result toolbar and shows the title in it. The presenter's setters record the
 * in-shop, cart and background flags, and createView reads them once while building, so they must
 * be set before the view is created. In shop mode a full-width read-only box goes back to the
 * search page. Otherwise a hint box opens the active page, and a camera icon, shown unless remote
 * config turns it off, opens image search. Toolbar presses, releases and menu items are forwarded
 * to the presenter.
 */
package g.n.a.a.j.searchbar;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.search.config.SearchConfig;
import app.searchtheme.SearchThemeConfig;
import app.searchtrack.SearchTrackHelper;
import app.searchtrack.SrpTrackUtil;
import app.search.util2.AppInfo2;
import app.search.util2.SearchUtils;
import app.config.online.JsonUtils;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import ui.widget.menu.MenuInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class SearchBarViewImpl extends BaseView2<NavToolbar, SearchBarPresenter> implements SearchBarView {
    public TextView searchInputBox;
    public EditText hintInputBox;
    public ImageView cameraIcon;
    public NavToolbar toolbar;
    public boolean inShop = false;
    public boolean hasBackgroundColor = false;
    public String backgroundColor;
    public boolean cartShown = false;

    @Override
    public NavToolbar getView() {
        return toolbar;
    }

    /**
     * Reads the config string, then parses the nested JSON string stored under the lower-case app
     * key; only a show value of exactly "false" hides the icon, while a missing entry or any
     * exception keeps it.
     */
    public final boolean isImageSearchEnabled(){
        try{
            String config = OrangeConfig.getInstance().getConfig("image_search_sap_icon",
                    "srp_switch", "true");
            JSONObject jsonObject = (JSONObject) JsonUtils.parse(config);
            jsonObject = (JSONObject) JsonUtils.parse(jsonObject.getString(AppInfo2.getAppKeyLower()));
            if(jsonObject == null){
                return true;
            }
            String show = jsonObject.getString("show");
            return !"false".equals(show);
        }catch (Exception e){
            // an unreadable config keeps the camera icon shown
        }

        return true;
    }

    @Override
    public void setCartShown(boolean cartShown) {
        this.cartShown = cartShown;
    }

    @Override
    public void setCustomBackground(boolean hasBackgroundColor, String backgroundColor) {
        this.hasBackgroundColor = hasBackgroundColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void destroy() {
        toolbar.onDestroy();
    }

    @Override
    public void setTitle(String keyword) {
        // In shop mode the keyword becomes the box text; otherwise it is set as the hint, and
        // nothing happens before the hint box exists.
        if(inShop){
            searchInputBox.setText(keyword);
        }
        else if(hintInputBox != null){
            hintInputBox.setHint(keyword);
        }
    }

    @Override
    public void setInShopMode() {
        inShop = true;
    }

    @Override
    public NavToolbar createView(Context context, ViewGroup parent) {
        toolbar = new NavToolbar.Builder()
                .inflateLayout(context, parent, R.layout.view_toolbar_white);

        // In shop mode the action items are cleared; with the cart flag set the whole menu is
        // cleared.
        if(inShop){
            toolbar.setActionItems(null, null);
        }

        if (cartShown) {
            toolbar.clearMenu();
        }

        toolbar.setListener(new MenuInteractionListener() {
            @Override
            public boolean onItemPressed(View v) {
                getPresenter().onCloseClick();

                return true;
            }

            // With the cart flag set, the release returns false so the toolbar handles it instead
            // of going back.
            @Override
            public boolean onItemReleased(View v) {
                if (!cartShown) {
                    getPresenter().onBackClick();

                    return true;
                }
                return false;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if(itemId == R.id.menu_item_search){
                    getPresenter().onMenuSearchClick();
                    return true;
                }
                else if(itemId == R.id.menu_item_cart){
                    getPresenter().onCartClick();
                    return true;
                }
                return false;
            }
        });

        if(inShop){
            // Both branches remove the search menu item, so search is reached only through the
            // inflated box.
            List<Integer> removeList = new ArrayList<>();
            removeList.add(R.id.menu_item_search);
            toolbar.removeMenuItems(removeList);

            View searchBoxView = LayoutInflater.from(context)
                    .inflate(R.layout.las_inshop_srp_searchbar, null);

            // -1 is MATCH_PARENT for both width and height; the default title stays until setTitle
            // replaces it.
            toolbar.addView(searchBoxView, -1, -1);
            searchInputBox = searchBoxView.findViewById(R.id.search_input_box);
            searchInputBox.setText(context.getString(R.string.las_srp_default_title));

            // Tapping anywhere on the in-shop box calls onBackClick, which opens the in-shop or
            // active search page.
            searchBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPresenter().onBackClick();
                }
            });
        }else{

            List<Integer> removeList = new ArrayList<>();
            removeList.add(R.id.menu_item_search);
            toolbar.removeMenuItems(removeList);

            // Inflating against the toolbar without attaching gives the box the toolbar's layout
            // params before addView adds it.
            View searchBoxView = LayoutInflater.from(context)
                      .inflate(R.layout.las_srp_searchbar, toolbar,false);
            toolbar.addView(searchBoxView);

            cameraIcon = searchBoxView.findViewById(R.id.srp_camera_icon);
            if(isImageSearchEnabled()){
                cameraIcon.setVisibility(View.VISIBLE);
            }
            else{
                // INVISIBLE keeps the icon's space in the layout, so the box width stays the same.
                cameraIcon.setVisibility(View.INVISIBLE);
            }
            cameraIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchConfig.getInstance().getEngine().openPage(context,
                            "shopapp://s.shop.example/imagesearch/homepage");
                    SrpTrackUtil.clickImageSearchInShop(inShop);
                }
            });

            hintInputBox = searchBoxView.findViewById(R.id.srp_search_input_box);
            // The hint box is made non-focusable, non-editable and without long press, so a tap
            // only opens the active search page through the presenter.
            hintInputBox.setOnEditorActionListener(null);
            hintInputBox.setHintTextColor(context.getResources().getColor(R.color.las_search_gray_background));
            hintInputBox.setFocusable(false);
            hintInputBox.setFocusableInTouchMode(false);
            hintInputBox.setLongClickable(false);
            hintInputBox.setInputType(InputType.TYPE_NULL);
            hintInputBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPresenter().onSearchBoxClick();
                    SearchTrackHelper.sendButtonClick("searchList", "clicksearchbar");
                }
            });
        }

        // The custom color applies only when enabled and a valid color string. For the main bar
        // with a search_input_bg view, the theme main color set next replaces it, and the input
        // background turns white.
        if(hasBackgroundColor&&SearchUtils.isColorString(backgroundColor)){
            toolbar.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        if(!inShop) {
            View background = toolbar.findViewById(R.id.search_input_bg);
            if (background != null) {
                toolbar.setBackgroundColor(SearchThemeConfig.getMainColor());
                background.setBackgroundColor(Color.WHITE);
            }
        }

        return toolbar;
    }
}
