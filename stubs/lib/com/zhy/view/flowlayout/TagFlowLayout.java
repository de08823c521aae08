/*
 * Small stand-in for the FlowLayout library (com.zhy.view.flowlayout), which no reachable registry
 * serves; written from the app's calls. Shows the adapter's tags; tapping a tag selects it (one at
 * a time, as the app's one use, the group-size choice, needs) and tapping it again deselects it.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private int selectedPosition = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position) {
        if (selectedPosition == position) {
            getChildAt(position).setSelected(false);
            selectedPosition = -1;
            adapter.unSelected(position, getChildAt(position));
            return;
        }
        if (selectedPosition != -1) {
            int previous = selectedPosition;
            getChildAt(previous).setSelected(false);
            selectedPosition = -1;
            adapter.unSelected(previous, getChildAt(previous));
        }
        getChildAt(position).setSelected(true);
        selectedPosition = position;
        adapter.onSelected(position, getChildAt(position));
    }
}
