/*
 * Declares application-configuration operations as a reactive port. It covers listing, grouping,
 * lookup, creation, update and removal of TEAM and ROLE configs, most of them keyed by a user-team
 * id, plus holiday management. Single results come back as a Mono and multiple results as a Flux.
 * The exception is getAllGroupByParent, which gathers its results into one list inside a Mono.
 */
package com.fs.ps.app.application.services.port;

import com.fs.ps.app.application.services.request.employee.HolidayRequest;
import com.fs.ps.app.application.services.request.user.ApplicationConfigRequest;
import com.fs.ps.app.application.services.response.GeneralResponse;
import com.fs.ps.app.application.services.response.employee.HolidayResponse;
import com.fs.ps.app.application.services.response.user.ApplicationConfigResponse;
import com.fs.ps.app.common.appconfig.ConfigType;

import java.time.LocalDateTime;
import java.util.List;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface IApplicationConfigService {
    Flux<ApplicationConfigResponse> getAll(ConfigType configType, boolean onlyActive);

    Mono<List<ApplicationConfigResponse>> getAllGroupByParent(ConfigType configType);

    Mono<ApplicationConfigResponse> getApplicationConfig(Long userTeamId, String name);

    Mono<ApplicationConfigResponse> getRoleApplicationConfig(Long userTeamId);

    Mono<ApplicationConfigResponse> create(Long userTeamId, String name, ConfigType configType);

    Flux<ApplicationConfigResponse> initialize(Long userTeamId);

    Mono<ApplicationConfigResponse> update(Long userTeamId, ApplicationConfigRequest request);

    Mono<ApplicationConfigResponse> updateProperty(Long userTeamId, String propertyName, String propertyValue);

    /**
     * The withChildren flag chooses whether nested configs are wanted; the response type has a
     * children list to hold them.
     */
    Mono<ApplicationConfigResponse> details(Long appConfigId, boolean withChildren);

    Mono<GeneralResponse> delete(Long appConfigId, Boolean isDelete);

    Mono<GeneralResponse> remove(Long appConfigId);

    Mono<HolidayResponse> createHoliday(HolidayRequest request);

    Mono<HolidayResponse> updateHoliday(HolidayRequest request);

    Flux<HolidayResponse> listHolidays(LocalDateTime startDate, LocalDateTime endDate);

    Mono<GeneralResponse> removeHoliday(Long holidayId);
}
