/*
 * Turns employee records and team ids into response objects, reading the data through an injected
 * repository service. Team lookups come in two forms: one id returns a Mono, and a list of ids is
 * run one after another with concatMap, so the output keeps the input order. A team that is not
 * found still yields an id-only detail. An employee lookup gives an empty Mono for a null id or a
 * missing record.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.application.services.response.employee.EmployeeResponse;
import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.repository.service.EmployeeRepositoryService;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class EmployeeMapper extends BaseMapper {

    /**
     * Field-injected by Spring, so an instance made with new outside the container has no
     * repository service and fails on the lookup paths.
     */
    @Autowired
    private EmployeeRepositoryService employeeRepositoryService;

    // Never empty: an item with no or an unknown team is still answered, with just the team's id.
    public Mono<EmployeeResponse.UserTeamDetails> mapUserTeamDetail(Long userTeamId) {
        // Built before the null check so that one fallback covers both a null id and an empty
        // lookup.
        EmployeeResponse.UserTeamDetails idOnly = EmployeeResponse.UserTeamDetails.builder().id(userTeamId).build();
        if (Objects.isNull(userTeamId)) {
            return Mono.just(idOnly);
        }
        return employeeRepositoryService.findAppConfigById(userTeamId)
                .map(this::mapUserTeamDetail)
                .defaultIfEmpty(idOnly);
    }

    /**
     * Null ids are dropped rather than mapped, so [1, null, 2] yields two details, for 1 and then
     * 2. A null or empty list yields an empty Flux.
     */
    public Flux<EmployeeResponse.UserTeamDetails> mapUserTeamDetails(List<Long> userTeamIds) {
        if (CollectionUtils.isEmpty(userTeamIds)) {
            return Flux.empty();
        }
        return Flux.fromIterable(userTeamIds)
                .filter(Objects::nonNull)
                .concatMap(this::mapUserTeamDetail);
    }

    /**
     * Empty for a null id, and also empty when the repository finds no employee, because no
     * default is supplied here.
     */
    public Mono<EmployeeResponse> mapEmployeeDetail(Long employeeId) {
        if (Objects.isNull(employeeId)) {
            return Mono.empty();
        }
        return employeeRepositoryService.findById(employeeId)
                .map(this::mapEmployee);
    }

    /**
     * Copies only the id and the name; no other config field is carried over.
     */
    public EmployeeResponse.UserTeamDetails mapUserTeamDetail(AppConfigModel appConfigModel) {
        return EmployeeResponse.UserTeamDetails.builder()
                .id(appConfigModel.getId())
                .name(appConfigModel.getName())
                .build();
    }

    /**
     * Copies the listed fields, exposing the model's reporting manager as managerId, then passes
     * the response and the model to the inherited two-argument map.
     */
    public EmployeeResponse mapEmployee(EmployeeModel employeeModel) {
        return super.map(EmployeeResponse.builder()
                .name(employeeModel.getName())
                .email(employeeModel.getEmail())
                .empCode(employeeModel.getEmpCode())
                .designation(employeeModel.getDesignation())
                .primarySkill(employeeModel.getPrimarySkill())
                .managerId(employeeModel.getReportingManager())
                .build(), employeeModel);
    }
}
