/*
 * Stand-in for the shop's backend (see StubServer): the account paths of the app's api/MineApi.kt and the rest of api/LoginApi.kt.
 */
package stubserver

class MineRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
    }
}
