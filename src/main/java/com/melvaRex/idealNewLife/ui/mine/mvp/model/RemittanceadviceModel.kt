package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TempBean
import io.reactivex.Observable

/**
 * Spelling of the class and method follows the API method requesRemittanceadvice.
 */
class RemittanceadviceModel {

    /**
     * The result is a list of TempBean, fetched with no parameters.
     */
    fun requesRemittanceadvice(): Observable<BaseBean<List<TempBean>>> {
        return RetrofitManager.api().requesRemittanceadvice().compose(RxTransformers.create())
    }
}
