/*
 * Declares project operations as a reactive port. Create, update, details, status update, info and
 * estimate addition each return a ProjectResponseSummary. Delete, archive and remove return a
 * GeneralResponse. The list and search methods stream ProjectModel.ProjectTaskSummaryInfo items.
 */
package com.fs.ps.app.application.services.port;

import com.fs.ps.app.application.services.request.project.ProjectRequest;
import com.fs.ps.app.application.services.request.project.ProjectSearchRequest;
import com.fs.ps.app.application.services.response.GeneralResponse;
import com.fs.ps.app.application.services.response.project.ProjectResponseSummary;
import com.fs.ps.app.domain.model.project.ProjectModel;

import java.time.LocalDateTime;
import java.util.List;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface IProjectService {
    Mono<ProjectResponseSummary> create(ProjectRequest request);

    Mono<ProjectResponseSummary> update(ProjectRequest request);

    Mono<ProjectResponseSummary> details(Long projectId);

    Mono<GeneralResponse> delete(Long projectId, Boolean isDeleted);

    Mono<GeneralResponse> archive(Long projectId, Long employeeId, Boolean isArchived);

    Mono<ProjectResponseSummary> statusUpdate(Long projectId, String newStatus, Long employeeId);

    Mono<GeneralResponse> remove(Long projectId);

    /**
     * Takes id lists and a date range. Its flag is a primitive boolean, so unlike the boxed flags
     * on delete and archive it can never be null.
     */
    Flux<ProjectModel.ProjectTaskSummaryInfo> list(List<Long> userTeamIds, List<Long> assignedEmployeeIds, LocalDateTime startDate,
                                                   LocalDateTime endDate, boolean includeSubOrdinates);

    Flux<ProjectModel.ProjectTaskSummaryInfo> listByPurchaseOrderIds(Long userTeamId, List<Long> purchaseOrderIds);

    Flux<ProjectModel.ProjectTaskSummaryInfo> listForTimesheet(Long employeeId, Long userTeamId, LocalDateTime startDate, LocalDateTime endDate);

    Flux<ProjectModel.ProjectTaskSummaryInfo> searchItem(Long userTeamId, Long employeeId, ProjectSearchRequest searchRequest);

    Mono<ProjectResponseSummary> info(Long projectId);

    Mono<ProjectResponseSummary> addProjectEstimate(Long projectId, ProjectRequest.ProjectEstimateRequest projectEstimateRequest);
}
