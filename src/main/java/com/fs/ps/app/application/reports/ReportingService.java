/*
 * Builds the row data behind exported and scheduled reports. getReportData reads the report type
 * from the ExportDataInfo and chooses a path. Several paths fetch billable and non-billable task
 * activities through ReportingServiceManager and have mapProjectsList split them into lists keyed
 * by TaskActivitiesListType; a private mapper then turns one of those lists into report rows.
 * Other report types go to project-level queries on the same manager instead. The ExportDataInfo
 * is the shared state for the whole path: its getters supply dates, team and employee ids and
 * lookup maps, and each path writes its result back through setData and sometimes additionalData,
 * then emits that same object. Utilization totals rest on getTaskActivityType, which names each
 * activity's class, and on addUserUtilization and updateUserUtilization, which sum minutes per
 * class.
 */
package com.fs.ps.app.application.reports;

import com.fs.ps.app.application.reports.dto.DailyTimesheetDumpDetails;
import com.fs.ps.app.application.reports.dto.POEstimateProjectTaskActivityDetails;
import com.fs.ps.app.application.reports.dto.Project15PercentageDetails;
import com.fs.ps.app.application.reports.dto.ProjectInfoDetails;
import com.fs.ps.app.application.reports.dto.ProjectTaskActivityDetails;
import com.fs.ps.app.application.reports.dto.TaskActivitiesListType;
import com.fs.ps.app.application.reports.dto.TaskResourceAllocationDetails;
import com.fs.ps.app.application.reports.dto.UserUtilization;
import com.fs.ps.app.application.reports.dto.UserUtilizationDetails;
import com.fs.ps.app.application.reports.dto.UserUtilizationWeekWiseDetails;
import com.fs.ps.app.application.reports.dto.UtilizationByUserSkillOrCategory;
import com.fs.ps.app.application.reports.dto.UtilizationProjectDetails;
import com.fs.ps.app.application.reports.export.dto.ExportDataInfo;
import com.fs.ps.app.application.reports.utils.EmployeeUtils;
import com.fs.ps.app.application.services.response.employee.EmployeeResponse;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.common.util.StringUtils;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.model.ScheduleModel.AutoReportInfo;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.model.project.TaskActivityModel;
import com.fs.ps.app.domain.model.project.TaskModel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

/**
 * Holds no per-request fields; everything a report needs travels in, and comes back out through,
 * the ExportDataInfo passed to each public method.
 */
@Component
public class ReportingService {
    private static final Logger log = LoggerFactory.getLogger(ReportingService.class);
    /**
     * All repository access and the raw-to-details list splitting happen in this manager; every
     * report path below depends on it.
     */
    @Autowired
    ReportingServiceManager reportingServiceManager;

    /**
     * Dispatches on the report type, and the returned Mono emits the same ExportDataInfo it was
     * given, now filled in. Each branch works in two steps: it fetches and collects the
     * activities, then maps them inside flatMap. Because of this, the data is set only when the
     * returned Mono is subscribed. A report type that matches no branch falls through and comes
     * back unchanged, with no data set.
     */
    public Mono<ExportDataInfo> getReportData(ExportDataInfo exportDataInfo) {

        AutoReportInfo.ReportType reportType = exportDataInfo.getReportType();
        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamIds = exportDataInfo.getSelectedUserTeamIds();
        List<Long> selectedEmployeeIds = exportDataInfo.getSelectedEmployeeIds();
        // Computed for every report type, but only its size is read, in the IS_MONTHLY flag of the
        // utilization branch.
        List<String> dateList = DateUtils.getDateRangeList(startDate, endDate);

        // The timesheet dump calls mapProjectsList with both flags false and takes the ALL list,
        // so the output has one dump row per element of that list.
        if (reportType == AutoReportInfo.ReportType.TIME_SHEET_DUMP) {
            return reportingServiceManager.getBillableAndNonBillableTaskActivities(userTeamIds, startDate, endDate)
                    .collectList()
                    .flatMap(genericRepositoryItemInfos -> {
                        // A missing start or end date is not checked here; the manager receives
                        // the dates exactly as the ExportDataInfo holds them.
                        Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, false, false);
                        exportDataInfo.setData(getDailyTimesheetDump(projectTaskActivityDetails.get(TaskActivitiesListType.ALL), exportDataInfo));
                        return Mono.just(exportDataInfo);
                    });
        } else if (reportType == AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_SKILLS ||
                reportType == AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_PROJECT_CATEGORY) {
            // The skill and project-category reports share one fetch. They pass true for both
            // mapProjectsList flags and read the ADD_SAME_TASK list; the report type itself
            // decides the grouping later, inside getUtilizationByEmployeeProjectCategoryOrSkill.
            return reportingServiceManager.getBillableAndNonBillableTaskActivities(userTeamIds, startDate, endDate).collectList().flatMap(
                    genericRepositoryItemInfos -> {
                        Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, true, true);
                        exportDataInfo.setData(getUtilizationByEmployeeProjectCategoryOrSkill(projectTaskActivityDetails.get(TaskActivitiesListType.ADD_SAME_TASK), exportDataInfo));
                        return Mono.just(exportDataInfo);
                    }
            );
        } else if (reportType == AutoReportInfo.ReportType.EMPLOYEE_SITE_ACTIVITY) {
            // The site-activity report runs three manager calls in sequence. Each call receives
            // the ExportDataInfo that the previous one emitted, so the non-billable activities are
            // loaded before the site activities, and both are loaded before the report rows are
            // built.
            return reportingServiceManager.getAllNonBillableActivities(startDate, endDate, exportDataInfo)
                    .flatMap(nonBillableExportDataInfo -> reportingServiceManager.getAllUserSiteActivities(startDate, endDate, nonBillableExportDataInfo)
                            .flatMap(siteActivityExportDataInfo -> reportingServiceManager.getUserSiteActivityForReport(siteActivityExportDataInfo)));
        } else if (reportType == AutoReportInfo.ReportType.EMPLOYEE_UTILIZATION || reportType == AutoReportInfo.ReportType.WEEKLY_PROJECT_HOURS) {
            // Both the employee-utilization and the weekly project-hours reports build their rows
            // from the UNIQUE list through getAutoReportUtilizationData.
            return reportingServiceManager.getBillableAndNonBillableTaskActivities(userTeamIds, startDate, endDate)
                    .collectList()
                    .flatMap(genericRepositoryItemInfos -> {
                        Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, false, false);
                        exportDataInfo.setData(getAutoReportUtilizationData(projectTaskActivityDetails.get(TaskActivitiesListType.UNIQUE), exportDataInfo));
                        // A range whose dateList has 28 or more entries is flagged as monthly. For
                        // example, 28 entries give true and 7 entries give false; a consumer of
                        // additionalData can use this flag to choose the layout.
                        exportDataInfo.getAdditionalData().put(ExportDataInfo.AdditionalDataType.IS_MONTHLY, dateList.size() > 27);
                        return Mono.just(exportDataInfo);
                    });
        } else if (reportType == AutoReportInfo.ReportType.MY_TIMESHEET_DATA || reportType == AutoReportInfo.ReportType.MY_UTILIZATION || reportType == AutoReportInfo.ReportType.MY_TIMESHEET_DATA_DUMP) {
            // The personal reports are the only ones that select activities by employee ids rather
            // than by user-team ids.
            return reportingServiceManager.getBillableAndNonBillableTaskActivitiesForEmployees(selectedEmployeeIds, startDate, endDate).collectList()
                    .flatMap(genericRepositoryItemInfos -> {
                        Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, false, false);
                        // The dump variant reads the ALL list and reuses the team dump mapper. The
                        // other two personal types read the ADD_SAME_TASK list and group it by
                        // date in getMyUtilizationData.
                        if (reportType == AutoReportInfo.ReportType.MY_TIMESHEET_DATA_DUMP) {
                            exportDataInfo.setData(getDailyTimesheetDump(projectTaskActivityDetails.get(TaskActivitiesListType.ALL), exportDataInfo));
                        } else {
                            exportDataInfo.setData(getMyUtilizationData(projectTaskActivityDetails.get(TaskActivitiesListType.ADD_SAME_TASK), exportDataInfo));
                        }
                        return Mono.just(exportDataInfo);
                    });
        } else if (reportType == AutoReportInfo.ReportType.WEEKWISE_EMPLOYEE_UTILIZATION_MONTHLY
                || reportType == AutoReportInfo.ReportType.WEEKWISE_EMPLOYEE_UTILIZATION_MONTHLY_ENE) {
            // The week ranges are built before the fetch starts and stored in additionalData. The
            // week-wise mapper reads nothing from them, so they serve only to label the exported
            // columns.
            Map<String, String> weekRangeBtwTwoDates = null;
            if (reportType == AutoReportInfo.ReportType.WEEKWISE_EMPLOYEE_UTILIZATION_MONTHLY_ENE) {
                // The ENE variant uses the end-to-end week splitter. Apart from that choice, the
                // two week-wise report types follow the same path.
                weekRangeBtwTwoDates = DateUtils.getWeekRangeBetweenTwoDatesEndToEnd(DateUtils.toDateTime(startDate), DateUtils.toDateTime(endDate));
            } else {
                weekRangeBtwTwoDates = DateUtils.getWeekRangeBetweenTwoDates(DateUtils.toDateTime(startDate), DateUtils.toDateTime(endDate));
            }
            exportDataInfo.getAdditionalData().put(ExportDataInfo.AdditionalDataType.WEEK_DATE_RANGE_LIST,
                    weekRangeBtwTwoDates);

            return reportingServiceManager.getBillableAndNonBillableTaskActivities(userTeamIds, startDate, endDate)
                    .collectList()
                    .flatMap(genericRepositoryItemInfos -> {
                        Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, false, false);
                        exportDataInfo.setData(getUtilizationWeekWiseData(projectTaskActivityDetails.get(TaskActivitiesListType.ADD_SAME_TASK), exportDataInfo));
                        return Mono.just(exportDataInfo);
                    });
        } else if (reportType == AutoReportInfo.ReportType.WEEKLY_PO_ESTIMATION) {
            // The remaining report types each have their own manager query and mapper, found in
            // the private methods below.
            return getAutoReportPOEstimationData(exportDataInfo);
        } else if (reportType == AutoReportInfo.ReportType.PROJECT_15_PERCENTAGE) {
            return getReportProject15PercentageData(exportDataInfo);
        } else if (reportType == AutoReportInfo.ReportType.EST_VS_ACTUAL_BY_DELIVERABLES) {
            return getReportEstimationVsActualByTasksData(exportDataInfo);
        } else if (reportType == AutoReportInfo.ReportType.PROJECT_COMPLETION) {
            return getAllCompletedProjects(exportDataInfo);
        } else if (reportType == AutoReportInfo.ReportType.RESOURCE_ALLOCATION) {
            return getResourceAllocationData(exportDataInfo);
        }
        // Report types with no branch above return the input unchanged, so any data already set on
        // it is kept.
        return Mono.just(exportDataInfo);
    }

    /**
     * Like the timesheet dump, this fetches team activities. It passes true for both
     * mapProjectsList flags and builds rows from the ALL_EXCLUDE list.
     */
    private Mono<ExportDataInfo> getResourceAllocationData(ExportDataInfo exportDataInfo) {
        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamIds = exportDataInfo.getSelectedUserTeamIds();
        return reportingServiceManager.getBillableAndNonBillableTaskActivities(userTeamIds, startDate, endDate)
                .collectList()
                .flatMap(genericRepositoryItemInfos -> {
                    Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, true, true);
                    exportDataInfo.setData(mapResourceAllocationData(projectTaskActivityDetails.get(TaskActivitiesListType.ALL_EXCLUDE), exportDataInfo));
                    return Mono.just(exportDataInfo);
                });
    }

    /**
     * Keeps only projects whose status string equals the string form of COMPLETED or CLOSED. Any
     * other status, or a null status, is dropped before mapping.
     */
    private Mono<ExportDataInfo> getAllCompletedProjects(ExportDataInfo exportDataInfo) {
        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamIds = exportDataInfo.getSelectedUserTeamIds();
        return reportingServiceManager.getAllCompletedProjects(startDate, endDate, userTeamIds)
                .filter(projectTaskSummaryInfo -> List.of(BaseProjectModel.Status.COMPLETED.toString(), BaseProjectModel.Status.CLOSED.toString()).contains(projectTaskSummaryInfo.getStatus()))
                .collectList()
                .map(projectTaskSummaryInfos -> {
                    exportDataInfo.setData(mapAllCompletedProjects(projectTaskSummaryInfos, exportDataInfo));
                    return exportDataInfo;
                });
    }

    /**
     * Builds one resource-allocation row per activity element. Employee names come from the
     * all-employees map, and team names come from the user-team map. An empty input yields an
     * empty list.
     */
    private List<TaskResourceAllocationDetails> mapResourceAllocationData(List<ProjectTaskActivityDetails> projectTaskAssigneeDataList, ExportDataInfo exportDataInfo) {
        List<TaskResourceAllocationDetails> taskResourceAllocationDetailsList = new ArrayList<>();
        Map<Long, EmployeeModel.EmployeeInfo> allEmployeeInfoMap = exportDataInfo.getAllEmployeesMap();
        TaskResourceAllocationDetails taskResourceAllocationDetails;
        EmployeeModel.EmployeeInfo employeeInfo;
        Long projectUserGroupId;
        EmployeeResponse.UserTeamDetails userGroupDetails;
        if (!projectTaskAssigneeDataList.isEmpty()) {
            for (ProjectTaskActivityDetails projectDetails : projectTaskAssigneeDataList) {
                taskResourceAllocationDetails = new TaskResourceAllocationDetails();
                employeeInfo = allEmployeeInfoMap.get(projectDetails.getUserId());
                if (employeeInfo != null) {
                    taskResourceAllocationDetails.setFullName(employeeInfo.getName());
                    taskResourceAllocationDetails.setEmployeeId(employeeInfo.getEmpCode());
                } else {
                    // An activity whose user id has no employee entry still produces a row. That
                    // row is labelled "Unknown[id]", for example "Unknown[42]", and gets employee
                    // id "0".
                    taskResourceAllocationDetails.setFullName("Unknown[" + projectDetails.getUserId() + "]");
                    taskResourceAllocationDetails.setEmployeeId("0");
                }

                // The delivery-lead column stays unset when the lead id has no entry in the
                // employee map.
                employeeInfo = allEmployeeInfoMap.get(projectDetails.getDeliveryLead());
                if (employeeInfo != null) {
                    taskResourceAllocationDetails.setDeliveryLead(employeeInfo.getName());
                }
                // At most one of the two people columns is filled per row. If an assigner is
                // recorded, only assignedBy is written; otherwise the creator's name goes into
                // createdBy.
                if (Objects.nonNull(projectDetails.getAssignedBy())) {
                    taskResourceAllocationDetails.setAssignedBy(EmployeeUtils.getEmployeeName(allEmployeeInfoMap, projectDetails.getAssignedBy()));
                } else {
                    taskResourceAllocationDetails.setCreatedBy(EmployeeUtils.getEmployeeName(allEmployeeInfoMap, projectDetails.getCreatedBy()));
                }

                taskResourceAllocationDetails.setClientNames(projectDetails.getClientNames());
                taskResourceAllocationDetails.setStartTime(projectDetails.getTaskActivityStartTime());
                // Project ids are written as strings, and a missing id becomes an empty string
                // instead of "null".
                taskResourceAllocationDetails.setProjectId(projectDetails.getProjectId() != null ? projectDetails.getProjectId() + "" : "");
                taskResourceAllocationDetails.setProjectName(projectDetails.getProjectName());
                taskResourceAllocationDetails.setServiceLine(projectDetails.getTaskProjectCategory());
                taskResourceAllocationDetails.setTaskName(projectDetails.getTaskName());
                taskResourceAllocationDetails.setTaskActivityName(projectDetails.getTaskActivityName());
                taskResourceAllocationDetails.setServiceLine(projectDetails.getTaskProjectCategory());
                taskResourceAllocationDetails.setActualDurationInMins(projectDetails.getTaskActActivityDuration());
                taskResourceAllocationDetails.setEstimateDualDurationInMins(projectDetails.getTaskEstDurationInMins());

                // The team name is left unset when the activity has no group id, or when that id
                // is absent from the user-team map.
                projectUserGroupId = projectDetails.getUserGroupId();
                if (projectUserGroupId != null) {
                    userGroupDetails = exportDataInfo.getAllUserTeamDetails().get(projectUserGroupId);
                    if (userGroupDetails != null) {
                        taskResourceAllocationDetails.setUserGroupName(userGroupDetails.getName());
                    }
                }
                taskResourceAllocationDetailsList.add(taskResourceAllocationDetails);
            }
        }
        // The rows are ordered by full name ascending, so all rows for one person sit together.
        taskResourceAllocationDetailsList.sort(Comparator.comparing(TaskResourceAllocationDetails::getFullName));
        return taskResourceAllocationDetailsList;
    }

    /**
     * Builds the timesheet dump with one row per activity element, copying project, task and
     * timing fields unchanged. It resolves three names through the employee map: the user's own
     * name, the user's reporting manager and the delivery lead.
     */
    private List<DailyTimesheetDumpDetails> getDailyTimesheetDump(List<ProjectTaskActivityDetails> projectTaskAssigneeDataList, ExportDataInfo exportDataInfo) {
        List<DailyTimesheetDumpDetails> dailyTimesheetDumpDetailsList = new ArrayList<>();
        Map<Long, EmployeeModel.EmployeeInfo> allEmployeeInfoMap = exportDataInfo.getAllEmployeesMap();
        DailyTimesheetDumpDetails dailyTimesheetDumpDetails;
        EmployeeModel.EmployeeInfo employeeInfo;
        Long projectUserGroupId;
        EmployeeResponse.UserTeamDetails userGroupDetails;
        if (!projectTaskAssigneeDataList.isEmpty()) {
            for (ProjectTaskActivityDetails projectDetails : projectTaskAssigneeDataList) {
                dailyTimesheetDumpDetails = new DailyTimesheetDumpDetails();
                // An unknown user gets the same "Unknown[id]" and "0" placeholders as in the
                // resource report, and the manager column reads "Unknown".
                employeeInfo = allEmployeeInfoMap.get(projectDetails.getUserId());
                if (employeeInfo != null) {
                    dailyTimesheetDumpDetails.setFullName(employeeInfo.getName());
                    dailyTimesheetDumpDetails.setEmployeeId(employeeInfo.getEmpCode());
                    // The manager is looked up through the employee's own managerId, not through
                    // anything on the activity.
                    dailyTimesheetDumpDetails.setReportingManagerName(EmployeeUtils.getEmployeeName(allEmployeeInfoMap, employeeInfo.getManagerId()));
                } else {
                    dailyTimesheetDumpDetails.setFullName("Unknown[" + projectDetails.getUserId() + "]");
                    dailyTimesheetDumpDetails.setEmployeeId("0");
                    dailyTimesheetDumpDetails.setReportingManagerName("Unknown");
                }

                employeeInfo = allEmployeeInfoMap.get(projectDetails.getDeliveryLead());
                if (employeeInfo != null) {
                    dailyTimesheetDumpDetails.setDeliveryLead(employeeInfo.getName());
                }

                dailyTimesheetDumpDetails.setClientNames(projectDetails.getClientNames());
                dailyTimesheetDumpDetails.setProjectType(projectDetails.getProjectType());
                dailyTimesheetDumpDetails.setProjectCode(projectDetails.getProjectCode());
                dailyTimesheetDumpDetails.setProjectId(projectDetails.getProjectId() != null ? projectDetails.getProjectId() + "" : "");
                dailyTimesheetDumpDetails.setProjectNumber(projectDetails.getProjectNumber());
                dailyTimesheetDumpDetails.setOrderRefNumber(projectDetails.getOrderRefNumber());
                dailyTimesheetDumpDetails.setProposalNumber(projectDetails.getProposalNumber());

                dailyTimesheetDumpDetails.setProjectName(projectDetails.getProjectName());
                // A null project status becomes an empty string. Any other status is written in
                // its string form.
                dailyTimesheetDumpDetails.setProjectStatus(projectDetails.getProjectStatus() != null ? projectDetails.getProjectStatus() + "" : "");
                dailyTimesheetDumpDetails.setProjectCategory(projectDetails.getProjectCategory());
                dailyTimesheetDumpDetails.setServiceLine(projectDetails.getTaskProjectCategory());
                dailyTimesheetDumpDetails.setTaskCategory(projectDetails.getTaskCategory());
                dailyTimesheetDumpDetails.setTaskActCategory(projectDetails.getTaskActCategory());

                dailyTimesheetDumpDetails.setTaskName(projectDetails.getTaskName());
                dailyTimesheetDumpDetails.setTaskActivityName(projectDetails.getTaskActivityName());
                dailyTimesheetDumpDetails.setAccountName(projectDetails.getAccountName());
                dailyTimesheetDumpDetails.setTeamName(projectDetails.getTeamName());
                dailyTimesheetDumpDetails.setSubTeamName(projectDetails.getSubTeamName());
                dailyTimesheetDumpDetails.setTaskStartTime(projectDetails.getTaskStartTime());
                dailyTimesheetDumpDetails.setDurationInHours(projectDetails.getDurationInHours());
                dailyTimesheetDumpDetails.setActDurationInHours(projectDetails.getActDurationInHours());
                dailyTimesheetDumpDetails.setTaskCompletionComments(projectDetails.getTaskCompletionComments());
                dailyTimesheetDumpDetails.setQuantity(projectDetails.getQuantity());
                dailyTimesheetDumpDetails.setTaskActivityStartTime(projectDetails.getTaskActivityStartTime());
                dailyTimesheetDumpDetails.setTaskRecordedActivityStartTime(projectDetails.getRecordedTaskStartTime());
                dailyTimesheetDumpDetails.setLastModifiedTime(projectDetails.getLastModifiedTime());
                dailyTimesheetDumpDetails.setActDurationInMins(projectDetails.getTaskActActivityDuration());
                dailyTimesheetDumpDetails.setEstDurationInMins(projectDetails.getTaskEstDurationInMins());
                dailyTimesheetDumpDetails.setProductName(projectDetails.getProductName());
                dailyTimesheetDumpDetails.setCapexOpex(projectDetails.getCapexOpex());
                projectUserGroupId = projectDetails.getUserGroupId();
                if (projectUserGroupId != null) {
                    userGroupDetails = exportDataInfo.getAllUserTeamDetails().get(projectUserGroupId);
                    if (userGroupDetails != null) {
                        dailyTimesheetDumpDetails.setUserGroupName(userGroupDetails.getName());
                    }
                }
                dailyTimesheetDumpDetailsList.add(dailyTimesheetDumpDetails);
            }
        }
        // The dump rows are sorted by full name ascending. List.sort is stable, so one person's
        // rows keep the order in which the activity list supplied them.
        dailyTimesheetDumpDetailsList.sort(Comparator.comparing(DailyTimesheetDumpDetails::getFullName));
        return dailyTimesheetDumpDetailsList;
    }

    /**
     * Aggregates minutes by month and by skill or project category. It fills two parallel nested
     * maps keyed the same way, month-year, then user key, then skill or category: one holds
     * minutes per utilization type and the other holds account names. Those maps are then
     * flattened into one row per leaf. For the skills report every user shares the key 0, so a row
     * is a month and skill total across all users. For the category report, a row is a month,
     * employee and project category.
     */
    private Object getUtilizationByEmployeeProjectCategoryOrSkill(List<ProjectTaskActivityDetails> projectTaskAssigneeDataList, ExportDataInfo exportDataInfo) {
        AutoReportInfo.ReportType reportType = exportDataInfo.getReportType();
        List<UtilizationByUserSkillOrCategory> utilizationBySkillList = new ArrayList<>();
        // Leaf map: utilization type name to summed minutes, filled by the manager's
        // addUserUtilization.
        Map<String, Map<Long, Map<String, Map<String, Integer>>>> monthYearUserIdSkillHoursMap = new HashMap<>();
        // Leaf set: the distinct account names seen for that month, user key and skill or
        // category.
        Map<String, Map<Long, Map<String, Set<String>>>> monthUserCategoryProjectAccountMap = new HashMap<>();
        if (!projectTaskAssigneeDataList.isEmpty()) {
            for (ProjectTaskActivityDetails projectDetails : projectTaskAssigneeDataList) {
                // A project with no category is bucketed as "Other".
                String skillOrCategory = projectDetails.getProjectCategory() == null ? "Other" : projectDetails.getProjectCategory();
                // The Holiday and Leave project categories are left out only of the category
                // report. The check uses the project category, so the skills report keeps these
                // activities.
                if ((reportType == AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_PROJECT_CATEGORY) &&
                        ("Holiday".equalsIgnoreCase(skillOrCategory) || "Leave".equalsIgnoreCase(skillOrCategory))) {
                    continue;
                }
                // The month bucket comes from the activity's own start time, so a range that spans
                // two months produces separate rows for each month.
                String monthYear = DateUtils.getMonthYear(DateUtils.toDateTime(projectDetails.getTaskActivityStartTime()));
                Long userId = projectDetails.getUserId();
                // For the skills report the user key stays 0, so all employees with the same
                // primary skill merge into one row per month.
                Long userIdValue = 0L;
                if (reportType != AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_SKILLS) {
                    userIdValue = userId;
                }
                Map<Long, Map<String, Map<String, Integer>>> userIdSkillHoursMap = monthYearUserIdSkillHoursMap.computeIfAbsent(monthYear, k -> new HashMap<>());
                Map<Long, Map<String, Set<String>>> userCategoryProjectAccountMap = monthUserCategoryProjectAccountMap.computeIfAbsent(monthYear, k -> new HashMap<>());
                Map<String, Map<String, Integer>> userSkillHoursMap = userIdSkillHoursMap.computeIfAbsent(userIdValue, k -> new HashMap<>());
                Map<String, Set<String>> categoryProjectAccountMap = userCategoryProjectAccountMap.computeIfAbsent(userIdValue, k -> new HashMap<>());
                // For any type other than the category report, the bucket becomes the employee's
                // primary skill, replacing the project category. A missing employee or a blank
                // skill falls back to "Other".
                if (reportType != AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_PROJECT_CATEGORY) {
                    EmployeeModel.EmployeeInfo employeeInfo = exportDataInfo.getAllEmployeesMap().get(userId);
                    skillOrCategory = employeeInfo != null && StringUtils.isNotBlank(employeeInfo.getPrimarySkill()) ? employeeInfo.getPrimarySkill() : "Other";
                }
                Map<String, Integer> hoursMap = userSkillHoursMap.computeIfAbsent(skillOrCategory, k -> new HashMap<>());
                // The TreeSet removes repeated account names and keeps them in alphabetical order
                // for the row.
                Set<String> projectAccounts = categoryProjectAccountMap.computeIfAbsent(skillOrCategory, k -> new TreeSet<>());
                if (projectDetails.getAccountName() != null) {
                    projectAccounts.add(projectDetails.getAccountName());
                }
                // This calls the manager's addUserUtilization, not the private method of the same
                // name below; the minutes go into this activity's hours map.
                reportingServiceManager.addUserUtilization(hoursMap, projectDetails);
            }
        }

        UtilizationByUserSkillOrCategory utilizationByUserSkillOrCategory;
        Map<String, Integer> hoursMap;
        EmployeeModel.EmployeeInfo employeeInfo;
        // Month and user keys come from HashMaps, so the flattened order is unspecified until the
        // sorts below.
        for (String monthYear : monthYearUserIdSkillHoursMap.keySet()) {
            for (Long userId : monthYearUserIdSkillHoursMap.get(monthYear).keySet()) {
                List<UtilizationByUserSkillOrCategory> skillList = new ArrayList<>();
                for (String skillOrCategory : monthYearUserIdSkillHoursMap.get(monthYear).get(userId).keySet()) {
                    utilizationByUserSkillOrCategory = new UtilizationByUserSkillOrCategory();
                    utilizationByUserSkillOrCategory.setMonthYear(monthYear);
                    utilizationByUserSkillOrCategory.setSkillOrCategory(skillOrCategory);
                    utilizationByUserSkillOrCategory.setProjectAccounts(monthUserCategoryProjectAccountMap.get(monthYear).get(userId).get(skillOrCategory));
                    // With the user key 0 in the skills report there is no employee to look up, so
                    // the employee columns are filled only for the category report.
                    if (reportType != AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_SKILLS) {
                        employeeInfo = exportDataInfo.getAllEmployeesMap().get(userId);
                        if (employeeInfo != null) {
                            utilizationByUserSkillOrCategory.setEmployeeCode(employeeInfo.getEmpCode());
                            utilizationByUserSkillOrCategory.setEmployeeId(employeeInfo.getId());
                            utilizationByUserSkillOrCategory.setDesignation(employeeInfo.getDesignation());
                            utilizationByUserSkillOrCategory.setEmployeeName(employeeInfo.getName());
                            utilizationByUserSkillOrCategory.setUserGroupName(EmployeeUtils.getEmployeeUserTeamName(exportDataInfo.getAllUserTeamDetails(), employeeInfo.getUserTeamId()));
                        }
                    }
                    hoursMap = monthYearUserIdSkillHoursMap.get(monthYear).get(userId).get(skillOrCategory);
                    // Only the four type names below are copied, matched without regard to case;
                    // any other key in the hours map is not copied onto the row.
                    for (String type : hoursMap.keySet()) {
                        if ("billable".equalsIgnoreCase(type)) {
                            utilizationByUserSkillOrCategory.setBillableMins(hoursMap.get(type));
                        } else if ("nonBillable".equalsIgnoreCase(type)) {
                            utilizationByUserSkillOrCategory.setNonBillableMins(hoursMap.get(type));
                        } else if ("leave".equalsIgnoreCase(type)) {
                            utilizationByUserSkillOrCategory.setLeaveMins(hoursMap.get(type));
                        } else if ("holiday".equalsIgnoreCase(type)) {
                            utilizationByUserSkillOrCategory.setHolidayMins(hoursMap.get(type));
                        }
                    }
                    skillList.add(utilizationByUserSkillOrCategory);
                }
                // Within each month, skills-report rows are ordered alphabetically by skill.
                if (reportType == AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_SKILLS) {
                    skillList.sort(Comparator.comparing(UtilizationByUserSkillOrCategory::getSkillOrCategory));
                }
                utilizationBySkillList.addAll(skillList);
            }
        }

        // The category report is sorted by employee name, with rows that have no name last.
        // Because the sort is stable, each employee's rows keep the month-then-category order in
        // which they were flattened.
        if (reportType != AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_SKILLS) {
            utilizationBySkillList.sort(Comparator.comparing(UtilizationByUserSkillOrCategory::getEmployeeName, Comparator.nullsLast(Comparator.naturalOrder())));
        }
        return utilizationBySkillList;
    }

    /**
     * Fetches project estimates for the selected teams and maps each summary to one PO-estimate
     * row, with no status filter.
     */
    private Mono<ExportDataInfo> getAutoReportPOEstimationData(ExportDataInfo exportDataInfo) {
        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamIds = exportDataInfo.getSelectedUserTeamIds();
        return reportingServiceManager.getAllProjectPOEstimateDuration(startDate, endDate, userTeamIds)
                .collectList()
                .map(projectTaskSummaryInfos -> {
                    exportDataInfo.setData(mapPOEstimateProjectsList(projectTaskSummaryInfos, exportDataInfo));
                    return exportDataInfo;
                });
    }

    /**
     * The manager returns summaries grouped by employee, so one project can appear once per
     * contributor; map15PercentageProjectsList merges those back into one row per project.
     */
    private Mono<ExportDataInfo> getReportProject15PercentageData(ExportDataInfo exportDataInfo) {
        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamIds = exportDataInfo.getSelectedUserTeamIds();
        return reportingServiceManager.getProjectListGroupByEmployeeId(startDate, endDate, userTeamIds)
                .collectList()
                .map(projectTaskSummaryInfos -> {
                    exportDataInfo.setData(map15PercentageProjectsList(projectTaskSummaryInfos, exportDataInfo));
                    return exportDataInfo;
                });
    }

    /**
     * Rows come back from the manager nearly ready; the only change made here is adding the team
     * name.
     */
    private Mono<ExportDataInfo> getReportEstimationVsActualByTasksData(ExportDataInfo exportDataInfo) {
        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamIds = exportDataInfo.getSelectedUserTeamIds();
        return reportingServiceManager.getReportEstimationVsActualByTasksData(startDate, endDate, userTeamIds).collectList()
                .map(taskInfoActivitySummaryInfos -> {
                    exportDataInfo.setData(mapEstimationVsActualByTasksData(taskInfoActivitySummaryInfos, exportDataInfo));
                    return exportDataInfo;
                });
    }

    /**
     * Mutates each summary in place and returns the same list. A null or empty list is returned as
     * it is.
     */
    private List<TaskModel.TaskInfoProjectActivitySummaryInfo> mapEstimationVsActualByTasksData(List<TaskModel.TaskInfoProjectActivitySummaryInfo> taskInfoActivitySummaryInfos, ExportDataInfo exportDataInfo) {
        if (CollectionUtils.isNotEmpty(taskInfoActivitySummaryInfos)) {
            taskInfoActivitySummaryInfos.forEach(taskInfoProjectActivitySummaryInfo -> taskInfoProjectActivitySummaryInfo.setUserGroupName(EmployeeUtils.getEmployeeUserTeamName(exportDataInfo.getAllUserTeamDetails(), taskInfoProjectActivitySummaryInfo.getUserTeamId())));
        }
        return taskInfoActivitySummaryInfos;
    }

    /**
     * Produces one ProjectInfoDetails per summary, keeping the input order. Each row starts from a
     * fresh empty builder result that mapProjectInfoDetails then fills.
     */
    private List<ProjectInfoDetails> mapAllCompletedProjects(List<ProjectModel.ProjectTaskSummaryInfo> projectSummaryInfosList, ExportDataInfo exportDataInfo) {
        List<ProjectInfoDetails> projectInfoDetailsList = new ArrayList<>();
        if (!projectSummaryInfosList.isEmpty()) {
            for (ProjectModel.ProjectTaskSummaryInfo projectTaskSummaryInfo : projectSummaryInfosList) {
                projectInfoDetailsList.add(mapProjectInfoDetails(exportDataInfo, projectTaskSummaryInfo, ProjectInfoDetails.builder().build()));
            }
        }
        return projectInfoDetailsList;
    }

    /**
     * Merges per-contributor summaries into one row per project id. The row is created the first
     * time an id is seen, and later summaries only add durations to it. Example: summaries
     * (project 7, contributor A, 120 min) and (project 7, contributor B, 30 min) produce one row
     * for project 7. That row receives A with 120 and then B with 30 through
     * addEmployeeTaskActivityDurationMap.
     */
    private List<Project15PercentageDetails> map15PercentageProjectsList(List<ProjectModel.ProjectTaskSummaryInfo> projectSummaryInfosList, ExportDataInfo exportDataInfo) {
        List<Project15PercentageDetails> project15PercentageDetailList = new ArrayList<>();
        Map<Long, Project15PercentageDetails> project15PercentageDetailsMap = new HashMap<>();
        if (!projectSummaryInfosList.isEmpty()) {
            Project15PercentageDetails project15PercentageDetails;
            for (ProjectModel.ProjectTaskSummaryInfo projectTaskSummaryInfo : projectSummaryInfosList) {
                // Only COMPLETED, CLOSED and INPROGRESS projects are reported, matched against the
                // string forms of those statuses.
                if (List.of(BaseProjectModel.Status.COMPLETED.toString(), BaseProjectModel.Status.CLOSED.toString(), BaseProjectModel.Status.INPROGRESS.toString()).contains(projectTaskSummaryInfo.getStatus())) {
                    // The map serves only to find a project's existing row. The list keeps the
                    // rows in first-seen order, which is the order the result has.
                    project15PercentageDetails = project15PercentageDetailsMap.get(projectTaskSummaryInfo.getId());
                    if (Objects.isNull(project15PercentageDetails)) {
                        // The cast holds only if the object mapProjectInfoDetails builds from the
                        // Project15PercentageDetails passed in is itself a
                        // Project15PercentageDetails.
                        project15PercentageDetails = (Project15PercentageDetails) mapProjectInfoDetails(exportDataInfo, projectTaskSummaryInfo, Project15PercentageDetails.builder().build());
                        project15PercentageDetailList.add(project15PercentageDetails);
                        project15PercentageDetailsMap.put(projectTaskSummaryInfo.getId(), project15PercentageDetails);
                    }

                    // Only the first contributor id of each summary is used. If that id has no
                    // employee entry, nothing is added for that summary.
                    if (CollectionUtils.isNotEmpty(projectTaskSummaryInfo.getContributors())) {
                        EmployeeModel.EmployeeInfo employeeInfo = EmployeeUtils.getEmployee(exportDataInfo.getAllEmployeesMap(), projectTaskSummaryInfo.getContributors().get(0));
                        if (Objects.nonNull(employeeInfo)) {
                            project15PercentageDetails.addEmployeeTaskActivityDurationMap(employeeInfo.getName(), projectTaskSummaryInfo.getActualDurationInMins());
                        }
                    }
                }
            }
        }
        return project15PercentageDetailList;
    }

    /**
     * Copies the project fields onto a copy of the given instance through toBuilder, so a subclass
     * instance passed in can carry its own extra fields. Both projectNumber and
     * purchaseOrderNumber take the purchase order number. The owner id is stored raw as
     * projectLead and also resolved to a name as deliveryLeadName. Status and type strings are
     * parsed through valueFromString.
     */
    private ProjectInfoDetails mapProjectInfoDetails(ExportDataInfo exportDataInfo, ProjectModel.ProjectInfo projectTaskSummaryInfo, ProjectInfoDetails projectInfoDetails) {
        return projectInfoDetails.toBuilder()
                .projectStartTime(projectTaskSummaryInfo.getEstStartTime())
                .projectCompletionTime(projectTaskSummaryInfo.getEstCompletionTime())
                .lastModifiedTime(projectTaskSummaryInfo.getLastModifiedDate())
                .projectCode(projectTaskSummaryInfo.getCode())
                .projectId(projectTaskSummaryInfo.getId())
                .projectNumber(projectTaskSummaryInfo.getPurchaseOrderNumber())
                .projectName(projectTaskSummaryInfo.getName())
                .projectStatus(BaseProjectModel.Status.valueFromString(projectTaskSummaryInfo.getStatus()))
                .projectType(BaseProjectModel.Type.valueFromString(projectTaskSummaryInfo.getProjectType()))
                .projectTeamName(projectTaskSummaryInfo.getTeamName())
                .projectClientNames(projectTaskSummaryInfo.getClientNames())
                .projectAccountName(projectTaskSummaryInfo.getAccountName())
                .projectLead(projectTaskSummaryInfo.getOwner())
                .projectDurationHrs(projectTaskSummaryInfo.getEstHours())
                .proposalNumber(projectTaskSummaryInfo.getProposalNumber())
                .purchaseOrderNumber(projectTaskSummaryInfo.getPurchaseOrderNumber())
                .clientPartner(projectTaskSummaryInfo.getClientPartner())
                .deliveryLeadName(EmployeeUtils.getEmployeeName(exportDataInfo.getAllEmployeesMap(), projectTaskSummaryInfo.getOwner()))
                .completedBy(EmployeeUtils.getEmployeeName(exportDataInfo.getAllEmployeesMap(), projectTaskSummaryInfo.getCompletedBy()))
                .closedBy(EmployeeUtils.getEmployeeName(exportDataInfo.getAllEmployeesMap(), projectTaskSummaryInfo.getClosedBy()))
                .location(projectTaskSummaryInfo.getLocation())
                .productName(projectTaskSummaryInfo.getProductName())
                .capexOpex(projectTaskSummaryInfo.getCapexOpex())
                .userGroupName(EmployeeUtils.getEmployeeUserTeamName(exportDataInfo.getAllUserTeamDetails(), projectTaskSummaryInfo.getUserTeamId()))
                .build();
    }

    /**
     * Maps each summary to one PO-estimate row, keeping the input order. taskActivityDuration
     * takes the summary's actual hours, and the estimate detail object is passed through
     * unchanged.
     */
    private List<POEstimateProjectTaskActivityDetails> mapPOEstimateProjectsList(List<ProjectModel.ProjectTaskSummaryInfo> projectSummaryInfosList, ExportDataInfo exportDataInfo) {
        List<POEstimateProjectTaskActivityDetails> projectTaskActivityDetailsList = new ArrayList<>();
        projectSummaryInfosList.forEach(projectTaskSummaryInfo -> {
            projectTaskActivityDetailsList.add(POEstimateProjectTaskActivityDetails.builder()
                    .projectStartTime(projectTaskSummaryInfo.getEstStartTime())
                    .projectCompletionTime(projectTaskSummaryInfo.getEstCompletionTime())
                    .projectCode(projectTaskSummaryInfo.getCode())
                    .projectId(projectTaskSummaryInfo.getId())
                    .projectNumber(projectTaskSummaryInfo.getPurchaseOrderNumber())
                    .projectName(projectTaskSummaryInfo.getName())
                    .projectStatus(BaseProjectModel.Status.valueFromString(projectTaskSummaryInfo.getStatus()))
                    .projectType(BaseProjectModel.Type.valueFromString(projectTaskSummaryInfo.getProjectType()))
                    .projectTeamName(projectTaskSummaryInfo.getTeamName())
                    .projectClientNames(projectTaskSummaryInfo.getClientNames())
                    .projectAccountName(projectTaskSummaryInfo.getAccountName())
                    .projectLead(projectTaskSummaryInfo.getOwner())
                    .projectDurationHrs(projectTaskSummaryInfo.getEstHours())
                    .taskActivityDuration(projectTaskSummaryInfo.getActualHours())
                    .orderBookId(projectTaskSummaryInfo.getOrderBookRef())
                    .proposalNumber(projectTaskSummaryInfo.getProposalNumber())
                    .clientPartner(projectTaskSummaryInfo.getClientPartner())
                    .deliveryLeadName(EmployeeUtils.getEmployeeName(exportDataInfo.getAllEmployeesMap(), projectTaskSummaryInfo.getOwner()))
                    .location(projectTaskSummaryInfo.getLocation())
                    .productName(projectTaskSummaryInfo.getProductName())
                    .capexOpex(projectTaskSummaryInfo.getCapexOpex())
                    .projectEstimateInfo(projectTaskSummaryInfo.getProjectEstimate())
                    .userGroupName(EmployeeUtils.getEmployeeUserTeamName(exportDataInfo.getAllUserTeamDetails(), projectTaskSummaryInfo.getUserTeamId()))
                    .build());
        });
        return projectTaskActivityDetailsList;
    }

    /**
     * Returns the UNIQUE activity list ordered by the assignee comparator below, with the
     * collected list set as the data.
     */
    public Mono<ExportDataInfo> getBillableAndNonBillableSortedListByAssignee(ExportDataInfo exportDataInfo) {

        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamsIds = exportDataInfo.getSelectedUserTeamIds();
        return reportingServiceManager.getBillableAndNonBillableTaskActivities(userTeamsIds, startDate, endDate).collectList()
                .flatMap(genericRepositoryItemInfos -> {
                    Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, false, false);
                    // The stream leaves the UNIQUE list itself unsorted and stores a new sorted
                    // list as the data.
                    exportDataInfo.setData(projectTaskActivityDetails.get(TaskActivitiesListType.UNIQUE).stream()
                            .sorted(getProjectTaskActivityDetailsByAssigneeComparator())
                            .collect(Collectors.toList()));
                    return Mono.just(exportDataInfo);
                });
    }

    /**
     * Unlike the other fetches, this passes false and then true to mapProjectsList. It sets the
     * ADD_SAME_TASK list, ordered by activity start, as the data. Alongside it, it stores a
     * non-billable minutes map built from the NON_BILLABLE_ALL list.
     */
    public Mono<ExportDataInfo> getBillableAndNonBillableSortedListByStartDate(ExportDataInfo exportDataInfo) {
        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamsIds = exportDataInfo.getSelectedUserTeamIds();
        return reportingServiceManager.getBillableAndNonBillableTaskActivities(userTeamsIds, startDate, endDate).collectList()
                .flatMap(genericRepositoryItemInfos -> {
                    Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, false, true);
                    exportDataInfo.setData(projectTaskActivityDetails.get(TaskActivitiesListType.ADD_SAME_TASK).stream()
                            .sorted(getProjectTaskActivityDetailsByDateComparator())
                            .collect(Collectors.toList()));
                    // The map stored here is keyed by activity category, then by user id, and
                    // holds summed minutes.
                    exportDataInfo.getAdditionalData().put(ExportDataInfo.AdditionalDataType.NON_BILLABLE_HOURS_MAP, mapToNonBillableTaskActivities(projectTaskActivityDetails.get(TaskActivitiesListType.NON_BILLABLE_ALL)));
                    return Mono.just(exportDataInfo);
                });

    }

    /**
     * Sums non-billable minutes per activity category and per user. Example: (Training, user 5,
     * 60), (Training, user 5, 30) and (Meeting, user 5, 15) give Training mapped to {5: 90} and
     * Meeting mapped to {5: 15}. A null category becomes a null key, which HashMap accepts.
     */
    private Map<String, Map<Long, Integer>> mapToNonBillableTaskActivities(List<ProjectTaskActivityDetails> projectTaskActivityDetails) {
        Map<String, Map<Long, Integer>> nonBillableTaskActivityItems = new HashMap<>();
        Map<Long, Integer> userTaskTimeMap;
        for (ProjectTaskActivityDetails projectTaskActivityDetail : projectTaskActivityDetails) {
            // The inner map is written back on every pass, so a category seen for the first time
            // gets its map registered before the user's minutes are added to it.
            userTaskTimeMap = nonBillableTaskActivityItems.get(projectTaskActivityDetail.getTaskActCategory());
            if (userTaskTimeMap == null) {
                userTaskTimeMap = new HashMap<>();
            }
            nonBillableTaskActivityItems.put(projectTaskActivityDetail.getTaskActCategory(), userTaskTimeMap);
            Long userId = projectTaskActivityDetail.getUserId();
            Integer userTaskActTime = userTaskTimeMap.get(userId);
            if (userTaskActTime != null) {
                userTaskActTime += projectTaskActivityDetail.getTaskActivityDuration();
            } else {
                userTaskActTime = projectTaskActivityDetail.getTaskActivityDuration();
            }
            userTaskTimeMap.put(userId, userTaskActTime);
        }
        return nonBillableTaskActivityItems;
    }

    /**
     * The lambda's parameter names are swapped: date1 comes from the second argument and date2
     * from the first. Tracing it: first argument on March 5, second on March 2, so date1 is before
     * date2 and the result is 1. The March 5 element therefore sorts after the March 2 one, which
     * puts the list in ascending start-time order.
     */
    private Comparator<ProjectTaskActivityDetails> getProjectTaskActivityDetailsByDateComparator() {
        // Equal start times return 0, so the stable sort keeps those elements in their incoming
        // order.
        return (projectDetails2, projectDetails1) -> {
            Date date1 = DateUtils.toDateTime(projectDetails1.getTaskActivityStartTime());
            Date date2 = DateUtils.toDateTime(projectDetails2.getTaskActivityStartTime());
            if (date1.before(date2)) {
                return 1;
            } else if (date1.after(date2)) {
                return -1;
            }
            return 0;
        };
    }

    /**
     * Compares the second argument's name to the first, which gives descending name order.
     * Example: first "Bob", second "Amy" gives "Amy".compareTo("Bob") < 0, so Bob sorts before
     * Amy.
     */
    private Comparator<ProjectTaskActivityDetails> getProjectTaskActivityDetailsByAssigneeComparator() {
        // When either name is null the result is 0, so such an element is treated as equal to
        // whatever it is compared with.
        return (projectDetails2, projectDetails1) -> {
            String employeeName = projectDetails1.getEmployeeName();
            String employeeName2 = projectDetails2.getEmployeeName();
            if (employeeName != null && employeeName2 != null) {
                return employeeName.compareTo(employeeName2);
            }
            return 0;
        };
    }

    /**
     * Fetches team activities with both mapProjectsList flags true and hands the ADD_SAME_TASK
     * list to the manager's own skills aggregation.
     */
    public Mono<ExportDataInfo> getProjectUtilizationBySkills(ExportDataInfo exportDataInfo) {
        LocalDateTime startDate = exportDataInfo.getStartDate();
        LocalDateTime endDate = exportDataInfo.getEndDate();
        List<Long> userTeamsIds = exportDataInfo.getSelectedUserTeamIds();
        return reportingServiceManager.getBillableAndNonBillableTaskActivities(userTeamsIds, startDate, endDate).collectList()
                .flatMap(genericRepositoryItemInfos -> {
                    Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> projectTaskActivityDetails = reportingServiceManager.mapProjectsList(genericRepositoryItemInfos, exportDataInfo, true, true);
                    exportDataInfo.setData(reportingServiceManager.getProjectUtilizationBySkills(projectTaskActivityDetails.get(TaskActivitiesListType.ADD_SAME_TASK), exportDataInfo));
                    return Mono.just(exportDataInfo);
                });
    }

    /**
     * Groups one person's activities into UserUtilization buckets keyed by a formatted start time,
     * adds each activity's minutes by type, and returns the buckets sorted by start date. It
     * returns null, not an empty list, when there are no activities.
     */
    public List<UserUtilization> getMyUtilizationData(List<ProjectTaskActivityDetails> projectTaskAssigneeDataList, ExportDataInfo exportDataInfo) {
        if (CollectionUtils.isNotEmpty(projectTaskAssigneeDataList)) {
            Map<String, UserUtilization> userUtilizationMap = new HashMap<>();
            projectTaskAssigneeDataList.forEach(projectTaskActivityDetails -> {
                // The format decides the bucket size. MY_UTILIZATION uses the day, so 09:00 and
                // 14:00 on 03/04/2024 share one bucket. Other types use minute precision, so those
                // same two activities give two buckets.
                String dateString = DateUtils.toString(projectTaskActivityDetails.getTaskActivityStartTime(), AutoReportInfo.ReportType.MY_UTILIZATION.equals(exportDataInfo.getReportType()) ? "MM/dd/yyyy" : "yyyy/MM/dd HH:mm");
                // Activities whose start time formats to a blank or null string are left out of
                // every bucket.
                if (StringUtils.isNoneBlank(dateString)) {
                    UserUtilization userUtilization = userUtilizationMap.get(dateString);
                    // The first activity in a bucket fixes its team id and start date, and each
                    // bucket counts as one working day.
                    if (Objects.isNull(userUtilization)) {
                        userUtilization = new UserUtilization();
                        userUtilization.setNoOfWorkingDays(1);
                        userUtilization.setUserTeamId(projectTaskActivityDetails.getUserGroupId());
                        userUtilization.setStartDate(DateUtils.toDateTime(projectTaskActivityDetails.getTaskActivityStartTime()));
                        userUtilization.setStartDateString(dateString);
                        userUtilizationMap.put(dateString, userUtilization);
                    }

                    updateUserUtilization(getTaskActivityType(projectTaskActivityDetails), userUtilization, projectTaskActivityDetails.getTaskActivityDuration());
                }
            });
            // Buckets come from a HashMap, so this sort by start date is what gives the output its
            // chronological order.
            return userUtilizationMap.values().stream().sorted(Comparator.comparing(UserUtilization::getStartDate)).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Builds one utilization row per employee. It first accumulates, per user, minutes by
     * utilization type, one project-details object per project, and the set of users seen on each
     * project. It then emits rows for the active employees of the selected teams plus anyone else
     * who logged activity, so an active employee with no activity still gets a row with zero
     * minutes. The result lists under- or over-utilized rows first, then normal rows, then rows
     * with any leave-or-holiday minutes.
     */
    public List<UserUtilizationDetails> getAutoReportUtilizationData(List<ProjectTaskActivityDetails> projectTaskAssigneeDataList, ExportDataInfo exportDataInfo) {
        // The working-day count covers the whole requested range and is the same for every row.
        int numberOfWorkingDays = DateUtils.getWorkingDaysBetweenTwoDates(DateUtils.toDateTime(exportDataInfo.getStartDate()), DateUtils.toDateTime(exportDataInfo.getEndDate()));
        Map<Long, Map<String, Integer>> userTotalHoursMap = new HashMap<>();
        Map<Long, Map<Long, UtilizationProjectDetails>> projectDetailsMap = new HashMap<>();
        Map<Long, Set<Long>> projectTeamMembers = new HashMap<>();
        List<UserUtilizationDetails> userUtilizationDetailsList = new ArrayList<>();
        Set<Long> projectTaskUserSet = new HashSet<>();
        Map<String, Integer> utilizationTypeHoursMap;
        // A null or empty list skips the accumulation, which still leaves rows for every active
        // team employee.
        if (projectTaskAssigneeDataList != null && !projectTaskAssigneeDataList.isEmpty()) {
            for (ProjectTaskActivityDetails projectDetails : projectTaskAssigneeDataList) {
                Long userId = projectDetails.getUserId();
                projectTaskUserSet.add(userId);
                utilizationTypeHoursMap = userTotalHoursMap.computeIfAbsent(userId, k -> new HashMap<>());

                // Collects everyone who logged time on each project; these sets later feed the
                // team-member names of each row.
                Set<Long> teamMembers = projectTeamMembers.computeIfAbsent(projectDetails.getProjectId(), k -> new HashSet<>());
                teamMembers.add(userId);

                // Only the first activity for a user and project creates that project's details;
                // later activities for the same pair add minutes but change none of these fields.
                Map<Long, UtilizationProjectDetails> userProjectDetailsMap = projectDetailsMap.computeIfAbsent(userId, k -> new HashMap<>());
                UtilizationProjectDetails userUtilizationProjectDetails = userProjectDetailsMap.get(projectDetails.getProjectId());
                if (userUtilizationProjectDetails == null) {
                    userUtilizationProjectDetails = UtilizationProjectDetails.builder().build();
                    userUtilizationProjectDetails.setClientNames(projectDetails.getClientNames());
                    userUtilizationProjectDetails.setEndDate(projectDetails.getProjectCompletionTime());
                    // Month, week and year come from the current clock when the report runs, not
                    // from the activity or the report range.
                    userUtilizationProjectDetails.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
                    userUtilizationProjectDetails.setWeekNumber(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
                    userUtilizationProjectDetails.setYear(Calendar.getInstance().get(Calendar.YEAR));
                    userUtilizationProjectDetails.setProjectName(projectDetails.getProjectName());
                    userUtilizationProjectDetails.setProjectNumber(projectDetails.getProjectNumber());
                    userUtilizationProjectDetails.setStartDate(projectDetails.getProjectStartTime());
                    userUtilizationProjectDetails.setTeamName(projectDetails.getTeamName());
                    userUtilizationProjectDetails.setAccountName(projectDetails.getAccountName());
                    userUtilizationProjectDetails.setUserGroupName(projectDetails.getUserGroupName());
                    userProjectDetailsMap.put(projectDetails.getProjectId(), userUtilizationProjectDetails);
                }
                // This is the private addUserUtilization below, so minutes are keyed by the
                // getTaskActivityType names.
                addUserUtilization(utilizationTypeHoursMap, projectDetails);

                // Sub-items add their minutes to the parent user's totals, classified by their own
                // type, but they add no project details or team members.
                if (projectDetails.getSubItems().size() > 0) {
                    for (ProjectTaskActivityDetails subActivityDetails : projectDetails.getSubItems()) {
                        addUserUtilization(utilizationTypeHoursMap, subActivityDetails);
                    }
                }
            }
        }

        UserUtilizationDetails userUtilizationDetails;
        Map<String, Integer> utilizationTypeMap;
        Map<Long, UtilizationProjectDetails> utilizationProjectDetailsMap;
        List<UserUtilizationDetails> underOrOverUtilizedList = new ArrayList<>(), leaveOrHolidayUtilizedList = new ArrayList<>();
        // Active team employees come first in their given order, followed by other users who
        // logged activity.
        List<EmployeeModel.EmployeeInfo> projectTaskEmployees = getProjectEmployeesList(projectTaskUserSet, exportDataInfo);
        for (EmployeeModel.EmployeeInfo employeeDetails : projectTaskEmployees) {
            userUtilizationDetails = UserUtilizationDetails.builder().build();
            userUtilizationDetails.setNoOfWorkingDays(numberOfWorkingDays);
            userUtilizationDetails.setEnabledUserActiveUtilization(false);
            userUtilizationDetails.setReportingManager(EmployeeUtils.getEmployeeName(exportDataInfo.getAllEmployeesMap(), employeeDetails.getManagerId()));
            userUtilizationDetails.setEmployeeName(employeeDetails.getName());
            if (StringUtils.isBlank(userUtilizationDetails.getUserGroupName())) {
                userUtilizationDetails.setUserGroupName(EmployeeUtils.getEmployeeUserTeamName(exportDataInfo.getAllUserTeamDetails(), employeeDetails.getUserTeamId()));
            }
            userUtilizationDetails.setEmpId(employeeDetails.getEmpCode());
            userUtilizationDetails.setEmailId(employeeDetails.getEmail());

            // An employee with no activity gets null maps here. setUtilizationHours and
            // getProjectTeamMembersNames both accept null, so the row ends up with no minutes and
            // no team members.
            utilizationTypeMap = userTotalHoursMap.get(employeeDetails.getId());
            utilizationProjectDetailsMap = projectDetailsMap.get(employeeDetails.getId());
            // The names include the employee themselves, since they are in the member set of every
            // project they worked on.
            userUtilizationDetails.setTeamMembers(getProjectTeamMembersNames(utilizationProjectDetailsMap, projectTeamMembers, exportDataInfo.getAllEmployeesMap()));
            List<UtilizationProjectDetails> projectUtilizationDetails = new ArrayList<>();
            if (utilizationProjectDetailsMap != null) {
                projectUtilizationDetails.addAll(utilizationProjectDetailsMap.values());
            }
            userUtilizationDetails.setUtilizationProjectDetailsList(projectUtilizationDetails);
            setUtilizationHours(userUtilizationDetails, utilizationTypeMap);
            // Any leave-or-holiday minutes at all send the row to the last group, ahead of the
            // utilization check; rows without them are split by isUnderOrOverUtilized.
            if (userUtilizationDetails.getLeaveOrHolidayMins() > 0) {
                leaveOrHolidayUtilizedList.add(userUtilizationDetails);
            } else {
                if (userUtilizationDetails.isUnderOrOverUtilized()) {
                    underOrOverUtilizedList.add(userUtilizationDetails);
                } else {
                    userUtilizationDetailsList.add(userUtilizationDetails);
                }
            }

        }
        // Appending the other groups to the flagged list gives the final order: flagged rows, then
        // normal rows, then leave or holiday rows.
        underOrOverUtilizedList.addAll(userUtilizationDetailsList);
        underOrOverUtilizedList.addAll(leaveOrHolidayUtilizedList);
        return underOrOverUtilizedList;
    }

    /**
     * Returns a new list, so adding to it leaves the ExportDataInfo's active-employee list as it
     * was. Users with activity whose id has no employee entry are skipped.
     */
    private List<EmployeeModel.EmployeeInfo> getProjectEmployeesList(Set<Long> projectTaskUserSet, ExportDataInfo exportDataInfo) {
        List<EmployeeModel.EmployeeInfo> employeeDetailsList = exportDataInfo.getActiveEmployeesInTheUserTeamsList();
        Map<Long, EmployeeModel.EmployeeInfo> allEmployeesMap = exportDataInfo.getAllEmployeesMap();
        // Copying first keeps the active employees' order and puts any extra users with activity
        // after them.
        List<EmployeeModel.EmployeeInfo> projectTaskEmployees = new ArrayList<>(employeeDetailsList);
        EmployeeModel.EmployeeInfo employeeDetails;
        for (Long projectTaskUserId : projectTaskUserSet) {
            employeeDetails = allEmployeesMap.get(projectTaskUserId);
            // contains relies on EmployeeInfo equality, so an employee already in the active list
            // is not added a second time.
            if (employeeDetails != null && !projectTaskEmployees.contains(employeeDetails)) {
                projectTaskEmployees.add(employeeDetails);
            }
        }
        return projectTaskEmployees;
    }

    /**
     * Collects the names of everyone who worked on any project this employee worked on. A HashSet
     * merges people who share a name, and the set's order is unspecified.
     */
    private Set<String> getProjectTeamMembersNames(Map<Long, UtilizationProjectDetails> utilizationProjectDetailsMap, Map<Long, Set<Long>> projectTeamMembers, Map<Long, EmployeeModel.EmployeeInfo> allEmployeeInfoMap) {
        Set<String> teamMemberNames = new HashSet<>();
        if (utilizationProjectDetailsMap != null) {
            for (Long projectId : utilizationProjectDetailsMap.keySet()) {
                Set<Long> teamMembers = projectTeamMembers.get(projectId);
                if (teamMembers != null) {
                    for (Long userId : teamMembers) {
                        // Member ids are resolved through EmployeeUtils.getEmployeeName, whatever
                        // that returns for an id with no employee entry.
                        teamMemberNames.add(EmployeeUtils.getEmployeeName(allEmployeeInfoMap, userId));
                    }
                }
            }
        }
        return teamMemberNames;
    }

    /**
     * Applies each type's total to the utilization object; a null map leaves it untouched.
     */
    private void setUtilizationHours(UserUtilization userUtilization, Map<String, Integer> utilizationTypeMap) {
        if (utilizationTypeMap != null) {
            for (String type : utilizationTypeMap.keySet()) {
                updateUserUtilization(type, userUtilization, utilizationTypeMap.get(type));
            }
        }
    }

    /**
     * Routes minutes to the right counter by type name, ignoring case. A type name not listed
     * below is ignored.
     */
    private void updateUserUtilization(String type, UserUtilization userUtilization, Integer spentTimeInMins) {
        if ("billable".equalsIgnoreCase(type)) {
            userUtilization.addBillableMins(spentTimeInMins);
        } else if ("leaveOrHoliday".equalsIgnoreCase(type)) {
            // This is the only branch that turns a null minute count into 0 here; the other
            // branches pass the value straight to the add methods.
            userUtilization.setLeaveOrHolidayMins(userUtilization.getLeaveOrHolidayMins() + Objects.requireNonNullElse(spentTimeInMins, 0));
        } else if ("nonBillable".equalsIgnoreCase(type)) {
            userUtilization.addNonBillableMins(spentTimeInMins);
        } else if ("leave".equalsIgnoreCase(type)) {
            userUtilization.addLeaveMins(spentTimeInMins);
        } else if ("holiday".equalsIgnoreCase(type)) {
            userUtilization.addHolidayMins(spentTimeInMins);
        }
    }

    /**
     * Builds one week-wise row per employee. Minutes are accumulated per user, then per
     * year-month-week key, then per utilization type, and copied into a per-week utilization map
     * that covers every week in the range. Rows flagged as under- or over-utilized come first in
     * the result.
     */
    private List<UserUtilizationWeekWiseDetails> getUtilizationWeekWiseData(List<ProjectTaskActivityDetails> projectTaskAssigneeDataList, ExportDataInfo exportDataInfo) {
        List<UserUtilizationWeekWiseDetails> userUtilizationList = new ArrayList<>();
        List<UserUtilizationWeekWiseDetails> underOrOverUtilizedList = new ArrayList<>();
        Map<Long, Map<String, Map<String, Integer>>> userDateWeekHoursMap = new HashMap<>();
        Set<Long> projectTaskUserSet = new HashSet<>();
        if (projectTaskAssigneeDataList != null && !projectTaskAssigneeDataList.isEmpty()) {
            for (ProjectTaskActivityDetails projectDetails : projectTaskAssigneeDataList) {
                Long userId = projectDetails.getUserId();
                projectTaskUserSet.add(userId);
                Map<String, Map<String, Integer>> weekTypeHoursMap = userDateWeekHoursMap.computeIfAbsent(userId, k -> new HashMap<>());
                // The week key comes from the activity's start time. Minutes only reach the output
                // when this key also appears in the week list built for the range.
                String yearMonthWeekNumber = DateUtils.getYearMonthWeekNumber(projectDetails.getTaskActivityStartTime());
                Map<String, Integer> taskTypeHours = weekTypeHoursMap.computeIfAbsent(yearMonthWeekNumber, k -> new HashMap<>());
                addUserUtilization(taskTypeHours, projectDetails);
            }
        }

        // Day counts per week let weeks cut short by the range edges be sized by their actual
        // days; they are passed to createUtilizationMap.
        Map<String, Integer> numberOfDaysInAWeekMap = DateUtils.getWeekNumberWeekDayCountMap(DateUtils.toDateTime(exportDataInfo.getStartDate()), DateUtils.toDateTime(exportDataInfo.getEndDate()));
        List<EmployeeModel.EmployeeInfo> projectTaskEmployees = getProjectEmployeesList(projectTaskUserSet, exportDataInfo);
        Map<String, Integer> utilizationTypeMap;
        UserUtilization userUtilization;
        for (EmployeeModel.EmployeeInfo employeeDetails : projectTaskEmployees) {
            List<String> yearMonthWeekNumberList = DateUtils.getYearMonthWeekNumberBetweenTwoDates(DateUtils.toDateTime(exportDataInfo.getStartDate()), DateUtils.toDateTime(exportDataInfo.getEndDate()));
            UserUtilizationWeekWiseDetails userUtilizationWeekWiseDetails = UserUtilizationWeekWiseDetails.builder().build();
            // Creates an entry for each week key in the range, so an employee with no activity
            // still shows every week, with zero minutes.
            userUtilizationWeekWiseDetails.createUtilizationMap(yearMonthWeekNumberList, numberOfDaysInAWeekMap);

            userUtilizationWeekWiseDetails.setReportingManager(EmployeeUtils.getEmployeeName(exportDataInfo.getAllEmployeesMap(), employeeDetails.getManagerId()));
            userUtilizationWeekWiseDetails.setEmployeeName(employeeDetails.getName());
            userUtilizationWeekWiseDetails.setEmpId(employeeDetails.getEmpCode());
            userUtilizationWeekWiseDetails.setEmailId(employeeDetails.getEmail());
            userUtilizationWeekWiseDetails.setUserGroupName(EmployeeUtils.getEmployeeUserTeamName(exportDataInfo.getAllUserTeamDetails(), employeeDetails.getUserTeamId()));

            Map<String, Map<String, Integer>> utilizationWeekTypeMap = userDateWeekHoursMap.get(employeeDetails.getId());
            // Only weeks in the range list are read, so accumulated weeks whose key is not in that
            // list are left out of the row.
            if (utilizationWeekTypeMap != null) {
                for (String weekDate : yearMonthWeekNumberList) {
                    utilizationTypeMap = utilizationWeekTypeMap.get(weekDate);
                    if (utilizationTypeMap != null) {
                        userUtilization = userUtilizationWeekWiseDetails.getUserUtilizationMap().get(weekDate);
                        setUtilizationHours(userUtilization, utilizationTypeMap);
                    }
                }
            }
            // The flag is judged on the whole week-wise row after all weeks are filled.
            if (userUtilizationWeekWiseDetails.isUnderOrOverUtilized()) {
                underOrOverUtilizedList.add(userUtilizationWeekWiseDetails);
            } else {
                userUtilizationList.add(userUtilizationWeekWiseDetails);
            }
        }
        underOrOverUtilizedList.addAll(userUtilizationList);
        return underOrOverUtilizedList;
    }

    /**
     * Adds the activity's minutes to the running total for its type. Example: billable 60 and then
     * billable 45 leave "billable" at 105.
     */
    private void addUserUtilization(Map<String, Integer> utilizationTypeHoursMap, ProjectTaskActivityDetails subActivityDetails) {

        String userUtilizationType = getTaskActivityType(subActivityDetails);
        // The first entry for a type stores the duration as it is; later entries add to that
        // stored value.
        if (!utilizationTypeHoursMap.containsKey(userUtilizationType)) {
            utilizationTypeHoursMap.put(userUtilizationType, subActivityDetails.getTaskActivityDuration());
        } else {
            utilizationTypeHoursMap.put(userUtilizationType, utilizationTypeHoursMap.get(userUtilizationType) + subActivityDetails.getTaskActivityDuration());
        }
    }

    /**
     * Classifies an activity by type for utilization. The returned names are the keys that
     * updateUserUtilization matches without regard to case.
     */
    private String getTaskActivityType(ProjectTaskActivityDetails subActivityDetails) {
        String userUtilizationType;
        // The billable test comes first. An activity on a BILLABLE or BILLABLE_DA project, or one
        // with PROJECT task type or a billable activity type, counts as billable even if its
        // category says Holiday or Leave.
        if (subActivityDetails.getProjectType() == BaseProjectModel.Type.BILLABLE || subActivityDetails.getProjectType() == BaseProjectModel.Type.BILLABLE_DA ||
                subActivityDetails.getTaskActProjType() == TaskActivityModel.TaskType.PROJECT ||
                subActivityDetails.getTaskActType() == TaskActivityModel.TaskActivityType.BILLABLE ||
                subActivityDetails.getTaskActType() == TaskActivityModel.TaskActivityType.BILLABLE_DA) {
            userUtilizationType = "billable";
        } else {
            // The non-billable cases are tested in order: holiday, then leave, then the combined
            // "Leave Or Holiday" category. The category match ignores case; for example, "holiday"
            // on a non-billable project gives "holiday". Anything left over is "nonBillable".
            String taskActCategory = subActivityDetails.getTaskActCategory();
            if ("Holiday".equalsIgnoreCase(taskActCategory) || TaskActivityModel.TaskType.HOLIDAY.equals(subActivityDetails.getTaskActProjType())) {
                userUtilizationType = "holiday";
            } else if ("Leave".equalsIgnoreCase(taskActCategory) || TaskActivityModel.TaskType.LEAVE.equals(subActivityDetails.getTaskActProjType())) {
                userUtilizationType = "leave";
            } else if ("Leave Or Holiday".equalsIgnoreCase(taskActCategory)) {
                userUtilizationType = "leaveOrHoliday";
            } else {
                userUtilizationType = "nonBillable";
            }
        }
        return userUtilizationType;
    }
}
