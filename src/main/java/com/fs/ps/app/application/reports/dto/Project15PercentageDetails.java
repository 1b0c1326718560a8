/*
 * Extends ProjectInfoDetails with a running total of activity minutes per employee name, kept in
 * the order names were first added.
 */
package com.fs.ps.app.application.reports.dto;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@SuperBuilder(toBuilder = true)
@ToString(callSuper = true)
public class Project15PercentageDetails extends ProjectInfoDetails {
    /**
     * Builder.Default gives each built object its own empty map instead of null.
     */
    @Getter
    @Builder.Default
    private Map<String, Long> employeeTaskActivityDurationMap = new LinkedHashMap<>();

    // Sums the minutes an employee spent on the project.
    public void addEmployeeTaskActivityDurationMap(String employeeName, Long durationInMins) {
        // A null duration adds 0 but still creates the name's entry. For example, adding X with 30
        // and then X with null leaves X at 30.
        employeeTaskActivityDurationMap.merge(employeeName, Objects.nonNull(durationInMins) ? durationInMins : 0L, Long::sum);
    }
}
