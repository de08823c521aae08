/*
 * Stand-in for the shop's backend (see StubServer): the member's pay password, which a balance
 * payment, a transfer or a withdrawal must give.
 */
package stubserver

/** Refuses [given] unless it is [member]'s pay password; a member without one is refused too. */
fun Shop.checkPayPassword(member: Shop.Member, given: String) {
    if (member.payPassword.isEmpty()) throw StubServer.Refusal(StubServer.REFUSED, "尚未设置支付密码")
    if (member.payPassword != given) throw StubServer.Refusal(StubServer.REFUSED, "支付密码错误")
}

/** Sets [member]'s pay password, once a message code has been checked for it (api/auth/forgetPassword). */
fun Shop.setPayPassword(member: Shop.Member, password: String) {
    if (!member.payPasswordAllowed) throw StubServer.Refusal(StubServer.REFUSED, "请先验证手机")
    member.payPassword = password
    member.payPasswordAllowed = false
}
