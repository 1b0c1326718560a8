/*
 * Common base for the table entities: each subclass inherits the id, the creator and modifier ids,
 * the creation and modification times, a user team id and a deleted flag. Their column names come
 * from TableNameMapping.TableBaseModel. @SuperBuilder lets each subclass's builder set these
 * inherited fields too.
 */
package com.fs.ps.app.domain.model;

import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.io.Serializable;
import java.sql.Timestamp;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.relational.core.mapping.Column;

@Getter
@Setter
@ToString
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
public abstract class BaseRepositoryModel implements Serializable {

    /**
     * Spring Data R2DBC treats a null id as a new row and inserts it; a set id makes save issue an
     * update.
     */
    @Id
    @Column(TableNameMapping.TableBaseModel.id)
    private Long id;

    @Column(TableNameMapping.TableBaseModel.createdBy)
    private Long createdBy;

    @Column(TableNameMapping.TableBaseModel.modifiedBy)
    private Long modifiedBy;

    /**
     * Set by Spring Data auditing when auditing is enabled; otherwise callers must fill it and
     * lastModifiedDate themselves.
     */
    @CreatedDate
    @Column(TableNameMapping.TableBaseModel.createdDate)
    private Timestamp createdDate;

    @LastModifiedDate
    @Column(TableNameMapping.TableBaseModel.lastModifiedDate)
    private Timestamp lastModifiedDate;

    @Column(TableNameMapping.TableBaseModel.userTeamId)
    private Long userTeamId;

    @Column(TableNameMapping.TableBaseModel.deleted)
    private Boolean deleted;

    /**
     * Holds the same base fields with no table mapping, using LocalDateTime in place of Timestamp.
     * EmployeeModel.EmployeeInfo extends it.
     */
    @Getter
    @Setter
    @ToString
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class ItemInfo implements Serializable {
        private Long id;
        private Long createdBy;
        private Long modifiedBy;
        private LocalDateTime createdDate;
        private LocalDateTime lastModifiedDate;
        private Long userTeamId;
        private Boolean deleted;
    }
}
