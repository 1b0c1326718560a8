/*
 * Reads project, task and task-activity summaries filtered by teams, employees and time windows.
 * Most methods delegate to ProjectTaskActivitiesRepository after turning LocalDateTime bounds into
 * the database string form, and map null bounds to null. Two methods return empty without querying
 * when a required list is null or empty.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.GenericRepositoryItemInfo;
import com.fs.ps.app.domain.model.project.ProjectModel.ProjectTaskSummaryInfo;
import com.fs.ps.app.domain.model.project.TaskActivityModel;
import com.fs.ps.app.domain.model.project.TaskModel.TaskInfoProjectActivitySummaryInfo;
import com.fs.ps.app.domain.repository.reactive.ITaskActivityCrudRepository;
import com.fs.ps.app.domain.repository.reactive.ProjectTaskActivitiesRepository;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;

@Component
public class ProjectTaskRepositoryService extends BaseRepositoryService {
    // the repository's queries compare these strings with DATETIME columns
    private static final DateTimeFormatter DATABASE_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private ProjectTaskActivitiesRepository projectTaskActivitiesRepository;

    @Autowired
    private ITaskActivityCrudRepository taskActivityCrudRepository;

    /**
     * A null time stays null so the repository receives no bound; otherwise the pattern keeps
     * whole seconds, so 9 h 7 min 30.5 s becomes "09:07:30" after the date part.
     */
    private static String toDatabaseDateTime(LocalDateTime dateTime) {
        return Objects.isNull(dateTime) ? null : DATABASE_DATE_TIME.format(dateTime);
    }

    public Flux<TaskActivityModel> getTaskActivityModels(String startDate, String endDate, List<String> taskTypes, List<Long> userTeamIds) {
        // Either list being null or empty ends the call before the query, which needs both lists.
        if (CollectionUtils.isEmpty(taskTypes) || CollectionUtils.isEmpty(userTeamIds)) {
            return Flux.empty();
        }
        // The method takes taskTypes before userTeamIds but the repository takes them in the
        // opposite order. The date strings are forwarded as given, not built by
        // toDatabaseDateTime.
        return taskActivityCrudRepository.findByDateTimeBetweenAndUserType(startDate, endDate, userTeamIds, taskTypes);
    }

    public Flux<GenericRepositoryItemInfo> getTaskActivityTaskProjectGenericItems(List<Long> userTeamIds, List<Long> employeeIds,
                                                                                LocalDateTime startDate, LocalDateTime endDate) {
        // The leading argument is passed as null, and both bounds are converted to strings, with a
        // null bound staying null.
        return projectTaskActivitiesRepository.getTaskActivityTaskProjectGenericItems(null, userTeamIds, employeeIds,
                toDatabaseDateTime(startDate), toDatabaseDateTime(endDate));
    }

    public Flux<ProjectTaskSummaryInfo> findProjects(List<Long> userTeamIds, List<Long> employeeIds, LocalDateTime startDate,
                                                     LocalDateTime endDate, boolean isOnlyUserTeams) {
        // Arguments are reordered for the repository, with the bounds first, then the team and
        // employee lists, then the flag.
        return projectTaskActivitiesRepository.getProjectList(toDatabaseDateTime(startDate), toDatabaseDateTime(endDate),
                userTeamIds, employeeIds, isOnlyUserTeams);
    }

    public Flux<ProjectTaskSummaryInfo> findProjectsByPurchaseOrderId(Long purchaseOrderId, List<Long> userTeamIds) {
        // No time bounds here, so nothing is formatted; the purchase order id and team list go
        // through unchanged.
        return projectTaskActivitiesRepository.getProjectListByPurchaseOrderId(purchaseOrderId, userTeamIds);
    }

    public Flux<ProjectTaskSummaryInfo> findProjectsWithTasks(LocalDateTime startDate, LocalDateTime endDate, Long userTeamId,
                                                              Long employeeId, boolean isOnlyUserTeams) {
        // Takes one team and one employee rather than lists; only the two bounds are formatted.
        return projectTaskActivitiesRepository.findProjectsWithTasks(toDatabaseDateTime(startDate), toDatabaseDateTime(endDate),
                userTeamId, employeeId, isOnlyUserTeams);
    }

    public Flux<ProjectTaskSummaryInfo> searchProjectItems(List<Long> userTeamIds, Long employeeId, String searchField,
                                                           String searchTerm, boolean isOnlyUserTeams) {
        // Forwards the search field and term unchanged, with no time window.
        return projectTaskActivitiesRepository.searchProjectItems(userTeamIds, employeeId, searchField, searchTerm, isOnlyUserTeams);
    }

    public Flux<ProjectTaskSummaryInfo> getProjectListGroupByEmployeeId(List<Long> userTeamIds, LocalDateTime startDate, LocalDateTime endDate) {
        // Formats both bounds first and then passes the team list, matching the repository's
        // parameter order.
        return projectTaskActivitiesRepository.getProjectListGroupByEmployeeId(toDatabaseDateTime(startDate), toDatabaseDateTime(endDate),
                userTeamIds);
    }

    public Flux<TaskInfoProjectActivitySummaryInfo> findTasksEstimateVsActualByTasks(LocalDateTime startDate, LocalDateTime endDate,
                                                                                   List<Long> userTeamIds) {
        // the repository's query always filters by the teams
        if (CollectionUtils.isEmpty(userTeamIds)) {
            return Flux.empty();
        }
        // Unlike the other methods here, the bounds are passed as LocalDateTime values without
        // toDatabaseDateTime formatting.
        return projectTaskActivitiesRepository.getTaskListGroupById(startDate, endDate, userTeamIds);
    }
}
