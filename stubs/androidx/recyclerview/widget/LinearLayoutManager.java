package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx.recyclerview (not served here): a vertical list, or a horizontal one in a single row. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        span = orientation == HORIZONTAL ? Integer.MAX_VALUE : 1;
    }
}
