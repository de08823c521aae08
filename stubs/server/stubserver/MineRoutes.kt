/*
 * Stand-in for the shop's backend (see StubServer): the account paths of the app's api/MineApi.kt and the rest of api/LoginApi.kt.
 */
package stubserver

import java.net.URLConnection

class MineRoutes(private val shop: Shop) {
    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        routes["api/address/list"] = { call -> shop.addresses.of(shop.caller(call)).map { it.bean() } }
        routes["api/address/save"] = { call -> shop.addresses.save(shop.caller(call), call.int("id"), call).bean() }
        routes["api/address/delete"] = { call -> shop.addresses.delete(shop.caller(call), call.int("id")); "删除成功" }
        routes["api/auth/isExistencePayPassword"] = { call -> mapOf("payPassword" to shop.caller(call).payPassword.isNotEmpty()) }
        routes["api/auth/changePayPassword"] = { call -> shop.setPayPassword(shop.caller(call), call.text("password")); null }
        routes["api/upload/upMemberImg"] = ::upload
        routes["api/upload/uploadFiles"] = ::upload
        routes["api/user/updateUser"] = ::updateUser
        routes["api/realname/realNameInfo"] = { call -> shop.caller(call).let { it.realName?.bean() ?: RealName(it, "", "", "").bean() + ("id" to "") } }
        routes["api/realname/inToRealName"] = ::certify
        routes["api/user/teamList"] = ::fans
        routes["api/message/save"] = ::saveMessage
    }

    /** Keeps each file of the body and answers the addresses they are served at. */
    private fun upload(call: StubServer.Call): List<String> {
        shop.caller(call)
        if (call.files.isEmpty()) throw StubServer.Refusal(StubServer.REFUSED, "请选择图片")
        return call.files.map {
            shop.storeFile(it.bytes, it.fileName.substringAfterLast('.', "png"), URLConnection.guessContentTypeFromName(it.fileName) ?: "image/png")
        }
    }

    /** The nickname (as "name") or the avatar's address, whichever the body carries. */
    private fun updateUser(call: StubServer.Call): String {
        val member = shop.caller(call)
        if (call.body.containsKey("name")) {
            if (call.text("name").isBlank()) throw StubServer.Refusal(StubServer.REFUSED, "昵称不能为空")
            member.nickname = call.text("name")
        }
        if (call.body.containsKey("avatar")) member.avatar = call.text("avatar")
        return "修改成功"
    }

    private fun certify(call: StubServer.Call): Any {
        val member = shop.caller(call)
        if (member.realName?.status == 1) throw StubServer.Refusal(StubServer.REFUSED, "已实名认证")
        val realName = RealName(member, call.text("userName"), call.text("userIdNumber"), call.text("imgUrl"))
        member.realName = realName
        return realName.bean()
    }

    /** The members who registered with this member's account as their referrer. */
    private fun fans(call: StubServer.Call): Any {
        val member = shop.caller(call)
        val fans = shop.members.values.filter { it.recommendedMan == member.phone }.sortedBy { it.id }
        return mapOf("recommendedNum" to fans.size.toString(), "recPv" to "0", "teamPv" to "0", "teamList" to fans.map {
            mapOf(
                "userId" to it.id.toString(), "username" to it.phone, "mobile" to it.phone, "register_time" to it.registerTime,
                "teamPv" to "0", "register_grade" to it.registerGrade, "member_grade" to it.memberGrade, "directorLevel" to 0
            )
        })
    }

    private fun saveMessage(call: StubServer.Call): String {
        val pictures = (call.body["imgsurl"] as? List<*>).orEmpty().map { it.toString() }
        shop.caller(call).messages += ShopMessage(call.text("content"), pictures)
        return "留言成功"
    }

    /** A number of the body, which JSON may carry as a number or as text. */
    private fun StubServer.Call.int(key: String) = text(key).toDoubleOrNull()?.toInt()
}
