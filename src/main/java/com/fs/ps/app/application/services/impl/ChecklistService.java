/*
 * Creates, updates, lists and removes checklists, and records a checklist status and checklist
 * data on a project, task or task activity. Requests become ChecklistModel through ChecklistMapper
 * before saving and are mapped back into responses afterwards. A missing checklist on update, or a
 * missing item when attaching data, ends as a NotFoundException.
 */
package com.fs.ps.app.application.services.impl;

import com.fs.ps.app.application.services.mapper.ChecklistMapper;
import com.fs.ps.app.application.services.port.IChecklistService;
import com.fs.ps.app.application.services.request.project.ChecklistRequest;
import com.fs.ps.app.application.services.response.GeneralResponse;
import com.fs.ps.app.application.services.response.project.ChecklistResponse;
import com.fs.ps.app.common.exception.ApplicationException;
import com.fs.ps.app.common.exception.BaseException;
import com.fs.ps.app.common.exception.NotFoundException;
import com.fs.ps.app.domain.model.ChecklistModel;
import com.fs.ps.app.domain.repository.service.ChecklistRepositoryService;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Service
public class ChecklistService implements IChecklistService {

    @Autowired
    private ChecklistRepositoryService checklistRepositoryService;

    @Autowired
    private ChecklistMapper checklistMapper;

    @Override
    public Mono<ChecklistResponse> create(ChecklistRequest checklistRequest) {
        // Starting from an empty model means only the request and the base-field rules decide what
        // is stored.
        return checklistRepositoryService.save(checklistMapper.map(checklistRequest, ChecklistModel.builder().build()))
                .map(checklistMapper::map);
    }

    @Override
    public Mono<ChecklistResponse> update(ChecklistRequest checklistRequest) {
        // The request is merged onto the stored checklist, so its id must match an existing row.
        return checklistRepositoryService.findById(checklistRequest.getId())
                .map(existingChecklistModel -> checklistMapper.map(checklistRequest, existingChecklistModel))
                .flatMap(checklistRepositoryService::save)
                .map(checklistMapper::map)
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    // the status is the checklist's type
    @Override
    public Flux<ChecklistResponse> list(String status, Long userTeamId) {
        return checklistRepositoryService.list(status, userTeamId).map(checklistMapper::map);
    }

    @Override
    public Mono<GeneralResponse> remove(Long checklistId) {
        // A hard delete. Success is reported whenever removeById completes.
        return checklistRepositoryService.removeById(checklistId)
                .thenReturn(GeneralResponse.builder().success(true).build());
    }

    @Override
    public Mono<GeneralResponse> addChecklistDataToItem(Long itemId, String itemType, ChecklistRequest.ChecklistItemDataRequest checklistItemDataRequest) {
        ChecklistModel.ItemType type = ChecklistModel.ItemType.valueFromString(itemType);
        // An item type text that gives no ItemType fails with INVALID_ITEM_TYPE before any query
        // runs.
        if (Objects.isNull(type)) {
            return Mono.error(new ApplicationException(BaseException.ErrorCode.INVALID_ITEM_TYPE));
        }
        String checklistStatus = checklistItemDataRequest.getChecklistStatus();
        String checklistData = checklistItemDataRequest.getChecklistData();
        // Each branch saves a different model class, so the result is typed Mono<?>. Every branch
        // copies the stored item and replaces only the two checklist fields. A null status or data
        // in the request is written as null.
        Mono<?> savedItem = switch (type) {
            case PROJECT -> checklistRepositoryService.findProjectById(itemId)
                    .flatMap(project -> checklistRepositoryService.save(project.toBuilder()
                            .checklistStatus(checklistStatus).checklistData(checklistData).build()));
            case TASK -> checklistRepositoryService.findTaskById(itemId)
                    .flatMap(task -> checklistRepositoryService.save(task.toBuilder()
                            .checklistStatus(checklistStatus).checklistData(checklistData).build()));
            case TASK_ACTIVITY -> checklistRepositoryService.findTaskActivityById(itemId)
                    .flatMap(taskActivity -> checklistRepositoryService.save(taskActivity.toBuilder()
                            .checklistStatus(checklistStatus).checklistData(checklistData).build()));
        };
        // The saved item is dropped, and the caller only learns of success. An item that is not
        // found gives NotFound.
        return savedItem.map(item -> GeneralResponse.builder().success(true).build())
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }
}
