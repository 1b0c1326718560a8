/*
 * One timesheet as a tree: project and non-project sections keyed by text, each holding a task
 * list, and each task holding time entries keyed by date. Each entry carries its minutes, start
 * time, status, skill, quantity and flags marking it as new or updated.
 */
package com.fs.ps.app.application.services.dto;

import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.project.TaskActivityModel;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * SuperBuilder extends the ItemInfo builder, so inherited fields are set through the same builder.
 * toBuilder copies a timesheet with changes.
 */
@Getter
@SuperBuilder(toBuilder = true)
@Setter
@ToString
@NoArgsConstructor
public class TimeSheetInfo extends BaseRepositoryModel.ItemInfo {
    // keyed by project id
    private Map<String, TimeSheetProjectInfo> project;
    // keyed by the non-project category (e.g. Leave, Holiday)
    private Map<String, TimeSheetNonProjectInfo> nonProject;

    @Getter
    @Setter
    @ToString
    @Builder(toBuilder = true)
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TimeSheetProjectInfo {
        /**
         * Code and name are repeated beside the id used as the key.
         */
        private String projectCode;
        private String projectName;
        private List<TimeSheetTaskInfo> tasks;
    }

    @Getter
    @Setter
    @ToString
    @Builder(toBuilder = true)
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TimeSheetNonProjectInfo {
        /**
         * Non-project sections carry no code or name, only tasks.
         */
        private List<TimeSheetTaskInfo> tasks;
    }

    @Getter
    @Setter
    @ToString
    @Builder(toBuilder = true)
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TimeSheetTaskInfo {
        private Long taskId;
        private String taskName;
        /**
         * The timesheet id appears both on the task and on each time entry.
         */
        private Long timeSheetId;
        private Long employeeId;
        private Long userTeamId;
        private String workItemName;
        private String description;
        private String taskActCategory;
        private String requestingTeamName;
        private String clientPartner;
        private String division;
        private String account;
        // keyed by the entry's date, "yyyy-MMM-dd"
        private Map<String, WorkItemTimeEntry> timeEntry;
    }

    @Getter
    @Setter
    @ToString
    @Builder(toBuilder = true)
    @NoArgsConstructor
    @AllArgsConstructor
    public static class WorkItemTimeEntry {
        private Long workItemId;
        private Long timeSheetId;
        // "H:mm"
        private String workItemStartTime;
        private TaskActivityModel.Status workItemStatus;
        /**
         * Minutes. For example, 90 means an hour and a half.
         */
        private Integer timesheetTimeMins;
        private String comments;
        private String skill;
        private Integer quantity;
        /**
         * Text, unlike workItemStatus, which is an enum.
         */
        private String timesheetStatus;
        // absent flags mean unchanged
        @Builder.Default
        private Boolean isUpdated = false;
        /**
         * Both flags default to false through the builder, but as Boolean objects a setter can
         * still store null.
         */
        @Builder.Default
        private Boolean isNew = false;
    }
}
