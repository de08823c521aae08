/*
 * Factory that returns a new io-to-main-thread transformer for any element type.
 */
package com.melvaRex.idealNewLife.rx

object RxTransformers {
    fun <T> create(): IoMainTransformer<T> {
        return IoMainTransformer()
    }
}
