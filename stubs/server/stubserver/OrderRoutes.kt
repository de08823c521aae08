/*
 * Stand-in for the shop's backend (see StubServer): the order and after-sale paths of the app's api/AfterSaleService.kt.
 */
package stubserver

class OrderRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
    }
}
