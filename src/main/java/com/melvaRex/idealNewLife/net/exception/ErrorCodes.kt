package com.melvaRex.idealNewLife.net.exception

/**
 * Codes handed to the views' error callbacks, beside the server's own errno values.
 */
object ErrorCodes {
    /**
     * Used both as ExceptionHandler.code's initial value and when a failure matches none of map's
     * known exception types.
     */
    const val UNKNOWN_ERROR = 1000
    /** The server could not be reached or timed out. */
    const val NETWORK_ERROR = 1001
    /** No network at all: the host could not be resolved. */
    const val NO_NETWORK = 1002
    /** The server answered with an HTTP error status. */
    const val SERVER_ERROR = 1003
    /** The answer could not be read. */
    const val PARSE_ERROR = 1004
    /** A list request came back empty. */
    const val EMPTY_DATA = 1005
    /** The server's errno for a missing or expired login token. */
    const val RESULT_TOKEN_ERROER = 501
}
