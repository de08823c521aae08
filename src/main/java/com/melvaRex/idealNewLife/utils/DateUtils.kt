/*
 * Converts between epoch milliseconds, Date objects and strings with SimpleDateFormat patterns,
 * making a new formatter on each call and using the device time zone. normalize and formatWithType
 * pass a time through a pattern and back, so any fields the pattern leaves out are dropped. Parse
 * failures are printed and come back as null or 0 instead of being thrown.
 */
package com.melvaRex.idealNewLife.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Public and mutable: reassigning it changes the pattern that every later formatMillis call
     * uses.
     */
    var defaultFormat = "yyyy-MM-dd HH:mm:ss"

    private var secondMillis: Long = 1000L
    private var minuteMillis: Long = 60L * secondMillis
    private val hourMillis: Long = 60L * minuteMillis

    init {
        val cnMonth =
            arrayOf("一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月")
    }

    fun formatMillis(millis: Long): String {
        return SimpleDateFormat(defaultFormat, Locale.CHINA).format(Date(millis))
    }

    fun formatWithType(millis: Long, formatType: String): String {
        // Example: with yyyy-MM-dd, 15:30 on some day becomes that day's midnight, which is then
        // printed again with the same pattern.
        val normalizedDate = normalize(millis, formatType)
        return format(normalizedDate, formatType)
    }

    fun format(date: Date?, formatType: String): String {
        val sdf = SimpleDateFormat(formatType)
        return sdf.format(date)
    }

    fun parseDate(strTime: String, formatType: String): Date? {
        val formatter = SimpleDateFormat(formatType)
        var date: Date? = null
        try {
            date = formatter.parse(strTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    fun normalize(time: Long, formatType: String): Date? {
        val date = Date(time)
        return parseDate(format(date, formatType), formatType)
    }


    /**
     * Expects slashes, as in 2020/01/02 03:04:05; any failure, including a null string, returns 0.
     */
    fun parseTimeMillis(time: String?): Long? {
        var time = time
        try {
            val df = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
            var t1: Date?
            t1 = df.parse(time)
            time = t1!!.time.toString()
            return time!!.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


}
