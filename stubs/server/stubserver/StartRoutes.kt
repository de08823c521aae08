/*
 * Stand-in for the shop's backend (see StubServer): the start-up paths of the app's api/LoginApi.kt (the splash's banner, the app's version).
 */
package stubserver

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

class StartRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        routes["api/index/startUpBanner"] = { mapOf("banner" to startUpBanners()) }
        routes["sys/app/getAppVersion"] = { StubServer.Envelope(mapOf("app" to latestVersion())) }
    }

    /** The seed's start-up banners that are enabled and running now, in their sort order. */
    private fun startUpBanners(): List<JsonObject> {
        val now = Date()
        val today = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)
        return shop.seed["startUpBanner"].asJsonArray.map { it.asJsonObject }
            .filter { it["enabled"].asString == "1" && it["startTime"].asLong <= now.time }
            .filter { it["end_time"].asString.let { end -> end.isEmpty() || end > today } }
            .sortedBy { it["sortOrder"].asString.toInt() }
    }

    /** The latest release (the seed's, or what the back office has published since), its file at the server's address. */
    private fun latestVersion(): JsonObject = shop.seed["appVersion"].asJsonObject.deepCopy().apply {
        addProperty("fileName", shop.url(get("fileName").asString))
    }
}
