/*
 * Entity for a named checklist in the table named by TableNameMapping.TableChecklistModel. Its
 * content is in the data string, and two string columns list user team ids, one for restriction
 * and one for default use. The type column is a plain String rather than the ItemType enum, so any
 * link between the two is made by callers.
 */
package com.fs.ps.app.domain.model;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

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
@Table(TableNameMapping.TableChecklistModel.TABLE_NAME)
public class ChecklistModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableChecklistModel.type)
    private String type;

    @Column(TableNameMapping.TableChecklistModel.name)
    private String name;

    @Column(TableNameMapping.TableChecklistModel.restrictedByUserTeamIds)
    private String restrictedByUserTeamIds;

    @Column(TableNameMapping.TableChecklistModel.defaultForUserTeamIds)
    private String defaultForUserTeamIds;

    @Column(TableNameMapping.TableChecklistModel.description)
    private String description;

    @Column(TableNameMapping.TableChecklistModel.data)
    private String data;

    // the items checklist data can be put on
    public enum ItemType {
        PROJECT, TASK, TASK_ACTIVITY;

        /**
         * Matches text against PROJECT, TASK and TASK_ACTIVITY through Mapper.valueFromString,
         * which decides how unmatched text is handled.
         */
        public static ItemType valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }
}
