/*
 * Maps a project row, adding to BaseProjectModel's shared columns a project code, links to a
 * purchase order and a lead, access restrictions and an estimate. The entity holds the estimate as
 * a typed ProjectEstimateInfo tree that goes down team by team and month by month to hours per
 * skill. ProjectInfo mirrors the entity for transfer, with lists in place of the restriction text
 * columns. ProjectTaskSummaryInfo extends it with task counts, time totals and the task list.
 */
package com.fs.ps.app.domain.model.project;

import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
@Table(TableNameMapping.TableProjectModel.TABLE_NAME)
public class ProjectModel extends BaseProjectModel {

    @Column(TableNameMapping.TableProjectModel.code)
    private String code;

    @Column(TableNameMapping.TableProjectModel.purchaseOrderId)
    private Long purchaseOrderId;

    @Column(TableNameMapping.TableProjectModel.projectLead)
    private Long projectLead;

    /**
     * The field names orderBookRef and location differ from their column constants orderBookRefNo
     * and projectLocation, so hand-written queries must use the column names.
     */
    @Column(TableNameMapping.TableProjectModel.orderBookRefNo)
    private String orderBookRef;

    @Column(TableNameMapping.TableProjectModel.projectLocation)
    private String location;

    /**
     * Kept as raw JSON text, unlike projectEstimate; nothing in this class parses it.
     */
    @Column(TableNameMapping.TableProjectModel.hoursUserSkillMonthlySplitJson)
    private String hoursUserSkillMonthlySplitJson;

    // stored as JSON text, see R2dbcConfiguration
    @Column(TableNameMapping.TableProjectModel.projectEstimateJson)
    private ProjectEstimateInfo projectEstimate;

    @Column(TableNameMapping.TableProjectModel.automationEnabled)
    private Boolean automationEnabled;

    @Column(TableNameMapping.TableProjectModel.revisedEstEnabled)
    private Boolean revisedEstEnabled;

    /**
     * The three restriction columns are text on the entity. ProjectInfo turns them into lists:
     * team and employee ids as Long, skills as String.
     */
    @Column(TableNameMapping.TableProjectModel.restrictedByUserTeamIds)
    private String restrictedByUserTeamIds;

    @Column(TableNameMapping.TableProjectModel.restrictedByEmployeeIds)
    private String restrictedByEmployeeIds;

    @Column(TableNameMapping.TableProjectModel.restrictedByEmployeeSkills)
    private String restrictedByEmployeeSkills;

    @Column(TableNameMapping.TableProjectModel.toolNames)
    private String toolNames;

    @Column(TableNameMapping.TableProjectModel.capexOpex)
    private String capexOpex;

    @Column(TableNameMapping.TableProjectModel.productName)
    private String productName;

    @Getter
    @Setter
    @ToString
    @NoArgsConstructor
    public static class ProjectEstimateInfo implements Serializable {
        // keyed by the user team id
        private Map<String, TeamEstimate> teamEstimate;

        /**
         * SKILL is the only constant, so each month's map in TeamEstimate.estimates can hold at
         * most one non-null key.
         */
        public enum EstimateType {
            SKILL
        }

        @Getter
        @Setter
        @ToString
        @NoArgsConstructor
        public static class TeamEstimate implements Serializable {
            private String teamName;
            // month key -> estimate type -> skill -> hours by kind ("estimate", "estimateAutomation")
            private Map<String, Map<EstimateType, Map<String, Map<String, Double>>>> estimates;
        }
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class ProjectInfo extends BaseProjectModel.BaseProjectInfo {
        private String code;
        private Long purchaseOrderId;
        private String orderBookRef;
        private String location;
        private String capexOpex;
        private String productName;
        private Boolean automationEnabled;
        private Boolean revisedEstEnabled;
        private List<Long> restrictedByUserTeamIds;
        private List<Long> restrictedByEmployeeIds;
        private List<String> restrictedByEmployeeSkills;
        private ProjectEstimateInfo projectEstimate;
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class ProjectTaskSummaryInfo extends ProjectInfo {
        private Boolean shared;
        private Boolean archived;
        private Boolean favorite;
        private Long billableMins;
        private Long nonBillableMins;
        private Long actualHours;
        private Long actualDurationInMins;
        private Long completedTaskCount;
        private Integer taskTotalCount;
        private List<String> taskIds;
        private List<Long> contributors;
        private Set<TaskModel.TaskInfo> taskInfoList;
    }
}
