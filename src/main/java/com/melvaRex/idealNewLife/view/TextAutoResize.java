/*
 * Shrinks the text size until the current text fits on one line within the view's content width.
 * The check runs on every draw and starts from the present text size, so the size can only stay or
 * go down.
 */
package com.melvaRex.idealNewLife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class TextAutoResize extends AppCompatTextView {

    public TextAutoResize(Context context) {
        super(context);
    }

    public TextAutoResize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAutoResize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void autoResizeText(String label, int displayWidth) {
        if (displayWidth > 0 ){
            // Available width is the view width minus left and right padding; with width 200 and
            // 10px padding each side it is 180.
            int size = displayWidth - this.getPaddingLeft() - this.getPaddingRight();
            float text = this.getTextSize();

            Paint tp = new Paint();
            tp.set(this.getPaint());

            Rect rect = new Rect();
            tp.getTextBounds(label, 0, label.length(), rect);

            int max = rect.width();

            // Steps down 1px at a time. The first width comes from the text bounds, later ones
            // from the measured text width.
            while (max > size){
                text = text-1;
                tp.setTextSize(text);
                max = (int) tp.measureText(label);
            }
            // If the text already fits, the loop is skipped and the same size is set again.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        autoResizeText(this.getText().toString(),this.getWidth());
    }
}
