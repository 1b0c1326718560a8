/*
 * Declares the reactive project operations: create, update, read, delete, archive, change status,
 * remove, list, search and record estimates. Each returns a Mono of a ResponseEntity wrapping a
 * ServiceResponse.
 */
package com.fs.ps.adapter.service.port;

import com.fs.ps.app.application.services.request.project.ProjectRequest;
import com.fs.ps.app.application.services.request.project.ProjectSearchRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;

import reactor.core.publisher.Mono;

public interface IProjectController {
    Mono<ResponseEntity<ServiceResponse>> create(ProjectRequest projectRequest);
    Mono<ResponseEntity<ServiceResponse>> update(ProjectRequest projectRequest);
    Mono<ResponseEntity<ServiceResponse>> details(Long projectId);
    Mono<ResponseEntity<ServiceResponse>> delete(Long projectId, Boolean isDelete);
    /**
     * Filters by lists of user team and assigned employee ids within a LocalDateTime range.
     * includeSubOrdinates is a primitive flag, so it is never null.
     */
    Mono<ResponseEntity<ServiceResponse>> list(List<Long>  userTeamIds, List<Long>  assignedEmployeeIds,  LocalDateTime startDate,  LocalDateTime endDate , boolean includeSubOrdinates);
    Mono<ResponseEntity<ServiceResponse>> statusUpdate(Long projectId,String status , Long employeeId );
    Mono<ResponseEntity<ServiceResponse>> archive(Long projectId, Boolean isArchived);
    /**
     * This overload of archive adds an employeeId to the project id and flag.
     */
    Mono<ResponseEntity<ServiceResponse>> archive(Long projectId, Long employeeId, Boolean isArchived);
    /**
     * Extra options for removal arrive as a String-to-String map instead of typed parameters.
     */
    Mono<ResponseEntity<ServiceResponse>> remove(Long projectId,  Map<String, String> params);
    Mono<ResponseEntity<ServiceResponse>> listByPurchaseOrderIds(Long userTeamId, List<Long> purchaseOrderIds);
    Mono<ResponseEntity<ServiceResponse>> listForTimesheet(Long employeeId, Long userTeamId, LocalDateTime startDate, LocalDateTime endDate, boolean includeSubOrdinates);
    /**
     * A search combines a team id, employee ids and the subordinate flag with the criteria held in
     * a ProjectSearchRequest.
     */
    Mono<ResponseEntity<ServiceResponse>> searchItem(Long teamId, List<Long> employeeIds, boolean includeSubOrdinates, ProjectSearchRequest projectSearchRequest);
    Mono<ResponseEntity<ServiceResponse>> info(Long projectId);
    /**
     * The estimate is the nested ProjectRequest.ProjectEstimateRequest type and is tied to the
     * given projectId.
     */
    Mono<ResponseEntity<ServiceResponse>> addProjectEstimate(Long projectId, ProjectRequest.ProjectEstimateRequest projectEstimateRequest);
}
