/*
 * Carries a search: the field to search in and the term to look for, taken by
 * IProjectService.searchItem.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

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
public class ProjectSearchRequest extends BaseRepositoryModel.ItemInfo {
    private String searchField;
    private String searchTerm;
}
