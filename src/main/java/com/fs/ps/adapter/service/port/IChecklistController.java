/*
 * Declares the reactive checklist operations: create, update, list by status and user team,
 * remove, and attach checklist data to an item. Each returns a Mono of a ResponseEntity wrapping a
 * ServiceResponse.
 */
package com.fs.ps.adapter.service.port;

import com.fs.ps.app.application.services.request.project.ChecklistRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import org.springframework.http.ResponseEntity;

import reactor.core.publisher.Mono;

public interface IChecklistController {

    Mono<ResponseEntity<ServiceResponse>> create(ChecklistRequest checklistRequest);

    Mono<ResponseEntity<ServiceResponse>> update(ChecklistRequest checklistRequest);

    Mono<ResponseEntity<ServiceResponse>> list(String status, Long userTeamId);

    Mono<ResponseEntity<ServiceResponse>> remove(Long checklistId);
    /**
     * The item is identified by its id together with a String itemType, and the data arrives as
     * the nested ChecklistRequest.ChecklistItemDataRequest.
     */
    Mono<ResponseEntity<ServiceResponse>> addChecklistDataToItem(Long itemId, String itemType, ChecklistRequest.ChecklistItemDataRequest checklistItemDataRequest );

}
