/* Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView (only its Guidelines). */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** When the crop guidelines show; there is no cropping screen here, so the choice has no effect. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
