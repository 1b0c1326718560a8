/*
 * Maps one notes table row to a Spring Data relational entity, with each field bound to the column
 * name held in TableNameMapping.TableNotesModel. Lombok supplies the accessors, a toString that
 * includes the parent's fields, and a builder that can also start from an existing note through
 * toBuilder.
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
@Table(TableNameMapping.TableNotesModel.TABLE_NAME)
public class NotesModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableNotesModel.name)
    private String name;

    @Column(TableNameMapping.TableNotesModel.description)
    private String description;

    @Column(TableNameMapping.TableNotesModel.noteDateTime)
    private Timestamp noteDateTime;

    @Column(TableNameMapping.TableNotesModel.status)
    private String status;

    /**
     * A primitive boolean, so a note that is built or loaded without this value holds false rather
     * than null.
     */
    @Column(TableNameMapping.TableNotesModel.remindMe)
    private boolean remindMe;

    @Column(TableNameMapping.TableNotesModel.priority)
    private String priority;
}
