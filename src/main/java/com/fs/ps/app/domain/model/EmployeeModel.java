/*
 * Maps one employee row from the table named by TableNameMapping.TableEmployeeModel. It covers
 * login fields, profile and HR details, date columns as Timestamp, links to other people as Long
 * ids, and several free-form string columns. The nested EmployeeInfo is a smaller summary with no
 * table mapping, built on BaseRepositoryModel.ItemInfo. Lombok generates the accessors, the no-arg
 * constructor used by Spring Data, and a SuperBuilder whose toBuilder copies a row for editing.
 */
package com.fs.ps.app.domain.model;

import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Column;
import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table(TableNameMapping.TableEmployeeModel.TABLE_NAME)
public class EmployeeModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableEmployeeModel.email)
    private String email;

    /**
     * Excluded from toString together with hashKey, so Lombok's toString output never contains
     * either value.
     */
    @ToString.Exclude
    @Column(TableNameMapping.TableEmployeeModel.password)
    private String password;

    @ToString.Exclude
    @Column(TableNameMapping.TableEmployeeModel.hashKey)
    private String hashKey;

    @Column(TableNameMapping.TableEmployeeModel.userAccessId)
    private Long userAccessId;

    @Column(TableNameMapping.TableEmployeeModel.name)
    private String name;

    @Column(TableNameMapping.TableEmployeeModel.gender)
    private String gender;

    @Column(TableNameMapping.TableEmployeeModel.qualification)
    private String qualification;

    /**
     * Like dateOfJoin, exitDate and lastLogin, this is a Timestamp; R2dbcConfiguration converts it
     * to and from LocalDateTime for the driver.
     */
    @Column(TableNameMapping.TableEmployeeModel.dob)
    private Timestamp dob;

    @Column(TableNameMapping.TableEmployeeModel.lastLogin)
    private Timestamp lastLogin;

    @Column(TableNameMapping.TableEmployeeModel.designation)
    private String designation;

    @Column(TableNameMapping.TableEmployeeModel.mobileNumber)
    private String mobileNumber;

    @Column(TableNameMapping.TableEmployeeModel.empCode)
    private String empCode;

    @Column(TableNameMapping.TableEmployeeModel.funded)
    private Boolean funded;

    @Column(TableNameMapping.TableEmployeeModel.profilePhoto)
    private String profilePhoto;

    @Column(TableNameMapping.TableEmployeeModel.active)
    private Boolean active;

    @Column(TableNameMapping.TableEmployeeModel.division)
    private String division;

    @Column(TableNameMapping.TableEmployeeModel.country)
    private String country;

    @Column(TableNameMapping.TableEmployeeModel.department)
    private String department;

    @Column(TableNameMapping.TableEmployeeModel.subDepartment)
    private String subDepartment;

    @Column(TableNameMapping.TableEmployeeModel.location)
    private String location;

    @Column(TableNameMapping.TableEmployeeModel.serviceLines)
    private String serviceLines;

    @Column(TableNameMapping.TableEmployeeModel.band)
    private String band;

    @Column(TableNameMapping.TableEmployeeModel.grade)
    private String grade;

    @Column(TableNameMapping.TableEmployeeModel.dateOfJoin)
    private Timestamp dateOfJoin;

    @Column(TableNameMapping.TableEmployeeModel.exitDate)
    private Timestamp exitDate;

    @Column(TableNameMapping.TableEmployeeModel.empType)
    private String empType;

    /**
     * deptLeadId, lobHeadId and reportingManager are bare ids. Spring Data R2DBC loads no related
     * rows, so callers must fetch those people separately.
     */
    @Column(TableNameMapping.TableEmployeeModel.deptLeadId)
    private Long deptLeadId;

    @Column(TableNameMapping.TableEmployeeModel.lobHeadId)
    private Long lobHeadId;

    @Column(TableNameMapping.TableEmployeeModel.primarySkill)
    private String primarySkill;

    @Column(TableNameMapping.TableEmployeeModel.primaryClient)
    private String primaryClient;

    @Column(TableNameMapping.TableEmployeeModel.skills)
    private String skills;

    @Column(TableNameMapping.TableEmployeeModel.settings)
    private String settings;

    /**
     * accountLocked and loginAttemptCount are boxed, so a row may hold null; unboxing null throws
     * NullPointerException, so callers must check first.
     */
    @Column(TableNameMapping.TableEmployeeModel.accountLocked)
    private Boolean accountLocked;

    @Column(TableNameMapping.TableEmployeeModel.loginAttemptCount)
    private Integer loginAttemptCount;

    @Column(TableNameMapping.TableEmployeeModel.reportingManager)
    private Long reportingManager;

    /**
     * Stored as one String, like skills and serviceLines; the code that writes it decides any list
     * format inside it.
     */
    @Column(TableNameMapping.TableEmployeeModel.additionalUserTeamIds)
    private String additionalUserTeamIds;

    /**
     * Employee summary without the password or hashKey, adding name, contact and role fields to
     * ItemInfo. Its toString also prints the base fields.
     */
    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class EmployeeInfo extends BaseRepositoryModel.ItemInfo {
        private String name;
        private String email;
        private String empCode;
        private String designation;
        private String primarySkill;
        // the employee's reporting manager
        private Long managerId;
    }
}
