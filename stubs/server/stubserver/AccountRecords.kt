/*
 * Stand-in for the shop's backend (see StubServer): what a member hands the shop about themself, the
 * real-name certification (in the shape of the app's Certification) and the messages with pictures.
 */
package stubserver

class RealName(private val member: Shop.Member, val userName: String, val userIdNumber: String, val imgUrl: String) {
    val addTime = System.currentTimeMillis()
    /** 0 until the shop certifies it (1), which the shop does outside the app. */
    var status = 0
    var feedback = ""

    fun bean() = mapOf(
        "id" to member.id.toString(), "userId" to member.id.toString(), "userName" to userName,
        "userIdNumber" to userIdNumber, "addTime" to addTime, "status" to status, "imgUrl" to imgUrl, "feedback" to feedback
    )
}

class ShopMessage(val content: String, val pictures: List<String>)
