/*
 * Declares the reactive operations for application settings and lookups. It lists user teams and
 * roles, either flat or grouped by parent, reads, creates, initialises, updates, deletes and
 * removes configuration entries for a user team, and keeps a set of holidays. Each method returns
 * a Mono of a ResponseEntity wrapping a ServiceResponse. Only getRoleApplicationConfig,
 * deleteAppConfig and removeAppConfig carry binding annotations; the other parameters are left for
 * the implementing class to bind.
 */
package com.fs.ps.adapter.service.port;

import com.fs.ps.app.application.services.request.employee.HolidayRequest;
import com.fs.ps.app.application.services.request.user.ApplicationConfigRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;
import com.fs.ps.app.common.appconfig.ConfigType;

import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;

import reactor.core.publisher.Mono;

public interface IApplicationConfigController {
    /**
     * onlyActive is a primitive boolean, so it is always true or false and is never absent.
     */
    Mono<ResponseEntity<ServiceResponse>> getAllTeams(boolean onlyActive);

    Mono<ResponseEntity<ServiceResponse>> getAllTeamsGroupByParent();

    Mono<ResponseEntity<ServiceResponse>> getAllRolesGroupByParent();

    Mono<ResponseEntity<ServiceResponse>> getAllUserRoles();

    Mono<ResponseEntity<ServiceResponse>> getApplicationConfig(Long userTeamId, String name);
    Mono<ResponseEntity<ServiceResponse>> getRoleApplicationConfig(@NotNull @PathVariable("currentTeamId") Long currentTeamId);

    Mono<ResponseEntity<ServiceResponse>> update(Long userTeamId, ApplicationConfigRequest applicationConfigRequest);

    /**
     * A configuration entry is created under a name and a ConfigType for the given user team.
     */
    Mono<ResponseEntity<ServiceResponse>> create(Long userTeamId, String name, ConfigType configType);
    Mono<ResponseEntity<ServiceResponse>> initialize(Long userTeamId);

    /**
     * deleteAppConfig takes an isDelete flag from the path; removeAppConfig takes only the id.
     */
    Mono<ResponseEntity<ServiceResponse>> deleteAppConfig(@NotNull @PathVariable("configId") Long appConfigId, @PathVariable("isDelete") Boolean isDelete);
    Mono<ResponseEntity<ServiceResponse>> removeAppConfig(@NotNull @PathVariable("configId") Long appConfigId);
    Mono<ResponseEntity<ServiceResponse>> details(Long appConfigId, Boolean details);
    /**
     * Changes one named property value in the given user team's configuration.
     */
    Mono<ResponseEntity<ServiceResponse>> updateProperty(Long userTeamId,String propertyName, String propertyValue);
    /**
     * Overloads create and update with HolidayRequest, so holidays share these method names with
     * the configuration operations.
     */
    Mono<ResponseEntity<ServiceResponse>> create(HolidayRequest holidayRequest);
    Mono<ResponseEntity<ServiceResponse>> update(HolidayRequest holidayRequest) ;
    /**
     * Holidays are listed by a start and end LocalDateTime.
     */
    Mono<ResponseEntity<ServiceResponse>> list(LocalDateTime startDate, LocalDateTime endDate);
    Mono<ResponseEntity<ServiceResponse>> removeHoliday(Long holidayId);
}
