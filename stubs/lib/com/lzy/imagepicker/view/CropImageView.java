/*
 * Small stand-in for the ImagePicker library (com.lzy.imagepicker), which no reachable registry
 * serves; written from the app's calls: the shape of the crop frame the app asks for.
 */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
