/*
 * Thin service over the account and invoice repositories, used for saving, finding and removing
 * records. It also lists accounts per team and finds sub-accounts under a parent account.
 * Team-scoped queries take one team id each, so the team-list methods fan out per team through the
 * BaseRepositoryService helpers and then merge the results. The merge is a union for inclusion and
 * an intersection for exclusion.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.InvoiceModel;
import com.fs.ps.app.domain.repository.reactive.IAccountsCrudRepository;
import com.fs.ps.app.domain.repository.reactive.IInvoiceCrudRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class AccountsRepositoryService extends BaseRepositoryService {
    @Autowired
    private IAccountsCrudRepository accountsCrudRepository;

    @Autowired
    private IInvoiceCrudRepository invoiceCrudRepository;

    /**
     * The two save overloads are picked by the argument's static type; Spring Data decides between
     * insert and update from the entity's id.
     */
    public Mono<AccountsModel> save(AccountsModel accountsModel) {
        return accountsCrudRepository.save(accountsModel);
    }

    public Mono<InvoiceModel> save(InvoiceModel invoiceModel) {
        return invoiceCrudRepository.save(invoiceModel);
    }

    public Mono<AccountsModel> findById(Long accountsId) {
        // Mono.justOrEmpty turns a null id into an empty result, so the repository's findById is
        // never called with null.
        return Mono.justOrEmpty(accountsId).flatMap(accountsCrudRepository::findById);
    }

    public Mono<InvoiceModel> findInvoiceById(Long invoiceId) {
        return Mono.justOrEmpty(invoiceId).flatMap(invoiceCrudRepository::findById);
    }

    /**
     * Passes the id straight to the removal query; unlike findById there is no null short-circuit
     * here.
     */
    public Mono<Void> removeById(Long accountsId) {
        return accountsCrudRepository.removeById(accountsId);
    }

    public Mono<Void> deleteInvoiceById(Long invoiceId) {
        return invoiceCrudRepository.removeById(invoiceId);
    }

    public Flux<AccountsModel> findAllAccounts() {
        return accountsCrudRepository.findAllActive();
    }

    public Flux<AccountsModel> findAllAccounts(List<Long> userTeamIds) {
        // Duplicate and null team ids are dropped before querying, teams are queried one after
        // another in list order, and an account found for several teams is emitted once. For teams
        // [1, 2, 1], team 1 and then team 2 are queried, and account 5 found for both is emitted
        // once.
        return findForAnyTeam(userTeamIds, accountsCrudRepository::findByTeamId);
    }

    public Flux<InvoiceModel> findAllInvoices() {
        return invoiceCrudRepository.findAllNewestFirst();
    }

    // excludeUserTeams: the ones not given to the user teams (isAll: every one of the type, not only the parent's);
    // onlyForUserTeams: the parent's ones given to the user teams; otherwise all the parent's ones
    public Flux<AccountsModel> findAllSubAccountsByParentId(List<Long> userTeamIds, Long parentId, String type,
                                                            boolean excludeUserTeams, boolean onlyForUserTeams, boolean isAll) {
        // excludeUserTeams is checked first, so it wins when both flags are true; isAll only
        // matters on this branch.
        if (excludeUserTeams) {
            if (isAll) {
                // Intersects the per-team results: if team 1's query returns accounts {4, 5, 6}
                // and team 2's returns {5, 6, 7}, only 5 and 6 are emitted, in team 1's order. A
                // null or empty team list emits nothing at all.
                return findForNoneOfTeams(userTeamIds,
                        userTeamId -> accountsCrudRepository.findAllSubAccountsTypeAndExcludeUserTeam(parentId, type, userTeamId));
            }
            return findForNoneOfTeams(userTeamIds,
                    userTeamId -> accountsCrudRepository.findAllSubAccountsByParentIdAndExcludeUserTeam(parentId, type, userTeamId));
        }
        if (onlyForUserTeams) {
            // A null or empty team list makes this branch emit nothing, because no per-team query
            // is run.
            return findForAnyTeam(userTeamIds,
                    userTeamId -> accountsCrudRepository.findAllUserTeamSubAccountsByParentId(parentId, type, userTeamId));
        }
        // With neither flag set, the team list and isAll are ignored, so every sub-account of the
        // parent and type comes back.
        return accountsCrudRepository.findAllSubAccountsByParentId(parentId, type);
    }
}
