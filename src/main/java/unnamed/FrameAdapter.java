/*
 * Feeds a RecyclerView with one cell per frame drawable: the same photo bitmap, centre-cropped,
 * with the frame stretched over it. Tapping a cell puts that frame on the editor's frame view
 * passed in and dismisses the dialog holding the grid. Both must therefore be non-null before any
 * tap. The photo is given to each cell when the cell is created, and binding only swaps the frame
 * layer.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** Fills the frame grid: each cell shows the photo under one frame; a tap applies that frame and closes the dialog. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final Context context;
    private final int[] frames;
    private final Dialog dialog;
    private final Bitmap photo;
    private final ImageView frameView;

    /** The last argument is unused: its only caller passes null. */
    public FrameAdapter(Context context, int[] frames, Dialog dialog, Bitmap photo, ImageView frameView, Object unused) {
        this.context = context;
        this.frames = frames;
        this.dialog = dialog;
        this.photo = photo;
        this.frameView = frameView;
    }

    /**
     * Keeps the frame layer so binding can change it without searching the cell; the photo layer
     * never needs rebinding.
     */
    public static class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView frame;

        FrameHolder(FrameLayout cell, ImageView frame) {
            super(cell);
            this.frame = frame;
        }
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cell height is 160 dp turned into pixels by the display density, for example 320 px at
        // density 2.0.
        FrameLayout cell = new FrameLayout(context);
        cell.setPadding(8, 8, 8, 8);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (160 * context.getResources().getDisplayMetrics().density)));
        ImageView photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setImageBitmap(photo);
        ImageView frame = new ImageView(context);
        // FIT_XY stretches the frame to the cell's exact size, while the photo under it keeps its
        // aspect through CENTER_CROP. Because the frame is added second, it draws on top.
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        cell.addView(photoView);
        cell.addView(frame);
        return new FrameHolder(cell, frame);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, final int position) {
        // Only the frame layer depends on the position, since every cell shows the same photo.
        holder.frame.setImageResource(frames[position]);
        // The listener captures the bound position. A recycled cell is bound again and gets a new
        // listener, so a tap applies the frame the cell currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                frameView.setImageResource(frames[position]);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }
}
