package com.melvaRex.idealNewLife.net.exception

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Turns a failed request's Throwable into a message for the user and keeps the matching code
 * (ErrorCodes), which the presenters read right after the message.
 */
object ExceptionHandler {
    /**
     * One value shared by every caller, so it means something only when read right after map on
     * the same thread.
     */
    var code = ErrorCodes.UNKNOWN_ERROR
        private set

    fun map(t: Throwable): String {
        val (errorCode, message) = when (t) {
            is UnknownHostException -> ErrorCodes.NO_NETWORK to "网络不可用"
            is ConnectException, is SocketTimeoutException -> ErrorCodes.NETWORK_ERROR to "网络连接异常"
            is HttpException -> ErrorCodes.SERVER_ERROR to "服务器异常(${t.code()})"
            is JsonParseException, is IllegalStateException -> ErrorCodes.PARSE_ERROR to "数据解析异常"
            else -> ErrorCodes.UNKNOWN_ERROR to "未知错误"
        }
        code = errorCode
        return message
    }
}
