package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.RemittanceLogBean
import io.reactivex.Observable

/**
 * The API method is getRemittanceList.
 */
class RemittanceadviceModel {

    /**
     * The result is a list of RemittanceLogBean, fetched with no parameters.
     */
    fun requesRemittanceadvice(): Observable<BaseBean<List<RemittanceLogBean>>> {
        return RetrofitManager.mineService().getRemittanceList().compose(RxTransformers.create())
    }
}
