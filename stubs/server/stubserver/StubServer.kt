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
import java.net.URLDecoder

class StubServer(port: Int) {
    /**
     * A request as the handlers see it: the JSON body's fields (or a form's text parts) with the
     * query's parameters, the files of a multipart body, and the caller's phone, if logged in.
     */
    class Call(val body: Map<String, Any?>, val phone: String?, val files: List<Upload> = emptyList()) {
        fun text(key: String) = body[key]?.toString().orEmpty()
    }

    /** A file part of a multipart request. */
    class Upload(val name: String, val fileName: String, val bytes: ByteArray)

    /** A handler's refusal: sent as errno/errmsg. */
    class Refusal(val errno: Int, val errmsg: String) : RuntimeException(errmsg)

    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = HashMap<String, (Call) -> Any?>()
    val shop = Shop("http://${InetAddress.getLoopbackAddress().hostAddress}:$port/")

    init {
        LoginRoutes(shop).register(routes)
        StartRoutes(shop).register(routes)
        HomeRoutes(shop).register(routes)
        GoodsRoutes(shop).register(routes)
        OrderRoutes(shop).register(routes)
        MineRoutes(shop).register(routes)
        WalletRoutes(shop).register(routes)
        http.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val route = routes[path]
        val file = shop.files[path]
        if (route == null && file != null) return send(exchange, file.type, file.bytes)
        val envelope = if (route == null) {
            mapOf("errno" to 404, "errmsg" to "no such path: ${exchange.requestURI.path}")
        } else {
            try {
                val token = exchange.requestHeaders.getFirst(TOKEN_HEADER).orEmpty()
                val answer = route(call(exchange, shop.phoneOf(token)))
                // The balance payment reads the message as msg, the group order check as errMsg.
                mapOf("errno" to 0, "errmsg" to "成功", "msg" to "成功") + ((answer as? Envelope)?.fields ?: mapOf("data" to answer))
            } catch (refusal: Refusal) {
                // Some of the app's calls read the pair as code and msg (the address add and delete).
                mapOf("errno" to refusal.errno, "errmsg" to refusal.errmsg, "code" to refusal.errno, "msg" to refusal.errmsg, "errMsg" to refusal.errmsg)
            }
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(envelope).toByteArray())
    }

    private fun send(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun call(exchange: HttpExchange, phone: String?): Call {
        val fields = HashMap<String, Any?>()
        exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val (key, value) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
            fields[key] = value
        }
        val bytes = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val files = ArrayList<Upload>()
        if (type.startsWith("multipart/")) {
            multipart(bytes, type.substringAfter("boundary=").trim('"'), fields, files)
        } else if (bytes.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            (gson.fromJson(bytes.toString(Charsets.UTF_8), Map::class.java) as Map<String, Any?>?)?.let { fields.putAll(it) }
        }
        return Call(fields, phone, files)
    }

    /** Splits a multipart body on its boundary: text parts go to [fields], file parts to [files]. */
    private fun multipart(bytes: ByteArray, boundary: String, fields: MutableMap<String, Any?>, files: MutableList<Upload>) {
        val text = String(bytes, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName == null) fields[name] = content.toString(Charsets.UTF_8) else files += Upload(name, fileName, content)
        }
    }

    companion object {
        const val TOKEN_HEADER = "X-Token"
        /** errno for a call that needs a login and has none (the app's ErrorCodes.RESULT_TOKEN_ERROER). */
        const val NOT_LOGGED_IN = 501
        const val REFUSED = 1
    }

    /** A handler's answer whose payload stands under envelope fields other than "data" (BaseBean's "app", "list", ...). */
    class Envelope(val fields: Map<String, Any?>)
}
