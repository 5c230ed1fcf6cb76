/*
 * Drives the app under Robolectric from system properties. It redirects external storage, builds
 * the launcher activity through its lifecycle, replays each comma-separated step and then draws
 * the screen to a PNG. A step is name or name=value: find resolves the name to a view in the
 * showing dialog, or else in the activity, and perform chooses the action from the view's type and
 * the value. The main looper is advanced after every step, so posted work and new dialogs settle
 * before the next lookup.
 */
package com.quick.photo.editor.AirplanePhotoEditor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start, not a test: Robolectric plays Android. It opens the manifest's launcher activity (frame extra "data"
 * from -Ddata), performs -Dsteps (see README) as a user and the system would, and writes a PNG of the screen to -Dshot.
 * External storage, where pictures are saved, is the folder -Dstorage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private Activity activity;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without -Dstorage, storage is target/storage under the working directory.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage", "target/storage")).toAbsolutePath());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The extra is added only when -Ddata is given; otherwise the activity gets no "data"
        // extra at all.
        if (System.getProperty("data") != null) {
            intent.putExtra("data", Integer.getInteger("data"));
        }
        // The class comes from the launch intent, so whichever activity the manifest marks as
        // launcher is built. setup() runs create, start, resume and makes it visible.
        activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // An unset -Dsteps splits into one empty string, which the isEmpty check skips; the looper
        // is still idled once.
        for (String step : System.getProperty("steps", "").split(",")) {
            // Splits only at the first '=', so a value may itself contain '='. For example
            // "sk_britness=300" gives name sk_britness and value 300, and "bsave" gives a null
            // value.
            String[] nameValue = step.trim().split("=", 2);
            String value = nameValue.length > 1 ? nameValue[1] : null;
            // grant needs no view; its value is the permission name.
            if (nameValue[0].equals("grant")) {
                shadowOf(app).grantPermissions(value);
            } else if (!step.isEmpty()) {
                perform(find(nameValue[0]), value);
            }
            // 10 ms of virtual time lets posted and delayed work run between steps.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // Dialogs draw in their own windows, so the showing one is painted over the activity,
        // centred by half the size difference. For example, an 800x600 dialog on a 1080x1920
        // screen is shifted by 140, 660.
        Dialog dialog = topDialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((shot.getWidth() - top.getWidth()) / 2f, (shot.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Without -Dshot the file is screenshot.png in the working directory. Quality 100 has no
        // effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "screenshot.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The view named by its id or by its class's simple name, "#k" picking the k-th, in the top window. */
    private View find(String name) {
        // Names are looked up in the showing dialog's window when there is one, so steps inside a
        // dialog need no prefix.
        Dialog dialog = topDialog();
        View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        String[] nameIndex = name.split("#");
        // k counts down over matches in depth-first order, parent before children, so
        // "ImageView#2" skips two ImageViews and returns the third.
        int k = nameIndex.length > 1 ? Integer.parseInt(nameIndex[1]) : 0;
        for (View view : all(root, new ArrayList<>())) {
            // Ids below 0x01000000, such as 1000 set in code or NO_ID, are not looked up as
            // resource names and compare as the empty string.
            String id = view.getId() >= 0x01000000 ? activity.getResources().getResourceEntryName(view.getId()) : "";
            if ((nameIndex[0].equals(id) || nameIndex[0].equals(view.getClass().getSimpleName())) && k-- == 0) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + name);
    }

    /**
     * Returns the last dialog in Robolectric's shown list that is still showing, or null when none
     * is.
     */
    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            top = dialog.isShowing() ? dialog : top;
        }
        return top;
    }

    /**
     * Adds the view and then each descendant depth-first into out, which is also returned.
     */
    private static List<View> all(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Item value of a list, progress of a bar, text of a field, move:dx:dy drags,
     * n taps the n-th clickable cell of a grid; else a tap, and the picked file answers what it asked for.
     */
    private void perform(View view, String value) {
        // The checks run in this order. A Button, being a TextView, has its text replaced when a
        // value is given, and a "move:" value on any TextView becomes its text. An AdapterView
        // with no value makes parseInt throw.
        if (view instanceof AdapterView) {
            ((AdapterView<?>) view).performItemClick(null, Integer.parseInt(value), 0);
        } else if (view instanceof SeekBar) {
            ((SeekBar) view).setProgress(Integer.parseInt(value));
        } else if (view instanceof TextView && value != null) {
            ((TextView) view).setText(value);
        } else if (value != null && value.startsWith("move:")) {
            // For move:40:-20 this sends down at (0,0), then move and up at (40,-20).
            String[] d = value.split(":");
            touch(view, MotionEvent.ACTION_DOWN, 0, 0);
            touch(view, MotionEvent.ACTION_MOVE, Float.parseFloat(d[1]), Float.parseFloat(d[2]));
            touch(view, MotionEvent.ACTION_UP, Float.parseFloat(d[1]), Float.parseFloat(d[2]));
        } else if (view instanceof ViewGroup && value != null) {
            // Cells are gathered depth-first, so value 2 taps the third view with a click
            // listener, which may be the group itself.
            List<View> cells = new ArrayList<>();
            for (View cell : all(view, new ArrayList<>())) {
                if (cell.hasOnClickListeners()) {
                    cells.add(cell);
                }
            }
            tap(cells.get(Integer.parseInt(value)));
        } else {
            tap(view);
            // Only a start-for-result caused by the tap is answered; with no value the request
            // stays unanswered.
            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            if (asked != null && value != null) {
                // The answer carries the file both as a file Uri and as a decoded bitmap under
                // "data", serving both Uri-based and bitmap-based result handling.
                Intent answer = new Intent().setData(Uri.fromFile(new File(value)));
                answer.putExtra("data", BitmapFactory.decodeFile(value));
                shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
            }
        }
    }

    /**
     * (1,1) lies inside any view at least 2x2 pixels. idle() then runs a click that the view's
     * touch handling posted rather than called directly.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        shadowOf(getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
