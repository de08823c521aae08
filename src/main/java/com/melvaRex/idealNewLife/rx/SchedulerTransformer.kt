package com.melvaRex.idealNewLife.rx

import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer

/**
 * One object serves as a compose() transformer for several Rx types. Each subclass fixes one
 * scheduler pair.
 */
abstract class SchedulerTransformer<T> protected constructor(
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) : ObservableTransformer<T, T>, SingleTransformer<T, T>,
    MaybeTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // subscribeOn decides where upstream work runs. observeOn decides where downstream
        // callbacks are delivered.
        return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }
}
