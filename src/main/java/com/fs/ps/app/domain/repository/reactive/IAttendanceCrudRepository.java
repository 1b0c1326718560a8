/*
 * Repository for attendance marks, read by team and by a time window.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.AttendanceModel;
import com.fs.ps.app.domain.repository.query.ReactiveQueries.AttendanceQueries;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;

@Repository
public interface IAttendanceCrudRepository extends ReactiveCrudRepository<AttendanceModel, Long> {
    /**
     * EmployeeRepositoryService returns an empty result for a null or empty team list before this
     * query runs, so the teamIds list always has at least one element.
     */
    @Query(AttendanceQueries.findByTeam)
    Flux<AttendanceModel> findByTeamIdsAndMarkTimeBetween(@Param("teamIds") List<Long> teamIds, @Param("startDate") LocalDateTime startDate,
                                                         @Param("endDate") LocalDateTime endDate);
}
