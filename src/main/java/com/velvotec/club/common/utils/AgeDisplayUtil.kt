/*
 * Parses, formats and clamps birthdays held as year, month and day, and derives ages from the
 * current date read through Calendar. parseBirthday turns a dash-separated string into clamped
 * BirthdayParts, which feed calculateAge, formatAgeText and birthYearFromBirthday. The
 * selectable-range helpers cap year, month and day so that no date after today is produced. Each
 * helper calls Calendar.getInstance() again, so values read in separate calls can differ if the
 * day changes between them.
 */
package com.velvotec.club.common.utils

import java.util.Calendar

/**
 * Shared age display rule based on the current date.
 */
object AgeDisplayUtil {

    const val MIN_BIRTH_YEAR = 1950

    fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Calendar.MONTH is zero-based, so adding one gives 1..12 to match the month fields used
     * throughout.
     */
    fun currentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    fun currentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    fun maxBirthYear(): Int = currentYear()

    /**
     * Parse birthday string formatted as yyyy-M-d.
     */
    fun parseBirthday(birthday: String?): BirthdayParts? {
        if (birthday.isNullOrEmpty()) return null
        val parts = birthday.split("-")
        // A missing or non-numeric year gives null, while a bad or missing month or day falls back
        // to 1, so "1990" parses as 1990, 1, 1.
        val year = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val month = parts.getOrNull(1)?.toIntOrNull() ?: 1
        val day = parts.getOrNull(2)?.toIntOrNull() ?: 1
        return BirthdayParts(
            year = year.coerceIn(MIN_BIRTH_YEAR, maxBirthYear()),
            month = month.coerceIn(1, 12),
            day = day.coerceAtLeast(1)
        )
    }

    fun formatBirthday(year: Int, month: Int, day: Int): String {
        val y = year.coerceIn(MIN_BIRTH_YEAR, maxBirthYear())
        val m = month.coerceIn(1, 12)
        val d = day.coerceAtLeast(1)
        // Zero-pads each field, so (1990, 3, 7) gives "1990-03-07", which parseBirthday reads back
        // because toIntOrNull accepts leading zeros.
        return "%04d-%02d-%02d".format(y, m, d)
    }

    fun calculateAge(year: Int, month: Int, day: Int): Int {
        val today = Calendar.getInstance()
        val currentYear = today.get(Calendar.YEAR)
        val currentMonth = today.get(Calendar.MONTH) + 1
        val currentDay = today.get(Calendar.DAY_OF_MONTH)
        var age = currentYear - year
        // Takes one year off when this year's birthday has not come yet. Born month 6 day 15, on
        // month 6 day 14 twenty-four years later the result is 24 - 1 = 23, and on day 15 it is
        // 24.
        if (month > currentMonth || (month == currentMonth && day > currentDay)) {
            age -= 1
        }
        // A birthday later than today would give a negative value, so the result is floored at 0.
        return age.coerceAtLeast(0)
    }

    fun calculateAge(birthday: String?): Int? {
        val parts = parseBirthday(birthday) ?: return null
        return calculateAge(parts.year, parts.month, parts.day)
    }

    fun formatAgeText(birthday: String?): String? {
        return calculateAge(birthday)?.let { "${it}岁" }
    }

    fun birthYearFromBirthday(birthday: String?): Int? {
        return parseBirthday(birthday)?.year
    }

    /**
     * Clamp year/month/day into the selectable range, which ends at today.
     */
    fun coerceBirthdayToSelectableRange(parts: BirthdayParts): BirthdayParts {
        val maxYear = maxBirthYear()
        val maxMonthAtCurrentYear = currentMonth()
        val maxDayAtCurrentMonth = currentDay()

        val year = parts.year.coerceIn(MIN_BIRTH_YEAR, maxYear)
        val month = parts.month.coerceIn(
            1,
            if (year == maxYear) maxMonthAtCurrentYear else 12
        )
        // The day cap is the month's length, lowered to today's day of month only when the year
        // and month are the current ones.
        val maxDay = daysInMonth(year, month).let { daysInMonth ->
            if (year == maxYear && month == maxMonthAtCurrentYear) {
                minOf(daysInMonth, maxDayAtCurrentMonth)
            } else {
                daysInMonth
            }
        }
        val day = parts.day.coerceIn(1, maxDay)
        return BirthdayParts(year, month, day)
    }

    /**
     * Day 1 is set so that a leftover day such as 31 cannot roll the calendar into the next month.
     * getActualMaximum then counts leap years, so (2000, 2) gives 29.
     */
    fun daysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Applies the same day cap as coerceBirthdayToSelectableRange, for one year and month at a
     * time.
     */
    fun maxSelectableDay(year: Int, month: Int): Int {
        val daysInMonth = daysInMonth(year, month)
        return if (year == maxBirthYear() && month == currentMonth()) {
            minOf(daysInMonth, currentDay())
        } else {
            daysInMonth
        }
    }

    fun maxSelectableMonth(year: Int): Int {
        return if (year == maxBirthYear()) currentMonth() else 12
    }

    data class BirthdayParts(
        val year: Int,
        val month: Int,
        val day: Int
    )
}
