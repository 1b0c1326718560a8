/*
 * Adds the person, their team members, per-project details and a flag to the inherited
 * UserUtilization counters. The utilization check works on the inherited fields only.
 */
package com.fs.ps.app.application.reports.dto;

import java.util.List;
import java.util.Set;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@ToString(callSuper = true)
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class UserUtilizationDetails extends UserUtilization {
    @Getter
    @Setter
    boolean enabledUserActiveUtilization;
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
    Set<String> teamMembers;
    /**
     * No default, so this is null until set.
     */
    @Getter
    @Setter
    List<UtilizationProjectDetails> utilizationProjectDetailsList;
}
