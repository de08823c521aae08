/*
 * Formats millisecond values as text. Epoch millis become either a time of day or a full date and
 * time, and a duration is split into days, hours, minutes and seconds.
 */
package com.melvaRex.idealNewLife.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    /**
     * 获取时分秒
     */
    fun formatTimeOfDay(timestamp: Long): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // Reading the value in GMT makes an elapsed amount print as it is: 3725000 ms gives
        // 01:02:05, and 24 hours or more wraps back to 00.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0")
        return simpleDateFormat.format(timestamp)
    }

    /**
     * 根据时长（毫秒）获取 时:分:秒，超过一天时前面加上天数
     */
    fun formatDuration(durationInMillis: Long): String {
        val millisInDay: Long = 1000 * 60 * 60 * 24
        val millisInHour: Long = 1000 * 60 * 60
        val millisInMinute: Long = 1000 * 60
        val secondsInMilli: Long = 1000
        val days = durationInMillis / millisInDay
        var remainder = durationInMillis % millisInDay
        val hours = remainder / millisInHour
        var minutes: Long = 0
        var seconds: Long = 0
        // The days terms here and below cancel out, so minute and hour end up as the values within
        // the day.
        minutes = days * 24 * 60 + remainder % millisInHour / millisInMinute;
        seconds = remainder % millisInMinute / secondsInMilli;
        var hour = days * 24 + hours - days * 24;
        var hoursString = hour.toString()
        val minute = minutes - days * 24 * 60
        var minutesString = minute.toString()
        var secondsString = seconds.toString();
        if (hour < 10) {
            hoursString = "0$hour"
        }
        if (minute < 10) {
            minutesString = "0$minute"
        }
        if (seconds < 10) {
            secondsString = "0$seconds"
        }
        // Example: 90061000 ms is 1 day plus 3661 s, which gives 1天 01:01:01; with no full day,
        // the day prefix is left off.
        return if (days == 0L) {
            "$hoursString:$minutesString:$secondsString"
        } else {
            "${days}天 $hoursString:$minutesString:$secondsString"
        }
    }


    /**
     * 完整年月日时分秒
     */
    fun formatDateTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Uses the device's default time zone, unlike formatTimeOfDay.
        return sdf.format(timestamp)
    }
}
