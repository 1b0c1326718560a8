/*
 * Serves team and role configuration, per-team config entries and properties, and holidays under
 * /appconfig, with each handler making one call on IApplicationConfigService and passing its
 * result to BaseController.respond. Teams and roles share the service's getAll and
 * getAllGroupByParent methods and differ only in the ConfigType constant passed, so one listing
 * path answers both. Holiday routes sit under the fixed /holidays prefix and have service methods
 * of their own.
 */
package com.fs.ps.adapter.controller;

import com.fs.ps.adapter.service.port.IApplicationConfigController;
import com.fs.ps.app.application.services.port.IApplicationConfigService;
import com.fs.ps.app.application.services.request.employee.HolidayRequest;
import com.fs.ps.app.application.services.request.user.ApplicationConfigRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;
import com.fs.ps.app.common.appconfig.ConfigType;

import java.time.LocalDateTime;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@RequestMapping("/appconfig")
public class ApplicationConfigController extends BaseController implements IApplicationConfigController {

    /**
     * Injected by Spring and shared by every handler, so the controller holds no per-request state
     * of its own.
     */
    @Autowired
    private IApplicationConfigService applicationConfigService;

    /**
     * onlyActive defaults to false, so a bare GET /teams passes false and does not ask for active
     * teams only; getAllUserRoles, by contrast, always passes true.
     */
    @Override
    @GetMapping("/teams")
    public Mono<ResponseEntity<ServiceResponse>> getAllTeams(@RequestParam(name = "onlyActive", defaultValue = "false") boolean onlyActive) {
        return respond(applicationConfigService.getAll(ConfigType.TEAM, onlyActive));
    }

    @Override
    @GetMapping("/teams/grouped")
    public Mono<ResponseEntity<ServiceResponse>> getAllTeamsGroupByParent() {
        return respond(applicationConfigService.getAllGroupByParent(ConfigType.TEAM));
    }

    @Override
    @GetMapping("/roles/grouped")
    public Mono<ResponseEntity<ServiceResponse>> getAllRolesGroupByParent() {
        return respond(applicationConfigService.getAllGroupByParent(ConfigType.ROLE));
    }

    /**
     * Passes true in the same argument position that getAllTeams fills from onlyActive, so roles
     * are always requested with that flag set and callers cannot change it.
     */
    @Override
    @GetMapping("/roles")
    public Mono<ResponseEntity<ServiceResponse>> getAllUserRoles() {
        return respond(applicationConfigService.getAll(ConfigType.ROLE, true));
    }

    /**
     * The config is found by team and by the name taken from the path, not by a config id; GET
     * /{configId} below is the lookup by id.
     */
    @Override
    @GetMapping("/team/{userTeamId}/config/{name}")
    public Mono<ResponseEntity<ServiceResponse>> getApplicationConfig(@PathVariable("userTeamId") Long userTeamId, @PathVariable("name") String name) {
        return respond(applicationConfigService.getApplicationConfig(userTeamId, name));
    }

    @Override
    @GetMapping("/team/{currentTeamId}/role")
    public Mono<ResponseEntity<ServiceResponse>> getRoleApplicationConfig(@NotNull @PathVariable("currentTeamId") Long currentTeamId) {
        return respond(applicationConfigService.getRoleApplicationConfig(currentTeamId));
    }

    @Override
    @PutMapping("/team/{userTeamId}/config")
    public Mono<ResponseEntity<ServiceResponse>> update(@PathVariable("userTeamId") Long userTeamId,
                                                        @RequestBody ApplicationConfigRequest applicationConfigRequest) {
        return respond(applicationConfigService.update(userTeamId, applicationConfigRequest));
    }

    /**
     * Spring converts the type query string to a ConfigType constant by matching the constant
     * name, so an unknown name fails the request before the service is called; name and type are
     * both required.
     */
    @Override
    @PostMapping("/team/{userTeamId}/config")
    public Mono<ResponseEntity<ServiceResponse>> create(@PathVariable("userTeamId") Long userTeamId, @RequestParam("name") String name,
                                                        @RequestParam("type") ConfigType configType) {
        return respond(applicationConfigService.create(userTeamId, name, configType));
    }

    /**
     * Takes no body: only the team id from the path reaches the service's initialize.
     */
    @Override
    @PostMapping("/team/{userTeamId}/initialize")
    public Mono<ResponseEntity<ServiceResponse>> initialize(@PathVariable("userTeamId") Long userTeamId) {
        return respond(applicationConfigService.initialize(userTeamId));
    }

    /**
     * The flag from the path goes to the service's delete, whereas the DELETE route below calls
     * remove with the id alone.
     */
    @Override
    @PutMapping("/{configId}/delete/{isDelete}")
    public Mono<ResponseEntity<ServiceResponse>> deleteAppConfig(@NotNull @PathVariable("configId") Long appConfigId,
                                                                 @PathVariable("isDelete") Boolean isDelete) {
        return respond(applicationConfigService.delete(appConfigId, isDelete));
    }

    @Override
    @DeleteMapping("/{configId}")
    public Mono<ResponseEntity<ServiceResponse>> removeAppConfig(@NotNull @PathVariable("configId") Long appConfigId) {
        return respond(applicationConfigService.remove(appConfigId));
    }

    /**
     * details defaults to false; single-segment literal routes such as /teams and /roles take
     * precedence over this pattern, so those words never arrive here as a configId.
     */
    @Override
    @GetMapping("/{configId}")
    public Mono<ResponseEntity<ServiceResponse>> details(@PathVariable("configId") Long appConfigId,
                                                         @RequestParam(name = "details", defaultValue = "false") Boolean details) {
        return respond(applicationConfigService.details(appConfigId, details));
    }

    /**
     * The new value travels as a required query parameter rather than a body, so it arrives
     * URL-decoded as one String.
     */
    @Override
    @PutMapping("/team/{userTeamId}/property/{propertyName}")
    public Mono<ResponseEntity<ServiceResponse>> updateProperty(@PathVariable("userTeamId") Long userTeamId,
                                                                @PathVariable("propertyName") String propertyName,
                                                                @RequestParam("value") String propertyValue) {
        return respond(applicationConfigService.updateProperty(userTeamId, propertyName, propertyValue));
    }

    /**
     * Overloads create by parameter type; Spring picks between the two by route, and this one is
     * POST /holidays with a validated JSON body.
     */
    @Override
    @PostMapping("/holidays")
    public Mono<ResponseEntity<ServiceResponse>> create(@Valid @NotNull @RequestBody HolidayRequest holidayRequest) {
        return respond(applicationConfigService.createHoliday(holidayRequest));
    }

    @Override
    @PutMapping("/holidays")
    public Mono<ResponseEntity<ServiceResponse>> update(@Valid @NotNull @RequestBody HolidayRequest holidayRequest) {
        return respond(applicationConfigService.updateHoliday(holidayRequest));
    }

    /**
     * Both bounds are required and parsed as ISO date-time strings, so a missing or unparsable
     * bound rejects the request before listHolidays runs.
     */
    @Override
    @GetMapping("/holidays")
    public Mono<ResponseEntity<ServiceResponse>> list(@RequestParam("startDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime startDate,
                                                      @RequestParam("endDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime endDate) {
        return respond(applicationConfigService.listHolidays(startDate, endDate));
    }

    @Override
    @DeleteMapping("/holidays/{holidayId}")
    public Mono<ResponseEntity<ServiceResponse>> removeHoliday(@PathVariable("holidayId") Long holidayId) {
        return respond(applicationConfigService.removeHoliday(holidayId));
    }
}
