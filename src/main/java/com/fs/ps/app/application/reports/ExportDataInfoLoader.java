/*
 * Loads all employees and all user teams together, then makes one pass over the employees to build
 * both the id map and the filtered list. The request values are passed through unchanged, except
 * that a null id list becomes an empty one. data is left unset and additionalData keeps the
 * builder's empty map, so the report code can fill both afterwards.
 */
package com.fs.ps.app.application.reports;

import com.fs.ps.app.application.reports.export.dto.ExportDataInfo;
import com.fs.ps.app.application.services.mapper.EmployeeMapper;
import com.fs.ps.app.application.services.response.employee.EmployeeResponse;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.model.ScheduleModel.AutoReportInfo;
import com.fs.ps.app.domain.repository.service.EmployeeRepositoryService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

// Fills what the report code reads beside the request: every employee by id, the active employees of the selected teams, every team by id.
@Component
public class ExportDataInfoLoader {

    @Autowired
    private EmployeeRepositoryService employeeRepositoryService;

    @Autowired
    private EmployeeMapper employeeMapper;

    public Mono<ExportDataInfo> load(AutoReportInfo.ReportType reportType, LocalDateTime startDate, LocalDateTime endDate,
                                     List<Long> userTeamIds, List<Long> employeeIds) {
        // A null team selection becomes empty, so contains below never meets a null list. In that
        // case no employee counts as active in the selected teams.
        List<Long> selectedUserTeamIds = Objects.nonNull(userTeamIds) ? userTeamIds : List.of();
        // zipWith waits for both queries. Teams are mapped to UserTeamDetails and keyed by id; if
        // two teams share an id, collectMap keeps the later one.
        return employeeRepositoryService.findAllEmployees().collectList()
                .zipWith(employeeRepositoryService.findAllUserTeams().map(employeeMapper::mapUserTeamDetail)
                        .collectMap(EmployeeResponse.UserTeamDetails::getId))
                .map(tuple -> {
                    Map<Long, EmployeeModel.EmployeeInfo> allEmployeesMap = new HashMap<>();
                    List<EmployeeModel.EmployeeInfo> activeEmployeesInTheUserTeams = new ArrayList<>();
                    for (EmployeeModel employeeModel : tuple.getT1()) {
                        EmployeeModel.EmployeeInfo employeeInfo = employeeMapper.mapEmployee(employeeModel);
                        // Every employee enters the map whether active, inactive or deleted, so id
                        // lookups also find people who have left. A repeated id keeps the last
                        // employee read.
                        allEmployeesMap.put(employeeInfo.getId(), employeeInfo);
                        // active must be exactly TRUE and deleted anything but TRUE, so a null
                        // active excludes and a null deleted includes. For example, active TRUE,
                        // deleted null and team 7 with a selection of [7, 9] is added.
                        if (Boolean.TRUE.equals(employeeModel.getActive()) && !Boolean.TRUE.equals(employeeModel.getDeleted())
                                && Objects.nonNull(employeeModel.getUserTeamId()) && selectedUserTeamIds.contains(employeeModel.getUserTeamId())) {
                            activeEmployeesInTheUserTeams.add(employeeInfo);
                        }
                    }
                    return ExportDataInfo.builder()
                            .reportType(reportType)
                            .startDate(startDate)
                            .endDate(endDate)
                            .selectedUserTeamIds(selectedUserTeamIds)
                            .selectedEmployeeIds(Objects.nonNull(employeeIds) ? employeeIds : List.of())
                            .allEmployeesMap(allEmployeesMap)
                            .activeEmployeesInTheUserTeamsList(activeEmployeesInTheUserTeams)
                            .allUserTeamDetails(tuple.getT2())
                            .build();
                });
    }
}
