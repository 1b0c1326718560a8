/*
 * Repository for checklists with a soft removal and a team-scoped listing. That listing skips rows
 * whose deleted flag is set, and uses FIND_IN_SET to look for the team id inside comma-separated
 * id columns, so a row storing "3,7" is returned for team 3 and for team 7.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.ChecklistModel;
import com.fs.ps.app.domain.repository.query.ReactiveQueries.ChecklistQueries;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IChecklistCrudRepository extends ReactiveCrudRepository<ChecklistModel, Long> {
    /**
     * Runs ChecklistQueries.removeQuery and emits only completion; ChecklistRepositoryService
     * passes the id through without a null check.
     */
    @Query(ChecklistQueries.removeQuery)
    Mono<Void> removeById(@Param("itemId") Long itemId);

    // a team's checklists: its own, and the ones restricted to it or default for it
    @Query("select * from fs_checklist_model where deleted = 0 and type = :type and (user_team_id = :userTeamId or FIND_IN_SET(:userTeamId, restricted_by_user_team_ids) or FIND_IN_SET(:userTeamId, default_for_user_team_ids))")
    Flux<ChecklistModel> findByTypeAndUserTeamId(@Param("type") String type, @Param("userTeamId") Long userTeamId);
}
