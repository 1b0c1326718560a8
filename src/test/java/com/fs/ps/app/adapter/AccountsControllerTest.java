/*
 * Runs the accounts endpoints end to end. Accounts are seeded either through POST /accounts or
 * straight into fs_account_model. The tests then check tree listing, sub-account flags, invoice
 * status changes and error replies through the data, success and errorCode fields of the JSON
 * reply.
 */
package com.fs.ps.app.adapter;

import com.fs.ps.app.IntegrationTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AccountsControllerTest extends IntegrationTest {

    /**
     * The insert is built by concatenation, so teams and parents are SQL literals: a quoted id
     * list such as '7,8', or an unquoted null.
     */
    private Long account(String name, String type, String teams, String parents) {
        return insert("insert into fs_account_model (name, type, deleted, allow_only_for_user_team_ids, parent_items) values ('"
                + name + "', '" + type + "', 0, " + teams + ", " + parents + ")");
    }

    /**
     * Posts the body, requires 200 and returns data.id. The id is read through Number because the
     * JSON number may arrive as Integer or Long.
     */
    private Long post(String uri, Map<String, ?> body) {
        Map<?, ?> data = (Map<?, ?>) webTestClient.post().uri(uri).bodyValue(body).exchange().expectStatus().isOk()
                .expectBody(Map.class).returnResult().getResponseBody().get("data");
        return ((Number) data.get("id")).longValue();
    }

    private Long createInvoice(String name) {
        return post("/accounts/invoice", Map.of("name", name, "totalAmount", 100.0, "status", "NEW"));
    }

    @Test
    void accountWithTeamAndClientComesBackAsTree() {
        // The account is created through the API, while its TEAM and CLIENT children are inserted
        // with parent_items set to its id and team 7.
        Long accountId = post("/accounts", Map.of("name", "Acme", "type", "ACCOUNT", "allowOnlyForUserTeams", List.of(7)));
        account("Acme Web", "TEAM", "'7'", "'" + accountId + "'");
        account("Acme Shop", "CLIENT", "'7'", "'" + accountId + "'");

        // Filtering by team 7 returns only the top account, with its TEAM child under teams and
        // its CLIENT child under clients.
        webTestClient.get().uri("/accounts?userTeamIds=7").exchange().expectStatus().isOk().expectBody()
                .jsonPath("$.data.length()").isEqualTo(1)
                .jsonPath("$.data[0].name").isEqualTo("Acme")
                .jsonPath("$.data[0].teams[0].name").isEqualTo("Acme Web")
                .jsonPath("$.data[0].clients[0].name").isEqualTo("Acme Shop");
    }

    @Test
    void subAccountsFollowTheTeamFlags() {
        Long accountId = account("Acme", "ACCOUNT", "'7,8'", "null");
        account("Web of 7", "TEAM", "'7'", "'" + accountId + "'");
        account("Web of 8", "TEAM", "'8'", "'" + accountId + "'");
        // Both children are TEAMs under an account shared by teams 7 and 8, and the three calls
        // below vary only the two flags.
        String uri = "/accounts/" + accountId + "/sub-accounts?userTeamIds=7&type=TEAM";

        // With only excludeUserTeams=false both children come back. Adding includeSubAccounts=true
        // narrows the result to team 7's child, and excludeUserTeams=true leaves only the child
        // outside team 7.
        webTestClient.get().uri(uri + "&excludeUserTeams=false").exchange().expectBody().jsonPath("$.data.length()").isEqualTo(2);
        webTestClient.get().uri(uri + "&excludeUserTeams=false&includeSubAccounts=true").exchange().expectBody()
                .jsonPath("$.data.length()").isEqualTo(1).jsonPath("$.data[0].name").isEqualTo("Web of 7");
        webTestClient.get().uri(uri + "&excludeUserTeams=true").exchange().expectBody()
                .jsonPath("$.data.length()").isEqualTo(1).jsonPath("$.data[0].name").isEqualTo("Web of 8");
    }

    @Test
    void invoiceGoesFromNewToApprovedWithItsApprover() {
        Long invoiceId = createInvoice("March");
        createInvoice("April");

        // The employeeId of the status call is stored as approvedBy, which reads back as 42.
        webTestClient.put().uri("/accounts/invoice/" + invoiceId + "/status/APPROVED?employeeId=42").exchange().expectStatus().isOk();
        webTestClient.get().uri("/accounts/invoice/" + invoiceId).exchange().expectStatus().isOk().expectBody()
                .jsonPath("$.data.status").isEqualTo("APPROVED")
                .jsonPath("$.data.approvedBy").isEqualTo(42);
        // Once March is approved, only April is left in this listing.
        webTestClient.get().uri("/accounts/invoices/1").exchange().expectBody()
                .jsonPath("$.data.length()").isEqualTo(1).jsonPath("$.data[0].name").isEqualTo("April");
    }

    @Test
    void mistakesAnswerNotFoundOrBadRequest() {
        // Updating id 999, which was never created, answers 404 with NOT_FOUND. A blank name, or
        // an invoice sent without a status, answers 400.
        webTestClient.put().uri("/accounts").bodyValue(Map.of("id", 999, "name", "Ghost", "type", "CLIENT"))
                .exchange().expectStatus().isNotFound().expectBody().jsonPath("$.errorCode").isEqualTo("NOT_FOUND");
        webTestClient.post().uri("/accounts").bodyValue(Map.of("name", " ", "type", "CLIENT"))
                .exchange().expectStatus().isBadRequest().expectBody().jsonPath("$.success").isEqualTo(false);
        webTestClient.post().uri("/accounts/invoice").bodyValue(Map.of("name", "No status"))
                .exchange().expectStatus().isBadRequest();
    }
}
