package com.melvaRex.idealNewLife.view.ImagePickerAdapter;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * The image grid (GridAdapter) under the name the after-sale, evaluation and message screens use,
 * with its images also read and replaced as data.
 */
public class ImagePickerAdapter extends GridAdapter {

    /**
     * Adds nothing to GridAdapter's listener; it only gives the type under the name the callers
     * use.
     */
    public interface OnItemClickListener extends GridAdapter.OnItemClickListener {
    }

    public ImagePickerAdapter(Context context, List<ImageItem> items, int maxCount) {
        super(context, items, maxCount);
    }

    /**
     * Same list as getImages, under the data name the screens call.
     */
    public List<ImageItem> getData() {
        return getImages();
    }

    public void setData(List<ImageItem> items) {
        setImages(items);
    }
}
