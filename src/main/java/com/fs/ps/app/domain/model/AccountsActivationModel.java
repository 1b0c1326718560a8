/*
 * Maps one row of the table named by TableNameMapping.TableAccountsActivationModel: an identifier
 * and a key tied to an employee id, plus an expired flag. The id, audit, team and deleted columns
 * come from BaseRepositoryModel. The key is excluded from Lombok's toString, so printing the
 * object never shows it.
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
@Table(TableNameMapping.TableAccountsActivationModel.TABLE_NAME)
public class AccountsActivationModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableAccountsActivationModel.identifier)
    private String identifier;

    @ToString.Exclude
    @Column(TableNameMapping.TableAccountsActivationModel.key)
    private String key;

    @Column(TableNameMapping.TableAccountsActivationModel.employeeId)
    private Long employeeId;

    @Column(TableNameMapping.TableAccountsActivationModel.expired)
    private Boolean expired;
}
