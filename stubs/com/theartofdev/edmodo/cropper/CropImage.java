package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the image cropper, which no registry serves. Its builder starts CropImageActivity
 * for request 203; the result carries the cropped image's Uri as its data.
 */
public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        // Reads the Uri from the intent's data, where the real library reads a result extra. Null
        // data still gives null.
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static class ActivityBuilder {
        private final Intent intent = new Intent();

        ActivityBuilder(Uri source) {
            intent.putExtra(CropImageActivity.EXTRA_SOURCE, source);
        }

        /**
         * The guidelines are dropped here; the real cropper draws them over the image.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** Aspect ratio, width to height. */
        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_X, aspectX);
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_Y, aspectY);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            intent.putExtra(CropImageActivity.EXTRA_FIXED, fixAspectRatio);
            return this;
        }

        /** A further option; which one the call names is not known, and this stand-in uses none. */
        public ActivityBuilder b(boolean option) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(intent.setClass(context, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image's Uri. */
        public Uri getUri() {
            return uri;
        }
    }
}
