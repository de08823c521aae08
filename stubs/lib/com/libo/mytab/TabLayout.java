/*
 * Small stand-in for the mytab TabLayout library (com.libo.mytab), which no reachable registry
 * serves; written from the app's calls. A row of text tabs; the first tab added is selected, a tap
 * selects a tab and tells the listeners.
 */
package com.libo.mytab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final TextView view;
        private CharSequence text;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(Tab.this);
                }
            });
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        showState(tab, false);
        if (selected == null) select(tab);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabReselected(tab);
            return;
        }
        Tab previous = selected;
        selected = tab;
        if (previous != null) {
            showState(previous, false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabUnselected(previous);
        }
        showState(tab, true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabSelected(tab);
    }

    private static void showState(Tab tab, boolean isSelected) {
        tab.view.setSelected(isSelected);
        tab.view.setTextColor(isSelected ? 0xFFF6C056 : 0xFF666666);
        tab.view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
