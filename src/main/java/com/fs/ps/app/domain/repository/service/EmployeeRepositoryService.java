/*
 * Reads employees, app configs and attendance. Single employee and config lookups go through the
 * CachingService caches first and fall back to the database on a miss, writing the row back to the
 * cache. List lookups go straight to the repositories and return empty for empty input lists.
 * AppConfigRepositoryService evicts config entries on save and removal, which keeps the config
 * cache filled here in step with database writes.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.boot.config.caching.CachingService;
import com.fs.ps.app.common.appconfig.ConfigType;
import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.model.AttendanceModel;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.repository.reactive.IAppConfigCrudRepository;
import com.fs.ps.app.domain.repository.reactive.IAttendanceCrudRepository;
import com.fs.ps.app.domain.repository.reactive.IEmployeeCrudRepository;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class EmployeeRepositoryService extends BaseRepositoryService {
    @Autowired
    private CachingService cachingService;

    @Autowired
    private IEmployeeCrudRepository employeeCrudRepository;

    @Autowired
    private IAppConfigCrudRepository appConfigCrudRepository;

    @Autowired
    private IAttendanceCrudRepository attendanceCrudRepository;

    public Mono<EmployeeModel> findById(Long employeeId) {
        // Returns before touching the cache, so neither the cache nor the repository is given a
        // null key.
        if (Objects.isNull(employeeId)) {
            return Mono.empty();
        }
        // The supplier form starts getAsync only on subscription; a miss that completes with null
        // becomes an empty Mono, which triggers the database fallback.
        return Mono.fromCompletionStage(() -> cachingService.employeeCache().getAsync(employeeId))
                .switchIfEmpty(Mono.defer(() -> employeeCrudRepository.findById(employeeId)
                        .flatMap(employeeModel -> Mono.fromCompletionStage(cachingService.employeeCache().setAsync(employeeId, employeeModel))
                                .thenReturn(employeeModel))));
    }

    /**
     * Returns early on a null id, so the cache and the repository never see a null key.
     */
    public Mono<AppConfigModel> findAppConfigById(Long appConfigId) {
        if (Objects.isNull(appConfigId)) {
            return Mono.empty();
        }
        // Same cache-aside path as findById but on appConfigCache. Because entries are evicted on
        // save and removal, a config changed elsewhere is read back from the database on its next
        // lookup.
        return Mono.fromCompletionStage(() -> cachingService.appConfigCache().getAsync(appConfigId))
                .switchIfEmpty(Mono.defer(() -> appConfigCrudRepository.findById(appConfigId)
                        .flatMap(appConfigModel -> Mono.fromCompletionStage(cachingService.appConfigCache().setAsync(appConfigId, appConfigModel))
                                .thenReturn(appConfigModel))));
    }

    public Flux<EmployeeModel> findAllEmployees() {
        // Uses the inherited findAll, so rows are returned without any deleted filter.
        return employeeCrudRepository.findAll();
    }

    public Flux<AppConfigModel> findAllUserTeams() {
        // Loads every config row and keeps the team rows in memory, since the repository has no
        // finder by type applied here.
        return appConfigCrudRepository.findAll()
                .filter(appConfigModel -> ConfigType.TEAM == ConfigType.valueFromString(appConfigModel.getType()));
    }

    // the employees whose reporting manager is one of the given employees
    public Flux<EmployeeModel> findSubordinates(List<Long> employeeIds) {
        // Returning early avoids running the IN query with an empty list; null is treated the same
        // way as empty.
        if (CollectionUtils.isEmpty(employeeIds)) {
            return Flux.empty();
        }
        return employeeCrudRepository.findByReportingManagers(employeeIds);
    }

    public Flux<AttendanceModel> findAttendance(List<Long> userTeamIds, LocalDateTime startDate, LocalDateTime endDate) {
        // A null or empty team list gives an empty result without querying; the dates are passed
        // through unchanged.
        if (CollectionUtils.isEmpty(userTeamIds)) {
            return Flux.empty();
        }
        return attendanceCrudRepository.findByTeamIdsAndMarkTimeBetween(userTeamIds, startDate, endDate);
    }
}
