/*
 * Stand-in for the shop's backend (see StubServer): a parcel the shop sends with a courier (an order
 * shipped, or an exchange's replacement) and the tracking records the courier reports for it. The
 * courier's tracking host is not here: its reports are [trace] calls, which tests make.
 */
package stubserver

import java.util.concurrent.CopyOnWriteArrayList

class Shipment(val shipperName: String, val shipperCode: String, val number: String) {
    class Trace(val station: String, val time: String)

    val sentAt = System.currentTimeMillis()
    /** The courier's records, oldest first. */
    val traces = CopyOnWriteArrayList<Trace>()

    init {
        trace("商家已发货，$shipperName 已揽收")
    }

    fun trace(station: String) {
        traces += Trace(station, OrderBook.time(System.currentTimeMillis()))
    }
}
