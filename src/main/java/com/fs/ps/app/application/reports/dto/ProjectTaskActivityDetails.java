/*
 * One task activity joined with its project, task and user data, used as a report row. Derived
 * getters turn the stored values into display text: the start day, HH:mm durations and sorted
 * service lines. Activities can be grouped under one row, either through subItems or through the
 * child map keyed by activity id. Both collections start empty when built.
 */
package com.fs.ps.app.application.reports.dto;

import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.model.project.TaskActivityModel;
import com.fs.ps.app.domain.model.project.TaskModel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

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
public class ProjectTaskActivityDetails {
    @Getter
    @Setter
    LocalDateTime projectStartTime;
    @Getter
    @Setter
    LocalDateTime projectCompletionTime;
    @Getter
    @Setter
    String projectCode;
    @Getter
    @Setter
    Long projectId;
    @Getter
    @Setter
    String projectNumber;
    @Getter
    @Setter
    String projectName;
    @Getter
    @Setter
    BaseProjectModel.Status projectStatus;
    @Getter
    @Setter
    BaseProjectModel.Type projectType;
    @Getter
    @Setter
    String projectSubType;
    @Getter
    @Setter
    String productName;
    @Getter
    @Setter
    String capexOpex;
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
    List<String> clientNames;
    /**
     * Only the keys, the service-line names, are read here, by getServiceLines.
     */
    @Getter
    @Setter
    Map<String, Map<String, Object>> serviceLineEstimate;
    @Getter
    @Setter
    String projectCategory;
    @Getter
    @Setter
    String orderRefNumber;
    @Getter
    @Setter
    String proposalNumber;
    @Getter
    @Setter
    String clientPartner;
    /**
     * An id here, while DailyTimesheetDumpDetails carries deliveryLead as text.
     */
    @Getter
    @Setter
    Long deliveryLead;
    @Getter
    @Setter
    String location;
    @Getter
    @Setter
    ProjectModel.ProjectEstimateInfo projectEstimateInfo;
    @Getter
    @Setter
    Map<String, List<Map<String, Double>>> oldProjectEstimateJson;
    @Getter
    @Setter
    Long taskId;
    @Getter
    @Setter
    String taskName;
    @Getter
    @Setter
    String taskCategory;
    @Getter
    @Setter
    String taskProjectCategory;
    @Getter
    @Setter
    TaskModel.TaskStatus taskStatus;
    @Getter
    @Setter
    Long userId;
    @Getter
    @Setter
    String employeeName;
    @Getter
    @Setter
    Long userGroupId;
    @Getter
    @Setter
    String userGroupName;
    @Getter
    @Setter
    Long taskActivityId;
    @Getter
    @Setter
    LocalDateTime taskActivityStartTime;
    @Getter
    @Setter
    LocalDateTime taskActivityEndTime;
    @Getter
    @Setter
    LocalDateTime taskPausedTime;
    @Getter
    @Setter
    String taskActivityName;
    @Getter
    @Setter
    String taskCompletionComments;
    @Getter
    @Setter
    Integer quantity;
    @Getter
    @Setter
    TaskActivityModel.TaskActivityType taskActType;
    @Getter
    @Setter
    TaskActivityModel.TaskType taskActProjType;
    @Getter
    @Setter
    String taskActCategory;
    @Getter
    @Setter
    LocalDateTime recordedTaskStartTime;
    @Getter
    @Setter
    LocalDateTime lastModifiedTime;
    @Getter
    @Setter
    Long completedBy;
    @Getter
    @Setter
    Long assignedBy;
    @Getter
    @Setter
    Long createdBy;
    @Getter
    @Setter
    String taskSkill;
    /**
     * Minutes. An Integer, so a missing duration stays null and its HH:mm getter returns null
     * rather than "00:00".
     */
    @Getter
    @Setter
    Integer taskActivityDuration;
    @Getter
    @Setter
    Integer taskActActivityDuration;
    @Getter
    @Setter
    Integer taskEstDurationInMins;
    /**
     * The setter replaces the whole list, while the builder default keeps it from being null.
     */
    @Getter
    @Setter
    @Builder.Default
    List<ProjectTaskActivityDetails> subItems = new ArrayList<>();
    /**
     * No setter, so entries are added only through addToChildProjectActivityDetailsMap.
     */
    @Getter
    @Builder.Default
    Map<Long, ProjectTaskActivityDetails> childProjectActivityDetailsMap = new LinkedHashMap<>();

    // Activities of the same task, user and day merged into this one, by activity id.
    public void addToChildProjectActivityDetailsMap(ProjectTaskActivityDetails projectTaskActivityDetails) {
        // Adding the same activity id again replaces the stored object but keeps its first
        // position in the LinkedHashMap.
        childProjectActivityDetailsMap.put(projectTaskActivityDetails.getTaskActivityId(), projectTaskActivityDetails);
    }

    // The day the activity started, as the date column of the timesheet.
    public String getTaskStartTime() {
        // A null start gives null without calling DateUtils. The pattern keeps only the date, so
        // activities on the same day share a value.
        return Objects.nonNull(taskActivityStartTime) ? DateUtils.toString(taskActivityStartTime, "yyyy/MM/dd") : null;
    }

    // Duration (summed over merged activities) as HH:mm.
    public String getDurationInHours() {
        return toHoursString(taskActivityDuration);
    }

    // Duration of this activity alone as HH:mm.
    public String getActDurationInHours() {
        return toHoursString(taskActActivityDuration);
    }

    // The service lines the project estimates, in name order.
    public List<String> getServiceLines() {
        // The TreeSet sorts the names in case-sensitive natural order, so "Zeta" comes before
        // "alpha". Each call returns a new list that callers may change.
        return Objects.nonNull(serviceLineEstimate) ? new ArrayList<>(new TreeSet<>(serviceLineEstimate.keySet())) : new ArrayList<>();
    }

    private static String toHoursString(Integer durationInMins) {
        if (Objects.isNull(durationInMins)) {
            return null;
        }
        // For example, 135 minutes gives "02:15", 5 gives "00:05", and 1500 gives "25:00", because
        // hours do not wrap at 24.
        return String.format("%02d:%02d", durationInMins / 60, durationInMins % 60);
    }
}
