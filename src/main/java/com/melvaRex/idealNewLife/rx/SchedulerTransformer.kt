/*
 * Reusable scheduler switch for RxJava 2 streams: one instance can be passed to compose on an
 * Observable, Single, Maybe, Completable or Flowable. Each apply override does the same two steps,
 * subscribeOn with the first scheduler and then observeOn with the second. Subclasses supply only
 * that pair of schedulers, through the protected constructor.
 */
package com.melvaRex.idealNewLife.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import org.reactivestreams.Publisher

abstract class SchedulerTransformer<T> protected constructor(
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) : ObservableTransformer<T, T>, SingleTransformer<T, T>,
    MaybeTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T> {
    /**
     * subscribeOn sets where the subscription and upstream emission run, and observeOn moves every
     * downstream signal, including errors and completion, onto the second scheduler.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)

    override fun apply(upstream: Maybe<T>): MaybeSource<T> =
        upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)

    /**
     * Completable emits no elements, so this override does not use T.
     */
    override fun apply(upstream: Completable): CompletableSource =
        upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)

    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
}
