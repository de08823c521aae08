/*
 * Carries one shipment tracking result: the carrier, the tracking code, the state, a success flag
 * and the list of TracesList entries.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

data class LogisticsBean (

    val LogisticCode: String,
    val ShipperName: String,
    val ShipperCode: String,
    val Traces: List<TracesList>,
    val State: String,
    val EBusinessID: String,
    val Success: Boolean




)
