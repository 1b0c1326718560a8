/*
 * Carries a project to create or update on top of the shared base project fields. It adds codes, a
 * purchase-order link, location, two feature flags and three restriction lists by team, employee
 * and skill. The nested class carries one team estimate for addProjectEstimate.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.ProjectModel;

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
public class ProjectRequest extends BaseProjectModel.BaseProjectInfo {
    private String code;
    private Long purchaseOrderId;
    private String orderBookRef;
    private String location;
    private String capexOpex;
    private String productName;
    /**
     * Boxed Booleans, so null can stand apart from an explicit false.
     */
    private Boolean automationEnabled;
    private Boolean revisedEstEnabled;
    private List<Long> restrictedByUserTeamIds;
    private List<Long> restrictedByEmployeeIds;
    private List<String> restrictedByEmployeeSkills;

    // one user team's estimate of a project
    @Getter
    @SuperBuilder(toBuilder = true)
    @Setter
    @ToString
    @NoArgsConstructor
    public static class ProjectEstimateRequest extends BaseRepositoryModel.ItemInfo {
        private ProjectModel.ProjectEstimateInfo.TeamEstimate teamEstimate;
    }
}
