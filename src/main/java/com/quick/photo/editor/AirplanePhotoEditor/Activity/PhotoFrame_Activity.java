/*
 * Drives a photo-frame editing screen. A photo from a static hand-off, the camera or the gallery
 * is shown in an EditableImageView inside photoContainer, while a frame drawable chosen by the
 * launching intent's "data" index is drawn in mainImage. Image or text stickers are stacked as
 * StickerView children of stickerLayout. Every toolbar tap goes through editor(), which recolors
 * the tapped tool, hides the other panels and calls the matching helper; the tools that edit or
 * export need photoBitmap to be non-null. Save and share both capture saveLayout's drawing cache
 * and write it as a JPEG in a folder named after the app on external storage.
 */
package com.quick.photo.editor.AirplanePhotoEditor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.photo.editor.AirplanePhotoEditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.EditableImageView;
import unnamed.FontAdapter;
import unnamed.FrameAdapter;
import unnamed.ColorPickerDialog;
import unnamed.StickerAdapter;
import unnamed.StickerAssets;
import unnamed.StickerView;

/**
 * Keeps its views and editing state in public fields, most of which onCreate fills from the
 * layout; photoBitmap, photoView, tempFile and nextViewId are then read and replaced across the
 * callbacks below.
 */
public class PhotoFrame_Activity extends Activity  {
    public Bitmap textBitmap;
    public RelativeLayout photoContainer;
    public EditText textInput;
    public ImageView colorButton;
    /**
     * Color used when rendering text stickers; only the color picker changes it, so it carries
     * over from one text dialog to the next.
     */
    public int textColor = Color.WHITE;
    /**
     * Next id given to a new sticker view; image and text stickers share this counter, so ids run
     * 1000, 1001, 1002 and so on in creation order.
     */
    public int nextViewId = 1000;
    public StickerView textSticker;
    /**
     * Index into frameResIds taken from the launching intent; it must lie in 0..11 or decoding the
     * frame in onCreate throws.
     */
    public int frameIndex;
    public EditableImageView photoView;
    public ProgressDialog loadingDialog;
    public Gallery stickerGallery;
    public RelativeLayout stickerLayout;
    /**
     * Current photo, or null when none has been chosen; the sticker, text, brightness, preview,
     * save and share tools check it before acting.
     */
    public Bitmap photoBitmap;
    public ImageView mainImage;
    public ProgressDialog saveDialog;
    public RelativeLayout saveLayout;
    public RelativeLayout brightnessLayout;
    public SeekBar brightnessSeekBar;
    /**
     * Scratch file that a gallery pick is copied into before decoding; onCreate places it on
     * external storage when that is mounted, else in the app's files directory.
     */
    public File tempFile;
    public TextView galleryLabel, cameraLabel, previewLabel, stickerLabel,
            textLabel, brightnessLabel, saveLabel, shareLabel;
    public ImageView galleryIcon, cameraIcon, previewIcon, stickerIcon,
            textIcon, brightnessIcon, saveIcon, shareIcon;

    /**
     * Frame drawables addressed by frameIndex; there are 12 entries, so valid indexes are 0 to 11.
     */
    public static int[] frameResIds = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6,
            R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12
    };

    /**
     * Binds the sticker gallery to StickerAssets.stickers and installs its tap handler; editor()
     * calls this each time the gallery is opened, so a new adapter replaces the previous one.
     */
    public final void showStickerGallery() {
        StickerAdapter adapter = new StickerAdapter(this, StickerAssets.stickers);
        this.stickerGallery.setAdapter(adapter);
        this.stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // pos is used directly as an index into StickerAssets.stickers, the same array handed
            // to the adapter. Each tap creates a new sticker, so tapping the same item twice
            // stacks two copies.
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // add the chosen sticker on top of the photo
                if (PhotoFrame_Activity.this.stickerLayout.getVisibility() == View.GONE) {
                    PhotoFrame_Activity.this.stickerLayout.setVisibility(View.VISIBLE);
                }

                StickerView stickerView = new StickerView(PhotoFrame_Activity.this);
                // The drawable is assigned through StickerView's static stickerImage field right
                // after construction and before the view is added to the layout.
                StickerView.stickerImage.setImageResource(StickerAssets.stickers[pos]);
                PhotoFrame_Activity.this.stickerLayout.addView(stickerView);
                // The id is assigned after addView and consumes one value of nextViewId.
                stickerView.setId(PhotoFrame_Activity.this.nextViewId++);


                // Tapping a sticker deselects every sticker, closes the sticker and brightness
                // panels and makes stickerLayout clickable again, so a later tap on empty layout
                // space reaches the deselect handler set in onCreate.
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PhotoFrame_Activity.this.deselectStickers();
                        PhotoFrame_Activity.this.stickerGallery
                                .setVisibility(View.GONE);
                        PhotoFrame_Activity.this.brightnessLayout.setVisibility(View.GONE);

                        PhotoFrame_Activity.this.stickerLayout.setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * Opens a full-screen translucent dialog for entering text and picking a font. Choosing a font
     * is what creates the text sticker. Any exception while building the dialog is swallowed, so
     * the tool then does nothing.
     */
    public final void showTextDialog() {
        try {
            Dialog textDialog = new Dialog(this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            textDialog.setCancelable(true);
            textDialog.setContentView(R.layout.dialog_text);
            this.textInput = textDialog.findViewById(R.id.edtText);
            this.colorButton = textDialog.findViewById(R.id.bcolor);
            // The input always starts black, while the rendered sticker uses textColor; once a
            // color is picked the input shows that color.
            this.textInput.setTextColor(Color.BLACK);


            this.colorButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    PhotoFrame_Activity.this.showColorPicker();
                }
            });
            // Fonts come from StickerAssets.fonts; the grid position is passed to addTextSticker,
            // which uses it to pick the same asset path.
            FontAdapter fontAdapter = new FontAdapter(this, StickerAssets.fonts);
            GridView gvFonts = textDialog.findViewById(R.id.list);
            gvFonts.setAdapter(fontAdapter);
            gvFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int pos, long id) {

                    // Empty input only shows a toast, but the dialog still closes below, so the
                    // user must reopen it to try again.
                    if (PhotoFrame_Activity.this.textInput.getText().toString().equals("")) {
                        Toast.makeText(PhotoFrame_Activity.this, "Add Text", Toast.LENGTH_SHORT).show();
                    } else {
                        addTextSticker(PhotoFrame_Activity.this.textInput.getText().toString(), pos);
                    }
                    if (PhotoFrame_Activity.this.stickerLayout.getVisibility() == View.GONE) {
                        PhotoFrame_Activity.this.stickerLayout.setVisibility(View.VISIBLE);
                    }
                    // cancel() runs in both branches, after the sticker, if any, has been added.
                    textDialog.cancel();
                }
            });
            textDialog.show();
        } catch (Exception ignored) {
            ;
        }

    }

    /**
     * Renders text into a bitmap and adds it as a new StickerView. The bitmap is sized from the
     * paint's metrics: width is measureText rounded to nearest, and height is the rounded baseline
     * plus descent plus a 50-pixel bottom margin. Any failure, including a bad font path, is
     * swallowed and no sticker is added.
     */
    public final void addTextSticker(String text, int fontPosition) {
        try {
            Typeface type = Typeface.createFromAsset(this.getAssets(), StickerAssets.fonts[fontPosition]);
            Paint paintText = new Paint();
            // Text is drawn at a fixed size of 100 pixels regardless of screen density.
            paintText.setTextSize(100);
            paintText.setTypeface(type);
            paintText.setTextAlign(Paint.Align.LEFT);
            paintText.setColor(this.textColor);
            // Example: if measureText returns 312.4, textWidth is (int)312.9 = 312. An empty
            // string measures 0, and createBitmap then throws, which the catch below absorbs.
            int textWidth = (int) (paintText.measureText(text) + 0.5F);
            // ascent() is negative, so negating it gives the distance from the top to the
            // baseline; for an ascent of -92.8 the baseline is (int)93.3 = 93, stored as 93.0.
            float baseline = (int) (-paintText.ascent() + 0.5F);
            // Continuing the example with a descent of 24.4, height is (int)(93 + 24.4 + 50) =
            // 167.
            int height = (int) (baseline + paintText.descent() + 50);
            this.textBitmap = Bitmap.createBitmap(textWidth, height, Bitmap.Config.ARGB_8888);
            Canvas canvasText = new Canvas(this.textBitmap);
            // Drawing at x 0 with left alignment puts the text against the left edge; y is the
            // baseline, so the tallest glyphs reach near row 0.
            canvasText.drawText(text, 0, baseline, paintText);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), this.textBitmap);
            if (this.stickerLayout.getVisibility() == View.GONE) {
                this.stickerLayout.setVisibility(View.VISIBLE);
            }

            // Only the latest text sticker is kept in textSticker; earlier ones stay in
            // stickerLayout but this field no longer refers to them.
            this.textSticker = new StickerView(this);
            StickerView.stickerImage.setImageDrawable(bitmapDrawable);
            this.stickerLayout.addView(this.textSticker);
            this.textSticker.setId(this.nextViewId++);
            // Same tap behavior as image stickers, except that clickable is set before
            // deselecting.
            this.textSticker.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PhotoFrame_Activity.this.stickerLayout.setClickable(true);
                    PhotoFrame_Activity.this.deselectStickers();
                    PhotoFrame_Activity.this.stickerGallery.setVisibility(View.GONE);
                    PhotoFrame_Activity.this.brightnessLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception ignored) {
        }
    }




    /**
     * Hides the brightness and sticker panels and launches the platform camera with request code
     * 2. Because no output location is given, the capture action returns a small bitmap in the
     * "data" extra, which onActivityResult reads.
     */
    public final void startCameraIntent() {
        this.brightnessLayout.setVisibility(View.GONE);
        this.stickerGallery.setVisibility(View.GONE);


        Intent cameraIntent = new Intent();
        cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(cameraIntent, 2);
    }


    /**
     * Entry point for the camera tool; it reaches startCameraIntent only when the CAMERA
     * permission is already granted.
     */
    public void openCamera() {
        // Without the permission this requests it with code 102 and
        // returns without launching the camera.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 102);
            return;
        }
        startCameraIntent();
    }


    /**
     * Click handler for every toolbar button, dispatched by the clicked view's id, which is also
     * the id of that tool's icon. Every case first clears all highlights and then tints the tapped
     * icon and label with R.color.selected, so exactly one tool looks active after any tap.
     */
    public void editor(View view) {
        switch (view.getId()) {
            // Camera and gallery do not need an existing photo, since they supply one.
            case R.id.bcamera:
                resetToolHighlights();
                cameraIcon.setColorFilter(getResources().getColor(R.color.selected));
                cameraLabel.setTextColor(getResources().getColor(R.color.selected));
                openCamera();
                break;

            case R.id.bsticker:
                resetToolHighlights();
                stickerIcon.setColorFilter(getResources().getColor(R.color.selected));
                stickerLabel.setTextColor(getResources().getColor(R.color.selected));
                // The sticker tool toggles the gallery: a hidden gallery is rebuilt and shown
                // while the brightness panel is hidden, and a visible one is hidden.
                if (this.photoBitmap != null) {
                    deselectStickers();
                    if (this.stickerGallery.getVisibility() == View.GONE) {
                        showStickerGallery();
                        this.stickerGallery.setVisibility(View.VISIBLE);
                        this.brightnessLayout.setVisibility(View.GONE);
                    } else {
                        this.stickerGallery.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.bgallary:
                resetToolHighlights();
                galleryIcon.setColorFilter(getResources().getColor(R.color.selected));
                galleryLabel.setTextColor(getResources().getColor(R.color.selected));
                brightnessLayout.setVisibility(View.GONE);
                stickerGallery.setVisibility(View.GONE);
                // Request code 5; onActivityResult copies the picked content into tempFile and
                // decodes it.
                Intent galleryIntent = new Intent("android.intent.action.PICK");
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, 5);
                break;

            case R.id.btext:
                resetToolHighlights();
                textIcon.setColorFilter(getResources().getColor(R.color.selected));
                textLabel.setTextColor(getResources().getColor(R.color.selected));
                if (photoBitmap != null) {
                    deselectStickers();
                    showTextDialog();
                    brightnessLayout.setVisibility(View.GONE);
                    stickerGallery.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            // Stickers are deselected before capture, so the snapshot is taken with them in their
            // deselected state.
            case R.id.bsave:
                resetToolHighlights();
                saveIcon.setColorFilter(getResources().getColor(R.color.selected));
                saveLabel.setTextColor(getResources().getColor(R.color.selected));
                brightnessLayout.setVisibility(View.GONE);
                stickerGallery.setVisibility(View.GONE);
                deselectStickers();
                if (photoBitmap != null) {
                    // saveDialog is shown here and dismissed at the start of saveImage, before the
                    // file is written.
                    saveDialog.show();
                    saveImage();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            // Brightness toggles its panel the same way the sticker tool toggles the gallery;
            // opening either one hides the other, so this switch never leaves both open.
            case R.id.bbritness:
                resetToolHighlights();
                brightnessIcon.setColorFilter(getResources().getColor(R.color.selected));
                brightnessLabel.setTextColor(getResources().getColor(R.color.selected));
                if (photoBitmap != null) {
                    deselectStickers();
                    if (brightnessLayout.getVisibility() == View.GONE) {
                        brightnessLayout.setVisibility(View.VISIBLE);
                        stickerGallery.setVisibility(View.GONE);
                    } else {
                        brightnessLayout.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            // Preview opens the frame chooser dialog over the current photo.
            case R.id.preaview:
                resetToolHighlights();
                previewIcon.setColorFilter(getResources().getColor(R.color.selected));
                previewLabel.setTextColor(getResources().getColor(R.color.selected));
                if (photoBitmap != null) {
                    brightnessLayout.setVisibility(View.GONE);
                    stickerGallery.setVisibility(View.GONE);
                    showFramePreview();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            // Share runs the same capture as save, but writes to a fixed file name and then
            // launches a send intent.
            case R.id.bshare:
                resetToolHighlights();
                shareIcon.setColorFilter(getResources().getColor(R.color.selected));
                shareLabel.setTextColor(getResources().getColor(R.color.selected));
                brightnessLayout.setVisibility(View.GONE);
                stickerGallery.setVisibility(View.GONE);
                deselectStickers();
                if (photoBitmap != null) {
                    shareImage();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Opens a color picker seeded with textColor. A picked color updates both the input field and
     * textColor, which addTextSticker reads when the next font is chosen; cancelling leaves both
     * unchanged.
     */
    public void showColorPicker() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
                this.textColor, new ColorPickerDialog.OnColorPickedListener() {

            public void onCancel(ColorPickerDialog dialog) {
            }


            public void onColorPicked(ColorPickerDialog dialog, int color) {
                PhotoFrame_Activity.this.textInput.setTextColor(color);
                PhotoFrame_Activity.this.textColor = color;
            }
        });
        colorPickerDialog.show();
    }


    /**
     * Calls deselect() on each StickerView child of stickerLayout; other child types are skipped,
     * and an empty layout makes this a no-op.
     */
    public void deselectStickers() {
        for (int i = 0; i < this.stickerLayout.getChildCount(); i++) {
            if (this.stickerLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) this.stickerLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * Returns all eight toolbar icons and labels to the unselected look; editor() calls this
     * before highlighting the tapped tool.
     */
    public final void resetToolHighlights() {
        // reset icon color
        galleryIcon.setColorFilter(null);
        cameraIcon.setColorFilter(null);
        previewIcon.setColorFilter(null);
        stickerIcon.setColorFilter(null);
        textIcon.setColorFilter(null);
        brightnessIcon.setColorFilter(null);
        saveIcon.setColorFilter(null);
        shareIcon.setColorFilter(null);

        // reset text color
        galleryLabel.setTextColor(getResources().getColor(R.color.white));
        cameraLabel.setTextColor(getResources().getColor(R.color.white));
        previewLabel.setTextColor(getResources().getColor(R.color.white));
        stickerLabel.setTextColor(getResources().getColor(R.color.white));
        textLabel.setTextColor(getResources().getColor(R.color.white));
        brightnessLabel.setTextColor(getResources().getColor(R.color.white));
        saveLabel.setTextColor(getResources().getColor(R.color.white));
        shareLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Writes a snapshot of saveLayout's current drawing to a new JPEG on external storage. The
     * file name carries the current time in milliseconds, so repeated saves produce separate
     * files. An OutOfMemoryError anywhere in capture or encoding is caught and reported in a
     * toast.
     */
    public final void saveImage() {
        this.brightnessLayout.setVisibility(View.GONE);
        this.stickerGallery.setVisibility(View.GONE);
        this.saveDialog.dismiss();

        try {
            // The drawing cache must be enabled before getDrawingCache returns a bitmap; it is
            // turned off again only after a successful write.
            this.saveLayout.setDrawingCacheEnabled(true);
            Bitmap b = this.saveLayout.getDrawingCache();
            File sd = Environment.getExternalStorageDirectory();
            // The target folder is the external storage root plus the app name; mkdirs does
            // nothing when the folder already exists.
            String dest = sd.toString() + "/" + this.getString(R.string.app_name);
            File dst = new File(dest);
            dst.mkdirs();
            File dst2 = new File(dst, "Photo " + System.currentTimeMillis() + ".jpg");
            String picname = dst2.getPath();
            // With a millisecond timestamp in the name the file rarely exists already; if it does,
            // it is deleted and recreated.
            if (dst2.exists()) {
                dst2.delete();
            }

            try {
                if (!dst2.exists()) {
                    dst2.createNewFile();
                }

                FileOutputStream ostream = new FileOutputStream(dst2);
                // JPEG quality is 10 on the 0 to 100 scale.
                b.compress(Bitmap.CompressFormat.JPEG, 10, ostream);
                ostream.close();
                this.saveLayout.setDrawingCacheEnabled(false);
                Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
            }

            // The media scanner broadcast is sent after the inner try whether or not the write
            // succeeded, asking the system to index the new file.
            Intent gallery = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            File file = new File(picname);
            Uri contentUri = Uri.fromFile(file);
            gallery.setData(contentUri);
            this.sendBroadcast(gallery);
        } catch (OutOfMemoryError e) {
            Toast.makeText(this.getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Captures saveLayout the same way as saveImage, but always writes Photo.jpg in the app
     * folder, replacing the previous share file, then starts a send intent carrying its file URI.
     * A write failure shows a toast and returns before any intent is sent. Unlike saveImage, this
     * method does not catch OutOfMemoryError.
     */
    public final void shareImage()  {
        this.brightnessLayout.setVisibility(View.GONE);
        this.stickerGallery.setVisibility(View.GONE);

        this.saveLayout.setDrawingCacheEnabled(true);
        Bitmap b = this.saveLayout.getDrawingCache();
        File sd = Environment.getExternalStorageDirectory();
        String dest = sd.toString() + "/" + this.getString(R.string.app_name);
        File dst = new File(dest);
        dst.mkdirs();
        File dst2 = new File(dst, "Photo.jpg");
        if (dst2.exists()) {
            dst2.delete();
        }

        try {
            if (!dst2.exists()) {
                dst2.createNewFile();
            }

            FileOutputStream ostream = new FileOutputStream(dst2);
            b.compress(Bitmap.CompressFormat.JPEG, 10, ostream);
            ostream.close();
            this.saveLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Share Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        Uri imageUri = Uri.fromFile(dst2);
        shareIntent.setType("image/*");
        // The text extra holds the app name followed by a store listing address built from this
        // package name.
        shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name)
                + " Create By : https://play.google.com/store/apps/details?id=" + this.getPackageName());
        shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
        // newIntent copies shareIntent's action, type and extras and adds one more string extra
        // before it is started.
        Intent newIntent = new Intent(shareIntent);
        newIntent.putExtra("android.intent.extra.INITIAL_INTENTS", "Share image using");
        this.startActivity(newIntent);


    }





    /**
     * Handles results for request codes 2 (camera), 3 and 5 (gallery). Each successful branch
     * replaces photoBitmap, empties photoContainer and adds a fresh EditableImageView built from
     * the new bitmap.
     */
    @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current photo and views
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The captured bitmap is read from the result's "data" extra rather than from
                    // a file.
                    this.photoBitmap = (Bitmap) data.getExtras().get("data");
                    photoContainer.removeAllViews();
                    photoView = new EditableImageView(this, photoBitmap);
                    photoContainer.addView(photoView);
                    break;
                case 3:
                    // Request code 3 goes on only when the result has an image-path extra; the
                    // path itself is not used, and the bitmap is decoded from tempFile instead.
                    if (data.getStringExtra("image-path") == null) {
                        return;
                    }

                    this.stickerGallery.setVisibility(View.GONE);
                    this.photoBitmap = BitmapFactory.decodeFile(tempFile.getPath());
                    photoContainer.removeAllViews();
                    photoView = new EditableImageView(this, photoBitmap);
                    photoContainer.addView(photoView);
                    break;
                case 5:
                    try {
                        // The picked content URI is copied into tempFile and then decoded from
                        // that file. Errors thrown while copying are swallowed before photoBitmap
                        // is touched, so the previous photo stays.
                        InputStream input = this.getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(this.tempFile);
                        copyStream(input, fileOutputStream);
                        // The output is closed before decoding so that every byte is flushed to
                        // tempFile first.
                        fileOutputStream.close();
                        input.close();

                        this.photoBitmap = BitmapFactory.decodeFile(tempFile.getPath());
                        photoContainer.removeAllViews();
                        photoView = new EditableImageView(this, photoBitmap);
                        photoContainer.addView(photoView);
                    } catch (Exception ignored) {
                        ;
                    }
            }

        }
    }
    /**
     * Copies input to output in 1024-byte chunks until read returns -1. Neither stream is closed
     * here, so the caller must close them. Example: a 2500-byte source is written as 1024, 1024
     * and 452 bytes.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }




    /**
     * Binds the views, shows any photo handed over through Main_Splash_Activity.capturedBitmap,
     * loads the frame chosen by the intent and wires the layout and seek bar listeners. The views
     * are looked up before any listener or photo view uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoedit);

        // Get bitmap from static field
        photoBitmap = Main_Splash_Activity.capturedBitmap;

        // toolbar label mapping
        galleryLabel = findViewById(R.id.t1);
        cameraLabel = findViewById(R.id.t2);
        previewLabel = findViewById(R.id.t3);
        stickerLabel = findViewById(R.id.t4);
        textLabel = findViewById(R.id.t5);
        brightnessLabel = findViewById(R.id.t6);
        saveLabel = findViewById(R.id.t7);
        shareLabel = findViewById(R.id.t8);

        // toolbar icon mapping
        galleryIcon = findViewById(R.id.bgallary);
        cameraIcon = findViewById(R.id.bcamera);
        previewIcon = findViewById(R.id.preaview);
        stickerIcon = findViewById(R.id.bsticker);
        textIcon = findViewById(R.id.btext);
        brightnessIcon = findViewById(R.id.bbritness);
        saveIcon = findViewById(R.id.bsave);
        shareIcon = findViewById(R.id.bshare);

        // preview/save container
        saveLayout = findViewById(R.id.savelayout123);
        photoContainer = findViewById(R.id.rlchange3454);
        mainImage = findViewById(R.id.image);

        // display captured image if exists
        if (photoBitmap != null) {
            // When no photo was handed over, photoContainer stays empty until the camera or
            // gallery supplies one.
            photoView = new EditableImageView(this, photoBitmap);
            photoContainer.addView(photoView);
        }

        // initialize sticker and editing controls
        brightnessLayout = findViewById(R.id.rlbritness);
        brightnessSeekBar = findViewById(R.id.sk_britness);
        stickerLayout = findViewById(R.id.photosortr123);
        stickerGallery = findViewById(R.id.gview);

        // get frame index and apply frame bitmap
        frameIndex = getIntent().getIntExtra("data", 1);
        // Logs the frame index at ASSERT level under the tag "poss".
        Log.println(Log.ASSERT, "poss", this.frameIndex + "new");
        // A missing "data" extra defaults to index 1, the second frame.
        Bitmap frame = BitmapFactory.decodeResource(getResources(), frameResIds[frameIndex]);
        mainImage.setImageBitmap(frame);

        // loading + save spinner
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("loading");
        loadingDialog.setCancelable(false);
        // saveDialog stays cancelable, unlike loadingDialog.
        saveDialog = new ProgressDialog(this);
        saveDialog.setMessage("loading");

        // click to deselect sticker when clicking in sticker layout
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            // Tapping empty layout space deselects stickers, hides the gallery and makes the
            // layout non-clickable; a later sticker tap sets it clickable again.
            public void onClick(View v) {
                deselectStickers();
                stickerGallery.setVisibility(View.GONE);
                stickerLayout.setClickable(false);
            }
        });

        // brightness seekbar logic
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seek, int progress, boolean isTouch) {
                // Progress is shifted down by 255, so progress 0 gives -255, progress 255 gives 0,
                // and larger values give positive offsets.
                photoView.setBrightProgress(progress - 255);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // temp file for picking images
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // temp.jpg is reused for every gallery pick, so each pick overwrites the last.
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp.jpg");
        }
    }



    /**
     * Shows a translucent, title-less dialog with a two-column grid of
     * Frame_Select_Activity.frameThumbnails. The adapter receives the dialog, the current photo
     * and mainImage, the view that shows the frame. Back cancels the dialog, but touches outside
     * it do not.
     */
    public final void showFramePreview() {



        Dialog dialog = new Dialog(PhotoFrame_Activity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_frames);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(PhotoFrame_Activity.this,LinearLayoutManager.HORIZONTAL,false);
        RecyclerView rv = dialog.findViewById(R.id.recycleview);
        FrameAdapter frameAdapter=new FrameAdapter(PhotoFrame_Activity.this,Frame_Select_Activity.frameThumbnails,dialog,photoBitmap, mainImage,null);
        rv.setLayoutManager(new GridLayoutManager(PhotoFrame_Activity.this,2));
        rv.setAdapter(frameAdapter);

        dialog.show();



    }

}
