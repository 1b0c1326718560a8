/*
 * Converts checklists between the API and domain shapes: a request is merged onto an existing
 * model, and a model becomes a response. Each direction copies name, type, description and data
 * directly, passes the two team-id fields through inherited conversion helpers, and then hands the
 * built object with its source to the inherited two-argument map.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.application.services.request.project.ChecklistRequest;
import com.fs.ps.app.application.services.response.project.ChecklistResponse;
import com.fs.ps.app.domain.model.ChecklistModel;

import org.springframework.stereotype.Component;

@Component
public class ChecklistMapper extends BaseMapper {

    /**
     * Starts from a copy of the existing model through toBuilder, so fields the request does not
     * carry keep their stored values. The six listed fields are overwritten even when the request
     * holds null for them.
     */
    public ChecklistModel map(ChecklistRequest checklistRequest, ChecklistModel existingChecklistModel) {
        return map(existingChecklistModel.toBuilder()
                .name(checklistRequest.getName())
                .type(checklistRequest.getType())
                .description(checklistRequest.getDescription())
                .data(checklistRequest.getData())
                .restrictedByUserTeamIds(convertLongListToCommaSeparatedString(checklistRequest.getRestrictedByUserTeamIds()))
                .defaultForUserTeamIds(convertLongListToCommaSeparatedString(checklistRequest.getDefaultForUserTeamIds()))
                .build(), checklistRequest);
    }

    /**
     * Builds a fresh response, so any field not set here stays unset until the inherited map runs.
     */
    public ChecklistResponse map(ChecklistModel checklistModel) {
        return map(ChecklistResponse.builder()
                .name(checklistModel.getName())
                .type(checklistModel.getType())
                .description(checklistModel.getDescription())
                .data(checklistModel.getData())
                .restrictedByUserTeamIds(convertCommaStringToLongList(checklistModel.getRestrictedByUserTeamIds()))
                .defaultForUserTeamIds(convertCommaStringToLongList(checklistModel.getDefaultForUserTeamIds()))
                .build(), checklistModel);
    }
}
