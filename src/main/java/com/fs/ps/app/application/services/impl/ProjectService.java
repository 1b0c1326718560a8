/*
 * Manages projects: create, update, status change, archive, soft delete and estimates all load or
 * build a ProjectModel and save it. Create, update, status change and estimates map the saved
 * project together with its team details into a ProjectResponseSummary. Create, update and status
 * change also publish a NotificationEvent carrying that summary, after the save and mapping
 * succeed. Listing and search hand their filters to ProjectTaskRepositoryService and return its
 * summary rows unchanged. info builds a summary step by step with owner, creator, modifier and
 * purchase-order details.
 */
package com.fs.ps.app.application.services.impl;

import com.fs.ps.app.application.services.mapper.EmployeeMapper;
import com.fs.ps.app.application.services.mapper.ProjectMapper;
import com.fs.ps.app.application.services.mapper.PurchaseOrderMapper;
import com.fs.ps.app.application.services.port.IProjectService;
import com.fs.ps.app.application.services.request.project.ProjectRequest;
import com.fs.ps.app.application.services.request.project.ProjectSearchRequest;
import com.fs.ps.app.application.services.response.GeneralResponse;
import com.fs.ps.app.application.services.response.employee.EmployeeResponse;
import com.fs.ps.app.application.services.response.project.ProjectResponseSummary;
import com.fs.ps.app.common.exception.ApplicationException;
import com.fs.ps.app.common.exception.BaseException;
import com.fs.ps.app.common.exception.NotFoundException;
import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.repository.service.EmployeeRepositoryService;
import com.fs.ps.app.domain.repository.service.ProjectRepositoryService;
import com.fs.ps.app.domain.repository.service.ProjectTaskRepositoryService;
import com.fs.ps.app.domain.repository.service.PurchaseOrderRepositoryService;
import com.fs.ps.app.notification.email.constant.Constants;
import com.fs.ps.app.notification.event.NotificationEvent;
import com.fs.ps.app.notification.event.publisher.NotificationEventPublisher;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Service
public class ProjectService implements IProjectService {

    @Autowired
    private ProjectRepositoryService projectRepositoryService;

    @Autowired
    private ProjectTaskRepositoryService projectTaskRepositoryService;

    @Autowired
    private PurchaseOrderRepositoryService purchaseOrderRepositoryService;

    @Autowired
    private EmployeeRepositoryService employeeRepositoryService;

    @Autowired
    private ProjectMapper projectMapper;

    @Autowired
    private PurchaseOrderMapper purchaseOrderMapper;

    @Autowired
    private EmployeeMapper employeeMapper;

    @Autowired
    private NotificationEventPublisher notificationEventPublisher;

    @Override
    public Mono<ProjectResponseSummary> create(ProjectRequest projectRequest) {
        ProjectModel projectModel = projectMapper.map(projectRequest);
        // The creator is set from the request after mapping, so the request's creator is stored
        // whatever the mapper sets.
        projectModel.setCreatedBy(projectRequest.getCreatedBy());
        return saveOrUpdate(projectModel, NotificationEvent.NotificationEventType.PROJECT_CREATED);
    }

    @Override
    public Mono<ProjectResponseSummary> update(ProjectRequest projectRequest) {
        // An unknown project id fails with NotFound, and nothing is saved or published.
        return projectRepositoryService.findById(projectRequest.getId())
                .map(existingProjectModel -> projectMapper.map(projectRequest, existingProjectModel))
                .flatMap(projectModel -> saveOrUpdate(projectModel, NotificationEvent.NotificationEventType.PROJECT_UPDATED))
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    private Mono<ProjectResponseSummary> saveOrUpdate(ProjectModel projectModel, NotificationEvent.NotificationEventType notificationEventType) {
        // The event goes out only after both the save and the team mapping emit. If the team
        // details come back empty, nothing is published.
        return projectRepositoryService.save(projectModel)
                .flatMap(this::mapWithUserTeam)
                .map(projectResponse -> publish(projectResponse, notificationEventType));
    }

    private Mono<ProjectResponseSummary> mapWithUserTeam(ProjectModel projectModel) {
        // The summary is built only when team details exist for the project's team.
        return employeeMapper.mapUserTeamDetail(projectModel.getUserTeamId())
                .map(userTeamDetails -> projectMapper.mapWithUserTeam(projectModel, userTeamDetails));
    }

    private ProjectResponseSummary publish(ProjectResponseSummary projectResponse, NotificationEvent.NotificationEventType notificationEventType) {
        // Publishing runs as a side effect inside map, with this service as the source and the
        // summary under the DATA key. The same summary is passed on downstream.
        notificationEventPublisher.publishEvent(new NotificationEvent(this, notificationEventType, Map.of(Constants.DATA, projectResponse)));
        return projectResponse;
    }

    @Override
    public Mono<ProjectResponseSummary> details(Long projectId) {
        // Read only: no event is published.
        return projectRepositoryService.findById(projectId)
                .flatMap(this::mapWithUserTeam)
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Mono<GeneralResponse> delete(Long projectId, Boolean isDeleted) {
        // A soft delete: isDeleted is stored as given, so false undeletes. A missing project gives
        // DELETE_FAILED.
        return projectRepositoryService.findById(projectId)
                .map(projectModel -> {
                    projectModel.setDeleted(isDeleted);
                    return projectModel;
                })
                .flatMap(projectRepositoryService::save)
                .map(projectModel -> GeneralResponse.builder().success(true).build())
                .switchIfEmpty(Mono.error(new ApplicationException(BaseException.ErrorCode.DELETE_FAILED)));
    }

    @Override
    public Mono<GeneralResponse> archive(Long projectId, Long employeeId, Boolean isArchived) {
        return projectRepositoryService.findById(projectId)
                .map(projectModel -> {
                    projectModel.setArchived(isArchived);
                    // Without an employee id the previous modifier is kept.
                    if (Objects.nonNull(employeeId)) {
                        projectModel.setModifiedBy(employeeId);
                    }
                    return projectModel;
                })
                .flatMap(projectRepositoryService::save)
                .map(projectModel -> GeneralResponse.builder().success(true).build())
                .switchIfEmpty(Mono.error(new ApplicationException(BaseException.ErrorCode.ARCHIVED_FAILED)));
    }

    @Override
    public Mono<ProjectResponseSummary> statusUpdate(Long projectId, String statusToBeUpdated, Long employeeId) {
        return projectRepositoryService.findById(projectId)
                .map(projectModel -> {
                    // The status text is converted with valueFromString. COMPLETED records the
                    // employee as completer and CLOSED as closer; any other status changes only
                    // the status field. A missing project gives UPDATE_FAILED, not NotFound.
                    BaseProjectModel.Status status = BaseProjectModel.Status.valueFromString(statusToBeUpdated);
                    projectModel.setStatus(status);
                    if (BaseProjectModel.Status.COMPLETED.equals(status)) {
                        projectModel.setCompletedBy(employeeId);
                    } else if (BaseProjectModel.Status.CLOSED.equals(status)) {
                        projectModel.setClosedBy(employeeId);
                    }
                    return projectModel;
                })
                .flatMap(projectRepositoryService::save)
                .flatMap(this::mapWithUserTeam)
                .map(projectResponse -> publish(projectResponse, NotificationEvent.NotificationEventType.PROJECT_STATUS_UPDATED))
                .switchIfEmpty(Mono.error(new ApplicationException(BaseException.ErrorCode.UPDATE_FAILED)));
    }

    @Override
    public Mono<GeneralResponse> remove(Long projectId) {
        // A hard removal. Success is reported once removeById completes.
        return projectRepositoryService.removeById(projectId)
                .thenReturn(GeneralResponse.builder().success(true).build());
    }

    @Override
    public Flux<ProjectModel.ProjectTaskSummaryInfo> list(List<Long> userTeamIds, List<Long> assignedEmployeeIds, LocalDateTime startDate,
                                                          LocalDateTime endDate, boolean includeSubOrdinates) {
        // With subordinates included, only the ids of the assigned employees' subordinates are
        // kept. Otherwise the extra list is empty.
        Mono<List<Long>> subordinateIds = includeSubOrdinates
                ? employeeRepositoryService.findSubordinates(assignedEmployeeIds).map(BaseRepositoryModel::getId).collectList()
                : Mono.just(List.of());
        return subordinateIds.flatMapMany(subordinates -> {
            // Assigned and subordinate ids are joined without removing duplicates. For example,
            // assigned [5] with subordinates 7 and 8 gives [5, 7, 8].
            List<Long> employeeIds = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(assignedEmployeeIds)) {
                employeeIds.addAll(assignedEmployeeIds);
            }
            employeeIds.addAll(subordinates);
            // the repository takes no employees as null, not as an empty list
            return projectTaskRepositoryService.findProjects(userTeamIds, employeeIds.isEmpty() ? null : employeeIds,
                    startDate, endDate, true);
        });
    }

    @Override
    public Flux<ProjectModel.ProjectTaskSummaryInfo> listByPurchaseOrderIds(Long userTeamId, List<Long> purchaseOrderIds) {
        // A null team becomes a null list, not a list holding null. Each purchase order is queried
        // in turn, so the results follow the order of the given ids.
        List<Long> userTeamIds = Objects.isNull(userTeamId) ? null : List.of(userTeamId);
        return Flux.fromIterable(purchaseOrderIds)
                .concatMap(purchaseOrderId -> projectTaskRepositoryService.findProjectsByPurchaseOrderId(purchaseOrderId, userTeamIds));
    }

    @Override
    public Flux<ProjectModel.ProjectTaskSummaryInfo> listForTimesheet(Long employeeId, Long userTeamId, LocalDateTime startDate, LocalDateTime endDate) {
        // The filters go to the repository unchanged.
        return projectTaskRepositoryService.findProjectsWithTasks(startDate, endDate, userTeamId, employeeId, true);
    }

    @Override
    public Flux<ProjectModel.ProjectTaskSummaryInfo> searchItem(Long userTeamId, Long employeeId, ProjectSearchRequest projectSearchRequest) {
        // List.of throws NullPointerException for a null team, unlike listByPurchaseOrderIds.
        return projectTaskRepositoryService.searchProjectItems(List.of(userTeamId), employeeId, projectSearchRequest.getSearchField(),
                projectSearchRequest.getSearchTerm(), true);
    }

    @Override
    public Mono<ProjectResponseSummary> info(Long projectId) {
        // Each employee step keeps the summary when its lookup is empty, so a missing owner,
        // creator or modifier leaves that detail unset. The purchase-order step also keeps the
        // summary when there is no id or no order is found. When an order is found, mapOverride's
        // result replaces the summary. NotFound comes only from a missing project or missing team
        // details.
        return projectRepositoryService.findById(projectId)
                .flatMap(this::mapWithUserTeam)
                .flatMap(projectResponse -> withEmployeeDetail(projectResponse, projectResponse.getOwner(), ProjectResponseSummary::setOwnerDetails))
                .flatMap(projectResponse -> withEmployeeDetail(projectResponse, projectResponse.getCreatedBy(), ProjectResponseSummary::setCreatedByDetails))
                .flatMap(projectResponse -> withEmployeeDetail(projectResponse, projectResponse.getModifiedBy(), ProjectResponseSummary::setUpdatedByDetails))
                .flatMap(projectResponse -> Objects.isNull(projectResponse.getPurchaseOrderId()) ? Mono.just(projectResponse)
                        : purchaseOrderRepositoryService.findById(projectResponse.getPurchaseOrderId())
                                .map(purchaseOrderModel -> projectMapper.mapOverride(projectResponse, purchaseOrderMapper.map(purchaseOrderModel)))
                                .defaultIfEmpty(projectResponse))
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    private Mono<ProjectResponseSummary> withEmployeeDetail(ProjectResponseSummary projectResponse, Long employeeId,
                                                            BiConsumer<ProjectResponseSummary, EmployeeResponse> setter) {
        // The setter changes the summary in place, and the same object is returned either way.
        return employeeMapper.mapEmployeeDetail(employeeId)
                .map(employeeDetails -> {
                    setter.accept(projectResponse, employeeDetails);
                    return projectResponse;
                })
                .defaultIfEmpty(projectResponse);
    }

    @Override
    public Mono<ProjectResponseSummary> addProjectEstimate(Long projectId, ProjectRequest.ProjectEstimateRequest projectEstimateRequest) {
        return projectRepositoryService.findById(projectId)
                .map(projectModel -> {
                    // A missing estimate or team-estimate map is created first, so the first
                    // estimate for a project works.
                    ProjectModel.ProjectEstimateInfo projectEstimate = Objects.isNull(projectModel.getProjectEstimate())
                            ? new ProjectModel.ProjectEstimateInfo() : projectModel.getProjectEstimate();
                    if (Objects.isNull(projectEstimate.getTeamEstimate())) {
                        projectEstimate.setTeamEstimate(new HashMap<>());
                    }
                    // keyed by the estimating team, the project's own team when the request names none
                    Long userTeamId = Objects.isNull(projectEstimateRequest.getUserTeamId())
                            ? projectModel.getUserTeamId() : projectEstimateRequest.getUserTeamId();
                    // The key is the team id as text: team 12 gives "12", and a later estimate
                    // from team 12 replaces it. If both team ids are null, String.valueOf gives
                    // the key "null".
                    projectEstimate.getTeamEstimate().put(String.valueOf(userTeamId), projectEstimateRequest.getTeamEstimate());
                    projectModel.setProjectEstimate(projectEstimate);
                    return projectModel;
                })
                .flatMap(projectRepositoryService::save)
                .flatMap(this::mapWithUserTeam)
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }
}
