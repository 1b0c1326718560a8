/*
 * Answers GET /reports/{reportType} by resolving the report type, loading export data for the date
 * range and the optional team and employee filters, and passing that data through the reporting
 * service. Unlike the other controllers it does not extend BaseController and builds its 200
 * response itself, sending back only the payload of the loaded data.
 */
package com.fs.ps.adapter.controller;

import com.fs.ps.app.application.reports.ExportDataInfoLoader;
import com.fs.ps.app.application.reports.ReportingService;
import com.fs.ps.app.application.services.response.user.ServiceResponse;
import com.fs.ps.app.common.exception.BaseException;
import com.fs.ps.app.common.exception.NotFoundException;
import com.fs.ps.app.domain.model.ScheduleModel.AutoReportInfo;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@RequestMapping("/reports")
public class ReportController {

    @Autowired
    private ExportDataInfoLoader exportDataInfoLoader;

    @Autowired
    private ReportingService reportingService;

    /**
     * Both dates are required ISO date-times, while userTeamIds and employeeIds are optional and
     * are passed as null when absent.
     */
    @GetMapping("/{reportType}")
    public Mono<ResponseEntity<ServiceResponse>> getReportData(@PathVariable("reportType") String reportType,
                                                               @RequestParam("startDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime startDate,
                                                               @RequestParam("endDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime endDate,
                                                               @RequestParam(name = "userTeamIds", required = false) List<Long> userTeamIds,
                                                               @RequestParam(name = "employeeIds", required = false) List<Long> employeeIds) {
        // A null from valueFromString is answered with NotFoundException before any data is
        // loaded.
        AutoReportInfo.ReportType type = AutoReportInfo.ReportType.valueFromString(reportType);
        if (Objects.isNull(type)) {
            return Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND));
        }
        // The loader's result is handed to getReportData, and only its getData() payload goes into
        // the ServiceResponse; there is no switchIfEmpty here, so an empty result is not turned
        // into NotFoundException the way respond would do it.
        return exportDataInfoLoader.load(type, startDate, endDate, userTeamIds, employeeIds)
                .flatMap(reportingService::getReportData)
                .map(exportDataInfo -> ResponseEntity.ok(ServiceResponse.builder()
                        .data(exportDataInfo.getData())
                        .success(true)
                        .build()));
    }
}
