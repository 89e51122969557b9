/*
 * Debug console page that lets a developer inspect and reset the popup layer's locally stored
 * data. A view button reads one store and shows it in a scrollable dialog raised as an overlay
 * window. The store is either a file whose path comes from a manager, or an in-memory map turned
 * into JSON. A clear button wipes the matching store and confirms with a toast, and the stop-mock
 * button turns mocking off. All buttons share one click handler that dispatches on the view id.
 */
package app.debug.console;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.poplayer.info.misc.PopMiscInfoFileHelper;
import com.alibaba.poplayer.info.pageControll.PopPageControlManager;
import com.taobao.tmoversea.android.R;

import app.debug.data.ConsoleData;
import app.config.online.JsonUtils;
import app.popup.PopLayerInfoPrefs;
import app.popup.count.PopCountManager;
import app.popup.frequency.PopFrequencyManager;
import app.popup.incremental.IncrementalConfigManager;
import app.popup.mock.MockManager;
import app.util.AsyncRunner;

import java.util.Map;

/**
 * Serves both as the console page's own content view and as the single click listener for every
 * button in the inflated layout.
 */
public class NativeDataConsoleView extends ScrollView implements ConsoleTool, View.OnClickListener {

    /**
     * Button references are filled from the inflated layout; they stay null if the constructor
     * returns early because no inflater is available.
     */
    public View mockDataButton;
    public View incrementalDataButton;
    public View enablePercentDataButton;
    public View popTimesDataButton;
    public View frequencyDataButton;
    public View stopMockButton;

    /**
     * Clear buttons, each paired with the view button of the same store, which it makes
     * unclickable while clearing.
     */
    public View enablePercentClearButton;
    public View popTimesClearButton;
    public View frequencyClearButton;

    public View pageControlDataButton;
    public View pageControlDataClearButton;

    public NativeDataConsoleView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the view stays empty and no listeners are attached, so onClick can
        // never fire.
        if (inflater == null) {
            return;
        }
        // Attaching to this (true) makes the layout a child of this ScrollView, so the
        // findViewById calls below search inside it.
        inflater.inflate(R.layout.console_native_data, this, true);

        stopMockButton = findViewById(R.id.stop_mock);
        incrementalDataButton = findViewById(R.id.incremental_data);
        enablePercentDataButton = findViewById(R.id.enable_percent_data);
        popTimesDataButton = findViewById(R.id.pop_times_data);
        mockDataButton = findViewById(R.id.mock_data);
        frequencyDataButton = findViewById(R.id.frequency_data);

        enablePercentClearButton = findViewById(R.id.enable_percent_clear);
        popTimesClearButton = findViewById(R.id.pop_times_clear);
        frequencyClearButton = findViewById(R.id.frequency_clear);

        pageControlDataButton = findViewById(R.id.page_control_data);
        pageControlDataClearButton = findViewById(R.id.page_control_data_clear);

        // Every button routes to onClick, which tells them apart by id; a button added to the
        // layout needs a lookup and a listener here and a branch there.
        stopMockButton.setOnClickListener(this);
        incrementalDataButton.setOnClickListener(this);
        enablePercentDataButton.setOnClickListener(this);
        popTimesDataButton.setOnClickListener(this);
        mockDataButton.setOnClickListener(this);
        frequencyDataButton.setOnClickListener(this);
        enablePercentClearButton.setOnClickListener(this);
        popTimesClearButton.setOnClickListener(this);
        frequencyClearButton.setOnClickListener(this);
        pageControlDataButton.setOnClickListener(this);
        pageControlDataClearButton.setOnClickListener(this);
    }

    /**
     * Builds a fresh dialog, scroll view, linear layout and text view on each click; only the view
     * branches fill and show them, while the stop and clear branches leave them unused.
     */
    @Override
    public void onClick(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext().getApplicationContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("Native Data").create();

        ScrollView scrollView = new ScrollView(alertDialog.getContext());

        LinearLayout linearLayout = new LinearLayout(alertDialog.getContext());
        // Padding is in raw pixels, not dp.
        linearLayout.setPadding(20, 20, 20, 20);

        TextView textView = new TextView(alertDialog.getContext());
        // Size 14 is in sp, the default unit of setTextSize.
        textView.setTextSize(14);

        // The dialog is built on the application context, so it is shown as an overlay window.
        if (v.getId() == R.id.stop_mock) {
            // Mocking is turned off with every other argument null, false or zero; if setMock
            // throws, the stack trace is printed and the toast is skipped.
            try {
                MockManager.getInstance().setMock(false, null, false, false, 0, null);
                Toast.makeText(getContext(), "mock已关闭", Toast.LENGTH_SHORT).show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.incremental_data) {
            // Reads the incremental config file selected by the argument 2; a null or empty result
            // shows the empty message instead of the JSON.
            String json = AsyncRunner.readFileContent(IncrementalConfigManager.getInstance().getFilePath(2));
            textView.setText(!TextUtils.isEmpty(json) ? "增量配置::\n" + json + "\n\r\n" : "增量配置为空");

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);
            alertDialog.setView(scrollView);

            // From API 26 apps can no longer use TYPE_SYSTEM_ALERT and must use
            // TYPE_APPLICATION_OVERLAY; either way a window outside an activity needs the overlay
            // permission.
            if (Build.VERSION.SDK_INT >= 26) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // The window type has to be set before show adds the window, since it cannot change
            // afterwards.
            alertDialog.show();
        } else if (v.getId() == R.id.enable_percent_data) {
            String json = AsyncRunner.readFileContent(PopMiscInfoFileHelper.n().getFilePath());
            textView.setText(!TextUtils.isEmpty(json) ? "千分比灰度数据::\n" + json + "\n\r\n" : "千分比灰度数据为空");

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);
            alertDialog.setView(scrollView);

            if (Build.VERSION.SDK_INT >= 26) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            alertDialog.show();

        } else if (v.getId() == R.id.pop_times_data) {
            // A null map ends the click with no dialog and no toast.
            Map counts = PopCountManager.getInstance().getPopCounts();
            if (counts == null) {
                return;
            }
            String json = JsonUtils.toJSONString(counts);
            textView.setText(!TextUtils.isEmpty(json) ? "弹出次数数据::\n" + json + "\n\r\n" : "弹出次数数据为空");

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);
            alertDialog.setView(scrollView);

            if (Build.VERSION.SDK_INT >= 26) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            alertDialog.show();

        } else if (v.getId() == R.id.frequency_data) {
            String json = AsyncRunner.readFileContent(PopFrequencyManager.getInstance().getFilePath());
            textView.setText(!TextUtils.isEmpty(json) ? "频次数据::\n" + json + "\n\r\n" : "频次数据为空");

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);
            alertDialog.setView(scrollView);

            if (Build.VERSION.SDK_INT >= 26) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            alertDialog.show();

        } else if (v.getId() == R.id.mock_data) {
            // Mock data is read from preferences as a map; as with pop counts, null means nothing
            // is shown.
            Map mockInfo = PopLayerInfoPrefs.getAllData();
            if (mockInfo == null) {
                return;
            }
            String json = JsonUtils.toJSONString(mockInfo);
            textView.setText(!TextUtils.isEmpty(json) ? "Mock相关数据::\n" + json + "\n\r\n" : "Mock相关数据为空");

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);
            alertDialog.setView(scrollView);

            if (Build.VERSION.SDK_INT >= 26) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            alertDialog.show();

        } else if (v.getId() == R.id.page_control_data) {
            // Page control info is read from a file, like the incremental, percent and frequency
            // stores.
            String json = AsyncRunner.readFileContent(PopPageControlManager.o().getFilePath());
            textView.setText(!TextUtils.isEmpty(json) ? "页面级曝光控制信息::\n" + json + "\n\r\n" : "页面级曝光控制信息为空");

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);
            alertDialog.setView(scrollView);

            if (Build.VERSION.SDK_INT >= 26) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            alertDialog.show();

        } else if (v.getId() == R.id.enable_percent_clear) {
            // The view button for this store is unclickable only while the clear call runs on this
            // thread, then re-enabled before the toast.
            enablePercentDataButton.setClickable(false);
            PopMiscInfoFileHelper.n().clearConfigPercentInfo();
            enablePercentDataButton.setClickable(true);
            Toast.makeText(getContext(), "千分比灰度数据已清除", Toast.LENGTH_SHORT).show();

        } else if (v.getId() == R.id.pop_times_clear) {
            popTimesDataButton.setClickable(false);
            PopCountManager.getInstance().clearPopCounts();
            popTimesDataButton.setClickable(true);
            Toast.makeText(getContext(), "弹出次数数据已清除", Toast.LENGTH_SHORT).show();

        } else if (v.getId() == R.id.frequency_clear) {
            frequencyDataButton.setClickable(false);
            PopFrequencyManager.getInstance().clear();
            frequencyDataButton.setClickable(true);
            Toast.makeText(getContext(), "频次数据已清除", Toast.LENGTH_SHORT).show();

        } else if (v.getId() == R.id.page_control_data_clear) {
            pageControlDataButton.setClickable(false);
            PopPageControlManager.o().clearAll();
            pageControlDataButton.setClickable(true);
            Toast.makeText(getContext(), "页面级曝光控制信息已清除", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Console events are ignored; this page reacts only to its own buttons.
     */
    @Override
    public void handleEvent(ConsoleData consoleData) throws Throwable {

    }

    /**
     * Fixed label reported to the console through ConsoleTool.
     */
    @Override
    public String getTitle() {
        return "本地数据";
    }

    /**
     * The view itself is the page content, so getView hands back this rather than building a new
     * layout.
     */
    @Override
    public View getView() {
        return this;
    }

}
