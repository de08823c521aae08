/*
 * Stand-in for the shop's backend, which can't be had here: a small in-memory HTTP server on this
 * machine (the JDK's HttpServer, Gson) that answers the paths of the app's Retrofit interfaces (api/) with the
 * BaseBean envelope ({"errno", "errmsg", "data"}). The caller is known by the login token in the
 * X-Token header. Tests start it on the port of the app's setting R.string.api_base_url.
 */
package stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class StubServer(port: Int) {
    /** A request as the handlers see it: the JSON body's fields and the caller's phone, if logged in. */
    class Call(val body: Map<String, Any?>, val phone: String?) {
        fun text(key: String) = body[key]?.toString().orEmpty()
    }

    /** A handler's refusal: sent as errno/errmsg. */
    class Refusal(val errno: Int, val errmsg: String) : RuntimeException(errmsg)

    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = HashMap<String, (Call) -> Any?>()
    val shop = Shop()

    init {
        LoginRoutes(shop).register(routes)
        http.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun answer(exchange: HttpExchange) {
        val route = routes[exchange.requestURI.path.trimStart('/')]
        val envelope = if (route == null) {
            mapOf("errno" to 404, "errmsg" to "no such path: ${exchange.requestURI.path}")
        } else {
            try {
                val token = exchange.requestHeaders.getFirst(TOKEN_HEADER).orEmpty()
                mapOf("errno" to 0, "errmsg" to "成功", "data" to route(Call(body(exchange), shop.phoneOf(token))))
            } catch (refusal: Refusal) {
                mapOf("errno" to refusal.errno, "errmsg" to refusal.errmsg)
            }
        }
        val bytes = gson.toJson(envelope).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun body(exchange: HttpExchange): Map<String, Any?> {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        @Suppress("UNCHECKED_CAST")
        return gson.fromJson(text, Map::class.java) as Map<String, Any?>? ?: emptyMap()
    }

    companion object {
        const val TOKEN_HEADER = "X-Token"
        /** errno for a call that needs a login and has none (the app's ErrorCodes.RESULT_TOKEN_ERROER). */
        const val NOT_LOGGED_IN = 501
        const val REFUSED = 1
    }
}
