/*
 * Carries a checklist definition to create or update. Its nested class carries the checklist
 * status and data to attach to an item.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.util.List;

import javax.validation.constraints.NotBlank;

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
public class ChecklistRequest extends BaseRepositoryModel.ItemInfo {
    /**
     * Null, empty or whitespace-only names fail validation.
     */
    @NotBlank
    private String name;
    private String type;
    private String description;
    // the checklist's items, as JSON text
    private String data;
    /**
     * Sent as lists of ids; ChecklistMapper passes both through a conversion helper before storing
     * them on the model.
     */
    private List<Long> restrictedByUserTeamIds;
    private List<Long> defaultForUserTeamIds;

    // the checklist data put on an item (project, task, task activity)
    @Getter
    @SuperBuilder(toBuilder = true)
    @Setter
    @ToString
    @NoArgsConstructor
    public static class ChecklistItemDataRequest extends BaseRepositoryModel.ItemInfo {
        private String checklistStatus;
        private String checklistData;
    }
}
