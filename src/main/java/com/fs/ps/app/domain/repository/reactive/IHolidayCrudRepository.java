/*
 * Repository for holidays with a soft removal and a derived date-range finder.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.HolidayModel;
import com.fs.ps.app.domain.repository.query.ReactiveQueries.HolidayQueries;

import java.time.LocalDateTime;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IHolidayCrudRepository extends ReactiveCrudRepository<HolidayModel, Long> {
    @Query(HolidayQueries.removeQuery)
    Mono<Void> removeById(@Param("itemId") Long itemId);

    /**
     * The name-derived query uses BETWEEN, so both bounds are inclusive, and it sorts ascending by
     * holiday date.
     */
    Flux<HolidayModel> findByHolidayDateBetweenOrderByHolidayDate(LocalDateTime startDate, LocalDateTime endDate);
}
