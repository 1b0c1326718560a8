/*
 * Runs the purchase order HTTP endpoints end to end against the test database and checks the JSON
 * they return and the rows they leave behind. Each test seeds teams and employees through the
 * inherited insert helper, calls the endpoints through webTestClient and reads the table back
 * through databaseClient. The import test starts a MockWebServer and queues a token reply followed
 * by a query reply for each call. It then takes the recorded requests in that same order. That
 * test also swaps the password on the shared Configuration bean and puts the old value back in a
 * finally block.
 */
package com.fs.ps.app.adapter;

import com.fs.ps.app.IntegrationTest;
import com.fs.ps.app.sf.config.properties.Configuration;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

class PurchaseOrderControllerTest extends IntegrationTest {

    @Autowired
    private Configuration configuration;

    /**
     * Format template whose two placeholders are the opportunity Id and then its Name. Each record
     * carries one skill row of 64 hours, which the import test expects back as
     * serviceLineEstimate.Programming.estHours "64.0".
     */
    private static final String OPPORTUNITY = "{\"attributes\":{\"type\":\"Opportunity\"},\"Id\":\"%s\",\"Name\":\"%s\","
            + "\"Project_Start_Date__c\":\"2026-03-02\",\"Project_End_Date__c\":\"2026-05-29\",\"Account\":{\"Name\":\"Nordwind\",\"Id\":\"001\"},"
            + "\"Project_Skills_Details__r\":{\"totalSize\":1,\"done\":true,\"records\":[{\"Service_Line__c\":\"Programming\","
            + "\"Estimated_Hours__c\":64.0,\"Hourly_FTE_Per_month_Rate__c\":55.0,\"CurrencyIsoCode\":\"EUR\"}]}}";

    @Test
    void createsUpdatesCompletesAndDescribesAPurchaseOrder() {
        Long team = insert("insert into fs_app_config_model (name, type) values ('Research', 'TEAM')");
        Long ann = insert("insert into fs_employee_model (name, email) values ('Ann', 'ann@example.com')");
        Long bob = insert("insert into fs_employee_model (name, email) values ('Bob', 'bob@example.com')");

        webTestClient.post().uri("/purchase-orders")
                .bodyValue(Map.of("name", "Tracker", "userTeamId", team, "owner", ann, "createdBy", ann,
                        "estStartTime", "2026-03-01T09:00:00", "estCompletionTime", "2026-04-30T18:00:00"))
                .exchange().expectStatus().isOk()
                .expectBody().jsonPath("$.data.ownerUserTeamDetails.name").isEqualTo("Research").jsonPath("$.data.status").isEqualTo("NEW");
        // The POST response is not captured, so the new id is read from the table; this relies on
        // that row being the only purchase order present.
        Long id = databaseClient.sql("select id from fs_purchase_order_model").map(row -> row.get(0, Long.class)).one().block();
        // The update names bob as modifiedBy, which the final GET expects to see as
        // updatedByDetails, while createdByDetails stays Ann.
        webTestClient.put().uri("/purchase-orders")
                .bodyValue(Map.of("id", id, "name", "Tracker 2", "userTeamId", team, "owner", ann, "modifiedBy", bob))
                .exchange().expectStatus().isOk().expectBody().jsonPath("$.data.name").isEqualTo("Tracker 2");
        // The status change takes the acting employee as a query parameter, and the response is
        // expected to echo that id as completedBy.
        webTestClient.put().uri("/purchase-orders/{id}/status/COMPLETED?employeeId={bob}", id, bob)
                .exchange().expectStatus().isOk()
                .expectBody().jsonPath("$.data.status").isEqualTo("COMPLETED").jsonPath("$.data.completedBy").isEqualTo(bob);

        // Detail names are expected to be resolved from the stored team and employee ids, not only
        // returned as ids.
        webTestClient.get().uri("/purchase-orders/{id}", id).exchange().expectStatus().isOk()
                .expectBody()
                .jsonPath("$.data.ownerUserTeamDetails.name").isEqualTo("Research")
                .jsonPath("$.data.ownerDetails.name").isEqualTo("Ann")
                .jsonPath("$.data.createdByDetails.name").isEqualTo("Ann")
                .jsonPath("$.data.updatedByDetails.name").isEqualTo("Bob");
    }

    @Test
    void listsAndSearchesThePurchaseOrdersOfSeveralTeamsOnce() {
        Long research = insert("insert into fs_app_config_model (name, type) values ('Research', 'TEAM')");
        Long design = insert("insert into fs_app_config_model (name, type) values ('Design', 'TEAM')");
        Long other = insert("insert into fs_app_config_model (name, type) values ('Other', 'TEAM')");
        // The last placeholder is raw SQL, so callers pass the word null or a quoted
        // comma-separated id list for included_user_team_ids.
        String insert = "insert into fs_purchase_order_model (name, status, user_team_id, included_user_team_ids) values ('%s', 'INPROGRESS', %d, %s)";
        insert(String.format(insert, "Brand tracker", research, "null"));
        // Shared tracker belongs to Other but lists Design among its included teams, so it should
        // match a filter on Research and Design; Other tracker matches neither team and must be
        // left out.
        insert(String.format(insert, "Shared tracker", other, "'" + other + "," + design + "'"));
        insert(String.format(insert, "Other tracker", other, "null"));

        // containsExactlyInAnyOrder also fails on duplicates, so each matching order must appear
        // exactly once.
        webTestClient.get().uri("/purchase-orders?userTeamIds={research},{design}", research, design).exchange().expectStatus().isOk()
                .expectBody().jsonPath("$.data[*].name").value(names -> assertThat((List<String>) names).containsExactlyInAnyOrder("Brand tracker", "Shared tracker"));
        // The search call passes the team ids under the employeeIds parameter and should return
        // the same two orders for the term "tracker".
        webTestClient.post().uri("/purchase-orders/search?employeeIds={research},{design}", research, design).bodyValue(Map.of("searchTerm", "tracker"))
                .exchange().expectStatus().isOk()
                .expectBody().jsonPath("$.data[*].name").value(names -> assertThat((List<String>) names).containsExactlyInAnyOrder("Brand tracker", "Shared tracker"));
    }

    @Test
    void importsWonOpportunitiesOnce() throws Exception {
        Long team = insert("insert into fs_app_config_model (name, type) values ('Research', 'TEAM')");
        // Saved so the finally block can restore the shared bean for later tests.
        String password = configuration.getPassword();
        // The percent sign, ampersand and plus must be URL-encoded in the token request; the check
        // below expects the decoded value to come back unchanged.
        configuration.setPassword("p%ss&w+d");
        try (MockWebServer salesforce = new MockWebServer()) {
            salesforce.start(18099);
            // The same two opportunities are imported twice, and the count after the loop shows
            // the second run adds no rows.
            for (int i = 0; i < 2; i++) {
                // MockWebServer answers in queue order, so the token reply has to be enqueued
                // before the query reply.
                salesforce.enqueue(json("{\"access_token\":\"tok" + i + "\",\"token_type\":\"Bearer\"}"));
                salesforce.enqueue(json("{\"totalSize\":2,\"done\":true,\"records\":["
                        + String.format(OPPORTUNITY, "006A", "Shopper study") + "," + String.format(OPPORTUNITY, "006B", "HCP tracker") + "]}"));
                webTestClient.post().uri("/purchase-orders/salesforce?userTeamIds={team}&salesForceStartDate=2026-01-01T00:00:00"
                                + "&endDate=2026-12-31T00:00:00", team)
                        .exchange().expectStatus().isOk()
                        .expectBody().jsonPath("$.data.length()").isEqualTo(2)
                        .jsonPath("$.data[0].source").isEqualTo("SF")
                        .jsonPath("$.data[0].serviceLineEstimate.Programming.estHours").isEqualTo("64.0");

                // takeRequest returns requests in arrival order, so the token request comes first
                // and the query second.
                RecordedRequest token = salesforce.takeRequest();
                assertThat(token.getPath()).contains("client_id=famstack-client", "client_secret=famstack-secret");
                assertThat(token.getRequestUrl().queryParameter("password")).isEqualTo("p%ss&w+d");
                RecordedRequest query = salesforce.takeRequest();
                // Each iteration's query must carry the token issued in that same iteration, tok0
                // and then tok1.
                assertThat(query.getHeader("Authorization")).isEqualTo("Bearer tok" + i);
                // The query filter is expected in URL-encoded form: last modified after the start
                // date, written with milliseconds and a +0000 offset, and IsWon=true.
                assertThat(query.getPath()).contains("lastmodifiedDate%3E2026-01-01T00:00:00.000%2B0000", "IsWon%3Dtrue");
            }
        } finally {
            // The password is restored even when an assertion inside the try fails.
            configuration.setPassword(password);
        }
        // Two rows, not four: the second import of the same opportunity ids stores nothing new.
        assertThat(databaseClient.sql("select count(*) from fs_purchase_order_model").map(row -> row.get(0, Long.class)).one().block())
                .isEqualTo(2L);
    }

    @Test
    void unknownPurchaseOrderIsNotFoundOrFailsToUpdate() {
        // For an unknown id, the full update answers 404 with NOT_FOUND, while the status change
        // below answers 422 with UPDATE_FAILED.
        webTestClient.put().uri("/purchase-orders").bodyValue(Map.of("id", 999, "name", "x"))
                .exchange().expectStatus().isNotFound().expectBody().jsonPath("$.errorCode").isEqualTo("NOT_FOUND");
        webTestClient.put().uri("/purchase-orders/999/status/COMPLETED?employeeId=1")
                .exchange().expectStatus().isEqualTo(422).expectBody().jsonPath("$.errorCode").isEqualTo("UPDATE_FAILED");
        webTestClient.get().uri("/purchase-orders/999")
                .exchange().expectStatus().isNotFound().expectBody().jsonPath("$.errorCode").isEqualTo("NOT_FOUND");
        // A 300-character name makes the create fail with a server error rather than a validation
        // status.
        webTestClient.post().uri("/purchase-orders").bodyValue(Map.of("name", "x".repeat(300)))
                .exchange().expectStatus().is5xxServerError();
        // The count of zero shows that none of the four failing calls left a row behind.
        assertThat(databaseClient.sql("select count(*) from fs_purchase_order_model").map(row -> row.get(0, Long.class)).one().block()).isZero();
    }

    /**
     * Builds a reply with a JSON content type so the client parses the body as JSON.
     */
    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
