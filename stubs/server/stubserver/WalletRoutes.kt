/*
 * Stand-in for the shop's backend (see StubServer): the wallet paths of the app's api/MineApi.kt.
 */
package stubserver

class WalletRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
    }
}
