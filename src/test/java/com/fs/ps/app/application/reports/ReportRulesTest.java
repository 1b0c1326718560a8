/*
 * Checks report building rules on data made in memory, without a database. The first test feeds
 * activity rows to ReportingServiceManager.mapProjectsList and compares the minutes in each list
 * type it returns, with and without the two exclude flags. The second test runs
 * ReportingService.getMyUtilizationData to bucket minutes per day by project type, category and
 * task type. The last test traces DateUtils week numbering, week ranges and working days across a
 * month boundary.
 */
package com.fs.ps.app.application.reports;

import com.fs.ps.app.application.reports.dto.ProjectTaskActivityDetails;
import com.fs.ps.app.application.reports.dto.TaskActivitiesListType;
import com.fs.ps.app.application.reports.dto.UserUtilization;
import com.fs.ps.app.application.reports.export.dto.ExportDataInfo;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.GenericRepositoryItemInfo;
import com.fs.ps.app.domain.model.ScheduleModel.AutoReportInfo;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.TaskActivityModel.TaskType;
import com.fs.ps.app.domain.repository.utils.JsonUtils;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class ReportRulesTest {

    /**
     * Table name under which the activity columns are stored in each row.
     */
    private static final String ACTIVITY = "fs_task_activity_model";

    @Test
    void mapProjectsListAddsTheSameTaskOnTheSameDayAndExcludesWhenAsked() {
        ReportingServiceManager manager = new ReportingServiceManager();
        // Set directly because the manager is created without Spring and nothing injects it.
        manager.jsonUtils = new JsonUtils();
        // All five rows belong to employee 7. Task 1 runs 120 and then 60 minutes on 8 January and
        // 30 minutes on 9 January, followed by a leave of 480 minutes and a non-project row of 15
        // minutes.
        List<GenericRepositoryItemInfo> items = List.of(activity(1L, "PROJECT", "2024-01-08T09:00", 120), activity(1L, "PROJECT", "2024-01-08T13:00", 60),
                activity(1L, "PROJECT", "2024-01-09T09:00", 30), activity(null, "LEAVE", "2024-01-09T10:00", 480), activity(null, "NON_PROJECT", "2024-01-09T11:00", 15));
        ExportDataInfo exportDataInfo = ExportDataInfo.builder().allEmployeesMap(Map.of()).build();

        Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> all = manager.mapProjectsList(items, exportDataInfo, false, false);
        // Rows for the same task on the same day are added together: 120 + 60 = 180 on 8 January,
        // while the 30 minutes on 9 January stay separate.
        assertThat(minutes(all.get(TaskActivitiesListType.ADD_SAME_TASK))).containsExactly(180, 30, 480, 15);
        // UNIQUE keeps one row per task, here the 180-minute one, and holds the other days as
        // sub-items (the 30 checked below).
        assertThat(minutes(all.get(TaskActivitiesListType.UNIQUE))).containsExactly(180, 480, 15);
        assertThat(minutes(all.get(TaskActivitiesListType.UNIQUE).get(0).getSubItems())).containsExactly(30);

        // With both flags set, leave and non-project rows are moved into their own lists and
        // removed from ADD_SAME_TASK, which then holds only 180 and 30.
        Map<TaskActivitiesListType, List<ProjectTaskActivityDetails>> excluded = manager.mapProjectsList(items, exportDataInfo, true, true);
        assertThat(minutes(excluded.get(TaskActivitiesListType.LEAVE_HOLIDAY_ALL))).containsExactly(480);
        assertThat(minutes(excluded.get(TaskActivitiesListType.NON_BILLABLE_ALL))).containsExactly(15);
        assertThat(minutes(excluded.get(TaskActivitiesListType.ADD_SAME_TASK))).containsExactly(180, 30);
    }

    @Test
    void utilizationTypeIsBillableLeaveHolidayOrNonBillable() {
        // On day 8, a billable project row of 40 and a PROJECT task of 5 give 45 billable minutes.
        // Category "Leave" counts as leave, HOLIDAY as holiday, and NON_PROJECT as non-billable.
        // Each day gets one entry, with dates written month/day/year.
        List<UserUtilization> days = new ReportingService().getMyUtilizationData(List.of(details(BaseProjectModel.Type.BILLABLE, null, null, 40, 8),
                details(null, null, TaskType.PROJECT, 5, 8), details(null, "Leave", null, 20, 9), details(null, null, TaskType.HOLIDAY, 30, 10),
                details(null, "Meeting", TaskType.NON_PROJECT, 15, 11)), ExportDataInfo.builder().reportType(AutoReportInfo.ReportType.MY_UTILIZATION).build());
        assertThat(days).extracting(day -> List.of(day.getStartDateString(), day.getBillableMins(), day.getLeaveMins(), day.getHolidayMins(), day.getNonBillableMins()))
                .containsExactly(List.of("01/08/2024", 45, 0, 0, 0), List.of("01/09/2024", 0, 20, 0, 0), List.of("01/10/2024", 0, 0, 30, 0), List.of("01/11/2024", 0, 0, 0, 15));
    }

    @Test
    void dateUtilsCountsWeeksWithinTheirMonthAndWorkingDays() {
        // 29 January 2024 is a Monday and 4 February 2024 is the following Sunday.
        Date monday = DateUtils.toDateTime(LocalDateTime.of(2024, 1, 29, 0, 0));
        Date sunday = DateUtils.toDateTime(LocalDateTime.of(2024, 2, 4, 23, 59));
        // Weeks are counted within the month, so 8 January 2024 falls in week 2 of January.
        assertThat(DateUtils.getYearMonthWeekNumber(LocalDateTime.of(2024, 1, 8, 10, 0))).isEqualTo("2024-01-W2");
        // The Monday-to-Sunday span crosses the month boundary and is split into week 5 of January
        // and week 1 of February.
        assertThat(DateUtils.getYearMonthWeekNumberBetweenTwoDates(monday, sunday)).containsExactly("2024-01-W5", "2024-02-W1");
        // Only weekdays are counted: Mon–Wed 29 to 31 January gives 3, and Thu–Fri 1 to 2 February
        // gives 2.
        assertThat(DateUtils.getWeekNumberWeekDayCountMap(monday, sunday)).isEqualTo(Map.of("2024-01-W5", 3, "2024-02-W1", 2));
        // Each week's range is cut at the month boundary.
        assertThat(DateUtils.getWeekRangeBetweenTwoDates(monday, sunday))
                .isEqualTo(Map.of("2024-01-W5", "2024/01/29 - 2024/01/31", "2024-02-W1", "2024/02/01 - 2024/02/04"));
        // The end-to-end variant gives every week key the whole span, without cutting it at the
        // month.
        assertThat(DateUtils.getWeekRangeBetweenTwoDatesEndToEnd(monday, sunday))
                .isEqualTo(Map.of("2024-01-W5", "2024/01/29 - 2024/02/04", "2024-02-W1", "2024/01/29 - 2024/02/04"));
        // Monday to Sunday contains 5 working days.
        assertThat(DateUtils.getWorkingDaysBetweenTwoDates(monday, sunday)).isEqualTo(5);
    }

    /**
     * The task id is stored under fs_task_model and the other columns under the activity table; a
     * null task id stands for leave and non-project rows.
     */
    private static GenericRepositoryItemInfo activity(Long taskId, String type, String start, int minutes) {
        GenericRepositoryItemInfo item = new GenericRepositoryItemInfo();
        item.setPropertyValue("id", "fs_task_model", taskId);
        item.setPropertyValue("employee_id", ACTIVITY, 7L);
        item.setPropertyValue("type", ACTIVITY, type);
        item.setPropertyValue("actual_start_time", ACTIVITY, LocalDateTime.parse(start));
        item.setPropertyValue("duration_mins", ACTIVITY, minutes);
        return item;
    }

    private static List<Integer> minutes(List<ProjectTaskActivityDetails> details) {
        // Collects each row's duration in list order, so containsExactly also checks the ordering.
        return details.stream().map(ProjectTaskActivityDetails::getTaskActivityDuration).collect(Collectors.toList());
    }

    private static ProjectTaskActivityDetails details(BaseProjectModel.Type projectType, String category, TaskType type, int minutes, int day) {
        // Every row starts at 09:00 on the given January 2024 day.
        return ProjectTaskActivityDetails.builder().projectType(projectType).taskActCategory(category).taskActProjType(type)
                .taskActivityDuration(minutes).taskActivityStartTime(LocalDateTime.of(2024, 1, day, 9, 0)).build();
    }
}
