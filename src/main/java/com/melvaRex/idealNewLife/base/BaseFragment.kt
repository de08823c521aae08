/*
 * Base fragment that loads data lazily for ViewPager pages: loadData runs once, when the page is
 * both visible and has its view created, whichever of setUserVisibleHint and onViewCreated happens
 * last. onViewCreated runs initData, the possible first load, the retry binding and initViews in
 * that order. The retry button calls loadData again directly.
 */
package com.melvaRex.idealNewLife.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.classic.common.MultipleStatusView

abstract class BaseFragment : Fragment() {


    abstract fun getLayoutResId(): Int

    abstract fun initViews()

    abstract fun initData()

    abstract fun loadData()

    private var isViewCreated = false
    private var isDataLoaded = false

    protected var statusView: MultipleStatusView? = null

    /** Whether the page's view exists now. */
    fun isViewAttached() = view != null

    open val retryListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 同ViewPager设置使用，判断页面是否要显现，一般用于Fragment懒加载
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadDataIfNeeded()
        }
    }

    /**
     * isDataLoaded is only ever set to true, so later visibility changes on the same instance
     * never reload; retries go through retryListener instead.
     */
    private fun loadDataIfNeeded() {
        if (userVisibleHint && isViewCreated && !isDataLoaded) {
            loadData()
            isDataLoaded = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        initData()
        loadDataIfNeeded()
        statusView?.setOnRetryClickListener(retryListener)
        initViews()
    }
}
