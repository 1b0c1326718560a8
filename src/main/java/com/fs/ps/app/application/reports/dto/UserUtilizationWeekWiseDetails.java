/*
 * One employee's utilization split by week: identity fields plus a map from week key to a
 * UserUtilization. createUtilizationMap prefills the map with zeroed counters and each week's
 * working days. The employee counts as off if any single week is off.
 */
package com.fs.ps.app.application.reports.dto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class UserUtilizationWeekWiseDetails {
    @Getter
    @Setter
    String employeeName;
    @Getter
    @Setter
    String empId;
    @Getter
    @Setter
    String emailId;
    @Getter
    @Setter
    String reportingManager;
    @Getter
    @Setter
    String userGroupName;
    @Getter
    @Setter
    @Builder.Default
    Map<String, UserUtilization> userUtilizationMap = new LinkedHashMap<>();

    // One utilization per week (in the given order), each with that week's number of working days.
    public void createUtilizationMap(List<String> yearMonthWeekNumberList, Map<String, Integer> numberOfDaysInAWeekMap) {
        // Replaces any existing map, so calling this again drops minutes already added.
        userUtilizationMap = new LinkedHashMap<>();
        for (String yearMonthWeekNumber : yearMonthWeekNumberList) {
            // A week missing from the day map, or a null map, gets 0 working days, so that week is
            // off as soon as any minute is booked. For example, ["W1", "W2"] with {W1: 5} gives W1
            // five days and W2 none. A repeated key keeps one entry.
            Integer noOfWorkingDays = numberOfDaysInAWeekMap != null ? numberOfDaysInAWeekMap.get(yearMonthWeekNumber) : null;
            userUtilizationMap.put(yearMonthWeekNumber, UserUtilization.builder()
                    .startDateString(yearMonthWeekNumber)
                    .noOfWorkingDays(noOfWorkingDays != null ? noOfWorkingDays : 0)
                    .build());
        }
    }

    public boolean isUnderOrOverUtilized() {
        // An empty map gives false.
        return userUtilizationMap.values().stream().anyMatch(UserUtilization::isUnderOrOverUtilized);
    }
}
