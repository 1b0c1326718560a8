/*
 * Saves, finds, removes and lists holidays by delegating each call to the holiday repository.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.HolidayModel;
import com.fs.ps.app.domain.repository.reactive.IHolidayCrudRepository;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class HolidayRepositoryService extends BaseRepositoryService {
    @Autowired
    private IHolidayCrudRepository holidayCrudRepository;

    public Mono<HolidayModel> save(HolidayModel holidayModel) {
        return holidayCrudRepository.save(holidayModel);
    }

    public Mono<HolidayModel> findById(Long holidayId) {
        // Mono.justOrEmpty makes a null id return empty instead of reaching the repository's
        // findById.
        return Mono.justOrEmpty(holidayId).flatMap(holidayCrudRepository::findById);
    }

    public Mono<Void> removeById(Long holidayId) {
        // The removal query runs with the id as given; there is no null guard.
        return holidayCrudRepository.removeById(holidayId);
    }

    public Flux<HolidayModel> findAllBetween(LocalDateTime startDate, LocalDateTime endDate) {
        // Both bounds are inclusive and results come back in ascending holiday-date order.
        return holidayCrudRepository.findByHolidayDateBetweenOrderByHolidayDate(startDate, endDate);
    }
}
