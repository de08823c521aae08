/*
 * Wraps BigDecimal arithmetic so that add, subtract and multiply return text rounded to two
 * decimal places, while the comparisons work on the exact values.
 */
package com.melvaRex.idealNewLife.utils

import java.math.BigDecimal

/**
 * BigDecimal计算工具
 */
object DecimalUtils {
    /**
     * 加法
     */
    fun add(data1: BigDecimal, data2: BigDecimal): String {
        return format(data1.add(data2))
    }

    /**
     * 判断data1是否大于data2
     */
    fun isGreaterThan(data1: BigDecimal, data2: BigDecimal): Boolean {
        // compareTo ignores scale, so comparing 2.0 with 2.00 gives 0 and this returns false.
        return data1.compareTo(data2) == 1//1：大于，    -1：小于，   0：等于
    }

    /**
     * 判断data1是否小于data2
     */
    fun isLessThan(data1: BigDecimal, data2: BigDecimal): Boolean {
        return data1.compareTo(data2) == -1
    }

    /**
     * 乘法
     */
    fun multiply(data1: BigDecimal, data2: BigDecimal): String {
        return format(data1.multiply(data2))
    }

    /**
     * 减法
     */
    fun subtract(data1: BigDecimal, data2: BigDecimal): String {
        return format(data1.subtract(data2))
    }

    /**
     * 格式化,保留两位小数
     */
    fun format(data: BigDecimal): String {
        // Rounds half up: 2.345 becomes 2.35 and 2.344 becomes 2.34, while 1 is padded to 1.00.
        return data.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * 判断data1是否小于data2的值
     * data1:BigDecimal
     * data2:int
     *
     * return：true:小于，false: 大于或等于
     */
    fun isLessThanValue(data1: BigDecimal, data2: Int): Boolean {
        return data1.compareTo(BigDecimal(data2)) == -1
    }
}
