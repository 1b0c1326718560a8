/*
 * Employee data for responses, built on EmployeeModel.EmployeeInfo. Its nested id-and-name pair is
 * filled by EmployeeMapper from a config record, or with the id alone when none is found.
 */
package com.fs.ps.app.application.services.response.employee;

import com.fs.ps.app.domain.model.EmployeeModel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder(toBuilder = true)
@Setter
@ToString
@NoArgsConstructor
public class EmployeeResponse extends EmployeeModel.EmployeeInfo {

    @Getter
    @Setter
    @ToString
    @Builder(toBuilder = true)
    @NoArgsConstructor
    @AllArgsConstructor
    public static class UserTeamDetails {
        private Long id;
        private String name;
    }
}
