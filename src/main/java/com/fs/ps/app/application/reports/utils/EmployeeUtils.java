/*
 * Lookups in the employee and team maps that return null when the map, the id or the entry is
 * missing instead of throwing. The class holds only static methods, and its constructor is
 * private.
 */
package com.fs.ps.app.application.reports.utils;

import com.fs.ps.app.application.services.response.employee.EmployeeResponse;
import com.fs.ps.app.domain.model.EmployeeModel;

import java.util.Map;
import java.util.Objects;

public final class EmployeeUtils {

    private EmployeeUtils() {
    }

    public static EmployeeModel.EmployeeInfo getEmployee(Map<Long, EmployeeModel.EmployeeInfo> employeesMap, Long employeeId) {
        // Checking first means a null id returns null whatever the map type, even for maps whose
        // get rejects null keys.
        if (Objects.isNull(employeesMap) || Objects.isNull(employeeId)) {
            return null;
        }
        return employeesMap.get(employeeId);
    }

    // An unknown employee gives null (the report code checks the name for null).
    public static String getEmployeeName(Map<Long, EmployeeModel.EmployeeInfo> employeesMap, Long employeeId) {
        EmployeeModel.EmployeeInfo employeeInfo = getEmployee(employeesMap, employeeId);
        // A stored employee with a null name also gives null, which looks the same as an unknown
        // id.
        return Objects.nonNull(employeeInfo) ? employeeInfo.getName() : null;
    }

    /**
     * Same null rules as getEmployee, applied to the team map and returning the team name.
     */
    public static String getEmployeeUserTeamName(Map<Long, EmployeeResponse.UserTeamDetails> userTeamDetailsMap, Long userTeamId) {
        if (Objects.isNull(userTeamDetailsMap) || Objects.isNull(userTeamId)) {
            return null;
        }
        EmployeeResponse.UserTeamDetails userTeamDetails = userTeamDetailsMap.get(userTeamId);
        return Objects.nonNull(userTeamDetails) ? userTeamDetails.getName() : null;
    }
}
