package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker over the photo. Touching selects it (a border shows), dragging moves it, and a tap
 * without moving calls its click listener and then leaves it the one selected.
 */
public class StickerView extends FrameLayout {
    /** The image view of the StickerView constructed last; its creator sets the image through it. */
    public static ImageView stickerImage;

    private final GradientDrawable border = new GradientDrawable();
    private final int touchSlop;
    private float downX, downY;
    private boolean moved;

    public StickerView(Context context) {
        super(context);
        border.setStroke(4, Color.YELLOW);
        setPadding(6, 6, 6, 6);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stickerImage = new ImageView(context);
        addView(stickerImage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                select(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                    select(true);
                }
                break;
        }
        return true;
    }

    private void select(boolean selected) {
        setSelected(selected);
        setBackground(selected ? border : null);
    }

    public void deselect() {
        select(false);
    }
}
