/*
 * Minute counters for one user over a span of working days, split into billable, non-billable,
 * leave and holiday time, plus a check that the total matches 8 hours per working day. The add
 * methods treat null as 0, and the int counters start at 0.
 */
package com.fs.ps.app.application.reports.dto;

import java.util.Date;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@ToString
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class UserUtilization {
    /**
     * A working day counts as 480 minutes.
     */
    private static final int WORKING_MINS_PER_DAY = 8 * 60;

    @Getter
    @Setter
    Long userTeamId;
    @Getter
    @Setter
    Date startDate;
    @Getter
    @Setter
    String startDateString;
    @Getter
    @Setter
    int noOfWorkingDays;
    @Getter
    @Setter
    int billableMins;
    @Getter
    @Setter
    int nonBillableMins;
    @Getter
    @Setter
    int leaveMins;
    @Getter
    @Setter
    int holidayMins;
    /**
     * Has no add method, so it is only set directly, but it still counts toward the total below.
     */
    @Getter
    @Setter
    int leaveOrHolidayMins;

    public void addBillableMins(Integer mins) {
        billableMins += toMins(mins);
    }

    public void addNonBillableMins(Integer mins) {
        nonBillableMins += toMins(mins);
    }

    public void addLeaveMins(Integer mins) {
        leaveMins += toMins(mins);
    }

    public void addHolidayMins(Integer mins) {
        holidayMins += toMins(mins);
    }

    // Utilized unless the time booked (work, leave and holidays) differs from the working days' 8 hours each.
    public boolean isUnderOrOverUtilized() {
        int totalMins = billableMins + nonBillableMins + leaveMins + holidayMins + leaveOrHolidayMins;
        // For example, 5 working days need 2400 minutes: 2000 billable plus 400 leave matches and
        // gives false, while 2410 gives true. Zero working days with no minutes also gives false.
        return totalMins != noOfWorkingDays * WORKING_MINS_PER_DAY;
    }

    private static int toMins(Integer mins) {
        return mins != null ? mins : 0;
    }
}
