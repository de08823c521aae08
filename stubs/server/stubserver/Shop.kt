/*
 * Stand-in for the shop's backend (see StubServer): its in-memory state, members, the message
 * codes it has sent, the login sessions, and the files (pictures, pages) it serves.
 */
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

class Shop(val baseUrl: String) {
    class Member(val id: Int, var phone: String, var password: String, val recommendedMan: String) {
        var nickname = "用户$phone"
        var balance = BigDecimal.ZERO
        var points = 0
        var payPassword = ""
        /** Set by a message code checked on api/auth/forgetPassword: the pay password may be set once. */
        var payPasswordAllowed = false
        /** The WeChat account bound to this member: the union id its WeChat sign-in gives. */
        var unionId = ""
        var avatar = ""
        var memberGrade = 1
        var registerGrade = 1
        val registerTime = System.currentTimeMillis()
        var realName: RealName? = null
        /** What this member wrote to the shop (api/message/save). */
        val messages = CopyOnWriteArrayList<ShopMessage>()
    }

    /** A file the server answers at its path: a picture or a page. */
    class StoredFile(val type: String, val bytes: ByteArray)

    val files = ConcurrentHashMap<String, StoredFile>()

    /** The seeded catalogue and content, read at start-up from seed.json beside this folder. */
    val seed: JsonObject = JsonParser().parse(File("stubs/server/seed.json").readText()).asJsonObject

    init {
        // The seed's pictures (plain placeholder PNGs in pictures/ beside this folder), served at pictures/<name>.
        File("stubs/server/pictures").listFiles()?.forEach { files["pictures/${it.name}"] = StoredFile("image/png", it.readBytes()) }
    }

    /** The address the server answers [path] at (a seed picture's "pictures/<name>.png", say). */
    fun url(path: String) = baseUrl + path

    val members = ConcurrentHashMap<String, Member>()
    val ledger = Ledger()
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

    /** Keeps [bytes] under a new path and answers the address the server serves them at. */
    fun storeFile(bytes: ByteArray, extension: String, type: String): String {
        val path = "files/${files.size + 1}-${UUID.randomUUID()}.$extension"
        files[path] = StoredFile(type, bytes)
        return baseUrl + path
    }

    fun caller(call: StubServer.Call): Member =
        call.phone?.let { members[it] } ?: throw StubServer.Refusal(StubServer.NOT_LOGGED_IN, "请先登录")

    /** The seeded catalogue: categories, goods and their products, group-buy terms, banners, notices, slogans. */
    val catalogue = Catalogue(seed)

    /** The members' delivery addresses, kept by the api/address paths. */
    val addresses = Addresses()

    /** The group buys members open and join. */
    val groupBuys = GroupBuys()

    /** The members' orders, made at checkout. */
    val orders = OrderBook(this)

    /** Moves [member] to a new [phone]: its record and its open sessions follow. */
    fun movePhone(member: Member, phone: String) {
        members.remove(member.phone)
        sessions.replaceAll { _, it -> if (it == member.phone) phone else it }
        member.phone = phone
        members[phone] = member
    }

    /** The members' after-sale requests on their orders. */
    val afterSales = AfterSales(this)

    /** The members' bank cards, remittances, withdrawals, transfers and points. */
    val wallet = Wallet(this)
}
