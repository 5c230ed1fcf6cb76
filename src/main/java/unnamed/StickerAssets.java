package unnamed;

import com.quick.photo.editor.AirplanePhotoEditor.R;

/** The sticker images and the fonts (asset paths) offered for text stickers. */
public class StickerAssets {
    public static int[] stickers = {
            R.drawable.sticker_circle, R.drawable.sticker_square, R.drawable.sticker_triangle,
            R.drawable.sticker_diamond, R.drawable.sticker_ring
    };

    public static String[] fonts = {
            "fonts/DejaVuSans-Bold.ttf", "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSansMono.ttf"
    };
}
