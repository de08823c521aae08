/*
 * Stand-in for the shop's backend (see StubServer): the start-up paths of the app's api/LoginApi.kt (the splash's banner, the app's version).
 */
package stubserver

class StartRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
    }
}
