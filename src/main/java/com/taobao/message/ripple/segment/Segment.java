/*
 * A time range with the ids seen inside it; as contains shows, startTime and endTime are both
 * inclusive bounds.
 */
package com.taobao.message.ripple.segment;

import java.util.HashSet;
import java.util.Set;

public class Segment implements Cloneable {
    public long startTime;

    public long endTime;

    public Set<String> idSet = new HashSet<String>();

    public Segment() {
        super();
    }

    public void addId(String id) {
        idSet.add(id);
    }

    /**
     * True only when the id is in the set and the time lies in [startTime, endTime]. For example,
     * the range 10..20 accepts times 10 and 20 but not 21.
     */
    public boolean contains(String id, long time) {
        return idSet.contains(id) && time >= startTime && time <= endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Set<String> getIdSet() {
        return idSet;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "Segment{" +
                "type=" + 0x010101A1 +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", idSet=" + idSet +
                '}';
    }

    public void addId(Set<String> set) {
        idSet.addAll(set);
    }

    /**
     * Copies only the bounds; the copy starts with its own empty id set.
     */
    @Override
    public Segment clone() {
        Segment segment = new Segment();
        segment.startTime = startTime;
        segment.endTime = endTime;
        return segment;
    }


    /**
     * Stores the given set itself, so later changes made through either reference are shared.
     */
    public Segment(long startTime, long endTime, Set<String> idSet) {
        super();
        this.startTime = startTime;
        this.endTime = endTime;
        this.idSet = idSet;
    }

}
