/*
 * Calls the report endpoint over HTTP with a team id and a two-day date window, and checks the
 * rows each report returns. Every test first inserts teams, employees, projects, tasks and
 * activities through the insert helper. The rows are chosen so that some fall inside the window
 * and team filter and some fall outside it. The assertions then read fields from the data array in
 * order.
 */
package com.fs.ps.app.adapter;

import com.fs.ps.app.IntegrationTest;

import org.junit.jupiter.api.Test;

class ReportControllerTest extends IntegrationTest {

    /**
     * Query prefix covering 8 and 9 January 2024; the team id is appended as the last value, so
     * anything on 10 January falls outside the window.
     */
    private static final String DATES = "startDate=2024-01-08T00:00:00&endDate=2024-01-09T23:59:59&userTeamIds=";

    @Test
    void dumpsTheTimesheetOfTheTeamsActivitiesBetweenTheDates() {
        Long team = insert("insert into fs_app_config_model (name, type) values ('Team A', 'TEAM')");
        Long bob = insert("insert into fs_employee_model (name) values ('Bob')");
        // Ann reports to Bob, which is where reportingManagerName "Bob" comes from.
        Long ann = insert("insert into fs_employee_model (name, reporting_manager) values ('Ann', " + bob + ")");
        Long project = insert("insert into fs_project_model (name, type, status, user_team_id) values ('Tracker', 'BILLABLE', 'INPROGRESS', " + team + ")");
        Long task = insert("insert into fs_task_model (name, project_id, user_team_id) values ('Design', " + project + ", " + team + ")");
        // The employee id fills %d and the date fills %s, which %<s reuses for the end time, so
        // each activity runs from 09:00 to 10:00 on that day.
        String activity = "insert into fs_task_activity_model (task_id, type, user_team_id, employee_id, actual_start_time, actual_end_time) values ("
                + task + ", 'PROJECT', " + team + ", %d, '%s 09:00', '%<s 10:00')";
        insert(String.format(activity, bob, "2024-01-09"));
        insert(String.format(activity, ann, "2024-01-08"));
        // This activity is on 10 January, past the window, so only two rows come back.
        insert(String.format(activity, ann, "2024-01-10"));

        // Ann's row on 8 January comes before Bob's on 9 January, and taskStartTime is formatted
        // as year/month/day with slashes.
        webTestClient.get().uri("/reports/time_sheet_dump?" + DATES + team).exchange().expectStatus().isOk()
                .expectBody()
                .jsonPath("$.data.length()").isEqualTo(2)
                .jsonPath("$.data[0].fullName").isEqualTo("Ann")
                .jsonPath("$.data[0].taskStartTime").isEqualTo("2024/01/08")
                .jsonPath("$.data[0].reportingManagerName").isEqualTo("Bob")
                .jsonPath("$.data[0].userGroupName").isEqualTo("Team A")
                .jsonPath("$.data[1].fullName").isEqualTo("Bob")
                .jsonPath("$.data[1].taskStartTime").isEqualTo("2024/01/09")
                .jsonPath("$.data[1].projectName").isEqualTo("Tracker");
        // An unknown report name in the path answers 404.
        webTestClient.get().uri("/reports/NO_SUCH_REPORT?" + DATES + team).exchange().expectStatus().isNotFound();
    }

    @Test
    void listsTheTeamsCompletedAndClosedProjectsBetweenTheDates() {
        Long team = insert("insert into fs_app_config_model (name, type) values ('Team A', 'TEAM')");
        Long carol = insert("insert into fs_employee_model (name) values ('Carol')");
        String project = "insert into fs_project_model (name, status, user_team_id, completed_by, est_start_time, est_completion_time) values ('%s', '%s', %d, "
                + carol + ", '%s', '%s')";
        insert(String.format(project, "Done", "COMPLETED", team, "2024-01-02", "2024-01-09"));
        insert(String.format(project, "Running", "INPROGRESS", team, "2024-01-02", "2024-01-09"));
        // team + 1 only gives this project a different team id, so the team filter should drop it
        // even though it is CLOSED.
        insert(String.format(project, "Other team", "CLOSED", team + 1, "2024-01-02", "2024-01-09"));
        // This project's estimated dates fall in December 2023, outside the window.
        insert(String.format(project, "Earlier", "CLOSED", team, "2023-12-01", "2023-12-31"));

        // Only "Done" qualifies: Running is not completed or closed, Other team is filtered out by
        // team, and Earlier is out of range. completedBy is resolved from Carol's id to her name.
        webTestClient.get().uri("/reports/PROJECT_COMPLETION?" + DATES + team).exchange().expectStatus().isOk()
                .expectBody()
                .jsonPath("$.data.length()").isEqualTo(1)
                .jsonPath("$.data[0].projectName").isEqualTo("Done")
                .jsonPath("$.data[0].completedBy").isEqualTo("Carol")
                .jsonPath("$.data[0].userGroupName").isEqualTo("Team A");
    }

    @Test
    void countsEachTasksCompletedActivitiesAndBillableMinutesAgainstItsEstimate() {
        Long team = insert("insert into fs_app_config_model (name, type) values ('Team A', 'TEAM')");
        Long task = insert("insert into fs_task_model (name, user_team_id, est_start_time, est_completion_time) values ('Design', " + team
                + ", '2024-01-08 09:00', '2024-01-09 18:00')");
        // Every activity is BILLABLE and lasts 60 minutes; only the status differs between them.
        String activity = "insert into fs_task_activity_model (task_id, user_team_id, task_activity_type, status, duration_mins, recorded_end_time) values ("
                + task + ", " + team + ", 'BILLABLE', '%s', 60, '2024-01-08 10:00')";
        insert(String.format(activity, "COMPLETED"));
        insert(String.format(activity, "COMPLETED"));
        insert(String.format(activity, "INPROGRESS"));

        // billableHours is expected to be 180, the sum of all three 60-minute durations including
        // the INPROGRESS one. The completed count is 2 out of a total of 3.
        webTestClient.get().uri("/reports/EST_VS_ACTUAL_BY_DELIVERABLES?" + DATES + team).exchange().expectStatus().isOk()
                .expectBody()
                .jsonPath("$.data[0].name").isEqualTo("Design")
                .jsonPath("$.data[0].billableHours").isEqualTo(180)
                .jsonPath("$.data[0].completedTaskActivityCount").isEqualTo(2)
                .jsonPath("$.data[0].taskActivityTotalCount").isEqualTo(3);
    }
}
