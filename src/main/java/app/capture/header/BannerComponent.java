/*
 * Shows a swipeable banner of image links read from a JSON config string, with optional
 * auto-advance, dot indicators and a close button. The constructor inflates or adopts the
 * container, and initViews wires up the pager, a fixed-duration scroller, the adapter and the dot
 * drawables. reload then calls loadItems, refreshes the adapter, rebuilds the dots and either
 * shows or hides the banner. With two or more items the adapter reports Integer.MAX_VALUE pages
 * and maps each position back with a modulo, so the pager can keep scrolling forward. Two static
 * dismissed flags, one for isSys banners and one for the rest, are shared by every instance and
 * block later reload and show calls once the close button is pressed.
 */
package app.capture.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.AppGlobals;
import lib.imagesearch.core.util.EventLogger;

import app.imagesearch.config.ConfigModel2;
import app.util.AnimUtils;
import app.util.DateUtils;
import lib.imagesearch.core.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerComponent implements View.OnClickListener,ViewPager.OnPageChangeListener {

    /**
     * Set to true by the close button of a banner built with isSys true; while it is true, reload
     * and show do nothing for such banners.
     */
    public static boolean sysDismissed =false;
    /**
     * The same flag for banners built with isSys false; it is set by their close button and
     * checked in reload and show.
     */
    public static boolean dismissed =false;
    public ViewGroup container;
    public ViewPager pager;
    public PagerAdapter adapter;
    public String cacheKey;
    /**
     * Holds only items that passed isValid, in config order; loadItems rebuilds it, and adapter
     * positions map onto it as position % size.
     */
    public ArrayList<BannerItem> items=new ArrayList<BannerItem>();
    public Handler handler;
    public boolean autoplay;
    public long autoplayInterval;
    public View closeButton;
    public LinearLayout indicatorLayout;
    public int dotSize;
    public GradientDrawable selectedDot;
    public GradientDrawable unselectedDot;
    /**
     * Chooses which static dismissed flag applies to this banner and is appended as isSYS to each
     * click and exposure event.
     */
    public final boolean isSys;
    /**
     * Counts the exposure events sent so far. trackExposure skips any position below this count,
     * so each new furthest page is logged once. Example: selecting 0, 1, back to 0, then 1 and 2
     * logs 0, 1 and 2 only.
     */
    public int exposedCount=0;
    public Activity activity;
    /**
     * The view's context must be an Activity, since it is cast. A ViewStub is inflated and its
     * root becomes the container, which must be a ViewGroup holding the pager, close button and
     * indicator bar that initViews looks up.
     */
    public BannerComponent(View view,String key,boolean isSys){
        this.isSys=isSys;
        this.handler=new Handler();
        this.activity = (Activity) view.getContext();
        if (view instanceof ViewStub) {
            this.container = (ViewGroup) ((ViewStub) view).inflate();
        } else
            this.container = (ViewGroup) view;
        this.cacheKey = key;
        initViews();
    }

    /**
     * Finds the index of the item with this click URL, keeping the last match when URLs repeat.
     * Nothing is logged when no item matches, and any failure while logging is swallowed.
     */
    public final void trackClick(String url){
        try {
            int position=-1;
            for (int i=0;i<items.size();i++){
                if (TextUtils.equals(items.get(i).clickUrl,url))
                    position=i;
            }
            if (position==-1)
                return;
            EventLogger.logEvent("photosearch", "BannerItemClick", "index=" + position+"&url="+items.get(position).clickUrl+"&isSYS="+this.isSys);
        }catch (Throwable e){}
    }

    /**
     * The index field logs the raw pager position, while the URL comes from the position reduced
     * modulo the item count. The count is increased even when logging threw, for example through a
     * modulo by zero with no items.
     */
    public final void trackExposure(int position){
        if (position<exposedCount)
            return;
        try {
            EventLogger.logEvent("photosearch", "BannerItemExposure", "index=" + position+"&url="+items.get(position%items.size()).clickUrl+"&isSYS="+this.isSys);
        }catch (Throwable e){}
        exposedCount++;
    }



    public final void updateIndicator(int position) {
        // Maps the raw pager position onto a dot and clamps it to the dots that exist. With a
        // single item there are no dots, so the loop below does nothing.
        int index=position%items.size();
        int indicatorCount = indicatorLayout.getChildCount();
        if(index > indicatorCount-1){
            index = indicatorCount-1;
        }
        if(index < 0){
            index = 0;
        }
        // Example: with 3 items and pager position 7, index is 1, so the second dot gets
        // selectedDot and the other two get unselectedDot.
        for(int i =0;i<indicatorCount;i++){
            if(index == i){
                // setBackground exists only from API 16, so older releases fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    indicatorLayout.getChildAt(i).setBackground(selectedDot);
                } else {
                    indicatorLayout.getChildAt(i).setBackgroundDrawable(selectedDot);
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    indicatorLayout.getChildAt(i).setBackground(unselectedDot);
                } else {
                    indicatorLayout.getChildAt(i).setBackgroundDrawable(unselectedDot);
                }
            }
        }
    }

    /**
     * Rebuilds items from the JSON stored under cacheKey. A parse failure ends loading and keeps
     * any items added before it. autoplay defaults to true and the interval to 3000 ms.
     */
    public final void loadItems()
    {
        // Cleared first so that a failed or empty config leaves no stale items, and reload then
        // hides the banner.
        items.clear();
        try {
            String jsonBase64 = ConfigModel2.getOrangeConfig(cacheKey, "");
            JSONObject json = new JSONObject(jsonBase64);
            autoplay = json.optBoolean("autoplay", true);
            // The interval is read only while autoplay is on; otherwise the earlier value is kept.
            if (autoplay)
                autoplayInterval = json.optLong("autoplayInterval", 3000);

            JSONArray activities=json.optJSONArray("activities");
            if (activities!=null && activities.length()>0){
                for (int i=0;i<activities.length();i++){
                    JSONObject obj=activities.optJSONObject(i);
                    if (obj==null)
                        continue;
                    BannerItem item=new BannerItem(obj);
                    // Drops entries missing a URL or image, meant for another country or language,
                    // or outside their time window.
                    if (item.isValid())
                       items.add(item);
                }
            }
        }catch (Throwable e){}
        // Fewer than two items always turn autoplay off, whatever the config says.
        if (items.size()<2)
            autoplay=false;
    }


    public void hide(boolean anim){
        // An already hidden banner returns at once, which also skips the autoplay cancel below.
        if (container.getVisibility()==View.GONE)
            return;
        if (anim) {
            AnimUtils.setVisibleAnimated(container, false);
        } else {
            container.setVisibility(View.GONE);
        }
        // Stops the self-reposting autoplay chain so the hidden pager stops advancing.
        this.cancelAutoplay();
    }

    /**
     * Builds one dot per item and selects the dot for the current page. A single item gets no dots
     * at all.
     */
    public final void buildIndicators(){
        indicatorLayout.removeAllViews();
        if (items.size()==1)
            return;
        for (int i=0;i<items.size();i++){
            View dot=new View(activity);
            if (i==pager.getCurrentItem()%items.size()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    dot.setBackground(selectedDot);
                } else {
                    dot.setBackgroundDrawable(selectedDot);
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    dot.setBackground(unselectedDot);
                } else {
                    dot.setBackgroundDrawable(unselectedDot);
                }
            }
            // The dot must be added before its layout params are used, because addView gives it
            // the LinearLayout's params, which can be cast to MarginLayoutParams.
            indicatorLayout.addView(dot);
            // Gives each dot a 5 dp top and left margin to space the dots.
            int pad= DensityUtils.dp2px(5);
            ((ViewGroup.MarginLayoutParams)  dot.getLayoutParams()).setMargins(pad,pad,0,0);

            dot.getLayoutParams().width=dotSize;
            dot.getLayoutParams().height=dotSize;
        }
    }

    public final void initViews(){
        pager= (ViewPager) container.findViewById(R.id.viewpager);
        try{
            // Replaces the pager's private mScroller field by reflection so page changes animate
            // over a fixed 400 ms. If the field is missing, the exception is swallowed and the
            // default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(),
                    new LinearInterpolator());
            field.set(pager, scroller);
            scroller.setDuration(400);
        }catch (Exception e){}

        // This object is the page listener and also the click listener for the close button and
        // for every page image.
        pager.addOnPageChangeListener(this);
        adapter = new BannerAdapter();
        pager.setAdapter((BannerAdapter)adapter);
        closeButton= container.findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(this);

        indicatorLayout= (LinearLayout) container.findViewById(R.id.selectBar);
        // Both dots use half of this 8 dp size as their corner radius, which makes them circles.
        dotSize= DensityUtils.dp2px(8);

        selectedDot=new GradientDrawable();
        selectedDot.setColor(Color.parseColor("#ff5000"));
        selectedDot.setCornerRadius(dotSize/2);

        unselectedDot=new GradientDrawable();
        unselectedDot.setColor(Color.parseColor("#ffffff"));
        unselectedDot.setCornerRadius(dotSize/2);
    }

    public void dismiss(){
        hide(false);
    }

    /**
     * Returns true only when the banner was shown with at least one item. notifyDataSetChanged
     * follows loadItems so getCount sees the new list before the dots are rebuilt.
     */
    public boolean reload() {
        if (!isSys&&dismissed)
            return false;
        if (isSys&&sysDismissed)
            return false;
        loadItems();
        adapter.notifyDataSetChanged();
        if (items.isEmpty())
        {
            hide(false);
            return false;
        }else {
            buildIndicators();
            show();
            return true;
        }
    }


    /**
     * Does nothing while the matching dismissed flag is set or there are no items.
     */
    public void show(){
        if (!isSys&&dismissed)
            return;
        if (isSys&&sysDismissed)
            return;
        if (items.size()<=0)
            return;
        container.setVisibility(View.VISIBLE);
        if (autoplay) {
            // Cancelling before scheduling leaves a single pending autoplay chain, since
            // scheduleAutoplay reposts itself.
            cancelAutoplay();
            scheduleAutoplay();
        }
    }

    public class BannerAdapter extends PagerAdapter {

        /**
         * One item gives one page and none gives zero. Two or more give Integer.MAX_VALUE virtual
         * pages, which are mapped back to items by modulo.
         */
        @Override
        public int getCount() {
            if (items.size()==1)
                return 1;
            return items.size()>1?Integer.MAX_VALUE:0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only position 0 is logged here; every later page is logged from onPageSelected.
            if (position==0)
                trackExposure(position);
            int idx=position%items.size();
            BannerItem item=items.get(idx);
            TUrlImageView imageView=new TUrlImageView(activity);
            imageView.setImageUrl(item.imageUrl);
            // The click URL travels in the view tag and is read back in onClick.
            imageView.setTag(item.clickUrl);
            imageView.setOnClickListener(BannerComponent.this);
            imageView.setLayoutParams(new ViewPager.LayoutParams());
            container.addView(imageView);
            return imageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try{
                // Any error from removing the page view is ignored.
                container.removeView((View)object);
            }catch(Throwable e){

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the dot first, then logs the exposure for the newly selected raw position.
        updateIndicator(position);
        trackExposure(position);
    }

    /**
     * Each run advances one page and posts the next run, so the chain continues until
     * cancelAutoplay clears the handler. An interval of zero or less falls back to 3000 ms.
     */
    public void scheduleAutoplay(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                scheduleAutoplay();
            }
        }, autoplayInterval<=0?3000:autoplayInterval);
    }

    public void cancelAutoplay(){
        // Passing null removes every pending callback on this handler; in this class those are
        // only the autoplay runnables.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onClick(View view) {
        // The close button sets the static flag that matches isSys, so every banner of that kind
        // stays hidden on later reloads. A click on any other image view opens its tagged URL and
        // logs both a generic click and an item click.
        if (view.getId()==closeButton.getId())
        {
            if(!isSys) {
                dismissed = true;
            }else{
                if (isSys) {
                    sysDismissed = true;
                }
            }
            hide(true);
        } else {
            if (view instanceof TUrlImageView) {
                String url = (String) view.getTag();
                AppGlobals.openUrl(activity, url);
                EventLogger.logEvent("photosearch", "BarClick");
                trackClick(url);
            }
        }
    }

    /**
     * Every field comes from optString, so a missing key becomes an empty string rather than null.
     */
    public class BannerItem {
        public String imageUrl;
        public String clickUrl;
        public String startTime;
        public String expiryTime;
        public String country;
        public String language;

        public BannerItem(JSONObject json) {
            imageUrl = json.optString("image");
            clickUrl = json.optString("url");
            startTime=json.optString("start");
            expiryTime=json.optString("expiry");
            country=json.optString("country");
            language=json.optString("language");
        }

        /**
         * An item is valid only when both URLs are set, country and language exactly equal the
         * app's current values, and server time falls in [start, expiry). Example: start 10:00,
         * expiry 12:00 and now 12:00 is rejected. Any exception while reading the dates returns
         * false.
         */
        public boolean isValid() {
            if ((TextUtils.isEmpty(clickUrl)) || (TextUtils.isEmpty(imageUrl)))
                return false;
            if (TextUtils.isEmpty(country) || !country.equals(AppGlobals.getCountry()) ){
                return false;
            }
            if (TextUtils.isEmpty(language) || !language.equals(AppGlobals.getLanguage())){
                return false;
            }
            if (TextUtils.isEmpty(startTime)||TextUtils.isEmpty(expiryTime))
                return false;
            try {
                long start = DateUtils.parseDate(startTime).getTime();
                long expiry = DateUtils.parseDate(expiryTime).getTime();
                long now = AppContext.getServerTime();
                if (now >= start && now < expiry)
                    return true;
            }catch (Throwable e){
                return false;
            }
            return false;
        }
    }

    /**
     * Ignores any duration the pager passes and always uses its own field, which is 1500 ms until
     * setDuration changes it; initViews sets it to 400.
     */
    public class FixedSpeedScroller extends Scroller {
        public int duration=1500;
        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // 这样处理，即使没有传时间的startScroll，也会使用我们设置的时间
            super.startScroll(startX, startY, dx, dy, duration);
        }

    }
}
