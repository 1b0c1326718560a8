/*
 * Covers checklists in two roles: team-scoped templates, and status data stored on projects, tasks
 * and task activities. Templates go through create, list, update and delete. Item data is written
 * by item type and id and then checked in the item tables directly.
 */
package com.fs.ps.app.adapter;

import com.fs.ps.app.IntegrationTest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class ChecklistControllerTest extends IntegrationTest {

    /**
     * Status and data are joined with a space in SQL, so each item's result compares as a single
     * string.
     */
    private String checklistData(String table, Long id) {
        return databaseClient.sql("select concat(checklist_status, ' ', checklist_data) from " + table + " where id = " + id)
                .map(row -> row.get(0, String.class)).one().block();
    }

    @Test
    void listsATeamsChecklistsOfTheStatus() {
        // The reply is read as ServiceResponse, whose data arrives as a map that holds the new id.
        ServiceResponse created = webTestClient.post().uri("/checklists")
                .bodyValue(Map.of("name", "Go-live", "type", "COMPLETED", "userTeamId", 3, "data", "[\"QA signed off\"]",
                        "restrictedByUserTeamIds", List.of(4), "defaultForUserTeamIds", List.of(5)))
                .exchange().expectStatus().isOk().expectBody(ServiceResponse.class).returnResult().getResponseBody();
        Object checklistId = ((Map<?, ?>) created.getData()).get("id");

        // Owner team 3, restricted team 4 and default team 5 all see the checklist, while team 6
        // and the NEW status see none.
        for (int teamId : new int[] {3, 4, 5}) {
            webTestClient.get().uri("/checklists?status=COMPLETED&userTeamId=" + teamId).exchange()
                    .expectStatus().isOk().expectBody()
                    .jsonPath("$.data[0].name").isEqualTo("Go-live")
                    .jsonPath("$.data[0].restrictedByUserTeamIds[0]").isEqualTo(4);
        }
        webTestClient.get().uri("/checklists?status=COMPLETED&userTeamId=6").exchange()
                .expectBody().jsonPath("$.data.length()").isEqualTo(0);
        webTestClient.get().uri("/checklists?status=NEW&userTeamId=3").exchange()
                .expectBody().jsonPath("$.data.length()").isEqualTo(0);

        // The update keeps the type and the team, so the renamed checklist is still listed for
        // team 3 and then disappears once it is deleted.
        webTestClient.put().uri("/checklists").bodyValue(Map.of("id", checklistId, "name", "Release", "type", "COMPLETED", "userTeamId", 3))
                .exchange().expectStatus().isOk();
        webTestClient.get().uri("/checklists?status=COMPLETED&userTeamId=3").exchange()
                .expectBody().jsonPath("$.data[0].name").isEqualTo("Release");
        webTestClient.delete().uri("/checklists/" + checklistId).exchange().expectStatus().isOk();
        webTestClient.get().uri("/checklists?status=COMPLETED&userTeamId=3").exchange()
                .expectBody().jsonPath("$.data.length()").isEqualTo(0);
    }

    @Test
    void putsChecklistDataOnAProjectATaskAndATaskActivity() {
        Long projectId = insert("insert into fs_project_model (name, user_team_id) values ('Brand tracker', 3)");
        Long taskId = insert("insert into fs_task_model (name, project_id) values ('Design', " + projectId + ")");
        Long taskActivityId = insert("insert into fs_task_activity_model (name, task_id) values ('Sketch', " + taskId + ")");
        // One payload is reused for every item type; its two values land in the checklist_status
        // and checklist_data columns.
        Map<String, String> data = Map.of("checklistStatus", "DONE", "checklistData", "[{\"QA\":true}]");

        webTestClient.put().uri("/checklists/item/project/" + projectId).bodyValue(data).exchange().expectStatus().isOk();
        webTestClient.get().uri("/projects/" + projectId).exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.data.checklistData").isEqualTo("[{\"QA\":true}]");
        // The item type in the path is accepted in any case, so project, TASK and task_activity
        // all succeed.
        webTestClient.put().uri("/checklists/item/TASK/" + taskId).bodyValue(data).exchange().expectStatus().isOk();
        webTestClient.put().uri("/checklists/item/task_activity/" + taskActivityId).bodyValue(data).exchange().expectStatus().isOk();
        // With a single value, containsOnly requires all three rows to hold the same status and
        // data.
        assertThat(List.of(checklistData("fs_project_model", projectId), checklistData("fs_task_model", taskId),
                checklistData("fs_task_activity_model", taskActivityId))).containsOnly("DONE [{\"QA\":true}]");
    }

    @Test
    void answersUnknownItemTypesItemsAndChecklists() {
        Map<String, String> data = Map.of("checklistStatus", "DONE");
        // invoice is not an accepted item type and gets 422 INVALID_ITEM_TYPE; a task id that does
        // not exist gets 404 NOT_FOUND.
        webTestClient.put().uri("/checklists/item/invoice/1").bodyValue(data).exchange()
                .expectStatus().isEqualTo(422).expectBody().jsonPath("$.errorCode").isEqualTo("INVALID_ITEM_TYPE");
        webTestClient.put().uri("/checklists/item/task/999999").bodyValue(data).exchange()
                .expectStatus().isNotFound().expectBody().jsonPath("$.errorCode").isEqualTo("NOT_FOUND");
        // Updating an unknown checklist answers 404, and creating one with only a type answers
        // 400.
        webTestClient.put().uri("/checklists").bodyValue(Map.of("id", 999999, "name", "Go-live")).exchange()
                .expectStatus().isNotFound();
        webTestClient.post().uri("/checklists").bodyValue(Map.of("type", "COMPLETED")).exchange()
                .expectStatus().isBadRequest();
    }
}
