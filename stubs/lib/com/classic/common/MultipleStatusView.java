/*
 * Small stand-in for the MultipleStatusView library (com.classic.common), which no reachable
 * registry serves; written from the app's calls. The children the layout gives it are the content;
 * the loading, empty, error and no-network views are built here in code.
 */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private View.OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    /**
     * The stub passes attrs only to FrameLayout and reads none of the library's attributes for
     * loading, empty, error or no-network layouts, so the state views are always the ones built in
     * code below.
     */
    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The empty, error and no-network views call this listener when tapped. */
    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
        if (emptyView != null) emptyView.setOnClickListener(onRetryClickListener);
        if (errorView != null) errorView.setOnClickListener(onRetryClickListener);
        if (noNetworkView != null) noNetworkView.setOnClickListener(onRetryClickListener);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            loadingView = addStateView(progressBar, false);
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) emptyView = addStateView(stateText("暂无数据"), true);
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) errorView = addStateView(stateText("加载失败，点击重试"), true);
        show(errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) noNetworkView = addStateView(stateText("网络异常，点击重试"), true);
        show(noNetworkView);
    }

    private TextView stateText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(15f);
        textView.setTextColor(0xFF666666);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private View addStateView(View view, boolean retry) {
        if (retry) view.setOnClickListener(onRetryClickListener);
        int size = retry ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        addView(view, new LayoutParams(size, size, Gravity.CENTER));
        return view;
    }

    /** Shows the given state view alone, or, for null, the content children. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == emptyView || child == errorView || child == noNetworkView;
            boolean visible = isState ? child == state : state == null;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
