/*
 * Shows a titled card whose pager cycles through logistics entries and moves forward by itself at
 * a fixed interval. bind loads the entries into the pager adapter, sizes the dot indicator and
 * restarts the timer. The holder itself is the Runnable posted on a main-thread Handler, and each
 * run moves one page forward and posts itself again while autoScrolling is true; a touch listener
 * on the pager pauses that loop during a drag. The adapter reports an unbounded page count, maps
 * each page back to an entry with a modulo, and reuses detached page views through a queue whose
 * tags carry the click listener and position.
 */
package app.myaccount.tab.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taobao.global.myaccount.tab.vo.LogisticsCardItem;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.falsework.ui.indicator.DotsIndicator;

import androidx.viewpager.widget.PagerAdapter;

import app.recycler.multitype.ViewHolderFactory2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class LogisticsCardViewHolder extends RecyclerView.ViewHolder implements Runnable {
  public static final ViewHolderFactory2<LogisticsCardViewHolder> CREATOR = new ViewHolderFactory2<LogisticsCardViewHolder>() {
    @Override
    public View createView(ViewGroup parent) {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_myaccount_logistics_card, parent, false);
    }

    @Override
    public LogisticsCardViewHolder createHolder(View itemView) {
      return new LogisticsCardViewHolder(itemView);
    }
  };
  /**
   * Delay in milliseconds between pages, read at every post. Because it is static, changing it
   * affects every holder.
   */
  public static long autoScrollInterval = 5000;

  public final TextView title;
  public final DotsIndicator indicator;
  public final ViewPager viewPager;
  public final LogisticsPagerAdapter adapter;

  /**
   * Uses the main looper because run changes the pager. The handler belongs to this holder alone,
   * so clearing all its callbacks touches no other card.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * True while a run is pending. It keeps startAutoScroll from posting a second chain, and it
   * makes an already posted run stop.
   */
  public boolean autoScrolling = false;

  @SuppressLint("ClickableViewAccessibility")
  public LogisticsCardViewHolder(View itemView) {
    super(itemView);

    title = itemView.findViewById(R.id.title);
    indicator = itemView.findViewById(R.id.indicator);
    viewPager = itemView.findViewById(R.id.viewPager);

    adapter = new LogisticsPagerAdapter(LayoutInflater.from(itemView.getContext()));
    viewPager.setAdapter(adapter);
    indicator.setViewPager(viewPager);

    // Returning false lets the pager still handle the touch. Auto-scroll stops on the first move
    // of a gesture and starts again on release; scrollAllowed limits the stop to once per gesture.
    viewPager.setOnTouchListener(new View.OnTouchListener() {
      public boolean scrollAllowed = true;
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            break;
          case MotionEvent.ACTION_MOVE:
            if (scrollAllowed) {
              scrollAllowed = false;
              stopAutoScroll();
            }
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            scrollAllowed = true;
            startAutoScroll();
            break;
        }

        return false;
      }
    });
  }

  @Override
  public void run() {
    // With no entries the loop ends here instead of rescheduling itself.
    if (adapter.getItemSize() > 0 && autoScrolling) {
      viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
      handler.postDelayed(this, autoScrollInterval);
    }
  }

  /**
   * Leaves the holder empty, with no pending run and no listener attached to new pages.
   */
  public void reset() {
    stopAutoScroll();
    title.setText("");
    adapter.clearItems();
    adapter.listener = null;
  }

  public void bind(String title, List<LogisticsCardItem.Item> items, OnLogisticsItemClickListener listener) {
    this.title.setText(title);

    adapter.setData(items);
    indicator.setDotsCount(items.size());
    adapter.listener = listener;

    // Stopping first cancels any pending run, so startAutoScroll posts afresh and the first
    // advance comes a full interval after binding.
    stopAutoScroll();
    startAutoScroll();
  }

  public void startAutoScroll() {
    if (!autoScrolling) {
      handler.postDelayed(this, autoScrollInterval);
      autoScrolling = true;
    }
  }

  public void stopAutoScroll() {
    autoScrolling = false;
    // Null removes every callback and message on this handler, including the posted run.
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * Kept as the page view's tag and as its click listener, so a recycled page carries its child
   * views and current slot without new lookups.
   */
  public static class LogisticsItemTag implements View.OnClickListener {
    public OnLogisticsItemClickListener listener;
    public int position;
    public TUrlImageView icon;
    public TextView time;
    public TextView status;
    public TextView description;

    @Override
    public void onClick(View v) {
      // position is -1 once the page has been recycled
      if (position >= 0 && listener != null) {
        listener.onItemClick(position);
      }
    }
  }

  public static class LogisticsPagerAdapter extends PagerAdapter {
    public final List<LogisticsCardItem.Item> items = new ArrayList<>();
    /**
     * Page views handed back by destroyItem, which instantiateItem reuses before inflating a new
     * one.
     */
    public final ArrayDeque<View> recycledViews = new ArrayDeque<>();
    public final LayoutInflater inflater;
    public OnLogisticsItemClickListener listener;

    public LogisticsPagerAdapter(LayoutInflater inflater) {
      this.inflater = inflater;
    }

    public void clearItems() {
      items.clear();
      notifyDataSetChanged();
    }

    public int getItemSize() {
      return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      View view = (View) object;
      container.removeView(view);

      // Clears the page so a reused view shows nothing stale and its clicks are ignored until
      // instantiateItem sets them again.
      LogisticsItemTag tag = (LogisticsItemTag) view.getTag();
      tag.listener = null;
      tag.position = -1;
      tag.icon.setImageUrl(null);
      tag.time.setText("");
      tag.status.setText("");
      tag.description.setText("");

      recycledViews.add(view);
    }

    @Override
    public int getCount() {
      // An empty list gives zero pages. Otherwise the count is effectively endless, so forward
      // scrolling never runs out.
      return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      LogisticsItemTag tag;
      View view;
      if (recycledViews.size() == 0) {
        tag = new LogisticsItemTag();
        view = inflater.inflate(R.layout.view_myaccount_logistics_card_item, container, false);
        tag.icon = view.findViewById(R.id.icon);
        tag.status = view.findViewById(R.id.status);
        tag.description = view.findViewById(R.id.description);
        tag.time = view.findViewById(R.id.time);

        view.setOnClickListener(tag);
        view.setTag(tag);
      } else {
        view = recycledViews.removeFirst();
        tag = (LogisticsItemTag)view.getTag();
      }
      // the pager count is unbounded, so map the page back onto the item list
      tag.position = position % items.size();
      tag.listener = listener;

      // For example, page 7 with 3 entries gives slot 1, the second entry.
      LogisticsCardItem.Item item = items.get(tag.position);
      tag.icon.setImageUrl(item.icon);
      tag.status.setText(item.title);
      tag.time.setText(item.eventTime);
      // The description and package location fill a string resource format, and the result is
      // rendered as HTML.
      tag.description.setText(Html.fromHtml(view.getContext().getString(R.string.myaccount_logistics_desp_format, item.description, item.packageLocation)));

      container.addView(view);

      return view;
    }

    /**
     * Copies the given entries into the adapter's own list before refreshing the pager.
     */
    public void setData(List<LogisticsCardItem.Item> data) {
      items.clear();
      items.addAll(data);
      notifyDataSetChanged();
    }
  }

  public interface OnLogisticsItemClickListener {
    void onItemClick(int position);
  }
}
