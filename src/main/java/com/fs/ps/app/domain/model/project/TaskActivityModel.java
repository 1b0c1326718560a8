/*
 * Maps one task activity row, which links to a task through taskId and to an employee through
 * employeeId. The row carries estimated, actual and recorded times, a pause time, comments, a
 * quantity and a status from its own seven-value enum. Task type, activity type and status are
 * stored as enums, and each enum resolves text through Mapper.valueFromString. TaskActivityInfo
 * mirrors the row for transfer. TaskActivityTaskProjectInfo adds the parent task's and project's
 * details to an activity in one object.
 */
package com.fs.ps.app.domain.model.project;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Column;
import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table(TableNameMapping.TableTaskActivityModel.TABLE_NAME)
public class TaskActivityModel extends BaseRepositoryModel {

    /**
     * This TaskType sorts the activity into PROJECT, NON_PROJECT, LEAVE or HOLIDAY. It is a
     * different enum from TaskModel.TaskType, whose constants match TaskActivityType instead.
     */
    @Column(TableNameMapping.TableTaskActivityModel.taskType)
    private TaskType taskType;

    @Column(TableNameMapping.TableTaskActivityModel.taskActCategory)
    private String taskActCategory;

    @Column(TableNameMapping.TableTaskActivityModel.taskActivityType)
    private TaskActivityType taskActivityType;

    @Column(TableNameMapping.TableTaskActivityModel.taskId)
    private Long taskId;

    @Column(TableNameMapping.TableTaskActivityModel.clonedFromId)
    private Long clonedFromId;

    /**
     * clonedFromId holds one id, while clonedByIds is text that TaskActivityInfo carries as a List
     * of Long.
     */
    @Column(TableNameMapping.TableTaskActivityModel.clonedByIds)
    private String clonedByIds;

    @Column(TableNameMapping.TableTaskActivityModel.timeSheetId)
    private Long timeSheetId;

    @Column(TableNameMapping.TableTaskActivityModel.employeeId)
    private Long employeeId;

    @Column(TableNameMapping.TableTaskActivityModel.completedBy)
    private Long completedBy;

    @Column(TableNameMapping.TableTaskActivityModel.assignedBy)
    private Long assignedBy;

    @Column(TableNameMapping.TableTaskActivityModel.name)
    private String name;

    /**
     * Estimated and actual durations are whole minutes held as Integer, so an unset value is null
     * rather than zero. TaskModel keeps its estDurationMins as Long.
     */
    @Column(TableNameMapping.TableTaskActivityModel.estDurationInMins)
    private Integer estDurationInMins;

    @Column(TableNameMapping.TableTaskActivityModel.durationInMins)
    private Integer durationInMins;

    @Column(TableNameMapping.TableTaskActivityModel.quantity)
    private Integer quantity;

    /**
     * Three groups of times are kept: an estimated start only, an actual start and end, and a
     * recorded start and end. The entity does not check that any end comes after its start.
     */
    @Column(TableNameMapping.TableTaskActivityModel.estStartTime)
    private Timestamp estStartTime;

    @Column(TableNameMapping.TableTaskActivityModel.actualStartTime)
    private Timestamp actualStartTime;

    @Column(TableNameMapping.TableTaskActivityModel.actualEndTime)
    private Timestamp actualEndTime;

    @Column(TableNameMapping.TableTaskActivityModel.recordedStartTime)
    private Timestamp recordedStartTime;

    @Column(TableNameMapping.TableTaskActivityModel.recordedEndTime)
    private Timestamp recordedEndTime;

    @Column(TableNameMapping.TableTaskActivityModel.inprogressComment)
    private String inProgressComment;

    @Column(TableNameMapping.TableTaskActivityModel.completionComment)
    private String completionComment;

    @Column(TableNameMapping.TableTaskActivityModel.description)
    private String description;

    @Column(TableNameMapping.TableTaskActivityModel.status)
    private Status status;

    @Column(TableNameMapping.TableTaskActivityModel.skill)
    private String skill;

    /**
     * A separate column from status, so setting the status to PAUSED does not fill in this time on
     * its own.
     */
    @Column(TableNameMapping.TableTaskActivityModel.taskActivityPausedTime)
    private Timestamp taskActivityPausedTime;

    @Column(TableNameMapping.TableTaskActivityModel.teamName)
    private String teamName;

    @Column(TableNameMapping.TableTaskActivityModel.clientPartner)
    private String clientPartner;

    @Column(TableNameMapping.TableTaskActivityModel.division)
    private String division;

    @Column(TableNameMapping.TableTaskActivityModel.account)
    private String account;

    /**
     * The same checklist columns by name as TaskModel and BaseProjectModel, taken from
     * TableBaseItemModel.
     */
    @Column(TableNameMapping.TableBaseItemModel.checklistStatus)
    private String checklistStatus;

    @Column(TableNameMapping.TableBaseItemModel.checklistData)
    private String checklistData;

    @Column(TableNameMapping.TableBaseItemModel.checklistTemplateForChild)
    private Long checklistTemplateForChild;

    /**
     * Seven states, including READY_TO_START and PAUSED, which TaskModel.TaskStatus lacks.
     * valueFromString passes all seven to Mapper.
     */
    public enum Status {
        NEW, ASSIGNED, READY_TO_START, INPROGRESS, PAUSED, COMPLETED, CLOSED;

        public static Status valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    public enum TaskType {
        PROJECT, NON_PROJECT, LEAVE, HOLIDAY;

        public static TaskType valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    /**
     * Has the same three constant names as TaskModel.TaskType and BaseProjectModel.Type, but is a
     * distinct type, so moving a value between them means converting it by name.
     */
    public enum TaskActivityType {
        BILLABLE, BILLABLE_DA, NON_BILLABLE;

        public static TaskActivityType valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class TaskActivityInfo extends BaseRepositoryModel.ItemInfo {
        private Long taskId;
        private String name;
        private String description;
        private String taskType;
        private String taskActivityType;
        private String taskActCategory;
        private String status;
        private Long employeeId;
        private Long assignedBy;
        private Long completedBy;
        private Long clonedFromId;
        private List<Long> clonedByIds;
        private Long timeSheetId;
        private Integer estDurationInMins;
        private Integer durationInMins;
        private Integer quantity;
        private String skill;
        private LocalDateTime estStartTime;
        private LocalDateTime actualStartTime;
        private LocalDateTime actualEndTime;
        private LocalDateTime recordedStartTime;
        private LocalDateTime recordedEndTime;
        private LocalDateTime taskActivityPausedTime;
        private String inProgressComment;
        private String completionComment;
        private String teamName;
        private String clientPartner;
        private String division;
        private String account;
        private String checklistStatus;
        private String checklistData;
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class TaskActivityTaskProjectInfo extends TaskActivityInfo {
        private String taskName;
        private String taskCategory;
        private String taskServiceLine;
        private String taskPriority;
        private LocalDateTime taskPausedTime;
        private String taskEstStartTime;
        private String taskEstCompletionTime;
        private Long taskEstDurationMins;
        private Long projectId;
        private String projectCode;
        private String projectName;
        private String projectCategory;
        private String projectEstStartTime;
        private String projectEstCompletionTime;
        private Integer projectEstHours;
        private Integer stage;
    }
}
