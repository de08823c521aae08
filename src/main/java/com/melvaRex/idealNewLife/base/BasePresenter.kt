/*
 * Base presenter holding one view and the RxJava subscriptions made for it. attachView must come
 * before request. detachView drops the view and clears all pending subscriptions, so a late
 * response reaches no screen.
 */
package com.melvaRex.idealNewLife.base

import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<T : BaseView> : IPresenter<T> {

    private class MvpViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter")

    var view: T? = null
        private set

    private val isViewAttached: Boolean
        get() = this.view != null

    private var disposables = CompositeDisposable()

    override fun attachView(mRootView: T) {
        this.view = mRootView
    }

    override fun detachView() {
        this.view = null
        if (!disposables.isDisposed) {
            // clear rather than dispose keeps the container usable if the presenter is attached
            // again.
            disposables.clear()
        }
    }

    fun checkViewAttached() {
        if (!this.isViewAttached)
            throw MvpViewNotAttachedException()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Sends [request] with the view's loading shown: a zero errno goes to [onSuccess], any other
     * errno and a failed request to [onFailure] with the message and code.
     */
    protected fun <D> request(request: Observable<BaseBean<D>>, onFailure: T.(String, Int) -> Unit, onSuccess: T.(BaseBean<D>) -> Unit) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(request.subscribe({ bean ->
            view?.run {
                hideLoading()
                // Example: errno 0 calls onSuccess with the whole bean, while errno 401 calls
                // onFailure(errmsg, 401); hideLoading runs first in both cases.
                if (bean.errno != 0) onFailure(bean.errmsg, bean.errno) else onSuccess(bean)
            }
        }, { e ->
            view?.run {
                hideLoading()
                // The code is read after ExceptionHandler.map(e) has handled this error.
                onFailure(ExceptionHandler.map(e), ExceptionHandler.code)
            }
        }))
    }
}
