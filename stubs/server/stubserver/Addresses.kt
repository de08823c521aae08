/*
 * Stand-in for the shop's backend (see StubServer): the members' delivery addresses, in the shape of
 * the app's AddressBean. A member has at most one default address (is_default 1).
 */
package stubserver

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class Addresses {
    class Address(val id: Int, val userId: Int) {
        var userName = ""
        var telNumber = ""
        var provinceName = ""
        var cityName = ""
        var countyName = ""
        var detailInfo = ""
        var isDefault = 0

        /** The fields of the app's AddressBean. */
        fun bean() = mapOf(
            "id" to id, "userId" to userId, "userName" to userName, "telNumber" to telNumber,
            "provinceName" to provinceName, "cityName" to cityName, "countyName" to countyName,
            "detailInfo" to detailInfo, "is_default" to isDefault, "postalCode" to "", "nationalCode" to "",
            "full_region" to provinceName + cityName + countyName
        )
    }

    private val all = CopyOnWriteArrayList<Address>()
    private val ids = AtomicInteger()

    fun of(member: Shop.Member) = all.filter { it.userId == member.id }

    fun find(member: Shop.Member, id: Int?): Address =
        of(member).find { it.id == id } ?: throw StubServer.Refusal(StubServer.REFUSED, "地址不存在")

    fun defaultOf(member: Shop.Member) = of(member).find { it.isDefault == 1 }

    /** Adds an address ([id] null) or changes the member's address [id]; a new default clears the old one. */
    fun save(member: Shop.Member, id: Int?, fields: StubServer.Call): Address {
        val address = if (id == null) Address(ids.incrementAndGet(), member.id).also { all += it } else find(member, id)
        address.userName = fields.text("userName")
        address.telNumber = fields.text("telNumber")
        address.provinceName = fields.text("provinceName")
        address.cityName = fields.text("cityName")
        address.countyName = fields.text("countyName")
        address.detailInfo = fields.text("detailInfo")
        address.isDefault = fields.text("is_default").toDoubleOrNull()?.toInt() ?: 0
        if (address.isDefault == 1) of(member).filter { it !== address }.forEach { it.isDefault = 0 }
        return address
    }

    fun delete(member: Shop.Member, id: Int?) {
        all.remove(find(member, id))
    }
}
