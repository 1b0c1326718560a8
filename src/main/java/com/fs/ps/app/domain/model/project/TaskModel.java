/*
 * Maps a task row that belongs to a project through projectId. Each task has an owner, an
 * estimated start, completion and duration, a priority, type and status, access restrictions and
 * checklist columns. Priority, type and status are nested enums stored on the entity, and each
 * resolves text through Mapper.valueFromString. TaskInfo mirrors the row for transfer, with enums
 * as strings, times as LocalDateTime and the restriction text as lists.
 * TaskInfoProjectActivitySummaryInfo adds the parent project's details and activity totals to a
 * task.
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
@Table(TableNameMapping.TableTaskModel.TABLE_NAME)
public class TaskModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableTaskModel.name)
    private String name;

    @Column(TableNameMapping.TableTaskModel.description)
    private String description;

    @Column(TableNameMapping.TableTaskModel.taskPausedTime)
    private Timestamp taskPausedTime;

    @Column(TableNameMapping.TableTaskModel.taskOwner)
    private Long taskOwner;

    /**
     * TaskPriority holds the same three names as BaseProjectModel.Priority but is a separate type.
     */
    @Column(TableNameMapping.TableTaskModel.priority)
    private TaskPriority priority;

    @Column(TableNameMapping.TableTaskModel.taskType)
    private TaskType taskType;

    @Column(TableNameMapping.TableTaskModel.estStartTime)
    private Timestamp estStartTime;

    @Column(TableNameMapping.TableTaskModel.estCompletionTime)
    private Timestamp estCompletionTime;

    /**
     * Estimated duration in minutes, as Long. Nothing here derives it from the start and
     * completion times, so the three values can disagree.
     */
    @Column(TableNameMapping.TableTaskModel.estDurationMins)
    private Long estDurationMins;

    @Column(TableNameMapping.TableTaskModel.status)
    private TaskStatus status;

    @Column(TableNameMapping.TableTaskModel.serviceLine)
    private String serviceLine;

    @Column(TableNameMapping.TableTaskModel.taskCategory)
    private String taskCategory;

    @Column(TableNameMapping.TableTaskModel.projectId)
    private Long projectId;

    @Column(TableNameMapping.TableTaskModel.clonedFromId)
    private Long clonedFromId;

    /**
     * The restriction lists are text on the entity. TaskInfo exposes employee and team ids as List
     * of Long and skills as List of String.
     */
    @Column(TableNameMapping.TableTaskModel.restrictedByEmployeeIds)
    private String restrictedByEmployeeIds;

    @Column(TableNameMapping.TableTaskModel.restrictedByEmployeeSkills)
    private String restrictedByEmployeeSkills;

    @Column(TableNameMapping.TableTaskModel.restrictedByUserTeamIds)
    private String restrictedByUserTeamIds;

    // the task queries read fstm.active; TableTaskModel has no constant for it
    @Column("active")
    private Boolean active;

    @Column(TableNameMapping.TableBaseItemModel.checklistStatus)
    private String checklistStatus;

    @Column(TableNameMapping.TableBaseItemModel.checklistData)
    private String checklistData;

    @Column(TableNameMapping.TableBaseItemModel.checklistTemplateForChild)
    private Long checklistTemplateForChild;

    /**
     * Five task states, without the READY_TO_START and PAUSED states that a task activity can
     * have.
     */
    public enum TaskStatus {
        NEW, ASSIGNED, INPROGRESS, COMPLETED, CLOSED;

        public static TaskStatus valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    public enum TaskPriority {
        LOW, MEDIUM, HIGH;

        public static TaskPriority valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    public enum TaskType {
        BILLABLE, BILLABLE_DA, NON_BILLABLE;

        public static TaskType valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class TaskInfo extends BaseRepositoryModel.ItemInfo {
        private Long projectId;
        private String name;
        private String description;
        private String priority;
        private LocalDateTime estStartTime;
        private LocalDateTime estCompletionTime;
        private Long estDurationMins;
        private Long taskOwner;
        private String taskType;
        private String status;
        private Boolean active;
        private String serviceLine;
        private String taskCategory;
        private String checklistData;
        private List<Long> restrictedByUserTeamIds;
        private List<Long> restrictedByEmployeeIds;
        private List<String> restrictedByEmployeeSkills;
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class TaskInfoProjectActivitySummaryInfo extends TaskInfo {
        private List<String> taskActivityEmployeeIds;
        private String projectName;
        private String purchaseOrderNumber;
        private String projectType;
        private String projectSubType;
        private Long projectOwner;
        private String projectCategory;
        private String projectStatus;
        private String accountName;
        private String teamName;
        private List<String> clientNames;
        private String proposalNumber;
        private String clientPartner;
        private Long billableHours;
        private Long nonBillableHours;
        private Long actualHours;
        private Long completedTaskActivityCount;
        private Integer taskActivityTotalCount;
        private String userGroupName;
    }
}
