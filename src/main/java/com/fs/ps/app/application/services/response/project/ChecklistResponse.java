/*
 * Checklist data sent back to callers. ChecklistMapper fills it from a model and builds the two
 * team-id lists through a conversion helper.
 */
package com.fs.ps.app.application.services.response.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.util.List;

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
public class ChecklistResponse extends BaseRepositoryModel.ItemInfo {
    private String name;
    private String type;
    private String description;
    private String data;
    private List<Long> restrictedByUserTeamIds;
    private List<Long> defaultForUserTeamIds;
}
