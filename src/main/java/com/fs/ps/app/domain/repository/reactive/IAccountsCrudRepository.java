/*
 * Spring Data R2DBC repository for accounts, combining the inherited CRUD methods with
 * hand-written queries from AccountsQueries for soft removal, active listing and parent/child
 * account lookups by team.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.repository.query.ReactiveQueries.AccountsQueries;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IAccountsCrudRepository extends ReactiveCrudRepository<AccountsModel, Long> {
    /**
     * Runs the removeQuery statement instead of the inherited deleteById; it emits only
     * completion, with no count of affected rows.
     */
    @Query(AccountsQueries.removeQuery)
    Mono<Void> removeById(@Param("itemId") Long itemId);

    @Query(AccountsQueries.findAllActive)
    Flux<AccountsModel> findAllActive();

    /**
     * Takes a single team id although the bound name is userTeamIds;
     * AccountsRepositoryService.findAllAccounts calls it once per team and merges the results.
     */
    @Query(AccountsQueries.findByTeamIds)
    Flux<AccountsModel> findByTeamId(@Param("userTeamIds") Long userTeamId);

    @Query(AccountsQueries.findAllSubAccountsByParentId)
    Flux<AccountsModel> findAllSubAccountsByParentId(@Param("parentItemId") Long parentItemId, @Param("type") String type);

    /**
     * Called once per team through findForNoneOfTeams, which keeps only the accounts returned for
     * every team in the list.
     */
    @Query(AccountsQueries.findAllSubAccountsByParentIdAndExcludeUserTeams)
    Flux<AccountsModel> findAllSubAccountsByParentIdAndExcludeUserTeam(@Param("parentItemId") Long parentItemId, @Param("type") String type,
                                                                       @Param("userTeamIds") Long userTeamId);

    /**
     * Same per-team use as the method above, but reached only when the isAll flag is set in
     * AccountsRepositoryService.
     */
    @Query(AccountsQueries.findAllSubAccountsTypeAndExcludeUserTeams)
    Flux<AccountsModel> findAllSubAccountsTypeAndExcludeUserTeam(@Param("parentItemId") Long parentItemId, @Param("type") String type,
                                                                 @Param("userTeamIds") Long userTeamId);

    /**
     * Called once per team through findForAnyTeam, which merges the results and drops accounts
     * already emitted for an earlier team.
     */
    @Query(AccountsQueries.findAllUserTeamSubAccountsByParentId)
    Flux<AccountsModel> findAllUserTeamSubAccountsByParentId(@Param("parentItemId") Long parentItemId, @Param("type") String type,
                                                            @Param("userTeamIds") Long userTeamId);
}
