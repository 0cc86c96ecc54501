// Stand-in for ImagePicker's CropImageView (com.lzy.widget:imagepicker 0.6.x): only its Style is used.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
