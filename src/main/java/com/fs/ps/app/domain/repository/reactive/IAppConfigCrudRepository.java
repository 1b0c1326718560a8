/*
 * Repository for application config rows; apart from removeById, its finders are derived by Spring
 * Data from the method names, so renaming a method changes the generated query.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.repository.query.ReactiveQueries.AppConfigQueries;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IAppConfigCrudRepository extends ReactiveCrudRepository<AppConfigModel, Long> {
    /**
     * Uses AppConfigQueries.removeQuery; AppConfigRepositoryService evicts the cached entry after
     * it completes.
     */
    @Query(AppConfigQueries.removeQuery)
    Mono<Void> removeById(@Param("itemId") Long itemId);

    Flux<AppConfigModel> findByType(String type);

    /**
     * AppConfigRepositoryService passes false here to list only rows not marked deleted.
     */
    Flux<AppConfigModel> findByTypeAndDeleted(String type, Boolean deleted);

    Flux<AppConfigModel> findByParentId(Long parentId);

    /**
     * Returns a Mono, so the user team id and name pair is expected to match at most one row.
     */
    Mono<AppConfigModel> findByUserTeamIdAndName(Long userTeamId, String name);
}
