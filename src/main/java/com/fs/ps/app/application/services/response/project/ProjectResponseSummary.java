/*
 * Project data for responses, built on ProjectModel.ProjectInfo. It adds the owning team's id and
 * name, the linked purchase order, and employee details for the owner, the creator and the last
 * updater.
 */
package com.fs.ps.app.application.services.response.project;

import com.fs.ps.app.application.services.response.employee.EmployeeResponse;
import com.fs.ps.app.domain.model.project.ProjectModel;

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
public class ProjectResponseSummary extends ProjectModel.ProjectInfo {
    private EmployeeResponse.UserTeamDetails ownerUserTeamDetails;
    private PurchaseOrderResponse purchaseOrderDetails;
    private EmployeeResponse ownerDetails;
    private EmployeeResponse createdByDetails;
    private EmployeeResponse updatedByDetails;
}
