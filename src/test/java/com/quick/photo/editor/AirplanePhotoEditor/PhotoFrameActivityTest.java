/*
 * Runs the photo-frame editor under Robolectric and checks its behaviour through the views,
 * dialogs, toasts, intents and files it produces. launch builds a fresh PhotoFrame_Activity from
 * the launcher intent, optionally with a frame number under "data". launchWithPhoto first stores a
 * bitmap in the static Main_Splash_Activity.capturedBitmap, which forgetPhoto clears after each
 * test so it cannot carry over to the next one. press, tap and the dialog helpers idle the main
 * looper after acting, so posted clicks and results have run before the assertions.
 */
package com.quick.photo.editor.AirplanePhotoEditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quick.photo.editor.AirplanePhotoEditor.Activity.Main_Splash_Activity;
import com.quick.photo.editor.AirplanePhotoEditor.Activity.PhotoFrame_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.StickerAssets;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PhotoFrame_Activity activity;

    @After
    public void forgetPhoto() {
        Main_Splash_Activity.capturedBitmap = null;
    }

    private void launch(Integer frame) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (frame != null) {
            intent.putExtra("data", frame);
        }
        // The activity class is given directly, so only the intent's extras matter, not which
        // activity the manifest launches.
        activity = (PhotoFrame_Activity) Robolectric.buildActivity(PhotoFrame_Activity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private void launchWithPhoto() {
        Main_Splash_Activity.capturedBitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        launch(null);
    }

    /**
     * performClick calls the click listener directly, with no touch events.
     */
    private void press(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sends real touch events so onTouchEvent runs, which StickerView's selection needs;
     * performClick alone would bypass it.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Writes a blank PNG of the given size to a temporary file, so a picked image can be
     * recognised by its dimensions after decoding.
     */
    private static File png(int width, int height) throws Exception {
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Requires exactly one child in the photo container, so a new photo must replace the old one
     * rather than add to it, and returns that child's bitmap.
     */
    private Bitmap shownPhoto() {
        ViewGroup container = activity.findViewById(R.id.rlchange3454);
        assertEquals(1, container.getChildCount());
        return ((BitmapDrawable) ((ImageView) container.getChildAt(0)).getDrawable()).getBitmap();
    }

    /**
     * Stickers are looked up by the ids 1000, 1001, ... in the order they were added, searched
     * only inside the sticker layer; an id with no sticker gives null.
     */
    private StickerView sticker(int id) {
        return activity.findViewById(R.id.photosortr123).findViewById(id);
    }

    /**
     * Robolectric records the resource a drawable was created from, which identifies frames and
     * stickers without comparing pixels.
     */
    private static int resIdOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensChosenFrameAndCapturedPhoto() {
        launch(null);
        ImageView frame = activity.findViewById(R.id.image);
        assertEquals(R.drawable.frame2, shadowOf(((BitmapDrawable) frame.getDrawable()).getBitmap()).getCreatedFromResId());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rlchange3454)).getChildCount());

        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        Main_Splash_Activity.capturedBitmap = photo;
        launch(3);
        frame = activity.findViewById(R.id.image);
        assertEquals(R.drawable.frame4, shadowOf(((BitmapDrawable) frame.getDrawable()).getBitmap()).getCreatedFromResId());
        assertEquals(photo, shownPhoto());
    }

    @Test
    public void toolWithoutPhotoOnlyAsksForOneAndIsHighlighted() {
        launch(null);
        // Without a photo the brightness tool only toasts and its panel stays hidden, yet its
        // label t6 is still highlighted. Pressing save then resets t6 to white and highlights t7.
        press(R.id.bbritness);
        assertEquals("Choose Image First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.rlbritness).getVisibility());
        int selected = activity.getResources().getColor(R.color.selected);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.t6)).getCurrentTextColor());
        press(R.id.bsave);
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) activity.findViewById(R.id.t6)).getCurrentTextColor());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.t7)).getCurrentTextColor());
    }

    @Test
    public void galleryPickShowsPhotoAndReplacesTheLastOne() throws Exception {
        launch(null);
        ShadowActivity shadow = shadowOf(activity);
        // Two picks in a row check replacement: only the second picture, 50x20, remains as the
        // single child.
        for (File picked : new File[]{png(30, 40), png(50, 20)}) {
            press(R.id.bgallary);
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());
            // Gallery picks use request code 5; the camera uses 2 and the image-path result uses
            // 3, checked below.
            assertEquals(5, pick.requestCode);
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        assertEquals(50, shownPhoto().getWidth());
        assertEquals(20, shownPhoto().getHeight());

        press(R.id.bgallary);
        // A cancelled pick with null data keeps the previous photo.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(50, shownPhoto().getWidth());
    }

    @Test
    public void cameraAsksPermissionFirstThenShowsPicture() throws Exception {
        launch(null);
        ShadowActivity shadow = shadowOf(activity);
        press(R.id.bcamera);
        // Before the permission is granted, pressing the camera requests CAMERA with code 102 and
        // must not start a capture.
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        assertEquals("android.permission.CAMERA", shadow.getLastRequestedPermission().requestedPermissions[0]);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertTrue(asked == null || !"android.media.action.IMAGE_CAPTURE".equals(asked.intent.getAction()));

        shadowOf(app).grantPermissions("android.permission.CAMERA");
        press(R.id.bcamera);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        Bitmap picture = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        // The camera result supplies a bitmap under "data", and that same instance is shown.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals(picture, shownPhoto());

        // A code 3 result without an "image-path" extra leaves the photo unchanged. With the
        // extra, the file at tempFile, here a 70x10 PNG, is decoded and shown.
        png(70, 10).renameTo(activity.tempFile);
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent());
        assertEquals(picture, shownPhoto());
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("image-path", activity.tempFile.getPath()));
        assertEquals(70, shownPhoto().getWidth());
    }

    @Test
    public void brightnessBarDarkensAndBrightensPhoto() {
        launchWithPhoto();
        press(R.id.bbritness);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlbritness).getVisibility());
        SeekBar bar = activity.findViewById(R.id.sk_britness);
        ImageView photo = (ImageView) ((ViewGroup) activity.findViewById(R.id.rlchange3454)).getChildAt(0);
        // Brightness is progress minus 255, so 405 gives +150 and 55 gives -200. It appears as the
        // red and blue offsets matrix[4] and matrix[14], while the red scale matrix[0] stays 1.
        for (int progress : new int[]{405, 55}) {
            bar.setProgress(progress);
            ColorMatrix colors = new ColorMatrix();
            ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(colors);
            float[] matrix = colors.getArray();
            assertEquals(progress - 255, matrix[4], 0);
            assertEquals(progress - 255, matrix[14], 0);
            assertEquals(1, matrix[0], 0);
        }
        // A second press of the same tool hides its panel again.
        press(R.id.bbritness);
        assertEquals(View.GONE, activity.findViewById(R.id.rlbritness).getVisibility());
    }

    @Test
    public void stickersAreAddedThenSelectedOneAtATimeAndDeselected() {
        launchWithPhoto();
        press(R.id.bsticker);
        AdapterView<?> strip = activity.findViewById(R.id.gview);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Adding stickers 0 and 3 gives views 1000 and 1001, in that order.
        strip.performItemClick(null, 0, 0);
        strip.performItemClick(null, 3, 3);
        assertEquals(StickerAssets.stickers[0], resIdOf((ImageView) sticker(1000).getChildAt(0)));
        assertEquals(StickerAssets.stickers[3], resIdOf((ImageView) sticker(1001).getChildAt(0)));

        // Tapping 1001 and then 1000 must leave only 1000 selected, and the sticker strip is
        // hidden by then.
        tap(sticker(1001));
        tap(sticker(1000));
        assertTrue(sticker(1000).isSelected());
        assertFalse(sticker(1001).isSelected());
        assertEquals(View.GONE, strip.getVisibility());

        // A click on the sticker layer itself clears the selection.
        activity.findViewById(R.id.photosortr123).performClick();
        assertFalse(sticker(1000).isSelected());
    }

    /**
     * The text dialog is taken as the latest dialog shown, and its input is filled before a font
     * is picked.
     */
    private Dialog openTextDialog(String text) {
        press(R.id.btext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtText)).setText(text);
        return dialog;
    }

    /**
     * Picking a font by item click is what submits the text.
     */
    private void pickFont(int position) {
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, position, position);
    }

    @Test
    public void textStickerNeedsText() {
        launchWithPhoto();
        // Empty text only shows the "Add Text" toast and adds no sticker.
        openTextDialog("");
        pickFont(0);
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertNull(sticker(1000));

        openTextDialog("Hello");
        pickFont(2);
        // The new sticker shows the activity's textBitmap instance, and the dialog is closed.
        assertTrue(((ImageView) sticker(1000).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(activity.textBitmap, ((BitmapDrawable) ((ImageView) sticker(1000).getChildAt(0)).getDrawable()).getBitmap());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search that looks at children before the view itself, returning the first
     * SeekBar found, or null.
     */
    private static SeekBar firstBar(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar bar = firstBar(((ViewGroup) view).getChildAt(i));
            if (bar != null) {
                return bar;
            }
        }
        return view instanceof SeekBar ? (SeekBar) view : null;
    }

    /**
     * Opens the picker from the text dialog, sets only the red bar and presses the given button;
     * green and blue keep the starting colour's channels.
     */
    private void pickRed(Dialog textDialog, int red, int button) {
        textDialog.findViewById(R.id.bcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        firstBar(picker.getWindow().getDecorView()).setProgress(red);
        picker.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pickedColourTintsInputAndIsKeptOnCancel() {
        launchWithPhoto();
        Dialog textDialog = openTextDialog("Hi");
        TextView input = textDialog.findViewById(R.id.edtText);
        assertEquals(Color.WHITE, activity.textColor);
        // Starting from white, red 200 with green and blue still at 255 gives rgb(200,255,255) on
        // both the input and textColor.
        pickRed(textDialog, 200, Dialog.BUTTON_POSITIVE);
        assertEquals(Color.rgb(200, 255, 255), input.getCurrentTextColor());
        assertEquals(Color.rgb(200, 255, 255), activity.textColor);
        // Cancelling after moving red to 10 keeps the colour picked before.
        pickRed(textDialog, 10, Dialog.BUTTON_NEGATIVE);
        assertEquals(Color.rgb(200, 255, 255), activity.textColor);
        assertEquals(Color.rgb(200, 255, 255), input.getCurrentTextColor());
    }

    @Test
    public void frameGridShowsPhotoUnderEachFrameAndAppliesTheTappedOne() {
        launchWithPhoto();
        press(R.id.preaview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first child of the recycleview view holds six rows. Cell 1 of row 2 must show
        // photoBitmap under frame6, and tapping it applies frame6 to the main frame and closes the
        // dialog.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.recycleview)).getChildAt(0);
        assertEquals(6, rows.getChildCount());
        ViewGroup cell = (ViewGroup) ((ViewGroup) rows.getChildAt(2)).getChildAt(1);
        assertEquals(activity.photoBitmap, ((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap());
        assertEquals(R.drawable.frame6, resIdOf((ImageView) cell.getChildAt(1)));
        cell.performClick();
        assertEquals(R.drawable.frame6, resIdOf(activity.findViewById(R.id.image)));
        assertFalse(dialog.isShowing());
    }

    /**
     * Saved pictures go to a folder named after app_name at the root of external storage.
     */
    private File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    @Test
    public void eachSaveWritesANewPictureAndTellsWhenItCannot() throws Exception {
        launchWithPhoto();
        // A plain file where the folder belongs makes saving fail with "Save Failed". Deleting it
        // lets the later saves create the folder.
        savedFolder().getParentFile().mkdirs();
        assertTrue(savedFolder().createNewFile());
        press(R.id.bsave);
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        savedFolder().delete();

        press(R.id.bsave);
        // Virtual time moves between the two saves, and they must produce two distinct "Photo
        // <number>.jpg" files that are not empty.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
        press(R.id.bsave);
        File[] saved = savedFolder().listFiles();
        assertEquals(2, saved.length);
        for (File picture : saved) {
            assertTrue(picture.getName().matches("Photo \\d+\\.jpg") && picture.length() > 0);
        }
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        // The second broadcast recorded must be a media scanner request.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", shadowOf(app).getBroadcastIntents().get(1).getAction());
    }

    @Test
    public void shareWritesPhotoJpgAndSendsIt() {
        launchWithPhoto();
        press(R.id.bshare);
        // Sharing writes the fixed name Photo.jpg into the same folder. It then sends the picture
        // as a file Uri, with text that starts with the app name.
        File shared = new File(savedFolder(), "Photo.jpg");
        assertTrue(shared.length() > 0);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));
    }
}
