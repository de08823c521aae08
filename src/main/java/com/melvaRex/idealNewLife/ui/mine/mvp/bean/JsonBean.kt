package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import com.contrarywind.interfaces.IPickerViewData

/**
 * One province of the region picker's data (assets/province.json), with its cities and each
 * city's districts.
 */
data class JsonBean(
        val name: String,
        val cityList: List<CityBean>
) : IPickerViewData {

    /**
     * The picker shows the province by its name.
     */
    override fun getPickerViewText(): String = name

    /**
     * A city and the names of its districts, kept as plain strings.
     */
    data class CityBean(
            val name: String,
            val area: List<String>
    )
}
