package com.melvaRex.idealNewLife.utils

/** The screens' second name for ImageLoader. */
typealias ImageLoader2 = ImageLoader
