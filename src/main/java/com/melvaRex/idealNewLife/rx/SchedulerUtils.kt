package com.melvaRex.idealNewLife.rx

/**
 * Each call returns a new transformer, so every stream gets its own element type.
 */
object SchedulerUtils {
    /**
     * Network work on the io pool, results on the main thread.
     */
    fun <T> ioToMain(): IoMainTransformer<T> = IoMainTransformer()
}
