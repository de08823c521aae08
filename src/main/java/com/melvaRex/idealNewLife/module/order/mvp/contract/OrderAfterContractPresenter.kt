/*
 * After-sale application presenter contract, answering through OrderAfterView; uploadImages takes
 * the image parts plus a map of extra fields, the other two take prebuilt request bodies.
 */
package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Presenter of the after-sale application: reasons, image upload, submission.
 */
interface OrderAfterContractPresenter : IPresenter<OrderAfterView> {
    fun loadAfterCause(requestBody: RequestBody)
    fun submitOrderAfter(requestBody: RequestBody)
    fun uploadImages(parts: MutableList<MultipartBody.Part>, map: HashMap<String, Any>)
}
