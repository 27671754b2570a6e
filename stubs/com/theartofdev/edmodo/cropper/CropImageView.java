package com.theartofdev.edmodo.cropper;

/** Stand-in for the image cropper, which no registry serves: its option names only. */
public class CropImageView {
    /**
     * Only ON exists here; the library also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }
}
