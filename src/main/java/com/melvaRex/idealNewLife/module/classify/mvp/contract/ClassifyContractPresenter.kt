package com.melvaRex.idealNewLife.module.classify.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * Presenter contract bound to ClassifyView: the category and notice count requests.
 */
interface ClassifyContractPresenter :BasePresenterContract<ClassifyView> {
    fun loadOneClassify()
    /**
     * The id arrives already wrapped as a request body built by the caller.
     */
    fun loadTwoClassifies(classifyId: RequestBody)
    fun loadNoticeSum()
}
