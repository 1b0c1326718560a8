/*
 * Holds one row of a daily timesheet dump: the person, the project and its reference numbers, the
 * task and activity, and the time spent. Durations are kept both as display text and as whole
 * minutes, with the raw timestamps alongside.
 */
package com.fs.ps.app.application.reports.dto;

import com.fs.ps.app.domain.model.project.BaseProjectModel;

import java.time.LocalDateTime;
import java.util.List;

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
public class DailyTimesheetDumpDetails {
    @Getter
    @Setter
    String fullName;
    @Getter
    @Setter
    String employeeId;
    @Getter
    @Setter
    String reportingManagerName;
    @Getter
    @Setter
    String userGroupName;
    @Getter
    @Setter
    String deliveryLead;
    /**
     * A list, because one project can name several clients.
     */
    @Getter
    @Setter
    List<String> clientNames;
    @Getter
    @Setter
    BaseProjectModel.Type projectType;
    @Getter
    @Setter
    String projectCode;
    /**
     * Text here, while ProjectTaskActivityDetails holds the project id as a Long.
     */
    @Getter
    @Setter
    String projectId;
    @Getter
    @Setter
    String projectNumber;
    @Getter
    @Setter
    String orderRefNumber;
    @Getter
    @Setter
    String proposalNumber;
    @Getter
    @Setter
    String projectName;
    @Getter
    @Setter
    String projectStatus;
    @Getter
    @Setter
    String projectCategory;
    @Getter
    @Setter
    String serviceLine;
    @Getter
    @Setter
    String taskCategory;
    @Getter
    @Setter
    String taskActCategory;
    @Getter
    @Setter
    String taskName;
    @Getter
    @Setter
    String taskActivityName;
    @Getter
    @Setter
    String accountName;
    @Getter
    @Setter
    String teamName;
    @Getter
    @Setter
    String subTeamName;
    @Getter
    @Setter
    String taskStartTime;
    /**
     * Text, matching the HH:mm strings that ProjectTaskActivityDetails produces under the same
     * getter names.
     */
    @Getter
    @Setter
    String durationInHours;
    @Getter
    @Setter
    String actDurationInHours;
    @Getter
    @Setter
    String taskCompletionComments;
    @Getter
    @Setter
    Integer quantity;
    @Getter
    @Setter
    LocalDateTime taskActivityStartTime;
    @Getter
    @Setter
    LocalDateTime taskRecordedActivityStartTime;
    @Getter
    @Setter
    LocalDateTime lastModifiedTime;
    /**
     * Whole minutes, beside the text durations above, so rows can be summed without parsing.
     */
    @Getter
    @Setter
    Integer actDurationInMins;
    @Getter
    @Setter
    Integer estDurationInMins;
    @Getter
    @Setter
    String productName;
    @Getter
    @Setter
    String capexOpex;
}
