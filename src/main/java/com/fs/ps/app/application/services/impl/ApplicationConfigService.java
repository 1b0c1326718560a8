/*
 * Serves application configurations and holidays as reactive streams, converting models to
 * responses with ApplicationConfigMapper. Lookups by team and name, create and initialize work on
 * one config per name for a team. Update, details and soft delete find a config by id through
 * EmployeeRepositoryService but save through AppConfigRepositoryService. An empty lookup ends as a
 * NotFoundException, or as an ApplicationException when a delete finds nothing or a create finds
 * the name taken. Holidays follow the same find, map and save pattern through
 * HolidayRepositoryService, with no team check.
 */
package com.fs.ps.app.application.services.impl;

import com.fs.ps.app.application.services.mapper.ApplicationConfigMapper;
import com.fs.ps.app.application.services.port.IApplicationConfigService;
import com.fs.ps.app.application.services.request.employee.HolidayRequest;
import com.fs.ps.app.application.services.request.user.ApplicationConfigRequest;
import com.fs.ps.app.application.services.response.GeneralResponse;
import com.fs.ps.app.application.services.response.employee.HolidayResponse;
import com.fs.ps.app.application.services.response.user.ApplicationConfigResponse;
import com.fs.ps.app.common.appconfig.ConfigType;
import com.fs.ps.app.common.exception.ApplicationException;
import com.fs.ps.app.common.exception.BaseException;
import com.fs.ps.app.common.exception.NotFoundException;
import com.fs.ps.app.domain.model.HolidayModel;
import com.fs.ps.app.domain.repository.service.AppConfigRepositoryService;
import com.fs.ps.app.domain.repository.service.EmployeeRepositoryService;
import com.fs.ps.app.domain.repository.service.HolidayRepositoryService;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

// A team's configurations are the rows of fs_app_config_model with its user_team_id, one per name; the ones a team needs
// are named after the config types: TEAM (its properties) and ROLE (its role configuration).
@Service
public class ApplicationConfigService implements IApplicationConfigService {

    @Autowired
    private AppConfigRepositoryService appConfigRepositoryService;

    /**
     * Config lookups by id go through this service, not through the config repository service.
     */
    @Autowired
    private EmployeeRepositoryService employeeRepositoryService;

    @Autowired
    private HolidayRepositoryService holidayRepositoryService;

    @Autowired
    private ApplicationConfigMapper applicationConfigMapper;

    @Override
    public Flux<ApplicationConfigResponse> getAll(ConfigType configType, boolean onlyActive) {
        // The onlyActive flag goes to the repository as given, and each model is mapped on its
        // own, so the repository's order is kept.
        return appConfigRepositoryService.findAllByType(configType, onlyActive)
                .map(applicationConfigMapper::map);
    }

    // each active one with its children; the ones whose parent is not among them head the groups
    @Override
    public Mono<List<ApplicationConfigResponse>> getAllGroupByParent(ConfigType configType) {
        return getAll(configType, true)
                .collectList()
                .map(items -> {
                    // Configs without a parent are left out of this map, and each parent's list
                    // keeps the order of the fetched configs.
                    Map<Long, List<ApplicationConfigResponse>> childrenByParentId = items.stream()
                            .filter(item -> Objects.nonNull(item.getParentId()))
                            .collect(Collectors.groupingBy(ApplicationConfigResponse::getParentId));
                    // A config with no children gets null, not an empty list. The child lists hold
                    // the same response objects, so children get their own children too and the
                    // roots carry whole nested trees.
                    items.forEach(item -> item.setChildren(childrenByParentId.get(item.getId())));
                    Set<Long> ids = items.stream().map(ApplicationConfigResponse::getId).collect(Collectors.toSet());
                    // A config heads a group when its parent id is null or not among the fetched
                    // ids. For example, with ids 1, 2 and 3, where 2's parent is 1 and 3's parent
                    // is 9 (inactive or missing), the result is configs 1 and 3.
                    return items.stream().filter(item -> !ids.contains(item.getParentId())).collect(Collectors.toList());
                });
    }

    @Override
    public Mono<ApplicationConfigResponse> getApplicationConfig(Long userTeamId, String name) {
        // A missing team config fails with NotFound rather than completing empty.
        return appConfigRepositoryService.findByUserTeamIdAndName(userTeamId, name)
                .map(applicationConfigMapper::map)
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Mono<ApplicationConfigResponse> getRoleApplicationConfig(Long userTeamId) {
        // The role config is the row named exactly after the ROLE constant.
        return getApplicationConfig(userTeamId, ConfigType.ROLE.name());
    }

    @Override
    public Mono<ApplicationConfigResponse> create(Long userTeamId, String name, ConfigType configType) {
        // Any existing row is turned into ALREADY_EXISTS by flatMap, so the fallback runs only
        // when nothing is found. Mono.defer keeps the mapper and save calls from running when a
        // row already exists. A new config starts with an empty JSON map and is not deleted.
        return appConfigRepositoryService.findByUserTeamIdAndName(userTeamId, name)
                .flatMap(existingAppConfigModel -> Mono.<ApplicationConfigResponse>error(new ApplicationException(BaseException.ErrorCode.ALREADY_EXISTS)))
                .switchIfEmpty(Mono.defer(() -> appConfigRepositoryService.save(applicationConfigMapper.map(userTeamId, name, configType))
                        .map(applicationConfigMapper::map)));
    }

    @Override
    public Flux<ApplicationConfigResponse> initialize(Long userTeamId) {
        // concatMap handles the config types one at a time in declaration order. A row that
        // already exists is returned untouched, and a missing one is created, so the result has
        // one response per type.
        return Flux.fromArray(ConfigType.values())
                .concatMap(configType -> appConfigRepositoryService.findByUserTeamIdAndName(userTeamId, configType.name())
                        .switchIfEmpty(Mono.defer(() -> appConfigRepositoryService.save(
                                applicationConfigMapper.map(userTeamId, configType.name(), configType)))))
                .map(applicationConfigMapper::map);
    }

    @Override
    public Mono<ApplicationConfigResponse> update(Long userTeamId, ApplicationConfigRequest applicationConfigRequest) {
        // The team filter makes a config owned by another team look absent, so the update fails
        // with NotFound instead of editing it. Objects.equals matches a null team only to a config
        // with a null team.
        return employeeRepositoryService.findAppConfigById(applicationConfigRequest.getId())
                .filter(appConfigModel -> Objects.equals(userTeamId, appConfigModel.getUserTeamId()))
                .map(appConfigModel -> applicationConfigMapper.map(applicationConfigRequest, appConfigModel))
                .flatMap(appConfigRepositoryService::save)
                .map(applicationConfigMapper::map)
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Mono<ApplicationConfigResponse> updateProperty(Long userTeamId, String propertyName, String propertyValue) {
        // Only the TEAM config holds properties, so teams without that row get NotFound.
        return appConfigRepositoryService.findByUserTeamIdAndName(userTeamId, ConfigType.TEAM.name())
                .flatMap(appConfigModel -> {
                    // A null map from mapConfig counts as empty. Copying into a HashMap lets put
                    // work even on the immutable Map.of fallback.
                    Map<String, String> config = new HashMap<>(Optional.ofNullable(applicationConfigMapper.mapConfig(appConfigModel)).orElse(Map.of()));
                    // A property that is already present has its value replaced.
                    config.put(propertyName, propertyValue);
                    // The request carries only the config, so the request mapper keeps the name,
                    // type, category, parent and base fields of the stored config.
                    return appConfigRepositoryService.save(applicationConfigMapper.map(ApplicationConfigRequest.builder().config(config).build(), appConfigModel));
                })
                .map(applicationConfigMapper::map)
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Mono<ApplicationConfigResponse> details(Long appConfigId, boolean withChildren) {
        // Without children only one query runs. With them, only direct children are attached, as a
        // list that may be empty but is not null, unlike in getAllGroupByParent.
        return employeeRepositoryService.findAppConfigById(appConfigId)
                .map(applicationConfigMapper::map)
                .flatMap(applicationConfigResponse -> !withChildren ? Mono.just(applicationConfigResponse)
                        : appConfigRepositoryService.findAllByParentId(appConfigId)
                        .map(applicationConfigMapper::map)
                        .collectList()
                        .map(children -> {
                            applicationConfigResponse.setChildren(children);
                            return applicationConfigResponse;
                        }))
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Mono<GeneralResponse> delete(Long appConfigId, Boolean isDelete) {
        // A soft delete: the flag is set to isDelete, so passing false restores the config. A
        // missing id fails with DELETE_FAILED.
        return employeeRepositoryService.findAppConfigById(appConfigId)
                .map(appConfigModel -> {
                    appConfigModel.setDeleted(isDelete);
                    return appConfigModel;
                })
                .flatMap(appConfigRepositoryService::save)
                .map(appConfigModel -> GeneralResponse.builder().success(true).build())
                .switchIfEmpty(Mono.error(new ApplicationException(BaseException.ErrorCode.DELETE_FAILED)));
    }

    @Override
    public Mono<GeneralResponse> remove(Long appConfigId) {
        // Removes the row outright. Success is reported once removeById completes, and an error
        // from it is passed on.
        return appConfigRepositoryService.removeById(appConfigId)
                .thenReturn(GeneralResponse.builder().success(true).build());
    }

    @Override
    public Mono<HolidayResponse> createHoliday(HolidayRequest holidayRequest) {
        // Starts from an empty model, so every stored field comes from the request.
        return holidayRepositoryService.save(applicationConfigMapper.map(holidayRequest, HolidayModel.builder().build()))
                .map(applicationConfigMapper::map);
    }

    @Override
    public Mono<HolidayResponse> updateHoliday(HolidayRequest holidayRequest) {
        // Holiday fields are overwritten from the request; see the holiday mapper.
        return holidayRepositoryService.findById(holidayRequest.getId())
                .map(holidayModel -> applicationConfigMapper.map(holidayRequest, holidayModel))
                .flatMap(holidayRepositoryService::save)
                .map(applicationConfigMapper::map)
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Flux<HolidayResponse> listHolidays(LocalDateTime startDate, LocalDateTime endDate) {
        // The date range goes to the repository unchanged.
        return holidayRepositoryService.findAllBetween(startDate, endDate)
                .map(applicationConfigMapper::map);
    }

    @Override
    public Mono<GeneralResponse> removeHoliday(Long holidayId) {
        return holidayRepositoryService.removeById(holidayId)
                .thenReturn(GeneralResponse.builder().success(true).build());
    }
}
