/*
 * Carries one export request together with the data loaded for it: report type and date range,
 * selected teams and employees, employee and team lookups, a report-specific data object, and
 * extra values keyed by an enum. ExportDataInfoLoader fills every field except data and
 * additionalData.
 */
package com.fs.ps.app.application.reports.export.dto;

import com.fs.ps.app.application.services.response.employee.EmployeeResponse;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.model.ScheduleModel;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ExportDataInfo {
    private ScheduleModel.AutoReportInfo.ReportType reportType;
    private LocalDateTime startDate;
    private LocalDateTime endDate;
    private List<Long> selectedUserTeamIds;
    private List<Long> selectedEmployeeIds;
    private Map<Long, EmployeeModel.EmployeeInfo> allEmployeesMap;
    private List<EmployeeModel.EmployeeInfo> activeEmployeesInTheUserTeamsList;
    private Map<Long, EmployeeResponse.UserTeamDetails> allUserTeamDetails;
    /**
     * The builder gives an empty map. Values are plain Object, so a reader must cast to the type
     * the writer stored under that key.
     */
    @Builder.Default
    private Map<AdditionalDataType, Object> additionalData = new HashMap<>();
    private Object data;

    public enum AdditionalDataType {
        IS_MONTHLY,
        WEEK_DATE_RANGE_LIST,
        NON_BILLABLE_ACTIVITY_INFO_MAP,
        NON_BILLABLE_HOURS_MAP,
        ALL_SKILLS
    }
}
