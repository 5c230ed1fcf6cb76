package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Shows the photo, filling its container, at an adjustable brightness. */
public class EditableImageView extends ImageView {

    public EditableImageView(Context context, Bitmap bitmap) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.CENTER_CROP);
        setImageBitmap(bitmap);
    }

    /** Adds brightness (-255 to 255) to red, green and blue alike; 0 shows the photo unchanged. */
    public void setBrightProgress(int brightness) {
        setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0})));
    }
}
