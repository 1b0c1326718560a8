/*
 * Checks the app-config endpoints for team and role configs and for holidays. Configs are created
 * through query parameters, linked by parentId, initialised, soft-deleted and then removed, and
 * holidays are listed by date range. Data is mostly seeded through the API and read back through
 * GET. Direct SQL is used only to count rows or to find an id that the API reply was not checked
 * for.
 */
package com.fs.ps.app.adapter;

import com.fs.ps.app.IntegrationTest;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class ApplicationConfigControllerTest extends IntegrationTest {

    /**
     * Name and type are passed as URI template variables, so they are encoded; the helper returns
     * data.id of the new config.
     */
    private Long create(long teamId, String name, String type) {
        Map<?, ?> data = (Map<?, ?>) webTestClient.post().uri("/appconfig/team/{teamId}/config?name={name}&type={type}", teamId, name, type)
                .exchange().expectStatus().isOk().expectBody(Map.class).returnResult().getResponseBody().get("data");
        return ((Number) data.get("id")).longValue();
    }

    @Test
    void childTeamComesBackGroupedUnderItsParent() {
        // Parent and child start as sibling TEAM configs of team 1, and the PUT with parentId
        // makes QA a child of Delivery. The ROLE config must not appear in the grouped team list,
        // whose length is 1.
        Long parent = create(1, "Delivery", "TEAM");
        Long child = create(1, "QA", "TEAM");
        create(1, "Manager", "ROLE");
        webTestClient.put().uri("/appconfig/team/1/config").bodyValue(Map.of("id", child, "parentId", parent))
                .exchange().expectStatus().isOk().expectBody().jsonPath("$.data.name").isEqualTo("QA");

        webTestClient.get().uri("/appconfig/teams/grouped").exchange().expectStatus().isOk().expectBody()
                .jsonPath("$.data.length()").isEqualTo(1)
                .jsonPath("$.data[0].name").isEqualTo("Delivery")
                .jsonPath("$.data[0].children[0].name").isEqualTo("QA");
        // With details=true, fetching the parent by id also lists the child.
        webTestClient.get().uri("/appconfig/" + parent + "?details=true").exchange().expectBody()
                .jsonPath("$.data.children[0].id").isEqualTo(child);
    }

    @Test
    void propertyUpdatedOnATeamsConfigIsReadBack() {
        Long team = create(1, "Delivery", "TEAM");
        // Initialising creates a TEAM and a ROLE config for the team. The repeated call still
        // succeeds, and the count of 2 shows that it added no duplicates.
        webTestClient.post().uri("/appconfig/team/" + team + "/initialize").exchange().expectStatus().isOk().expectBody()
                .jsonPath("$.data[0].name").isEqualTo("TEAM").jsonPath("$.data[1].name").isEqualTo("ROLE");
        webTestClient.post().uri("/appconfig/team/" + team + "/initialize").exchange().expectStatus().isOk();
        assertThat(databaseClient.sql("select count(*) from fs_app_config_model where user_team_id = " + team)
                .map(row -> row.get(0, Long.class)).one().block()).isEqualTo(2);
        // The TEAM config's id is found with SQL because only the names in the initialize reply
        // were checked.
        Long config = databaseClient.sql("select id from fs_app_config_model where user_team_id = " + team + " and name = 'TEAM'")
                .map(row -> row.get(0, Long.class)).one().block();
        webTestClient.get().uri("/appconfig/" + config).exchange().expectBody().jsonPath("$.data.config.currency").doesNotExist();

        // Currency is absent before this call. Setting it through the team path must then show up
        // both in the team's TEAM config and in the same config fetched by id.
        webTestClient.put().uri("/appconfig/team/" + team + "/property/currency?value=EUR").exchange().expectStatus().isOk();

        webTestClient.get().uri("/appconfig/team/" + team + "/config/TEAM").exchange().expectBody().jsonPath("$.data.config.currency").isEqualTo("EUR");
        webTestClient.get().uri("/appconfig/" + config).exchange().expectBody().jsonPath("$.data.config.currency").isEqualTo("EUR");
        // The role path returns the ROLE config that initialize created.
        webTestClient.get().uri("/appconfig/team/" + team + "/role").exchange().expectBody().jsonPath("$.data.type").isEqualTo("ROLE");
    }

    @Test
    void softDeletedTeamIsOnlyInTheFullListAndARemovedOneIsGone() {
        Long kept = create(1, "Delivery", "TEAM");
        Long deleted = create(1, "QA", "TEAM");
        webTestClient.get().uri("/appconfig/" + deleted).exchange().expectStatus().isOk();

        // A PUT to delete/true marks the config deleted without removing it. It drops out of
        // onlyActive=true but stays in the full list with deleted set to true.
        webTestClient.put().uri("/appconfig/" + deleted + "/delete/true").exchange().expectStatus().isOk();
        webTestClient.get().uri("/appconfig/teams?onlyActive=true").exchange().expectBody()
                .jsonPath("$.data.length()").isEqualTo(1).jsonPath("$.data[0].id").isEqualTo(kept);
        webTestClient.get().uri("/appconfig/teams").exchange().expectBody().jsonPath("$.data.length()").isEqualTo(2);
        webTestClient.get().uri("/appconfig/" + deleted).exchange().expectBody().jsonPath("$.data.deleted").isEqualTo(true);

        // The DELETE verb removes the row, so the next lookup answers 404.
        webTestClient.delete().uri("/appconfig/" + deleted).exchange().expectStatus().isOk();
        webTestClient.get().uri("/appconfig/" + deleted).exchange().expectStatus().isNotFound();
    }

    @Test
    void holidayInsideTheDatesIsListedAndOneOutsideIsNot() {
        // Only Christmas falls in the first range, and locations keep their order, with Pune
        // second.
        webTestClient.post().uri("/appconfig/holidays")
                .bodyValue(Map.of("name", "Christmas", "holidayDate", "2026-12-25T00:00:00", "locations", new String[] {"Berlin", "Pune"}))
                .exchange().expectStatus().isOk();
        Long newYear = ((Number) ((Map<?, ?>) webTestClient.post().uri("/appconfig/holidays")
                .bodyValue(Map.of("name", "New Year", "holidayDate", "2027-01-01T00:00:00"))
                .exchange().expectBody(Map.class).returnResult().getResponseBody().get("data")).get("id")).longValue();

        webTestClient.get().uri("/appconfig/holidays?startDate=2026-12-01T00:00:00&endDate=2026-12-31T23:59:59").exchange()
                .expectStatus().isOk().expectBody()
                .jsonPath("$.data.length()").isEqualTo(1)
                .jsonPath("$.data[0].name").isEqualTo("Christmas")
                .jsonPath("$.data[0].locations[1]").isEqualTo("Pune");

        // Moving New Year into the wider range would add it, but it is deleted right after, so
        // that range still holds only Christmas.
        webTestClient.put().uri("/appconfig/holidays").bodyValue(Map.of("id", newYear, "name", "New Year", "holidayDate", "2026-12-31T00:00:00"))
                .exchange().expectStatus().isOk();
        webTestClient.delete().uri("/appconfig/holidays/" + newYear).exchange().expectStatus().isOk();
        webTestClient.get().uri("/appconfig/holidays?startDate=2026-12-01T00:00:00&endDate=2027-01-31T00:00:00").exchange()
                .expectBody().jsonPath("$.data.length()").isEqualTo(1);
    }

    @Test
    void mistakesAnswerNotFoundBadRequestOrUnprocessable() {
        Long config = create(1, "Delivery", "TEAM");
        // A second config named Delivery for team 1 fails with 422 ALREADY_EXISTS even though its
        // type differs.
        webTestClient.post().uri("/appconfig/team/1/config?name=Delivery&type=ROLE").exchange()
                .expectStatus().isEqualTo(422).expectBody().jsonPath("$.errorCode").isEqualTo("ALREADY_EXISTS");
        // Updating team 1's config through team 2's path answers 404, so the team in the path must
        // own the config.
        webTestClient.put().uri("/appconfig/team/2/config").bodyValue(Map.of("id", config, "name", "Stolen"))
                .exchange().expectStatus().isNotFound();
        // Team 1 was never initialised, so the property and role paths answer 404 even though the
        // team has a TEAM-type config named Delivery.
        webTestClient.put().uri("/appconfig/team/1/property/currency?value=EUR").exchange().expectStatus().isNotFound();
        webTestClient.get().uri("/appconfig/team/1/role").exchange().expectStatus().isNotFound();
        // Soft-deleting an id that does not exist fails with 422 DELETE_FAILED rather than 404.
        webTestClient.put().uri("/appconfig/999/delete/true").exchange()
                .expectStatus().isEqualTo(422).expectBody().jsonPath("$.errorCode").isEqualTo("DELETE_FAILED");
        // A holiday without a date is rejected with 400, and updating an unknown holiday id
        // answers 404.
        webTestClient.post().uri("/appconfig/holidays").bodyValue(Map.of("name", "No date")).exchange().expectStatus().isBadRequest();
        webTestClient.put().uri("/appconfig/holidays").bodyValue(Map.of("id", 999, "name", "Ghost", "holidayDate", "2026-12-25T00:00:00"))
                .exchange().expectStatus().isNotFound();
    }
}
