package com.taobao.android.searchbaseframe.event;

/**
 * Posted when the cell at position changed its view type and must be bound again.
 */
public class CellTypeChangedEvent {

    public final int position;
    public final int itemType;

    public CellTypeChangedEvent(int position, int itemType) {
        this.position = position;
        this.itemType = itemType;
    }

    public static CellTypeChangedEvent create(int position, int itemType) {
        return new CellTypeChangedEvent(position, itemType);
    }
}
