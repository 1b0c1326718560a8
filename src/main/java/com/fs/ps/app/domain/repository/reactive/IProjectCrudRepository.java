/*
 * Repository for projects whose only addition to the inherited CRUD methods is a removal query.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.repository.query.ReactiveQueries.ProjectQueries;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Mono;

@Repository
public interface IProjectCrudRepository extends ReactiveCrudRepository<ProjectModel, Long> {
    /**
     * Runs ProjectQueries.removeQuery and emits only completion, without reporting whether any row
     * matched.
     */
    @Query(ProjectQueries.removeQuery)
    Mono<Void> removeById(@Param("itemId") Long itemId);
}
