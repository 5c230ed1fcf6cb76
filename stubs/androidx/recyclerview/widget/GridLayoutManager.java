package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx.recyclerview (not served here): spanCount items a row. */
public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        span = spanCount;
    }
}
