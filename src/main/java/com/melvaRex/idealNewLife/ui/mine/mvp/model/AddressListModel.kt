/*
 * Wraps the address endpoints of mineService(): listing, deleting, adding and changing the address
 * on an order. No method keeps state. Each passes the caller's RequestBody through unchanged and
 * returns the service Observable with RxTransformers.create() composed on, so the caller decides
 * when to subscribe.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressChangeBean
import io.reactivex.Observable
import okhttp3.RequestBody

class AddressListModel {

    fun requestAddressList(): Observable<BaseBean<List<AddressBean>>> {
        return RetrofitManager.mineService().getAddressList().compose(RxTransformers.create())
    }

    fun deleteAddress(body: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.mineService().deleteAddress(body).compose(RxTransformers.create())
    }

   fun  changeOrderAddress(orderAddress: RequestBody):Observable<BaseBean<AddressChangeBean>>{
        return RetrofitManager.mineService().changeOrderAddress(orderAddress).compose(RxTransformers.create())
    }
    /**
     * Calls saveAddress rather than an add endpoint, and the result carries one AddressBean.
     */
    fun addAddress(body: RequestBody): Observable<BaseBean<AddressBean>> {
        return RetrofitManager.mineService().saveAddress(body).compose(RxTransformers.create())
    }
}
