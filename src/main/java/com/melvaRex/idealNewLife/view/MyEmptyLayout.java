/*
 * Provides a reusable empty-state view: an icon, a title and an action button inflated from one
 * layout into this FrameLayout. Every constructor reaches initView, which reads the icon, title
 * and button text from XML attributes and applies them through the public setters. Each setter
 * hides its view when given no value and shows it otherwise, so the same rules apply to XML and to
 * code.
 */
package com.melvaRex.idealNewLife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaRex.idealNewLife.R;

public class MyEmptyLayout extends FrameLayout {

    private Context hostContext;
    private ImageView iconView;
    private TextView titleView;
    private TextView actionButton;
    private View.OnClickListener actionListener;
    private View rootView;

    public MyEmptyLayout(Context context) {
        this(context, null);
    }

    public MyEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        hostContext = context;
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaching to this layout makes the returned view the FrameLayout itself, so the child
        // lookups below search the inflated layout.
        rootView = inflater.inflate(R.layout.layout_empty, this, true);

        iconView = (ImageView) rootView.findViewById(R.id.my_empty_img);
        titleView = (TextView) rootView.findViewById(R.id.my_empty_text);
        actionButton = (TextView) rootView.findViewById(R.id.my_empty_btn);

        TypedArray typedArray = hostContext.obtainStyledAttributes(attrs, R.styleable.MyEmptyLayout);
        setTitleText(typedArray.getString(R.styleable.MyEmptyLayout_titleText));
        setBtnText(typedArray.getString(R.styleable.MyEmptyLayout_btnText));
        // 10000 marks "no icon"
        setIconImgId(typedArray.getResourceId(R.styleable.MyEmptyLayout_iconImg, 10000));
        typedArray.recycle();
    }

    public void setTitleText(String title) {
        if (title != null) titleView.setText(title);
        // A null title hides the title view; an empty string still shows it.
        titleView.setVisibility(title != null ? VISIBLE : GONE);
    }

    public void setIconImgId(int imageId) {
        if (imageId != 10000) iconView.setImageResource(imageId);
        // The icon is shown for any resource id other than the marker value.
        iconView.setVisibility(imageId != 10000 ? VISIBLE : GONE);
    }

    public void setBtnText(String btnTitle) {
        if (btnTitle != null) actionButton.setText(btnTitle);
        actionButton.setVisibility(btnTitle != null ? VISIBLE : GONE);
    }

    public void setBtnOnlickListener(View.OnClickListener onClickListener) {
        actionListener = onClickListener;
        // Passing null keeps any listener already set on the button.
        if (actionListener!=null){
            actionButton.setOnClickListener(onClickListener);
        }
    }
}
