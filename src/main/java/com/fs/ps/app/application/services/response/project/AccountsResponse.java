/*
 * Account data sent back to callers. It can also hold the account's child teams and clients, which
 * makes an account tree.
 */
package com.fs.ps.app.application.services.response.project;

import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder(toBuilder = true)
@Setter
@ToString
@NoArgsConstructor
public class AccountsResponse extends BaseRepositoryModel.ItemInfo {
    private String name;
    private String description;
    private AccountsModel.AccountType type;
    private String itemType;
    private String poc;
    private String email;
    private List<Long> allowOnlyForUserTeams;
    private List<Long> parentItems;
    // the account tree: an account's teams and clients
    private List<AccountsResponse> teams;
    private List<AccountsResponse> clients;

    /**
     * Creates the list on the first add, because the builder and the no-arg constructor leave it
     * null. A response that never gets a team keeps teams null, not empty.
     */
    public void addTeam(AccountsResponse team) {
        if (Objects.isNull(teams)) {
            teams = new ArrayList<>();
        }
        teams.add(team);
    }

    /**
     * Creates the clients list lazily in the same way as addTeam.
     */
    public void addClient(AccountsResponse client) {
        if (Objects.isNull(clients)) {
            clients = new ArrayList<>();
        }
        clients.add(client);
    }
}
