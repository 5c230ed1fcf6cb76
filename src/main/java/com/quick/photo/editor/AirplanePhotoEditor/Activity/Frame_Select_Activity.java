package com.quick.photo.editor.AirplanePhotoEditor.Activity;

/** The frames offered in the frame grid, one drawable per frame, in PhotoFrame_Activity.frameResIds' order. */
public class Frame_Select_Activity {
    public static int[] frameThumbnails = PhotoFrame_Activity.frameResIds;
}
