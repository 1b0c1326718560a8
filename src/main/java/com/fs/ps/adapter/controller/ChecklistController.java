/*
 * Handles checklist create, update, listing, removal and the attaching of checklist data to an
 * item under /checklists. Each handler delegates to IChecklistService and wraps the result with
 * BaseController.respond.
 */
package com.fs.ps.adapter.controller;

import com.fs.ps.adapter.service.port.IChecklistController;
import com.fs.ps.app.application.services.port.IChecklistService;
import com.fs.ps.app.application.services.request.project.ChecklistRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@RequestMapping("/checklists")
public class ChecklistController extends BaseController implements IChecklistController {

    @Autowired
    private IChecklistService checklistService;

    @Override
    @PostMapping
    public Mono<ResponseEntity<ServiceResponse>> create(@Valid @RequestBody ChecklistRequest checklistRequest) {
        return respond(checklistService.create(checklistRequest));
    }

    @Override
    @PutMapping
    public Mono<ResponseEntity<ServiceResponse>> update(@Valid @RequestBody ChecklistRequest checklistRequest) {
        return respond(checklistService.update(checklistRequest));
    }

    /**
     * Both filters are required; the service's Flux is collected here, which yields the same
     * single list the Flux overload of respond would build.
     */
    @Override
    @GetMapping
    public Mono<ResponseEntity<ServiceResponse>> list(@RequestParam("status") String status,
                                                      @RequestParam("userTeamId") Long userTeamId) {
        return respond(checklistService.list(status, userTeamId).collectList());
    }

    /**
     * Only the id from the path reaches the service's remove; this controller has no flag-based
     * delete route.
     */
    @Override
    @DeleteMapping("/{checklistId}")
    public Mono<ResponseEntity<ServiceResponse>> remove(@PathVariable("checklistId") Long checklistId) {
        return respond(checklistService.remove(checklistId));
    }

    @Override
    @PutMapping("/item/{itemType}/{itemId}")
    public Mono<ResponseEntity<ServiceResponse>> addChecklistDataToItem(@PathVariable("itemId") Long itemId,
                                                                        @PathVariable("itemType") String itemType,
                                                                        @RequestBody ChecklistRequest.ChecklistItemDataRequest checklistItemDataRequest) {
        return respond(checklistService.addChecklistDataToItem(itemId, itemType, checklistItemDataRequest));
    }
}
