/*
 * Exercises the date helpers in one test: formatting a LocalDateTime with a pattern, turning a
 * date-only string into a midnight Timestamp, and converting a LocalDateTime to a Timestamp and
 * back. Null or blank input gives null throughout.
 */
package com.fs.ps.app.domain;

import com.fs.ps.app.common.util.DateUtils;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class DateUtilsTest {

    @Test
    void convertsTheDatesSalesForceAndTheMappersUse() {
        LocalDateTime time = LocalDateTime.of(2026, 3, 5, 14, 7, 9);
        assertThat(DateUtils.toString(time, "yyyy-MM-dd'T'HH:mm:ss")).isEqualTo("2026-03-05T14:07:09");
        assertThat(DateUtils.toString(time, "yyyy-MMM-dd")).isEqualTo("2026-Mar-05");
        assertThat(DateUtils.toString(null, "yyyy-MM-dd")).isNull();

        assertThat(DateUtils.toDateToTimeStamp("2026-03-05")).isEqualTo(Timestamp.valueOf("2026-03-05 00:00:00"));
        assertThat(DateUtils.toDateToTimeStamp(null)).isNull();
        // A string holding only a space is treated like null, not parsed.
        assertThat(DateUtils.toDateToTimeStamp(" ")).isNull();

        // Round trip: Timestamp and back must give a value equal to the original, seconds
        // included.
        assertThat(DateUtils.toLocalDateTime(DateUtils.toTimeStamp(time))).isEqualTo(time);
        assertThat(DateUtils.toTimeStamp(null)).isNull();
        assertThat(DateUtils.toLocalDateTime(null)).isNull();
    }
}
