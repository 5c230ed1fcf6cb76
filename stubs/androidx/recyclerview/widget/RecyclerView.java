/*
 * Builds every item view at once in setAdapter, unlike the androidx RecyclerView, which lays items
 * out later and recycles them; here setLayoutManager must come first, since a missing layout
 * manager throws.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for androidx.recyclerview (not served here): a scrolling list that creates and binds
 * one view holder per item and lays them out in rows of the layout manager's span, with no recycling.
 */
public class RecyclerView extends ScrollView {
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        LinearLayout row = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (i % layoutManager.span == 0) {
                row = new LinearLayout(getContext());
                rows.addView(row);
            }
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(holder, i);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            row.addView(holder.itemView, new LinearLayout.LayoutParams(
                    0, params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height, 1));
        }
    }

    /** span: items a row. */
    public abstract static class LayoutManager {
        int span = 1;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
