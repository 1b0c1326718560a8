/*
 * Entity for one holiday in the table named by TableNameMapping.TableHolidayModel: a name, a
 * description, its date as a Timestamp, and a locations string. The shared id, audit, team and
 * deleted columns come from BaseRepositoryModel.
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
@Table(TableNameMapping.TableHolidayModel.TABLE_NAME)
public class HolidayModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableHolidayModel.name)
    private String name;

    @Column(TableNameMapping.TableHolidayModel.description)
    private String description;

    @Column(TableNameMapping.TableHolidayModel.holidayDate)
    private Timestamp holidayDate;

    @Column(TableNameMapping.TableHolidayModel.locations)
    private String locations;
}
