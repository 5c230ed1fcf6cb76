/*
 * Builds an alert dialog whose content is a colour swatch above three bars for red, green and
 * blue, all starting from the colour passed in. Each bar change repaints the swatch from the three
 * bar positions. OK reports that colour to the listener, while the Cancel button or cancelling the
 * dialog reports onCancel instead. The bars' progress is the only colour state, read back through
 * color() whenever it is needed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** Picks a colour with red, green and blue bars (0-255) over a swatch of the colour. */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener,
        DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * Told the outcome of the dialog: one of the two methods runs for each button press or cancel.
     */
    public interface OnColorPickedListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorPicked(ColorPickerDialog dialog, int color);
    }

    /**
     * Index 0 is red, 1 green and 2 blue, the same order as start and color().
     */
    private final SeekBar[] bars = new SeekBar[3];
    private final View swatch;
    private final OnColorPickedListener listener;

    public ColorPickerDialog(Context context, int color, OnColorPickedListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        swatch = new View(context);
        content.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Splits the starting colour into channels and drops alpha, so 0x80FF0000 opens with bars
        // 255, 0, 0 and color() later returns opaque red.
        int[] start = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            // The range 0-255 is one colour channel, so progress feeds Color.rgb directly.
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            // The listener is attached only after setProgress. This keeps onProgressChanged, which
            // reads all three bars through color(), from running while later bars are still null.
            bars[i].setOnSeekBarChangeListener(this);
            content.addView(bars[i]);
        }
        swatch.setBackgroundColor(color());
        setView(content);
        setButton(BUTTON_POSITIVE, "OK", this);
        setButton(BUTTON_NEGATIVE, "Cancel", this);
        setOnCancelListener(this);
    }

    /**
     * Rebuilds the colour from the bars on every call; Color.rgb makes it fully opaque.
     */
    private int color() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    /**
     * Any button other than OK is handled as a cancel.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            listener.onColorPicked(this, color());
        } else {
            listener.onCancel(this);
        }
    }

    /**
     * Reached when the dialog is cancelled without a button, such as by the back key. The Cancel
     * button goes through onClick instead.
     */
    public void onCancel(DialogInterface dialog) {
        listener.onCancel(this);
    }

    /**
     * fromUser is ignored, so the swatch follows both user drags and programmatic setProgress
     * calls.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(color());
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
