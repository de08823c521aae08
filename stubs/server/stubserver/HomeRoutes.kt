/*
 * Stand-in for the shop's backend (see StubServer): the home, search, notice and classify paths of the app's api/HomeApi.kt and api/CategoryApi.kt.
 */
package stubserver

class HomeRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
    }
}
