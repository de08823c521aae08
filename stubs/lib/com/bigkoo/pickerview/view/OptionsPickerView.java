/*
 * Small stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no reachable
 * registry serves; written from the app's calls. A dialog with up to three linked wheels (the
 * platform NumberPicker): the second follows the first, the third the first two; confirming
 * reports the three positions.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private final int textColorCenter;
    private final int contentTextSize;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker wheel1 = addWheel(wheels);
        final NumberPicker wheel2 = options2Items != null ? addWheel(wheels) : null;
        final NumberPicker wheel3 = options3Items != null ? addWheel(wheels) : null;
        fill(wheel1, options1Items);
        final Runnable follow2 = new Runnable() {
            @Override
            public void run() {
                if (wheel3 != null) fill(wheel3, items3(wheel1.getValue(), wheel2.getValue()));
            }
        };
        final Runnable follow1 = new Runnable() {
            @Override
            public void run() {
                if (wheel2 != null) fill(wheel2, items2(wheel1.getValue()));
                follow2.run();
            }
        };
        follow1.run();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                follow1.run();
            }
        });
        if (wheel2 != null) wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                follow2.run();
            }
        });
        new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onOptionsSelect(wheel1.getValue(),
                                wheel2 != null ? wheel2.getValue() : 0,
                                wheel3 != null ? wheel3.getValue() : 0, wheels);
                    }
                })
                .show();
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // In this stub the centre text colour and the content text size reach the wheel only on
        // API 29 and later, and older versions keep the platform defaults; the library draws its
        // own wheel view and applies both on every version.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColorCenter);
            wheel.setTextSize(contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private List<?> items2(int option1) {
        return options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
    }

    private List<?> items3(int option1, int option2) {
        if (options3Items == null || option1 >= options3Items.size()) return null;
        List<? extends List<?>> rows = options3Items.get(option1);
        return option2 < rows.size() ? rows.get(option2) : null;
    }

    /** An empty or missing list shows one blank entry, so the wheel always has position 0. */
    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null || items.isEmpty() ? 1 : items.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            Object item = items == null || items.isEmpty() ? "" : items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }
}
