/*
 * Records one attendance mark, the employee id and the Timestamp of the mark, in the table named
 * by TableNameMapping.TableAttendanceModel. The Timestamp reaches the driver as a LocalDateTime
 * through R2dbcConfiguration's converters, so no time zone is stored with it.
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
@Table(TableNameMapping.TableAttendanceModel.TABLE_NAME)
public class AttendanceModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableAttendanceModel.markTime)
    private Timestamp markTime;

    @Column(TableNameMapping.TableAttendanceModel.employeeId)
    private Long employeeId;
}
