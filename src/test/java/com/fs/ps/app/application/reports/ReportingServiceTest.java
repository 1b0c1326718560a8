/*
 * Runs ReportingService against activities seeded in the database before each test, and checks the
 * rows each report returns. load() builds an ExportDataInfo for 8–9 January 2024 through
 * ExportDataInfoLoader for the chosen teams. Each report call takes that object and returns a Mono
 * of it with the data filled in, which data() blocks on and casts. Some tests add rows or change
 * the project estimate before they load.
 */
package com.fs.ps.app.application.reports;

import com.fs.ps.app.IntegrationTest;
import com.fs.ps.app.application.reports.dto.ProjectDetailsBySkillsResponse;
import com.fs.ps.app.application.reports.dto.ProjectTaskActivityDetails;
import com.fs.ps.app.application.reports.dto.UtilizationByUserSkillOrCategory;
import com.fs.ps.app.application.reports.export.dto.ExportDataInfo;
import com.fs.ps.app.domain.model.ScheduleModel.AutoReportInfo;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import reactor.core.publisher.Mono;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

class ReportingServiceTest extends IntegrationTest {

    @Autowired
    private ReportingService reportingService;

    @Autowired
    private ExportDataInfoLoader exportDataInfoLoader;

    /**
     * Set again before each test, because every test inserts a new team.
     */
    private Long team;

    @BeforeEach
    void insertActivities() {
        team = insert("insert into fs_app_config_model (name, type) values ('Team A', 'TEAM')");
        Long ann = insert("insert into fs_employee_model (name, primary_skill) values ('Ann', 'Java')");
        Long bob = insert("insert into fs_employee_model (name) values ('Bob')");
        // The estimate JSON is keyed by this team's id and gives Java 10 estimated hours in
        // January 2024.
        Long project = insert("insert into fs_project_model (name, user_team_id, project_estimate_json) values ('Tracker', " + team
                + ", '{\"teamEstimate\":{\"" + team + "\":{\"estimates\":{\"Jan 2024\":{\"SKILL\":{\"Java\":{\"estimate\":10.0}}}}}}}')");
        Long task = insert("insert into fs_task_model (project_id) values (" + project + ")");
        // The task id and skill are raw SQL, so null or a quoted name can be passed. The start
        // time is reused as the end time through %<s.
        String activity = "insert into fs_task_activity_model (task_id, type, skill, duration_mins, user_team_id, employee_id, actual_start_time, actual_end_time) "
                + "values (%s, '%s', %s, %d, " + team + ", %d, '%s', '%<s')";
        // Bob has a 60-minute Testing activity on 9 January, then a 480-minute leave with no task.
        insert(String.format(activity, task, "PROJECT", "'Testing'", 60, bob, "2024-01-09 09:00"));
        insert(String.format(activity, null, "LEAVE", null, 480, bob, "2024-01-09 10:00"));
        // Ann's two activities on the same task have no skill, and her primary skill is Java.
        insert(String.format(activity, task, "PROJECT", null, 120, ann, "2024-01-08 09:00"));
        insert(String.format(activity, task, "PROJECT", null, 60, ann, "2024-01-08 13:00"));
    }

    @Test
    void sortsEachTaskOnceByAssigneeNameDescending() {
        // Sorted by name in descending order, Bob's project and leave rows come first, then one
        // row for Ann, whose two activities on the same task give a single row.
        assertThat(data(reportingService.getBillableAndNonBillableSortedListByAssignee(load()), ProjectTaskActivityDetails.class))
                .extracting(ProjectTaskActivityDetails::getEmployeeName).containsExactly("Bob", "Bob", "Ann");
    }

    @Test
    void sortsTheDaysTasksWithoutLeaveByStartDate() {
        // Leave is left out and Ann's 120 + 60 minutes become one 180-minute row. Her 8 January
        // row comes before Bob's 9 January row.
        assertThat(data(reportingService.getBillableAndNonBillableSortedListByStartDate(load()), ProjectTaskActivityDetails.class))
                .extracting(ProjectTaskActivityDetails::getEmployeeName, ProjectTaskActivityDetails::getTaskActivityDuration)
                .containsExactly(tuple("Ann", 180), tuple("Bob", 60));
    }

    @Test
    void splitsTheProjectsEstimatedAndSpentHoursBySkill() {
        List<ProjectDetailsBySkillsResponse> projects = data(reportingService.getProjectUtilizationBySkills(load()), ProjectDetailsBySkillsResponse.class);
        assertThat(projects).extracting(ProjectDetailsBySkillsResponse::getTeam).containsExactly("Team A");
        Map<String, ProjectDetailsBySkillsResponse.SkillSetResponse> skills = projects.get(0).getMonthsSkills().get("Jan 2024");
        // Java shows the team's 10.0 estimated hours and 3.0 spent hours, which is Ann's 180
        // minutes at 60 minutes per hour. Bob appears as a resource under his activity's skill,
        // Testing.
        assertThat(skills.get("Java")).extracting(skill -> skill.getEstimatedHours().get(team), skill -> skill.getTotalHours()).containsExactly(10.0, 3.0);
        assertThat(skills.get("Testing").getResources()).extracting(ProjectDetailsBySkillsResponse.Resources::getName).containsExactly("Bob");

        Long other = insert("insert into fs_app_config_model (name, type) values ('Team B', 'TEAM')");
        // Adds a second team's Java estimate of 4 hours to the same project.
        databaseClient.sql("update fs_project_model set project_estimate_json = '{\"teamEstimate\":{\"" + team + "\":{\"estimates\":{\"Jan 2024\":{\"SKILL\":"
                + "{\"Java\":{\"estimate\":10.0}}}}},\"" + other + "\":{\"estimates\":{\"Jan 2024\":{\"SKILL\":{\"Java\":{\"estimate\":4.0}}}}}}}'").then().block();
        // Loading with both teams is expected to return the estimate for each team, keyed by team
        // id.
        ExportDataInfo bothTeams = exportDataInfoLoader.load(null, LocalDateTime.of(2024, 1, 8, 0, 0), LocalDateTime.of(2024, 1, 9, 23, 59), List.of(team, other), null).block();
        projects = data(reportingService.getProjectUtilizationBySkills(bothTeams), ProjectDetailsBySkillsResponse.class);
        assertThat(projects.get(0).getMonthsSkills().get("Jan 2024").get("Java").getEstimatedHours()).isEqualTo(Map.of(team, 10.0, other, 4.0));
    }

    @Test
    void categoryUtilizationKeepsEmployeesWithoutATeamOrARecord() {
        // Reuses the only task inserted before each test.
        Long task = databaseClient.sql("select id from fs_task_model").map(row -> row.get(0, Long.class)).one().block();
        // Employee 99999 has no employee row, so this activity belongs to someone the report
        // cannot name.
        insert("insert into fs_task_activity_model (task_id, type, duration_mins, user_team_id, employee_id, actual_start_time, actual_end_time) values ("
                + task + ", 'PROJECT', 30, " + team + ", 99999, '2024-01-09 11:00', '2024-01-09 11:30')");
        ExportDataInfo exportDataInfo = load();
        exportDataInfo.setReportType(AutoReportInfo.ReportType.UTILIZATION_BY_EMPLOYEE_BY_PROJECT_CATEGORY);

        // The unknown employee is kept with a null name. Non-billable minutes are 180 for Ann and
        // 60 for Bob, so Bob's 480-minute leave is not counted there, and every group name is
        // null.
        assertThat(data(reportingService.getReportData(exportDataInfo), UtilizationByUserSkillOrCategory.class))
                .extracting(UtilizationByUserSkillOrCategory::getEmployeeName, UtilizationByUserSkillOrCategory::getUserGroupName, UtilizationByUserSkillOrCategory::getNonBillableMins)
                .containsExactly(tuple("Ann", null, 180), tuple("Bob", null, 60), tuple(null, null, 30));
    }

    private ExportDataInfo load() {
        // Window from the start of 8 January to 23:59 on 9 January, for this test's team only.
        return exportDataInfoLoader.load(null, LocalDateTime.of(2024, 1, 8, 0, 0), LocalDateTime.of(2024, 1, 9, 23, 59), List.of(team), null).block();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(Mono<ExportDataInfo> exportDataInfo, Class<T> type) {
        // Blocks on the report and casts its data without a check, so the caller must pass the
        // element type that the report actually produces.
        return (List<T>) exportDataInfo.block().getData();
    }
}
