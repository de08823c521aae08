/*
 * Draws a fixed-length PIN entry as a row of cells over an EditText, showing one dot per typed
 * character and hiding the caret. onSizeChanged splits the width into maxLength cells; onDraw then
 * draws either bordered boxes with a highlighted focus cell or underlines, followed by the dots.
 * onTextChanged tracks the input length and focus cell, and once the text reaches maxLength it
 * reports to the optional PasswordListener: input complete when no compare password is set,
 * otherwise match or mismatch. The caret is kept at the end so characters are only added or
 * removed there.
 */
package com.melvaRex.idealNewLife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melvaRex.idealNewLife.R;

@SuppressLint({"AppCompatCustomView"})
public class PayPsdInputView extends EditText {

    private Context context;

    private Paint borderPaint;

    private Paint dotPaint;

    private Paint underlinePaint;

    private Paint dividerPaint;

    private RectF borderRect;

    private RectF cellRect;

    private int viewHeight;

    private int viewWidth;

    private int cellWidth;

    private int dotColor;

    private int dotRadius;

    private int maxLength;

    private int dividerColor;

    private float centerY;

    private int inputLength;

    private int dividerWidth;

    private float cellHalfWidth;

    private int focusBorderColor;

    private int underlineWidth;

    private int underlineColor;

    private int borderColor;

    private int displayStyle;

    private int cornerRadius;

    private float underlineCenterX;

    private String comparePassword;

    private PasswordListener compareListener;

    private int focusIndex;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = 10;
        inputLength = 0;
        maxLength = 6;
        dotColor = -16777216;
        underlineColor = -7829368;
        borderColor = -7829368;
        dividerWidth = 1;
        dividerColor = -7829368;
        focusBorderColor = -7829368;
        borderRect = new RectF();
        cellRect = new RectF();
        displayStyle = 0;
        cornerRadius = 0;
        comparePassword = null;
        focusIndex = 0;
        this.context = context;
        // Attributes are read before paints are made and before the length filter is built, so XML
        // colours and maxCount take effect; borderColor has no attribute and keeps its default.
        readAttributes(attrs);
        initPaints();
        setBackgroundColor(0x00000000);
        setCursorVisible(false);
        // The length filter stops input at maxLength, which is also the cell count used for layout
        // and the completion check.
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        setFilters(inputFilters);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
        maxLength = a.getInt(R.styleable.PayPsdInputView_maxCount, maxLength);
        dotColor = a.getColor(R.styleable.PayPsdInputView_circleColor, dotColor);
        underlineColor = a.getColor(R.styleable.PayPsdInputView_bottomLineColor, underlineColor);
        dotRadius = a.getDimensionPixelOffset(R.styleable.PayPsdInputView_radius, dotRadius);
        dividerWidth = a.getDimensionPixelSize(R.styleable.PayPsdInputView_divideLineWidth, dividerWidth);
        dividerColor = a.getColor(R.styleable.PayPsdInputView_divideLineColor, dividerColor);
        displayStyle = a.getInt(R.styleable.PayPsdInputView_psdType, displayStyle);
        cornerRadius = a.getDimensionPixelOffset(R.styleable.PayPsdInputView_rectAngle, cornerRadius);
        focusBorderColor = a.getColor(R.styleable.PayPsdInputView_focusedColor, focusBorderColor);
        a.recycle();
    }

    private void initPaints() {
        dotPaint = createPaint(5, Paint.Style.FILL, dotColor);
        underlinePaint = createPaint(2, Paint.Style.FILL, underlineColor);
        borderPaint = createPaint(3, Paint.Style.STROKE, borderColor);
        dividerPaint = createPaint(dividerWidth, Paint.Style.FILL, dividerColor);
    }

    private Paint createPaint(int holloWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(holloWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < inputLength; i++) {
            // Dots sit at each cell centre; with width 600 and 6 cells, cellHalfWidth is 50, so
            // the first three dots fall at x = 50, 150 and 250.
            canvas.drawCircle(cellHalfWidth + (i * 2) * cellHalfWidth, centerY, dotRadius, dotPaint);
        }
    }

    private void drawFocusCell(Canvas canvas, int index) {
        // Once all cells are filled the focus index equals maxLength, so no cell is highlighted.
        if (index > (maxLength - 1)) {
            return;
        }
        cellRect.set(index * cellWidth, 0, (index + 1) * cellWidth, viewHeight);
        Paint paint = createPaint(3, Paint.Style.STROKE, focusBorderColor);
        canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, paint);
    }

    private void drawUnderlines(Canvas canvas) {
        for (int i = 0; i < maxLength; i++) {
            underlineCenterX = cellHalfWidth + (i * 2) * cellHalfWidth;
            canvas.drawLine(underlineCenterX - underlineWidth / 2, viewHeight, underlineCenterX + underlineWidth / 2, viewHeight, underlinePaint);
        }
    }

    private void drawBorders(Canvas canvas) {
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        for (int i = 0; i < maxLength - 1; i++) {
            canvas.drawLine((i + 1) * cellWidth, 0, (i + 1) * cellWidth, viewHeight, dividerPaint);
        }
    }

    public String getPasswordString() {
        return getText().toString().trim();
    }

    protected void onDraw(Canvas canvas) {
        // Style 0 draws boxes, style 1 draws underlines, and any other value draws only the dots.
        switch (displayStyle) {
            case 0:
                drawBorders(canvas);
                drawFocusCell(canvas, focusIndex);
                break;
            case 1:
                drawUnderlines(canvas);
                break;
        }
        drawDots(canvas);
    }

    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed caret is moved to the end of the text, so editing always happens at the last
        // position.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Integer division: width 600 with 6 cells gives cellWidth 100, cellHalfWidth 50 and
        // underlineWidth 600 / 8 = 75; any remainder pixels are left unused at the right edge.
        cellWidth = w / maxLength;
        cellHalfWidth = w / maxLength / 2;
        centerY = h / 2;
        underlineWidth = w / (maxLength + 2);
        borderRect.set(0, 0, viewWidth, viewHeight);
    }

    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The focus cell follows the edit: typing a third character has start 2 and lengthAfter 1,
        // so cell 3, the fourth box, is highlighted.
        focusIndex = start + lengthAfter;
        inputLength = text.toString().length();
        // The comparison uses the trimmed text, and the callback fires on every text change that
        // leaves the field at full length.
        if ((inputLength == maxLength) && (compareListener != null)) {
            if (TextUtils.isEmpty(comparePassword)) {
                compareListener.onInputComplete(getPasswordString());
            } else if (TextUtils.equals(comparePassword, getPasswordString())) {
                compareListener.onPasswordMatch(getPasswordString());
            } else {
                compareListener.onPasswordMismatch(comparePassword, getPasswordString());
            }
        }
        invalidate();
    }

    public void setComparePassword(String password) {
        comparePassword = password;
    }

    // This overload takes the listener, while the String overload sets the password to compare
    // against.
    public void setComparePassword(PasswordListener passwordListener) {
        compareListener = passwordListener;
    }

    public interface PasswordListener {
        void onInputComplete(String inputPassword);
        void onPasswordMatch(String confirmPassword);
        void onPasswordMismatch(String compare, String confirm);
    }

}
