/*
 * Holds one named configuration entry in the table named by TableNameMapping.TableAppConfigModel.
 * It has its config text, a type and a category label, and a boxed parentId that may be null. The
 * id, audit, team and deleted columns are inherited from BaseRepositoryModel.
 */
package com.fs.ps.app.domain.model;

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
@Table(TableNameMapping.TableAppConfigModel.TABLE_NAME)
public class AppConfigModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableAppConfigModel.name)
    private String name;

    @Column(TableNameMapping.TableAppConfigModel.config)
    private String config;

    @Column(TableNameMapping.TableAppConfigModel.parentId)
    private Long parentId;

    @Column(TableNameMapping.TableAppConfigModel.type)
    private String type;

    @Column(TableNameMapping.TableAppConfigModel.category)
    private String category;
}
