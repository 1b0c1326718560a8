/*
 * Checks the project endpoints against rows that are seeded mostly with SQL. It covers creation
 * and details, listing by team and date range with task counts, and the projects of subordinates.
 * It also covers status changes that record who acted, team estimates, and the info view that adds
 * the team, employees and purchase order.
 */
package com.fs.ps.app.adapter;

import com.fs.ps.app.IntegrationTest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class ProjectControllerTest extends IntegrationTest {

    /**
     * Query range lying inside the span that every project() row gets and outside the June
     * project's span.
     */
    private static final String APRIL = "startDate=2026-04-01T00:00:00&endDate=2026-04-15T00:00:00";

    /**
     * Seeds an INPROGRESS project for the given team across the APRIL range; teamId is spliced
     * into the SQL unquoted.
     */
    private Long project(String name, String teamId) {
        return insert("insert into fs_project_model (name, user_team_id, status, est_start_time, est_completion_time) values ('"
                + name + "', " + teamId + ", 'INPROGRESS', '2026-03-01 09:00:00', '2026-04-30 18:00:00')");
    }

    @Test
    void createsAProjectAndShowsItsDetails() {
        // The team is an app-config row, so the details can resolve ownerUserTeamDetails to its
        // name.
        Long teamId = insert("insert into fs_app_config_model (name, type) values ('Design', 'TEAM')");
        ServiceResponse created = webTestClient.post().uri("/projects")
                .bodyValue(Map.of("name", "Brand tracker", "userTeamId", teamId, "createdBy", 7, "estStartTime", "2026-03-01T09:00:00"))
                .exchange().expectStatus().isOk().expectBody(ServiceResponse.class).returnResult().getResponseBody();

        // No status was sent, yet NEW comes back, while createdBy and the start time return as
        // they were given.
        webTestClient.get().uri("/projects/" + ((Map<?, ?>) created.getData()).get("id")).exchange()
                .expectStatus().isOk().expectBody()
                .jsonPath("$.data.name").isEqualTo("Brand tracker")
                .jsonPath("$.data.status").isEqualTo("NEW")
                .jsonPath("$.data.createdBy").isEqualTo(7)
                .jsonPath("$.data.estStartTime").isEqualTo("2026-03-01T09:00:00")
                .jsonPath("$.data.ownerUserTeamDetails.name").isEqualTo("Design");
        // An id that does not exist answers 404 NOT_FOUND.
        webTestClient.get().uri("/projects/999999").exchange()
                .expectStatus().isNotFound().expectBody().jsonPath("$.errorCode").isEqualTo("NOT_FOUND");
    }

    @Test
    void listsTheTeamsProjectsInTheDatesWithTheirTaskCounts() {
        Long projectId = project("Brand tracker", "3");
        insert("insert into fs_project_model (name, user_team_id, est_start_time, est_completion_time) values ('June study', 3, '2026-06-01 09:00:00', '2026-06-30 18:00:00')");
        insert("insert into fs_project_model (name, user_team_id, est_start_time, est_completion_time) values ('Other team', 4, '2026-03-01 09:00:00', '2026-04-30 18:00:00')");
        insert("insert into fs_task_model (name, project_id, status) values ('Design', " + projectId + ", 'COMPLETED')");
        insert("insert into fs_task_model (name, project_id, status) values ('Build', " + projectId + ", 'INPROGRESS')");

        // Of the three projects, only Brand tracker matches both team 3 and the range. Its two
        // tasks give taskTotalCount 2, and the COMPLETED one gives completedTaskCount 1.
        webTestClient.get().uri("/projects?userTeamIds=3&" + APRIL).exchange()
                .expectStatus().isOk().expectBody()
                .jsonPath("$.data.length()").isEqualTo(1)
                .jsonPath("$.data[0].name").isEqualTo("Brand tracker")
                .jsonPath("$.data[0].taskTotalCount").isEqualTo(2)
                .jsonPath("$.data[0].completedTaskCount").isEqualTo(1);
    }

    @Test
    void listsTheProjectsOfTheSubordinatesOnlyWhenAsked() {
        // Raj reports to Mia and works on the project's task through a task activity, while Mia
        // has no work on it herself.
        Long managerId = insert("insert into fs_employee_model (name) values ('Mia')");
        Long reportId = insert("insert into fs_employee_model (name, reporting_manager) values ('Raj', " + managerId + ")");
        Long projectId = project("Brand tracker", "3");
        Long taskId = insert("insert into fs_task_model (name, project_id, status) values ('Build', " + projectId + ", 'INPROGRESS')");
        insert("insert into fs_task_activity_model (task_id, employee_id) values (" + taskId + ", " + reportId + ")");
        insert("insert into fs_project_employee_fav_model (employee_id, project_id, favorite) values (" + managerId + ", " + projectId + ", 1)");
        insert("insert into fs_project_employee_fav_model (employee_id, project_id, favorite) values (" + reportId + ", " + projectId + ", 1)");

        String uri = "/projects?assignedEmployeeIds=" + managerId + "&" + APRIL;
        // Asking for Mia alone returns nothing. includeSubOrdinates=true brings in Raj's project,
        // marked as a favorite.
        webTestClient.get().uri(uri).exchange().expectStatus().isOk().expectBody().jsonPath("$.data.length()").isEqualTo(0);
        webTestClient.get().uri(uri + "&includeSubOrdinates=true").exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.data[0].name").isEqualTo("Brand tracker").jsonPath("$.data[0].favorite").isEqualTo(true);
    }

    @Test
    void completingAndClosingRecordWhoDidIt() {
        Long projectId = project("Brand tracker", "3");

        // The status in the path is accepted in either case. employeeId is stored as completedBy
        // or closedBy depending on the target status, and closing keeps the earlier completedBy.
        webTestClient.put().uri("/projects/" + projectId + "/status/COMPLETED?employeeId=4").exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.data.completedBy").isEqualTo(4);
        webTestClient.put().uri("/projects/" + projectId + "/status/closed?employeeId=5").exchange()
                .expectStatus().isOk().expectBody()
                .jsonPath("$.data.status").isEqualTo("CLOSED")
                .jsonPath("$.data.completedBy").isEqualTo(4)
                .jsonPath("$.data.closedBy").isEqualTo(5);
        // closed_by is read from the table as well, which shows the value was stored and not only
        // returned.
        assertThat(databaseClient.sql("select closed_by from fs_project_model where id = " + projectId)
                .map(row -> row.get(0, Long.class)).one().block()).isEqualTo(5L);
    }

    @Test
    void addedEstimatesComeBackInDetailsKeyedByTeam() {
        Long projectId = project("Brand tracker", "3");
        // The team estimate holds a name and nested estimate maps, which come back unchanged under
        // the team's id.
        Map<String, Object> estimate = Map.of("teamName", "QA", "estimates", Map.of("2026-03", Map.of("SKILL", Map.of("Java", Map.of("estimate", 10.5)))));

        webTestClient.post().uri("/projects/" + projectId + "/estimate").bodyValue(Map.of("userTeamId", 4, "teamEstimate", estimate))
                .exchange().expectStatus().isOk();
        // The second estimate carries no userTeamId and shows up under key 3, the project's own
        // team, beside team 4's entry.
        webTestClient.post().uri("/projects/" + projectId + "/estimate").bodyValue(Map.of("teamEstimate", Map.of("teamName", "Design")))
                .exchange().expectStatus().isOk();

        webTestClient.get().uri("/projects/" + projectId).exchange()
                .expectStatus().isOk().expectBody()
                .jsonPath("$.data.projectEstimate.teamEstimate.4.estimates.2026-03.SKILL.Java.estimate").isEqualTo(10.5)
                .jsonPath("$.data.projectEstimate.teamEstimate.3.teamName").isEqualTo("Design");
    }

    @Test
    void infoAddsTheTeamTheEmployeesAndThePurchaseOrder() {
        Long teamId = insert("insert into fs_app_config_model (name, type) values ('Design', 'TEAM')");
        Long ownerId = insert("insert into fs_employee_model (name) values ('Mia')");
        Long purchaseOrderId = insert("insert into fs_purchase_order_model (name, po_number, est_hours) values ('Tracker PO', 'PO-77', 120)");
        // The project's own po_number and est_hours are set to old and 5, yet info reports PO-77
        // and 120 from the linked purchase order.
        Long projectId = insert("insert into fs_project_model (name, user_team_id, owner, created_by, purchase_order_id, po_number, est_hours) values ('Brand tracker', "
                + teamId + ", " + ownerId + ", " + ownerId + ", " + purchaseOrderId + ", 'old', 5)");

        // ownerId fills both owner and created_by, so both detail objects resolve to Mia.
        webTestClient.get().uri("/projects/" + projectId + "/info").exchange()
                .expectStatus().isOk().expectBody()
                .jsonPath("$.data.ownerUserTeamDetails.name").isEqualTo("Design")
                .jsonPath("$.data.ownerDetails.name").isEqualTo("Mia")
                .jsonPath("$.data.createdByDetails.name").isEqualTo("Mia")
                .jsonPath("$.data.purchaseOrderDetails.name").isEqualTo("Tracker PO")
                .jsonPath("$.data.purchaseOrderNumber").isEqualTo("PO-77")
                .jsonPath("$.data.estHours").isEqualTo(120);
    }
}
