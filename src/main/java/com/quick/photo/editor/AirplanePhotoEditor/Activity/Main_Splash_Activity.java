package com.quick.photo.editor.AirplanePhotoEditor.Activity;

import android.graphics.Bitmap;

/** Holds a photo taken before the editor opens; PhotoFrame_Activity shows it when it is set. */
public class Main_Splash_Activity {
    public static Bitmap capturedBitmap;
}
