/*
 * Stand-in for the shop's backend (see StubServer): the sign-in paths of the app's api/LoginApi.kt
 * and the user's own information (api/MineApi.kt getUserInfo).
 */
package stubserver

class LoginRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        routes["api/auth/getMsgCode"] = { call -> shop.sendCode(call.text("phone")); null }
        routes["api/auth/regist"] = ::registerMember
        routes["api/auth/login"] = ::login
        routes["api/auth/forgetPassword"] = ::forgetPassword
        routes["api/user/userInfo"] = { call -> userInfo(shop.caller(call)) }
    }

    private fun registerMember(call: StubServer.Call): Any? {
        val phone = call.text("phone")
        if (shop.members.containsKey(phone)) throw StubServer.Refusal(StubServer.REFUSED, "该手机号已注册")
        shop.useCode(phone, call.text("msgCode"))
        shop.members[phone] = Shop.Member(shop.members.size + 1, phone, call.text("password"), call.text("recommendedMan"))
        return null
    }

    private fun login(call: StubServer.Call): Any {
        val member = shop.member(call.text("phone"))
        shop.useCode(member.phone, call.text("msgCode"))
        return mapOf("token" to shop.openSession(member.phone), "expire" to "7200", "user" to userInfo(member))
    }

    /** A message code checked for a phone: its member may then set the pay password, and the password if one is given. */
    private fun forgetPassword(call: StubServer.Call): Any? {
        val member = shop.member(call.text("phone"))
        shop.useCode(member.phone, call.text("msgCode"))
        if (call.text("password").isNotEmpty()) member.password = call.text("password")
        member.payPasswordAllowed = true
        return null
    }

    /** The fields of the app's UserInfo bean that describe this member. */
    private fun userInfo(member: Shop.Member) = mapOf(
        "userId" to member.id.toString(), "mobile" to member.phone, "username" to member.phone,
        "nickname" to member.nickname, "member_account" to member.phone, "avatar" to "",
        "recommended_man" to member.recommendedMan, "banlance" to "0.00", "freezeBanlance" to "0.00",
        "totalBanlance" to "0.00", "integration" to "0", "cashFreeQuota" to 0, "member_grade" to 0,
        "register_grade" to 0, "directorLevel" to 0, "status" to "0"
    )
}
