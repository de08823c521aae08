/*
 * Stand-in for the shop's backend (see StubServer): its in-memory state, members, the message
 * codes it has sent, and the login sessions.
 */
package stubserver

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class Shop {
    class Member(val id: Int, val phone: String, var password: String, val recommendedMan: String) {
        var nickname = "用户$phone"
    }

    val members = ConcurrentHashMap<String, Member>()
    private val sessions = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, String>()

    /** The message-code stand-in's outbox: the last code sent to [phone], as its owner would read it. */
    fun codeSentTo(phone: String): String? = codes[phone]

    fun sendCode(phone: String): String {
        if (phone.isBlank()) throw StubServer.Refusal(StubServer.REFUSED, "请输入手机号")
        return String.format("%06d", Random.nextInt(1_000_000)).also { codes[phone] = it }
    }

    /** Checks and spends the code sent to [phone]. */
    fun useCode(phone: String, code: String) {
        if (code.isEmpty() || codes[phone] != code) throw StubServer.Refusal(StubServer.REFUSED, "验证码错误")
        codes.remove(phone)
    }

    fun member(phone: String): Member =
        members[phone] ?: throw StubServer.Refusal(StubServer.REFUSED, "该手机号未注册")

    fun openSession(phone: String): String = UUID.randomUUID().toString().also { sessions[it] = phone }

    fun phoneOf(token: String): String? = sessions[token]

    fun caller(call: StubServer.Call): Member =
        call.phone?.let { members[it] } ?: throw StubServer.Refusal(StubServer.NOT_LOGGED_IN, "请先登录")
}
