/*
 * Small stand-in for the ImagePicker library (com.lzy.imagepicker), which no reachable registry
 * serves; written from the app's calls. One chosen image, by its file path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
