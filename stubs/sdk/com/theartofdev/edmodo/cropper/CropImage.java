/* Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImage: picks an image, no cropping. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * start() opens the system image picker for a result with CROP_IMAGE_ACTIVITY_REQUEST_CODE, and
 * getActivityResult() wraps the Uri of the picked image (Intent.getData()).
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 3001;

    /** The result code of a failed crop; the system picker never returns it. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 3002;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * The picked image's Uri, or an error when the result carries none.
     */
    public static ActivityResult getActivityResult(Intent data) {
        // Never null, while the library returns null for a null intent; here a missing Uri gives a
        // result whose error is set.
        Uri uri = data == null ? null : data.getData();
        return new ActivityResult(uri, uri == null ? new Exception("No image was picked") : null);
    }

    public static final class ActivityBuilder {

        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        private ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
