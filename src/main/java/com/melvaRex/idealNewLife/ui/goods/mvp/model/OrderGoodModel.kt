/*
 * Gathers the order, group and payment calls. Each forwards a prebuilt RequestBody to a Retrofit
 * service and composes RxTransformers.create() onto the result. No state is kept and nothing
 * subscribes here; the caller starts and disposes each request. Every call uses goodsService
 * except changeOrderAddress, and several methods are named differently from the service method
 * they call.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ConfirmBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ParticipateInGroupInformBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ParticipateInGroupOrderInformBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.SubmitBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressChangeBean
import io.reactivex.Observable
import okhttp3.RequestBody

class OrderGoodModel {

    fun requestOrderSubmit(requestBody: RequestBody): Observable<BaseBean<SubmitBean>> {
        return RetrofitManager.goodsService()
                .submitOrder(requestBody)
                .compose(RxTransformers.create())
    }

    /**
     * This is the only call that goes through mineService, and its payload type,
     * AddressChangeBean, comes from the mine module.
     */
    fun changeOrderAddress(requestBody: RequestBody): Observable<BaseBean<AddressChangeBean>> {
        return RetrofitManager.mineService()
                .changeOrderAddress(requestBody)
                .compose(RxTransformers.create())
    }

    /**
     * Yields the same SubmitBean payload as requestOrderSubmit, but through payByOrderSn.
     */
    fun requestOrderPay(requestBody: RequestBody): Observable<BaseBean<SubmitBean>> {
        return RetrofitManager.goodsService()
                .payByOrderSn(requestBody)
                .compose(RxTransformers.create())
    }

    /**
     * Calls participateInGroupOrderResult, whose payload is a bare String.
     * PayModel.requestAliOrder makes the same call.
     */
    fun requestAliOrder(orderId: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.goodsService()
                .participateInGroupOrderResult(orderId)
                .compose(RxTransformers.create())
    }

    /**
     * Calls participateInGroupOrderPay, the same endpoint as PayModel.requestWechatOrder, and
     * yields a PayReponseBean.
     */
    fun requestWechatOrder(orderId: RequestBody): Observable<BaseBean<PayReponseBean>> {
        return RetrofitManager.goodsService()
                .participateInGroupOrderPay(orderId)
                .compose(RxTransformers.create())
    }

    fun cancelOrder(requestBody: RequestBody): Observable<BaseBean<Any>> {
        return RetrofitManager.goodsService()
                .cancelOrder(requestBody)
                .compose(RxTransformers.create())
    }

    /**
     * Goes to payByOrderId and yields a ConfirmBean. requestOrderPay differs: it uses payByOrderSn
     * and yields a SubmitBean.
     */
    fun requestPayOrderInfo(requestBody: RequestBody): Observable<BaseBean<ConfirmBean>> {
        return RetrofitManager.goodsService()
                .payByOrderId(requestBody)
                .compose(RxTransformers.create())
    }


    /**
     * Carries no payload, so the envelope's errno is the whole result; payPasswordCheck has the
     * same shape.
     */
    fun checkGroupOrder(requestBody: RequestBody): Observable<BaseBean<Unit>> {
        return RetrofitManager.goodsService()
                .checkGroupOrder(requestBody)
                .compose(RxTransformers.create())
    }

    fun participateInGroupInform(requestBody: RequestBody): Observable<BaseBean<ParticipateInGroupInformBean>> {
        return RetrofitManager.goodsService()
                .participateInGroupInform(requestBody)
                .compose(RxTransformers.create())
    }

    fun buyOrJoinGroup(requestBody: RequestBody): Observable<BaseBean<ParticipateInGroupOrderInformBean>> {
        return RetrofitManager.goodsService()
                .getParticipateInGroupOrderInfo(requestBody)
                .compose(RxTransformers.create())
    }

    fun payPasswordCheck(requestBody: RequestBody): Observable<BaseBean<Unit>> {
        return RetrofitManager.goodsService()
                .checkPayPassword(requestBody)
                .compose(RxTransformers.create())
    }

    /**
     * Calls joinGroup and returns one AssembleBean, the type that AssembleModel.screenGroup
     * returns as a list.
     */
    fun openGroup(requestBody: RequestBody): Observable<BaseBean<AssembleBean>> {
        return RetrofitManager.goodsService()
                .joinGroup(requestBody)
                .compose(RxTransformers.create())
    }
}
