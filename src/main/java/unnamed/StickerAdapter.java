/*
 * Adapts an array of drawable ids to a Gallery strip: each cell is a square image view of one
 * drawable, and the item is the drawable id itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** Fills the sticker strip, one image per sticker drawable. */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final int[] stickers;

    public StickerAdapter(Context context, int[] stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public int getCount() {
        return stickers.length;
    }

    public Object getItem(int position) {
        return stickers[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = new ImageView(context);
        // Size is 64 dp in pixels, for example 192 px at density 3.0. Gallery.LayoutParams suits a
        // Gallery parent, and a new view is made on every call.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new Gallery.LayoutParams(size, size));
        image.setImageResource(stickers[position]);
        return image;
    }
}
