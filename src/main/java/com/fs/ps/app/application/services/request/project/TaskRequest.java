/*
 * Carries a task to create or update under a project: its name, priority, estimated start,
 * completion and duration in minutes, owner, type, service line and category, and the team,
 * employee and skill lists that restrict it.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.time.LocalDateTime;
import java.util.List;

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
public class TaskRequest extends BaseRepositoryModel.ItemInfo {
    private Long projectId;
    private String name;
    private String description;
    private String priority;
    private LocalDateTime estStartTime;
    private LocalDateTime estCompletionTime;
    private Long estDurationMins;
    private Long taskOwner;
    private String taskType;
    private String serviceLine;
    private String taskCategory;
    private List<Long> restrictedByUserTeamIds;
    private List<Long> restrictedByEmployeeIds;
    private List<String> restrictedByEmployeeSkills;
}
