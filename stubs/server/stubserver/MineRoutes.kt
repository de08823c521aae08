/*
 * Stand-in for the shop's backend (see StubServer): the account paths of the app's api/MineApi.kt and the rest of api/LoginApi.kt.
 */
package stubserver

class MineRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        routes["api/address/list"] = { call -> shop.addresses.of(shop.caller(call)).map { it.bean() } }
        routes["api/address/save"] = { call -> shop.addresses.save(shop.caller(call), call.int("id"), call).bean() }
        routes["api/address/delete"] = { call -> shop.addresses.delete(shop.caller(call), call.int("id")); "删除成功" }
        routes["api/auth/isExistencePayPassword"] = { call -> mapOf("payPassword" to shop.caller(call).payPassword.isNotEmpty()) }
        routes["api/auth/changePayPassword"] = { call -> shop.setPayPassword(shop.caller(call), call.text("password")); null }
    }

    /** A number of the body, which JSON may carry as a number or as text. */
    private fun StubServer.Call.int(key: String) = text(key).toDoubleOrNull()?.toInt()
}
