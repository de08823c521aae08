/*
 * Stand-in for the shop's backend (see StubServer): the goods detail, group-buy, checkout and payment paths of the app's api/GoodsApi.kt.
 */
package stubserver

class GoodsRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
    }
}
