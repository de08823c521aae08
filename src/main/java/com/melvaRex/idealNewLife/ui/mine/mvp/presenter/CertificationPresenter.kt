/*
 * Presenter for identity certification: it uploads images, submits the form, and loads the saved
 * result. uploadImages and submitCertification form a chain: the upload returns image paths, which
 * are joined into imgUrl inside the caller's params before the form is sent as JSON. Loading is
 * shown once at the start of the upload and hidden only when the chain ends, either on a failure
 * or on the submit reply.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.CertificationPresenterContract
import com.melvaRex.idealNewLife.mvp.view2.CertificationView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.CertificationModel
import com.melvaRex.idealNewLife.ui.mine.mvp.model.UserInfoModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import java.io.File

class CertificationPresenter : BasePresenter<CertificationView>(), CertificationPresenterContract {
    /**
     * CertificationModel, built on first use, serves both submit and load.
     */
    private val model: CertificationModel by lazy { CertificationModel() }

    /**
     * Starts the two-step certification: upload the files, then submit params with the returned
     * paths.
     */
    fun uploadImages(file: List<File>, params: HashMap<String, Any>) {

        view?.showLoading()
        // A new UserInfoModel is built on each call, because the lazy delegate is local to this
        // method.
        val userInfoModel: UserInfoModel by lazy { UserInfoModel() }

        checkViewAttached()

        val disposable =
            userInfoModel.upMemberImg(RequestBodyUtils.toMultipartBody(file))
                .subscribe({ memberIMG ->
                    view?.run {
                        // Loading is hidden only on failure here, since success continues into
                        // submitCertification, which hides it.
                        if (memberIMG.errno != 0) {
                            hideLoading()
                            showFailure(memberIMG.errmsg, memberIMG.errno)
                            return@run
                        }
                        // Passes the uploaded paths on; a success without data throws here.
                        submitCertification(memberIMG.data!!, params)
                    }
                }, { e ->
                    view?.run {
                        hideLoading()
                        showFailure(ExceptionHandler.map(e),ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }

    /**
     * Can also be called directly with paths that are already uploaded.
     */
    fun submitCertification(files: List<String>, params: HashMap<String, Any>) {
        checkViewAttached()
        var memberUrl = ""
        // Builds a comma list with a trailing comma, e.g. ["a.jpg","b.jpg"] gives "a.jpg,b.jpg,".
        for (res in files) {
            memberUrl += res + ","
        }
        // An empty list leaves the string empty, so imgUrl is not set at all.
        if (memberUrl != null && !memberUrl.isEmpty()) {
            // Removes the trailing comma, giving "a.jpg,b.jpg".
            memberUrl = memberUrl.substring(0, memberUrl.length - 1)
            // Writes into the caller's map, so the caller sees imgUrl afterwards.
            params.put("imgUrl", memberUrl)
        }

        // The whole params map, including imgUrl when set, is sent as a JSON body.
        val disposable = model.setCertification(RequestBodyUtils.toJsonBody(params))
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    showCertification(bean.data!!)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.map(e),ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }


    /**
     * Loads the stored certification and shows it through the same showCertification used after a
     * submit.
     */
    fun loadCertification() {
        checkViewAttached()
        val disposable = model.getCertification()
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    showCertification(bean.data!!)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.map(e),ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }
}
