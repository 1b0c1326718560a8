/*
 * Entity for the table named by TableNameMapping.TableAccountsModel. It holds descriptive text, an
 * AccountType column and several string columns such as userTeamPocs, allowOnlyForUserTeams and
 * parentItems, whose inner format is not set here. The shared id, audit, team and deleted columns
 * come from BaseRepositoryModel. toBuilder lets callers copy a row and change a few fields.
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
@Table(TableNameMapping.TableAccountsModel.TABLE_NAME)
public class AccountsModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableAccountsModel.name)
    private String name;

    @Column(TableNameMapping.TableAccountsModel.description)
    private String description;

    @Column(TableNameMapping.TableAccountsModel.type)
    private AccountType type;

    @Column(TableNameMapping.TableAccountsModel.itemType)
    private String itemType;

    @Column(TableNameMapping.TableAccountsModel.poc)
    private String poc;

    @Column(TableNameMapping.TableAccountsModel.userTeamPocs)
    private String userTeamPocs;

    @Column(TableNameMapping.TableAccountsModel.email)
    private String email;

    @Column(TableNameMapping.TableAccountsModel.allowOnlyForUserTeams)
    private String allowOnlyForUserTeams;

    @Column(TableNameMapping.TableAccountsModel.parentItems)
    private String parentItems;

    public enum AccountType {
        ACCOUNT, TEAM, CLIENT;

        /**
         * Matches text against the three constants through Mapper.valueFromString; how unmatched
         * text is handled is decided by that helper.
         */
        public static AccountType valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }
}
