/*
 * Adapts an array of font asset paths to a grid, one cell per path, each cell a TextView reading
 * "Abc" drawn in that font. The item is the path itself and the id is the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Fills the font grid: each cell shows a sample word in one font of the assets. */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public int getCount() {
        return fonts.length;
    }

    public Object getItem(int position) {
        return fonts[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Makes a new TextView and loads the typeface from assets on every call. A path that is not
     * among the assets makes Typeface.createFromAsset throw.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = new TextView(context);
        sample.setText("Abc");
        sample.setTextSize(24);
        sample.setTextColor(0xFF202020);
        sample.setGravity(Gravity.CENTER);
        sample.setPadding(0, 16, 0, 16);
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return sample;
    }
}
