/*
 * Writes error logs prefixed with the calling method, file and line, which it reads from a fresh
 * stack trace. recordCaller must run before buildMessage because the two share the caller fields.
 */
package com.melvaRex.idealNewLife.utils

import android.util.Log

object LogUtils {
    private var fileName: String? = null
    private var methodName: String? = null
    private var lineNumber = 0

    private var disabled = false
    private fun recordCaller(callStack: Array<StackTraceElement>) {
        // Entry 0 is the logging method that created the Throwable, so entry 1 is whoever called
        // it.
        val index = 1
        fileName = callStack[index].fileName
        methodName = callStack[index].methodName
        lineNumber = callStack[index].lineNumber
    }

    private fun buildMessage(message: String): String {
        return "$methodName(Log：$fileName:$lineNumber)$message"
    }

    fun logError(message: String) {
        if (disabled) return
        val callStack = Throwable().stackTrace
        recordCaller(callStack)
        Log.e(fileName, buildMessage(message))
    }

    fun logErrorWithTag(tag: String, message: String) {
        if (disabled) return
        val callStack = Throwable().stackTrace
        recordCaller(callStack)
        Log.e("$tag--$fileName", buildMessage(message))
    }
}
