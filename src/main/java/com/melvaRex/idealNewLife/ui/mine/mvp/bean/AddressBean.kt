/*
 * Holds one user's address record, with region names, postal and national codes, phone number and
 * an integer default flag; Serializable lets instances pass through Java serialization.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class AddressBean(
        val id: Int,
        val userId: Int,
        val userName: String,
        val postalCode: String,
        val nationalCode: String,
        val provinceName: String,
        val cityName: String,
        val countyName: String,
        val detailInfo: String,
        val is_default: Int,
        val telNumber: String,
        val full_region: String
) :Serializable
