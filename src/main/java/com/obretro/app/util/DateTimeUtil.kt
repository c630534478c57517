/*
 * Converts between Date values and ISO-8601 strings ending in a literal Z. The parsing helpers
 * rewrite Z to GMT so the zzzz pattern reads it as a zone, then format in the default locale and
 * time zone. Null or unparsable input yields an empty string or 0, which the event, session and
 * running-time helpers treat as missing.
 */
package com.obretro.app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtil {

    fun getDateString(date: Date): String {
        val iso8601Format = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US
        )
        // The Z in the pattern is literal text, so the zone must be GMT for that suffix to be
        // true.
        iso8601Format.timeZone = TimeZone.getTimeZone("GMT")

        return iso8601Format.format(date)
    }

    fun getFormattedDate(dateTime:String?, format:String = "dd MMM yyyy") : String {
        var result = ""
        if(dateTime == null){
            return result
        }

        try {
            var toParse = dateTime
            toParse = toParse.replace("Z", "GMT") //to parse not UTC

            // Example: "...T10:00:00.000Z" becomes "...T10:00:00.000GMT", which zzzz accepts; a
            // string without milliseconds throws ParseException and the method returns "".
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSzzzz", Locale.getDefault())
            val parsed = parser.parse(toParse) //parse it in the new format
            val formatter = SimpleDateFormat(format, Locale.getDefault())
            result = formatter.format(parsed)

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result
    }

    fun getFormattedTime(dateTime:String?) : String {
        var result = ""
        if(dateTime == null){
            return result
        }

        try {
            var toParse = dateTime
            toParse = toParse.replace("Z", "GMT") //to parse not UTC

            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSzzzz", Locale.getDefault())
            val parsed = parser.parse(toParse) //parse it in the new format
            val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
            result = formatter.format(parsed)

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result
    }

    fun getTimestamp(dateTime:String?): Long {
        var result = 0L
        if(dateTime == null){
            return result
        }

        try {
            var toParse = dateTime
            toParse = toParse.replace("Z", "GMT") //to parse not UTC

            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSzzzz", Locale.getDefault())
            val parsed = parser.parse(toParse) //parse it in the new format
            // Epoch milliseconds; 0 doubles as the failure value, so callers test for it.
            result = parsed!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result
    }

    fun getFormattedEventDate(startDate:String?, endDate:String?): String {
        // Both use the default "dd MMM yyyy" format, which the year check below depends on.
        var s = getFormattedDate(startDate)
        val e = getFormattedDate(endDate)

        try {
            if(s.isNotEmpty() && e.isNotEmpty()){
                // The third token is the year under the default format; for the same year the
                // start drops its year, giving "05 Mar - 07 Mar 2021". Any exception here falls
                // through to "--".
                if(s.split(" ")[2] == e.split(" ")[2]){
                    s = s.substring(0, s.lastIndexOf(" "))
                }
                return "$s - $e"
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        // Reached when either date is null or unparsable.
        return "--"
    }

    fun getRunningTime(start:String?, format:String = "%01dh %02dm"): String {
        val diff = getTimestamp(start)
        if(diff > 0){
            // Whole minutes since start: 5,400,000 ms elapsed gives delta 5400 s and time 90, so
            // the default format prints "1h 30m".
            val delta = (Date().time - diff) / 1000
            val time = delta / 60
            val hours = time / 60
            val minutes = time % 60

            return String.format(Locale.getDefault(), format, hours, minutes)
        }

        // A null or unparsable start shows "0h 00m".
        return String.format(Locale.getDefault(), format, 0, 0)
    }

    fun isSessionRunning(startDate:String?, endDate:String?):Boolean{
        val start = getTimestamp(startDate)
        val end = getTimestamp(endDate)

        if (start != 0L && end != 0L) {
            val now = Date().time
            // Both bounds are inclusive; an unparsable bound on either side gives false.
            return (start <= now && end >= now)
        }
        return false
    }

    fun getFormattedSessionTime(startTime:String?, endTime:String?): String {
        // An unparsable side contributes an empty string, e.g. "10:00-".
        return getFormattedTime(startTime) + "-" + getFormattedTime(endTime)
    }

    fun getMinutesBetween(start:Long, end:Long):Long{
        // Integer division truncates at each step: 150000 ms gives 150 s, then 2 minutes.
        val delta = (end - start) / 1000

        return delta / 60
    }

}
