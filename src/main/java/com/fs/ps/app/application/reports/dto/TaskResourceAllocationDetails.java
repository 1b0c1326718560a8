/*
 * Carries one task allocation entry: who did the work, which clients, project and task it belongs
 * to, when it started, estimated versus actual minutes, and who assigned and created it. Lombok
 * generates the private fields, accessors, a builder and constructors.
 */
package com.fs.ps.app.application.reports.dto;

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

/**
 * The builder creates instances through the all-args constructor, so that constructor must stay
 * alongside the no-args one.
 */
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TaskResourceAllocationDetails {
    @Getter
    @Setter
    LocalDateTime startTime;
    @Getter
    @Setter
    String fullName;
    @Getter
    @Setter
    String userGroupName;
    @Getter
    @Setter
    String reportingManagerName;
    @Getter
    @Setter
    String employeeId;
    @Getter
    @Setter
    String deliveryLead;
    @Getter
    @Setter
    List<String> clientNames;
    @Getter
    @Setter
    String projectCode;
    @Getter
    @Setter
    String projectId;
    @Getter
    @Setter
    String projectName;
    @Getter
    @Setter
    String serviceLine;
    @Getter
    @Setter
    String taskName;
    @Getter
    @Setter
    String taskActivityName;
    /**
     * Boxed, so an unknown duration can be null; unboxing it in arithmetic would throw.
     */
    @Getter
    @Setter
    Integer estimateDualDurationInMins;
    @Getter
    @Setter
    Integer actualDurationInMins;
    @Getter
    @Setter
    String assignedBy;
    @Getter
    @Setter
    String createdBy;
}
