/*
 * One utilization row for an employee in a month under one skill or category: who they are, which
 * project accounts they worked on, and their minutes by kind of time. There are no adders or
 * checks, so the minutes are set directly, and the ints start at 0.
 */
package com.fs.ps.app.application.reports.dto;

import java.util.Set;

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
public class UtilizationByUserSkillOrCategory {
    @Getter
    @Setter
    String monthYear;
    @Getter
    @Setter
    String skillOrCategory;
    /**
     * A set, so an account repeated across projects appears once.
     */
    @Getter
    @Setter
    Set<String> projectAccounts;
    @Getter
    @Setter
    Long employeeId;
    @Getter
    @Setter
    String employeeCode;
    @Getter
    @Setter
    String employeeName;
    @Getter
    @Setter
    String designation;
    @Getter
    @Setter
    String userGroupName;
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
}
