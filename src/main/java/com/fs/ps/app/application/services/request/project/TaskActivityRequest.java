/*
 * Carries a task activity to create or update: its task and employee, type and category text,
 * status, and estimated and actual durations in minutes. It also holds quantity, a timesheet link,
 * skill, the estimated, actual and recorded times, progress and completion comments, and account
 * labels.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder(toBuilder = true)
@Setter
@ToString
@NoArgsConstructor
public class TaskActivityRequest extends BaseRepositoryModel.ItemInfo {
    private Long taskId;
    private String name;
    private String description;
    private Long employeeId;
    private String taskType;
    private String taskActivityType;
    private String taskActCategory;
    private String status;
    /**
     * Boxed Integers, so an unsent duration stays null rather than zero.
     */
    private Integer estDurationInMins;
    private Integer durationInMins;
    private Integer quantity;
    private Long timeSheetId;
    private String skill;
    private LocalDateTime estStartTime;
    private LocalDateTime actualStartTime;
    private LocalDateTime actualEndTime;
    private LocalDateTime recordedStartTime;
    private String inProgressComment;
    private String completionComment;
    private String teamName;
    private String clientPartner;
    private String division;
    private String account;
    // completes the activity with the given duration
    private boolean canComplete;
}
