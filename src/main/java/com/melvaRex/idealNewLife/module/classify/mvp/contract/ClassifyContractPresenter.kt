package com.melvaRex.idealNewLife.module.classify.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * Presenter contract bound to ClassifyView: the category and notice count requests.
 */
interface ClassifyContractPresenter :BasePresenter2<ClassifyView> {
    fun loadOneClassify()
    fun loadTwoClassifies(classifyId: RequestBody)
    fun loadNoticeSum()
}
