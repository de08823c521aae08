/*
 * Shows picked images in a RecyclerView grid, with an extra "add" cell while fewer than maxCount
 * images are held. setImages copies the list and may append an empty ImageItem as that add slot;
 * getImages strips it off again, so callers only ever get real images. Each holder binds an image
 * through ImagePicker's configured loader, or the placeholder drawable for the add slot. Clicks go
 * to the optional listener with the bound position, or -1 for the add slot.
 */
package com.melvaRex.idealNewLife.view.ImagePickerAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvaRex.idealNewLife.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid布局的适配器
 */

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ImageViewHolder> {

    private Context context;
    private boolean hasAddButton;
    private int maxCount;
    private OnItemClickListener onItemClickListener;
    private List<ImageItem> items;
    private LayoutInflater inflater;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public GridAdapter(Context context, List<ImageItem> items, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setImages(items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * maxCount must already be set, as the constructor does, because the add slot depends on it.
     * With maxCount 9, three images give four cells, the last being the add slot; nine images give
     * nine cells and no slot.
     */
    public void setImages(List<ImageItem> items) {
        this.items = new ArrayList<>(items);
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    /**
     * With the add slot present, a new list holds every item but the trailing placeholder;
     * otherwise the internal list is returned.
     */
    public List<ImageItem> getImages() {
        if (hasAddButton)
            return new ArrayList<>(this.items.subList(0, this.items.size() - 1));
        else
            return this.items;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_grid_pic, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int i) {
        imageViewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);

            ImageItem item = items.get(position);
            // Only the last cell can be the add slot, and only while hasAddButton is true.
            boolean defaultImg = hasAddButton && position == getItemCount() - 1;
            if (defaultImg) {
                imageView.setImageResource(R.drawable.img_placeholder_35);
                // -1 tells the click listener that the add slot was tapped rather than an image.
                this.position = -1;
            } else {
                // The adapter's context must be an Activity for this cast; width and height are
                // passed as 0.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0 ,0);
                this.position = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The stored position from the last bind is reported, not a position looked up at
                // click time.
                onItemClickListener.onItemClick(v, this.position);
            }
        }
    }

}
