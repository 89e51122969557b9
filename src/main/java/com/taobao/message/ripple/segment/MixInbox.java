/*
 * Keeps, for each integer type, a list of time segments sorted by start time. Each new segment is
 * merged with any segment it overlaps or adjoins, so the list stays free of overlaps. Public
 * methods take a read or write lock from one ReentrantReadWriteLock, then call private helpers
 * that assume the lock is held. toJSONString and createWithJSON round-trip the key, version and
 * type map through the Info holder.
 */
package com.taobao.message.ripple.segment;

import com.taobao.message.common.inter.service.type.FetchType;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MixInbox {
    public String mKey;
    public String mVersion;
    /**
     * Each list is ordered by start time, with no overlapping or adjacent segments; addSegment and
     * the lookups rely on this order.
     */
    public Map<Integer, List<Segment>> mType2SegmentListMap;
    public static final boolean CHECK_SINGLE = false;
    public ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    public static final int DEFAULT_TYPE = 0;

    /**
     * Reads the same Info shape that toJSONString writes. A missing map becomes an empty one in
     * the constructor.
     */
    public static MixInbox createWithJSON(String json) {
        Info info = JsonUtils.parseObject(json, Info.class);
        return new MixInbox(info.version, info.key, info.type2SegmentListMap);
    }

    /**
     * Lock-free helper for callers that already hold the lock. It returns the first segment in
     * list order that covers the whole range [startTime, endTime], or null.
     */
    private Segment findSegment(int type, long startTime, long endTime) {
        List<Segment> segmentList = mType2SegmentListMap.get(type);
        if (segmentList == null) {
            return null;
        }
        for (Segment segment : segmentList) {
            if (isContainSegment(segment.getStartTime(), segment.getEndTime(), startTime, endTime)) {
                return segment;
            }
        }
        return null;
    }

    public Segment findSegment(int type, FetchType fetchType) {
        lockRead();
        try {
            List<Segment> segmentList = mType2SegmentListMap.get(type);
            if (segmentList == null || segmentList.isEmpty())
                return null;
            // Because the lists are ordered by start time, FetchTypeNew takes the last (latest)
            // segment and every other fetch type takes the first.
            if (FetchType.FetchTypeNew.equals(fetchType))
                return segmentList.get(segmentList.size() - 1);
            else
                return segmentList.get(0);
        } finally {
            unlockRead();
        }
    }

    /**
     * Point lookup: startTime is passed as both ends, so a segment 100..200 matches any time from
     * 100 through 200.
     */
    public Segment findSegment(int type, long startTime) {
        lockRead();
        try {
            return findSegment(type, startTime, startTime);
        } finally {
            unlockRead();
        }
    }

    public static MixInbox create(String version, String key) {
        return new MixInbox(version, key, new HashMap<Integer, List<Segment>>(8));
    }

    public boolean addSegment(int type, Segment segment) {
        lockWrite();
        try {
            return addSegmentImpl(type, segment);
        } finally {
            unlockWrite();
        }
    }

    public boolean appendSegment(int type, Segment segment) {
        lockWrite();
        try {
            return appendSegmentImpl(type, segment);
        } finally {
            unlockWrite();
        }
    }

    private boolean addSegmentImpl(int type, Segment segment) {
        if (mType2SegmentListMap.get(type) == null) {
            List<Segment> segmentList = new ArrayList<Segment>();
            mType2SegmentListMap.put(type, segmentList);
        }
        addSegment(mType2SegmentListMap.get(type), segment);
        return true;
    }

    private boolean appendSegmentImpl(int type, Segment segment) {
        List<Segment> segmentList = mType2SegmentListMap.get(type);
        if (segmentList == null) {
            segmentList = new ArrayList<Segment>();
            mType2SegmentListMap.put(type, segmentList);
        } else if (!segmentList.isEmpty()) {
            // When the type already has segments, the new start is lowered to the earlier of its
            // own start and the last segment's start. That forces a cross with the last segment,
            // so the two merge. Working on a clone leaves the caller's segment unchanged. Example:
            // with last 100..200 and new 300..400, the start becomes min(100, 300) = 100, and the
            // list ends with one 100..400.
            Segment maxSegment = segmentList.get(segmentList.size() - 1);
            long startTime = Math.min(maxSegment.getStartTime(), segment.getStartTime());
            segment = segment.clone();
            segment.setStartTime(startTime);
        }
        addSegment(mType2SegmentListMap.get(type), segment);
        return true;
    }

    /**
     * Removal and re-adding happen under one write lock, so readers never see the type without
     * segments in between.
     */
    public boolean replaceSegment(int type, Segment segment) {
        lockWrite();
        try {
            mType2SegmentListMap.remove(type);
            return addSegmentImpl(type, segment);
        } finally {
            unlockWrite();
        }
    }

    public boolean isContainSegment(int type, Segment segment) {
        lockRead();
        try {
            return isContainSegmentImpl(type, segment);
        } finally {
            unlockRead();
        }
    }

    private boolean isContainSegmentImpl(int type, Segment segment) {
        if (segment == null) {
            return false;
        }
        // A segment counts as contained only if a single stored segment covers its whole range; a
        // range spanning two stored segments is not contained.
        Segment containSegment = findSegment(type, segment.getStartTime(), segment.getEndTime());
        return containSegment != null;
    }

    /**
     * The map is serialized under the read lock, so no writer can change it mid-serialization.
     */
    public String toJSONString() {
        lockRead();
        try {
            Info info = new Info();
            info.key = mKey;
            info.version = mVersion;
            info.type2SegmentListMap = mType2SegmentListMap;
            return JsonUtils.toJSONString(info);
        } finally {
            unlockRead();
        }
    }

    public String getKey() {
        return mKey;
    }


    public String getVersion() {
        return mVersion;
    }

    public List<Segment> getSegmentList() {
        return mType2SegmentListMap.get(DEFAULT_TYPE);
    }


    public MixInbox() {
        mKey = "";
        mType2SegmentListMap = new HashMap<Integer, List<Segment>>();
    }

    public MixInbox(String version, String key, Map<Integer, List<Segment>> type2SegmentListMap) {
        super();
        this.mVersion = version;
        this.mKey = key;
        // A null map, for example from JSON without type2SegmentListMap, is replaced by an empty
        // one, so later get and put calls always have a map to use.
        if (type2SegmentListMap != null) {
            mType2SegmentListMap = type2SegmentListMap;
        } else {
            mType2SegmentListMap = new HashMap<Integer, List<Segment>>();
        }
    }

    // Merges the new segment with all segments it overlaps or directly touches, keeping the list ordered
    private boolean addSegment(List<Segment> segmentList, Segment newSegment) {
        if (newSegment == null) {
            return false;
        }

        int startIndex = -1;
        int crossCount = 0;
        for (int i = 0; i < segmentList.size(); i++) {
            // Widening the new range by one on each side makes adjacent segments count as crossing
            // too. Example: with [0,9] and [20,29] stored, new [10,19] is tested as [9,20] and
            // crosses both.
            if (isSegmentCross(segmentList.get(i).getStartTime(), segmentList.get(i).getEndTime(), newSegment.getStartTime() - 1, newSegment.getEndTime() + 1)) {
                if (startIndex < 0) {
                    startIndex = i;
                }
                crossCount++;
            }
        }

        if (startIndex >= 0) {
            Segment leftSegmentWhenCross = startIndex >= 0 ? segmentList.get(startIndex) : null;
            // Because the list is sorted and non-overlapping, crossing segments are consecutive,
            // so the run of crossCount entries starting at startIndex spans all of them.
            int endOfCrossIndex = startIndex + crossCount - 1;
            Segment rightSegmentWhenCross = endOfCrossIndex < segmentList.size() ? segmentList.get(endOfCrossIndex) : null;
            // Continuing the example, left [0,9] and right [20,29] merge with [10,19] into one
            // segment [0,29].
            Segment mergeSegment = mergeSegment(newSegment, leftSegmentWhenCross, rightSegmentWhenCross);
            // Removal runs from the highest index down so the lower indices stay valid; the merged
            // segment then takes the first crossed slot.
            for (int i = endOfCrossIndex; i >= startIndex && i >= 0; i--) {
                segmentList.remove(i);
            }
            segmentList.add(startIndex >= 0 ? startIndex : 0, mergeSegment);
        } else if (segmentList.isEmpty()) {
            segmentList.add(newSegment);
        } else if (newSegment.getEndTime() < segmentList.get(0).getStartTime()) {
            segmentList.add(0, newSegment);
        } else {
            // Otherwise the segment is inserted before the first segment whose start is not
            // smaller. Example: with [0,9],[50,59] stored, new [20,30] goes at index 1.
            int insertIndex = 0;
            while (insertIndex < segmentList.size() && segmentList.get(insertIndex).getStartTime() < newSegment.getStartTime()) {
                insertIndex++;
            }
            segmentList.add(insertIndex, newSegment);
        }

        return true;
    }

    /**
     * The start is the smaller of the new and left starts, and the end is the larger of the new
     * and right ends. The result is a fresh segment whose id set is the union of the new, left and
     * right id sets.
     */
    private Segment mergeSegment(Segment newSegment, Segment left, Segment right) {
        long startTime = newSegment.getStartTime();
        long endTime = newSegment.getEndTime();
        if (left != null) {
            startTime = newSegment.getStartTime() < left.getStartTime() ? newSegment.getStartTime() : left.getStartTime();
        }
        if (right != null) {
            endTime = newSegment.getEndTime() > right.getEndTime() ? newSegment.getEndTime() : right.getEndTime();
        }
        Segment merged = new Segment();
        merged.setStartTime(startTime);
        merged.setEndTime(endTime);
        merged.getIdSet().addAll(newSegment.getIdSet());
        if (left != null) {
            merged.getIdSet().addAll(left.getIdSet());
        }
        if (right != null) {
            merged.getIdSet().addAll(right.getIdSet());
        }
        return merged;
    }


    private boolean isContainSegment(long segmentStartTime, long segmentEndTime, long startTime, long endTime) {
        return segmentStartTime <= startTime && segmentEndTime >= endTime;
    }

    /**
     * Closed-interval overlap test: the ranges share at least one point. For example, 0..9 and
     * 9..20 cross, but 0..9 and 10..20 do not.
     */
    private boolean isSegmentCross(long segmentStartTime, long segmentEndTime, long startTime, long endTime) {
        return segmentEndTime >= startTime && segmentStartTime <= endTime;
    }

    private void lockWrite() {
        mReadWriteLock.writeLock().lock();
    }

    private void unlockWrite() {
        mReadWriteLock.writeLock().unlock();
    }

    private void lockRead() {
        mReadWriteLock.readLock().lock();
    }

    private void unlockRead() {
        mReadWriteLock.readLock().unlock();
    }

    /**
     * Serialized form shared by toJSONString and createWithJSON; its field names fix the JSON
     * keys.
     */
    public static class Info {
        public String version;
        public String key;
        public Map<Integer, List<Segment>> type2SegmentListMap;

        private Info() {}
    }

}
