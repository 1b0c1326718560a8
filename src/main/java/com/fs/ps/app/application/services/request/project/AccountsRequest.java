/*
 * Carries an account to create or update: its name and AccountsModel.AccountType, contact fields,
 * and two id lists holding the user teams it is allowed for and its parent items.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder(toBuilder = true)
@Setter
@ToString
@NoArgsConstructor
public class AccountsRequest extends BaseRepositoryModel.ItemInfo {
    @NotBlank
    private String name;
    private String description;
    /**
     * Only null is rejected here, since an enum value has no blank form to check.
     */
    @NotNull
    private AccountsModel.AccountType type;
    private String itemType;
    private String poc;
    private String email;
    private List<Long> allowOnlyForUserTeams;
    private List<Long> parentItems;
}
