/*
 * Stand-in for the shop's backend (see StubServer): the group buys that members open and join. A
 * group is of a group type (a goods sold in groups, Catalogue.GroupTerms) and needs [Group.need]
 * members; a member takes a seat with an order (OrderBook) and gives it up when that order is
 * cancelled unpaid. When every seat is taken and paid the group is complete (OrderBook.markPaid).
 */
package stubserver

import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList

class GroupBuys {
    /** A group; members are member accounts (phones), the leader (who opened it) first. */
    class Group(val id: Int, val goods: Catalogue.Goods, val need: Int, val leader: String, val openedAt: Long) {
        val members = CopyOnWriteArrayList<String>()
        /** The members whose orders are paid. */
        val paid = CopyOnWriteArrayList<String>()
        var status = OPEN
        /** The member who won a complete group buy (type 0); empty otherwise. */
        var winner = ""
        var updatedAt = openedAt
        val terms get() = goods.group!!
        val endTime get() = terms.endTime
        val full get() = members.size >= need
        val price: BigDecimal get() = terms.groupPrice

        /** The group in the fields of the app's AssembleBean; members are member accounts. */
        fun fields(): Map<String, Any?> = mapOf(
            "id" to id.toString(), "groupTypeId" to goods.id.toString(), "regimentalCommander" to leader,
            "leagueMemberStr" to members.joinToString(","), "leagueMemberList" to members.toList(),
            "openGroupTime" to openedAt, "createTime" to openedAt, "updateTime" to updatedAt,
            "participateGroupNumber" to members.size, "havePayNumber" to paid.size, "needGroupNumber" to need,
            "status" to status, "state" to status, "winner" to winner, "type" to terms.type,
            "totalAmount" to OrderBook.money(price * paid.size.toBigDecimal()), "endTime" to endTime, "endTimeStr" to endTime
        )
    }

    val groups = CopyOnWriteArrayList<Group>()

    fun group(id: String) = groups.firstOrNull { it.id.toString() == id }

    /** The open groups of a group type (goods id; of every type for 0) that still have a seat. */
    fun openOf(goodsId: Int) = groups.filter {
        (goodsId == 0 || it.goods.id == goodsId) && it.status == OPEN && !it.full && it.endTime >= System.currentTimeMillis()
    }

    /** Refuses a group of [goods] of [need] members if the goods isn't sold in such groups or its offer is over. */
    fun checkOpen(goods: Catalogue.Goods, need: Int) {
        val terms = goods.group ?: throw StubServer.Refusal(StubServer.REFUSED, "该商品不支持拼团")
        if (need !in terms.sizes) throw StubServer.Refusal(StubServer.REFUSED, "请选择参团人数")
        if (terms.endTime < System.currentTimeMillis()) throw StubServer.Refusal(StubServer.REFUSED, "拼团活动已结束")
    }

    /** Refuses joining [group] for [phone]: a closed or full group, or one the member is in. */
    fun checkJoin(group: Group?, phone: String) {
        if (group == null || group.status != OPEN || group.endTime < System.currentTimeMillis())
            throw StubServer.Refusal(StubServer.REFUSED, "该团已结束")
        if (phone in group.members) throw StubServer.Refusal(StubServer.REFUSED, "您已参加该团")
        if (group.full) throw StubServer.Refusal(StubServer.REFUSED, "该团已满")
    }

    @Synchronized
    fun open(goods: Catalogue.Goods, need: Int, leader: String): Group {
        checkOpen(goods, need)
        return Group(groups.size + 1, goods, need, leader, System.currentTimeMillis()).also { it.members += leader; groups += it }
    }

    @Synchronized
    fun join(group: Group?, phone: String): Group {
        checkJoin(group, phone)
        group!!.members += phone
        group.updatedAt = System.currentTimeMillis()
        return group
    }

    /** Gives up [phone]'s seat; a group left with no one fails. */
    fun leave(group: Group, phone: String) {
        group.members.remove(phone)
        group.updatedAt = System.currentTimeMillis()
        if (group.members.isEmpty()) group.status = FAILED
    }

    companion object {
        const val OPEN = 0
        const val COMPLETE = 1
        const val FAILED = 2
    }
}
