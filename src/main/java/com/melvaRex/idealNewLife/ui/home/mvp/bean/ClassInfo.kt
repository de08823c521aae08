/*
 * Serializable record whose name and src can be reassigned but id cannot.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.io.Serializable

data class ClassInfo(val id: Int, var name: String, var src: String):Serializable
