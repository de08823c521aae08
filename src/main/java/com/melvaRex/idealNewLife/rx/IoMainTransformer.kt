/*
 * Preset that runs upstream work on the io scheduler and delivers results on Android's main
 * thread.
 */
package com.melvaRex.idealNewLife.rx

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainTransformer<T> : SchedulerTransformer<T>(
    Schedulers.io(),
    AndroidSchedulers.mainThread()
)
