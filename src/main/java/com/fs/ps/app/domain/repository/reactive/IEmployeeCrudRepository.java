/*
 * Repository for employees, adding one lookup of direct reports to the inherited CRUD methods.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.EmployeeModel;

import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;

@Repository
public interface IEmployeeCrudRepository extends ReactiveCrudRepository<EmployeeModel, Long> {
    /**
     * Binds the list into the IN clause and excludes deleted employees;
     * EmployeeRepositoryService.findSubordinates returns early for an empty list, so the clause
     * always gets at least one id.
     */
    @Query("select * from fs_employee_model where deleted = 0 and reporting_manager in (:employeeIds)")
    Flux<EmployeeModel> findByReportingManagers(@Param("employeeIds") List<Long> employeeIds);
}
