/*
 * Converts between Timestamp, Date, LocalDateTime and text, and builds day, month and week lists
 * over a date span. Date values go through the system default time zone in fromDate and
 * toDateTime. Every pattern goes through formatter, which parses case-insensitively and uses
 * English month names. The week helpers all share getWeekDays, which walks the span one day at a
 * time and groups the days by a year-month-week key. The public week methods only reshape that
 * grouping, so they always agree on the same keys.
 */
package com.fs.ps.app.common.util;

import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class DateUtils {

    private static final String DATE_KEY_FORMAT = "yyyy/MM/dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String MONTH_YEAR_FORMAT = "MMM yyyy";

    // Weeks start on Monday; week 1 of a month is the one holding its first day.
    private static final WeekFields WEEK_FIELDS = WeekFields.of(DayOfWeek.MONDAY, 1);

    private DateUtils() {
    }

    public static Timestamp getCurrentTimeStamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Timestamp toTimeStamp(LocalDateTime dateTime) {
        return Objects.nonNull(dateTime) ? Timestamp.valueOf(dateTime) : null;
    }

    public static LocalDateTime toLocalDateTime(Timestamp timestamp) {
        return Objects.nonNull(timestamp) ? timestamp.toLocalDateTime() : null;
    }

    // Salesforce date fields come as yyyy-MM-dd (a longer date-time value is cut to its date); the result is the start of that day.
    public static Timestamp toDateToTimeStamp(String date) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        // Trimming before cutting means padding cannot shift the cut: "2024-03-05T10:15:00Z"
        // becomes "2024-03-05" and then 2024-03-05 00:00:00. Text shorter than a full date makes
        // LocalDate.parse throw DateTimeParseException.
        String value = date.trim();
        if (value.length() > 10) {
            value = value.substring(0, 10);
        }
        return Timestamp.valueOf(LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE).atStartOfDay());
    }

    public static LocalDateTime toLocalDateTimeFromDate(String date, String pattern) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        // Parses into a LocalDate, so any time fields in the pattern are read and then dropped.
        // The result is midnight of that day: "05/03/2024" with dd/MM/yyyy gives 2024-03-05T00:00.
        return LocalDate.parse(date.trim(), formatter(pattern)).atStartOfDay();
    }

    public static String toString(LocalDateTime dateTime, String pattern) {
        return Objects.nonNull(dateTime) ? dateTime.format(formatter(pattern)) : null;
    }

    public static String toStringDateTime(LocalDateTime dateTime) {
        return toString(dateTime, DATE_TIME_FORMAT);
    }

    public static String format(Date date, String pattern) {
        return Objects.nonNull(date) ? toString(fromDate(date), pattern) : null;
    }

    public static Date toDateTime(LocalDateTime dateTime) {
        return Objects.nonNull(dateTime) ? Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant()) : null;
    }

    public static LocalDateTime dayStart(LocalDateTime dateTime) {
        return Objects.nonNull(dateTime) ? dateTime.toLocalDate().atStartOfDay() : null;
    }

    public static LocalDateTime dayEnd(LocalDateTime dateTime) {
        // LocalTime.MAX makes the end 23:59:59.999999999, so an inclusive check between dayStart
        // and dayEnd covers the whole day.
        return Objects.nonNull(dateTime) ? dateTime.toLocalDate().atTime(LocalTime.MAX) : null;
    }

    // Adds the given number of minutes (callers pass getTimeDifferenceInMinute's result).
    public static Timestamp addMinutesToTimestamp(Integer minutes, Timestamp timestamp) {
        if (Objects.isNull(minutes) || Objects.isNull(timestamp)) {
            return null;
        }
        return Timestamp.valueOf(timestamp.toLocalDateTime().plusMinutes(minutes));
    }

    public static Integer getTimeDifferenceInMinute(Timestamp start, Timestamp end) {
        if (Objects.isNull(start) || Objects.isNull(end)) {
            return null;
        }
        // Counts whole minutes, truncated toward zero, and the result is negative when end is
        // before start. For example, 10:00:00 to 10:05:30 gives 5, so addMinutesToTimestamp(5,
        // start) lands on 10:05:00, not on end.
        return (int) ChronoUnit.MINUTES.between(start.toLocalDateTime(), end.toLocalDateTime());
    }

    public static String getMonthYear(Date date) {
        return format(date, MONTH_YEAR_FORMAT);
    }

    // Every day from start to end (both included) as yyyy/MM/dd.
    public static List<String> getDateRangeList(LocalDateTime startDate, LocalDateTime endDate) {
        List<String> dates = new ArrayList<>();
        if (Objects.isNull(startDate) || Objects.isNull(endDate)) {
            return dates;
        }
        // Only the date parts are compared, so times are ignored. An end before the start gives an
        // empty list, and equal dates give one entry.
        for (LocalDate day = startDate.toLocalDate(); !day.isAfter(endDate.toLocalDate()); day = day.plusDays(1)) {
            dates.add(day.format(formatter(DATE_KEY_FORMAT)));
        }
        return dates;
    }

    // Every month the dates touch, in order, in getMonthYear's format.
    public static List<String> getYearMonthNumberBetweenTwoDates(Date startDate, Date endDate) {
        List<String> months = new ArrayList<>();
        if (Objects.isNull(startDate) || Objects.isNull(endDate)) {
            return months;
        }
        LocalDate last = toLocalDate(endDate);
        // Starting on day 1 of the start month keeps the end month reachable. For Jan 31 to Mar 1
        // the loop visits Jan 1, Feb 1 and Mar 1 and lists all three months. Stepping from Jan 31
        // instead would reach Feb 29 and then Mar 29, which is past the end, so March would be
        // skipped.
        for (LocalDate month = toLocalDate(startDate).withDayOfMonth(1); !month.isAfter(last); month = month.plusMonths(1)) {
            months.add(month.format(formatter(MONTH_YEAR_FORMAT)));
        }
        return months;
    }

    /**
     * Counts Monday to Friday in the inclusive span, taking each Date as its local day. Holidays
     * are not excluded; a Friday to the following Monday gives 2.
     */
    public static int getWorkingDaysBetweenTwoDates(Date startDate, Date endDate) {
        if (Objects.isNull(startDate) || Objects.isNull(endDate)) {
            return 0;
        }
        int workingDays = 0;
        for (LocalDate day = toLocalDate(startDate); !day.isAfter(toLocalDate(endDate)); day = day.plusDays(1)) {
            if (isWorkingDay(day)) {
                workingDays++;
            }
        }
        return workingDays;
    }

    // Key of the week (within its month) that the time falls in, e.g. 2024-01-W2.
    public static String getYearMonthWeekNumber(LocalDateTime dateTime) {
        return Objects.nonNull(dateTime) ? getYearMonthWeekNumber(dateTime.toLocalDate()) : null;
    }

    // The week keys of getYearMonthWeekNumber between the dates, in order; a week that spans two months gives one key in each.
    public static List<String> getYearMonthWeekNumberBetweenTwoDates(Date startDate, Date endDate) {
        return new ArrayList<>(getWeekDays(startDate, endDate).keySet());
    }

    // Working days (Monday to Friday) between the dates in each week key of getYearMonthWeekNumberBetweenTwoDates.
    public static Map<String, Integer> getWeekNumberWeekDayCountMap(Date startDate, Date endDate) {
        Map<String, Integer> weekDayCount = new LinkedHashMap<>();
        getWeekDays(startDate, endDate).forEach((week, days) ->
                weekDayCount.put(week, (int) days.stream().filter(DateUtils::isWorkingDay).count()));
        return weekDayCount;
    }

    // Each week key to "first day - last day" of that week, kept within its month and the dates.
    public static Map<String, String> getWeekRangeBetweenTwoDates(Date startDate, Date endDate) {
        Map<String, String> weekRange = new LinkedHashMap<>();
        getWeekDays(startDate, endDate).forEach((week, days) ->
                weekRange.put(week, toRange(days.get(0), days.get(days.size() - 1))));
        return weekRange;
    }

    // Each week key to the whole week it lies in, Monday to Sunday.
    public static Map<String, String> getWeekRangeBetweenTwoDatesEndToEnd(Date startDate, Date endDate) {
        Map<String, String> weekRange = new LinkedHashMap<>();
        getWeekDays(startDate, endDate).forEach((week, days) -> {
            LocalDate day = days.get(0);
            // Any day in the list gives the same Monday and Sunday. As a result, both halves of a
            // split week share one range: 2024-08-W5 and 2024-09-W1 both map to "2024/08/26 -
            // 2024/09/01".
            weekRange.put(week, toRange(day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
                    day.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))));
        });
        return weekRange;
    }

    /**
     * The LinkedHashMap and the day-by-day walk keep keys in date order and each list ascending. A
     * null date, or an end before the start, gives an empty map.
     */
    private static Map<String, List<LocalDate>> getWeekDays(Date startDate, Date endDate) {
        Map<String, List<LocalDate>> weekDays = new LinkedHashMap<>();
        if (Objects.isNull(startDate) || Objects.isNull(endDate)) {
            return weekDays;
        }
        for (LocalDate day = toLocalDate(startDate); !day.isAfter(toLocalDate(endDate)); day = day.plusDays(1)) {
            weekDays.computeIfAbsent(getYearMonthWeekNumber(day), key -> new ArrayList<>()).add(day);
        }
        return weekDays;
    }

    private static String getYearMonthWeekNumber(LocalDate day) {
        // With WEEK_FIELDS, a month's first partial week is W1 and each Monday starts the next
        // week. For example, Sunday 2024-09-01 is 2024-09-W1 and 2024-09-02 is 2024-09-W2. The
        // month is zero-padded but the week number is not.
        return String.format("%d-%02d-W%d", day.getYear(), day.getMonthValue(), day.get(WEEK_FIELDS.weekOfMonth()));
    }

    private static String toRange(LocalDate first, LocalDate last) {
        return first.format(formatter(DATE_KEY_FORMAT)) + " - " + last.format(formatter(DATE_KEY_FORMAT));
    }

    private static boolean isWorkingDay(LocalDate day) {
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    private static LocalDateTime fromDate(Date date) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
    }

    private static LocalDate toLocalDate(Date date) {
        return fromDate(date).toLocalDate();
    }

    private static DateTimeFormatter formatter(String pattern) {
        // Built anew on each call. It accepts "mar 2024" for MMM yyyy, and Locale.ENGLISH keeps
        // month names such as "Mar" whatever the default locale is.
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(pattern).toFormatter(Locale.ENGLISH);
    }
}
