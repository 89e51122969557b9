/*
 * Reports free bytes on the internal data directory or on external storage through a lazily
 * created singleton. The first getAvailableBytes call resolves both directories and takes StatFs
 * snapshots under the lock. Later calls re-stat at most once every two minutes and skip the
 * refresh if another thread holds the lock; otherwise they read the cached snapshots. A directory
 * that is missing or that StatFs rejects yields a null snapshot, which is reported as zero bytes.
 */
package com.alibaba.ut.abtest.push.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Helper class for calculating available space on the device.
 */
public class StatFsHelper {

  public static enum StorageType {
    INTERNAL,
    EXTERNAL
  }

  public static StatFsHelper instance;

  /**
   * Synchronized on the class, so concurrent first calls create a single instance.
   */
  public static synchronized StatFsHelper getInstance() {
    if (instance == null) {
      instance = new StatFsHelper();
    }
    return instance;
  }

  public static StatFs createStatFs(String path) {
    return new StatFs(path);
  }

  public static final long refreshIntervalMillis = TimeUnit.MINUTES.toMillis(2);

  public volatile File dataDir;
  public volatile File externalDir;

  public volatile StatFs internalStat = null;
  public volatile StatFs externalStat = null;
  public volatile long lastRefreshTime;
  public volatile boolean initialized = false;
  public final Lock lock = new ReentrantLock();

  public final void ensureInitialized() {
    // Double-checked: the volatile flag skips locking once it is set, and the second check stops
    // two threads that both saw false from initialising twice.
    if (initialized == false) {
      lock.lock();
      try {
        if (initialized == false) {
          dataDir = Environment.getDataDirectory();
          externalDir = Environment.getExternalStorageDirectory();

          refreshStats();
          // Set after refreshStats, so a thread that reads true also sees the directories and
          // snapshots.
          initialized = true;
        }
      } finally {
        lock.unlock();
      }
    }
  }

  @SuppressLint("DeprecatedMethod")
  public long getAvailableBytes(final StorageType storageType) {
    ensureInitialized();
    refreshIfExpired();
    if (storageType == StorageType.INTERNAL) {
      final StatFs stat = this.internalStat;
      if (stat != null) {
        final long blockSize, availableBlocks;
        // The long getters exist from API 18 and older devices use the int ones; e.g. 4096-byte
        // blocks with 1,000,000 free give 4,096,000,000 bytes as a long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          blockSize = stat.getBlockSizeLong();
          availableBlocks = stat.getAvailableBlocksLong();
        } else {
          blockSize = stat.getBlockSize();
          availableBlocks = stat.getAvailableBlocks();
        }
        return blockSize * availableBlocks;
      } else {
        return 0;
      }
    } else {
      final StatFs stat = this.externalStat;
      if (stat != null) {
        final long blockSize, availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          blockSize = stat.getBlockSizeLong();
          availableBlocks = stat.getAvailableBlocksLong();
        } else {
          blockSize = stat.getBlockSize();
          availableBlocks = stat.getAvailableBlocks();
        }
        return blockSize * availableBlocks;
      } else {
        return 0;
      }
    }
  }

  public final void refreshIfExpired() {
    // A held lock means initialisation or another refresh is running, so this call keeps the
    // current snapshot rather than wait.
    if (!lock.tryLock()) {
      return;
    }
    try {
      long curTime = SystemClock.uptimeMillis();
      // uptimeMillis stops during deep sleep, so sleep time does not count toward the two-minute
      // interval.
      long timeSinceLastRefresh = curTime - lastRefreshTime;
      if (timeSinceLastRefresh > refreshIntervalMillis) {
        refreshStats();
      }
    } finally {
      lock.unlock();
    }
  }

  public final synchronized void refreshStats() {
    internalStat = updateStatFs(internalStat, dataDir);
    externalStat = updateStatFs(externalStat, externalDir);
    lastRefreshTime = SystemClock.uptimeMillis();
  }

  public final StatFs updateStatFs(final StatFs oldStatFs, final File dir) {
    if ((dir != null) && (dir.exists())) {
      try {
        StatFs newStatFs;
        if (oldStatFs == null) {
          newStatFs = createStatFs(dir.getAbsolutePath());
        } else {
          // An existing StatFs is reused through restat rather than a new one being created.
          oldStatFs.restat(dir.getAbsolutePath());
          newStatFs = oldStatFs;
        }
        return newStatFs;
      } catch (final IllegalArgumentException e) {
        return null;
      }
    } else {
      return null;
    }
  }

}
