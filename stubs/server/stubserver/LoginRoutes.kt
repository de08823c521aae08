/*
 * Stand-in for the shop's backend (see StubServer): the sign-in paths of the app's api/LoginApi.kt
 * and the user's own information (api/MineApi.kt getUserInfo). WeChat is a sign-in host that is not
 * here: the code the app's WeChat sign-in hands on is taken as the WeChat account's union id.
 */
package stubserver

class LoginRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        routes["api/auth/getMsgCode"] = { call -> shop.sendCode(call.text("phone").ifEmpty { call.text("mobile") }); null }
        routes["api/auth/regist"] = ::registerMember
        routes["api/auth/login"] = ::login
        routes["api/auth/forgetPassword"] = ::forgetPassword
        routes["api/auth/checkSmsCode"] = ::checkSmsCode
        routes["api/auth/bindingMobile"] = ::bindMobile
        routes["api/auth/appLoginByWeChat"] = ::loginByWeChat
        routes["api/auth/weChatBindPhone"] = ::bindWeChat
        routes["api/auth/weChatBindCancel"] = ::unbindWeChat
        routes["api/auth/queryMemberAccountByPhone"] = { call -> mapOf("memberAccount" to shop.member(call.text("phone")).phone) }
        routes["api/user/userInfo"] = { call -> userInfo(shop.caller(call)) }
    }

    private fun registerMember(call: StubServer.Call): Any? {
        val phone = call.text("phone")
        if (shop.members.containsKey(phone)) throw StubServer.Refusal(StubServer.REFUSED, "该手机号已注册")
        shop.useCode(phone, call.text("msgCode"))
        val member = Shop.Member(shop.members.size + 1, phone, call.text("password"), call.text("recommendedMan"))
        if (call.text("union_id").isNotEmpty()) member.unionId = unbound(call.text("union_id"))
        shop.members[phone] = member
        return signedIn(member)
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

    /** Checks the code sent to a phone without spending it. */
    private fun checkSmsCode(call: StubServer.Call): Any? {
        val code = call.text("msgCode")
        if (code.isEmpty() || shop.codeSentTo(call.text("phone")) != code) throw StubServer.Refusal(StubServer.REFUSED, "验证码错误")
        return null
    }

    /** Moves the caller to a new phone, proved by the code sent to it. */
    private fun bindMobile(call: StubServer.Call): String {
        val member = shop.caller(call)
        val phone = call.text("mobile")
        if (shop.members.containsKey(phone)) throw StubServer.Refusal(StubServer.REFUSED, "该手机号已注册")
        shop.useCode(phone, call.text("smsCode"))
        shop.movePhone(member, phone)
        return "绑定成功"
    }

    /** Signs in the member bound to the WeChat account; an unbound one is answered errno 101 with its union id, to be bound. */
    private fun loginByWeChat(call: StubServer.Call): Any {
        val unionId = call.text("code")
        if (unionId.isEmpty()) throw StubServer.Refusal(StubServer.REFUSED, "微信授权失败")
        val member = shop.members.values.find { it.unionId == unionId }
            ?: throw StubServer.Refusal(WECHAT_UNBOUND, "请绑定手机号", mapOf("token" to "", "union_id" to unionId))
        return signedIn(member)
    }

    /** Binds the WeChat account to the registered member of the phone, proved by its code, and signs it in. */
    private fun bindWeChat(call: StubServer.Call): Any {
        val member = shop.member(call.text("phone"))
        shop.useCode(member.phone, call.text("msgCode"))
        member.unionId = unbound(call.text("union_id"))
        return signedIn(member)
    }

    private fun unbindWeChat(call: StubServer.Call): String {
        val member = shop.caller(call)
        if (member.unionId.isEmpty() || member.unionId != call.text("union_id")) throw StubServer.Refusal(StubServer.REFUSED, "未绑定该微信")
        member.unionId = ""
        return "解绑成功"
    }

    /** [unionId], refused when it is empty or bound to a member already. */
    private fun unbound(unionId: String): String {
        if (unionId.isEmpty() || shop.members.values.any { it.unionId == unionId }) throw StubServer.Refusal(StubServer.REFUSED, "该微信已绑定其他账号")
        return unionId
    }

    /** The app's WeChatBean of a new session of [member]. */
    private fun signedIn(member: Shop.Member) = mapOf("token" to shop.openSession(member.phone), "union_id" to member.unionId)

    /** The fields of the app's UserInfo bean that describe this member. */
    private fun userInfo(member: Shop.Member) = mapOf(
        "userId" to member.id.toString(), "mobile" to member.phone, "username" to member.phone,
        "nickname" to member.nickname, "member_account" to member.phone, "avatar" to member.avatar,
        "recommended_man" to member.recommendedMan, "banlance" to OrderBook.money(member.balance),
        "freezeBanlance" to OrderBook.money(shop.wallet.held(member)), "totalBanlance" to OrderBook.money(member.balance + shop.wallet.held(member)),
        "integration" to member.points.toString(), "cashFreeQuota" to shop.wallet.freeQuota(member), "member_grade" to member.memberGrade,
        "register_grade" to member.registerGrade, "directorLevel" to 0, "status" to "0",
        "register_time" to member.registerTime.toString(), "weixin_openid" to member.unionId
    ) + orderCounts(member)

    /**
     * The member's order counts in the user info, from the orders' states: its orders (cancelled ones aside), those paid,
     * the paid orders of the members it referred, both paid counts together, and its group buys that completed.
     */
    private fun orderCounts(member: Shop.Member): Map<String, String> {
        val orders = shop.orders.of(member).filter { it.status != OrderBook.CANCELLED }
        val bought = orders.count { it.paid }
        val fansBought = shop.orders.orders.count { it.paid && it.member.recommendedMan == member.phone }
        val groups = shop.groupBuys.groups.count { it.status == GroupBuys.COMPLETE && member.phone in it.members }
        return mapOf("count" to orders.size, "buyNum" to bought, "childBuyNum" to fansBought, "chuTuanNum" to groups, "totalPayConut" to bought + fansBought)
            .mapValues { it.value.toString() }
    }

    companion object {
        /** errno of a WeChat sign-in whose account is bound to no member yet (the app's WeChatPresenter reads 101). */
        const val WECHAT_UNBOUND = 101
    }
}
