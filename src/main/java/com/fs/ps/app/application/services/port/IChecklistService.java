/*
 * Declares checklist operations as a reactive port. It covers create, update, listing by status
 * and user team, removal, and attaching checklist status and data to an item given by its id and
 * its type as text.
 */
package com.fs.ps.app.application.services.port;

import com.fs.ps.app.application.services.request.project.ChecklistRequest;
import com.fs.ps.app.application.services.response.GeneralResponse;
import com.fs.ps.app.application.services.response.project.ChecklistResponse;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface IChecklistService {
    Mono<ChecklistResponse> create(ChecklistRequest checklistRequest);

    Mono<ChecklistResponse> update(ChecklistRequest checklistRequest);

    Flux<ChecklistResponse> list(String status, Long userTeamId);

    Mono<GeneralResponse> remove(Long checklistId);

    Mono<GeneralResponse> addChecklistDataToItem(Long itemId, String itemType, ChecklistRequest.ChecklistItemDataRequest checklistItemDataRequest);
}
