package com.zalnotra.android.uikit.features.callback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a caller wrap a RecyclerView adapter in another adapter.
 */
public interface RecyclerAdapterCallback {
    RecyclerView.Adapter wrapAdapter(final RecyclerView.Adapter adapter);
}
