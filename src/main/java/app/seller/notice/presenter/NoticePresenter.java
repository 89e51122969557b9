/*
 * Loads notices of one type from the network and a local database for a view that is held weakly.
 * refresh and loadOlder ask the model for notices using stored time bounds, and the model reports
 * back through onNoticesLoaded or onLoadFailed. In both cases the presenter then reads notices
 * from the database, stores the first and last creation times as new bounds, and posts the list to
 * the view on the handler's thread. The bounds and the last sync time live in platform storage,
 * keyed by notice type.
 */
package app.seller.notice.presenter;

import android.os.Handler;

import com.alibaba.global.message.db.DBProvider;
import com.alibaba.global.notice.domain.Notice;
import com.taobao.global.seller.notice.presenter.NoticeModel;
import com.taobao.login4android.Login;

import seller.common.base.WeakHolder;
import app.platform.PlatformInfo;

import java.util.List;

public class NoticePresenter extends WeakHolder<NoticeListView>
        implements NoticeModel.NoticeCallback {
    /**
     * Set by refresh and loadOlder and read later in the asynchronous callbacks, so a newer call
     * changes how results from an earlier call are handled.
     */
    private boolean loadingMore = false;
    public String userId;

    public NoticeModel model = new NoticeModel(this);

    private Handler handler;

    public NoticePresenter(NoticeListView view) {
        setValue(view);
        this.userId = Login.getUserId();
        // A no-argument Handler binds to the constructing thread's Looper, so the presenter must
        // be created on a thread that has one; view updates are posted to that thread.
        this.handler = new Handler();
    }

    @Override
    public void onNoticesLoaded(final String noticeType, List<Notice> notices) {
        // Only a non-empty network result updates the sync time and gets saved. The database query
        // runs in every case, so stored notices still appear after an empty result.
        if (notices != null && notices.size() > 0) {
            saveLastSyncTime(noticeType);
            model.saveNotices(userId, noticeType, notices);
        }

        // When loading older notices, the stored end time bounds the query; otherwise
        // Long.MAX_VALUE is passed so no upper bound applies.
        model.queryNotices(userId, noticeType, loadingMore ? getEndTime(noticeType) : Long.MAX_VALUE, 10,
                new DBProvider.OnListResultListener<Notice>() {
                    @Override
                    public void onResult(final List<Notice> notices) {
                        // Bounds are stored before the view update is posted.
                        saveTimeRange(noticeType, notices);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The weak holder may have released the view; the result is then
                                // dropped.
                                final NoticeListView current = getValue();
                                if (current != null) {
                                    current.showNotices(notices, loadingMore);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onLoadFailed(final String noticeType, String errCode, String errMsg) {
        // A failed request falls back to the same database read as a successful one, so cached
        // notices are still shown.
        model.queryNotices(userId, noticeType, loadingMore ? getEndTime(noticeType) : Long.MAX_VALUE, 10,
                new DBProvider.OnListResultListener<Notice>() {
                    @Override
                    public void onResult(final List<Notice> notices) {
                        saveTimeRange(noticeType, notices);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                final NoticeListView current = getValue();
                                if (current != null) {
                                    current.showNotices(notices, loadingMore);
                                }
                            }
                        });
                    }
                });
    }

    public long getLastSyncTime(String noticeType) {
        // Each stored time defaults to 0 when nothing has been saved for the type.
        return PlatformInfo.getStorage().getLong("k_last_time_" + noticeType, 0);
    }

    public long getEndTime(String noticeType) {
        return PlatformInfo.getStorage().getLong("k_end_time_" + noticeType, 0);
    }

    public long getStartTime(String noticeType) {
        return PlatformInfo.getStorage().getLong("k_start_time_" + noticeType, 0);
    }

    public void loadOlder(String noticeType) {
        loadingMore = true;
        // Older notices: passes 0 and the stored end time.
        model.requestNotices(noticeType, 10, 0, getEndTime(noticeType));
    }

    public final void saveLastSyncTime(String noticeType) {
        PlatformInfo.getStorage().putLong("k_last_time_" + noticeType, System.currentTimeMillis());
    }

    public void refresh(String noticeType) {
        loadingMore = false;
        // Newer notices: passes the stored start time and 0.
        model.requestNotices(noticeType, 10, getStartTime(noticeType), 0);
    }

    /**
     * Treats the first item as the newest and the last as the oldest. On refresh the start bound
     * becomes the first time plus 1; the end bound always becomes the last time minus 1. For
     * example, times 900 down to 500 give start 901 and end 499. An empty or null list leaves both
     * bounds unchanged.
     */
    private void saveTimeRange(String noticeType, List<Notice> notices) {
        if (notices == null) return;
        final int count = notices.size();
        if (count > 0) {
            if (!loadingMore) {
                saveStartTime(noticeType, notices.get(0).getGmtCreate() + 1);
            }
            saveEndTime(noticeType, notices.get(count - 1).getGmtCreate() - 1);
        }
    }

    public void saveEndTime(String noticeType, long time) {
        PlatformInfo.getStorage().putLong("k_end_time_" + noticeType, time);
    }

    public void saveStartTime(String noticeType, long time) {
        PlatformInfo.getStorage().putLong("k_start_time_" + noticeType, time);
    }

}
