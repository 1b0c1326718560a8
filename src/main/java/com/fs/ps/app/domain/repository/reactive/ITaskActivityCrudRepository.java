/*
 * Repository for task activities, queried by a time window, team ids and task types.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.project.TaskActivityModel;
import com.fs.ps.app.domain.repository.query.ReactiveQueries.TaskActivityQueries;

import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;

@Repository
public interface ITaskActivityCrudRepository extends ReactiveCrudRepository<TaskActivityModel, Long> {
    /**
     * Dates arrive as strings as given by the caller; ProjectTaskRepositoryService skips this call
     * when either list is null or empty.
     */
    @Query(TaskActivityQueries.findByDateTimeBetweenAndUserType)
    Flux<TaskActivityModel> findByDateTimeBetweenAndUserType(@Param("startDate") String startDate, @Param("endDate") String endDate,
                                                            @Param("userTeamIds") List<Long> userTeamIds, @Param("taskType") List<String> taskTypes);
}
