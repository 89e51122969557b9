/*
 * Keeps a capped list of searched pictures in private preferences, stored as one JSON array
 * string, and shows it as a list. record rewrites the whole array with the new record first.
 * onCreate builds the list once, and onResume reloads the array into records, which both the
 * adapter and the click handler index. Each record holds path, from, orientation and time.
 * searchAgain turns one record back into a SearchRequest that also uses the page's current intent
 * args.
 */
package lib.imagesearch.core.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.feimagesearch.model.PhotoFrom;
import com.taobao.tmoversea.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.imagesearch.core.ActivityCallbacks;
import lib.imagesearch.core.params.SearchArgs;
import lib.imagesearch.core.params.SearchRequest;
import lib.imagesearch.core.util.AppGlobals;
import lib.imagesearch.core.util.EventLogger;

/**
 * The photo-search history page (FEISHistoryActivity): the pictures searched before, newest first.
 * A tapped one is searched again. The records are kept in the app's preferences when a search starts.
 */
public class HistoryPresenter {

    /**
     * The preference file and key of the history; the whole array is stored as one string under
     * this key.
     */
    private static final String PREFS = "feis_search_history";
    private static final String KEY = "records";
    /** Records kept; the oldest goes first. */
    private static final int MAX_RECORDS = 20;

    private final ActivityCallbacks page;
    /**
     * The records shown, limited to pictures that still exist; the adapter's positions index into
     * this list.
     */
    private final List<JSONObject> records = new ArrayList<>();
    private ListView list;
    private View empty;
    private BaseAdapter adapter;

    public HistoryPresenter(ActivityCallbacks page) {
        this.page = page;
    }

    /** Keeps the picture of request (a local file) as the newest record; one record per picture. */
    public static void record(Context context, SearchRequest request) {
        String path = request.getSourcePath();
        // A request with no local source path is not recorded.
        if (path == null || path.isEmpty()) {
            return;
        }
        // load gives an empty array for a missing or unparsable value, so a broken store is simply
        // overwritten.
        JSONArray kept = load(context);
        JSONArray next = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("path", path);
            record.put("from", request.getPhotoFrom() == null ? "" : request.getPhotoFrom().getValue());
            record.put("orientation", request.getOrientation());
            record.put("time", System.currentTimeMillis());
            // The new record goes first, so the array runs newest first.
            next.put(record);
            // Old records are copied in order until MAX_RECORDS is reached, skipping any with the
            // same path, so a repeated picture moves to the front instead of appearing twice. For
            // example, 20 kept records plus a new path give the new one and the 19 newest old
            // ones. An already kept path gives that record plus the 19 others.
            for (int i = 0; i < kept.length() && next.length() < MAX_RECORDS; i++) {
                JSONObject old = kept.optJSONObject(i);
                if (old != null && !path.equals(old.optString("path"))) {
                    next.put(old);
                }
            }
        } catch (JSONException e) {
            // On a JSON error nothing is saved and the old history stays as it was.
            return;
        }
        // apply writes to disk in the background, but a later load in this process already reads
        // the new value.
        prefs(context).edit().putString(KEY, next.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Using the application context gives the same preferences whether called from a page or
        // from elsewhere.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONArray load(Context context) {
        try {
            return new JSONArray(prefs(context).getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        page.setPageName("PhotoSearchHistory");
        page.setContentView(R.layout.feis_history);
        page.getActivity().setTitle(R.string.feis_history_title);
        list = page.findViewById(R.id.feis_history_list);
        empty = page.findViewById(R.id.feis_history_empty);
        adapter = new RecordAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered records that the adapter shows.
                searchAgain(records.get(position));
            }
        });
    }

    /** The records are read again each time the page shows, so a search made meanwhile is listed. */
    public void onResume() {
        records.clear();
        JSONArray kept = load(page.getActivity());
        for (int i = 0; i < kept.length(); i++) {
            JSONObject record = kept.optJSONObject(i);
            // a picture deleted since is not listed
            if (record != null && new File(record.optString("path")).exists()) {
                records.add(record);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view and the list swap visibility, so exactly one of them shows.
        empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return page.superOnCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up button closes the page; any other item falls to the activity's
        // default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            page.finish();
            return true;
        }
        return page.superOnOptionsItemSelected(menuItem);
    }

    private void searchAgain(JSONObject record) {
        EventLogger.logEvent("photosearch", "ClickHistoryItem");
        // The args come from this page's intent, while path, orientation and source come from the
        // record. A record without these values gets optString's empty string and optInt's 0.
        SearchRequest request = new SearchRequest(SearchArgs.fromIntent(page.getIntent()));
        request.setImagePath(record.optString("path"));
        request.setOrientation(record.optInt("orientation"));
        request.setPhotoFrom(PhotoFrom.of(record.optString("from")));
        AppGlobals.startSearch(page.getActivity(), request);
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and each of its views is set again for the record at this
            // position.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.feis_history_item, parent, false);
            JSONObject record = records.get(position);
            ((TextView) row.findViewById(R.id.feis_history_time)).setText(
                    DateFormat.getMediumDateFormat(parent.getContext()).format(record.optLong("time")) + " "
                            + DateFormat.getTimeFormat(parent.getContext()).format(record.optLong("time")));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Pictures are decoded at a quarter of their width and height, a sixteenth of the
            // pixels. If a file fails to decode, decodeFile gives null and the image is left
            // empty.
            options.inSampleSize = 4;
            Bitmap thumbnail = BitmapFactory.decodeFile(record.optString("path"), options);
            ((ImageView) row.findViewById(R.id.feis_history_image)).setImageBitmap(thumbnail);
            return row;
        }
    }
}
