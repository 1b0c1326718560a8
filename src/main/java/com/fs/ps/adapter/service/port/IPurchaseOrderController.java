/*
 * Declares the reactive purchase order operations, each keyed by a purchaseOrderNumberId: create,
 * update, delete, list, change status, archive, remove, search and info. Each returns a Mono of a
 * ResponseEntity wrapping a ServiceResponse. It mirrors the project port closely but has no
 * estimate operation.
 */
package com.fs.ps.adapter.service.port;

import com.fs.ps.app.application.services.request.project.ProjectSearchRequest;
import com.fs.ps.app.application.services.request.project.PurchaseOrderRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;

import reactor.core.publisher.Mono;

public interface IPurchaseOrderController {

    Mono<ResponseEntity<ServiceResponse>> create(PurchaseOrderRequest purchaseOrderRequest);
    Mono<ResponseEntity<ServiceResponse>> update(PurchaseOrderRequest purchaseOrderRequest);
    Mono<ResponseEntity<ServiceResponse>> delete(Long purchaseOrderNumberId, Boolean isDelete);

    Mono<ResponseEntity<ServiceResponse>> list(List<Long>  userTeamIds, LocalDateTime startDate, LocalDateTime endDate);
    Mono<ResponseEntity<ServiceResponse>> statusUpdate(Long purchaseOrderNumberId,String status, Long employeeId);
    /**
     * This interface has only the archive form without an employeeId.
     */
    Mono<ResponseEntity<ServiceResponse>> archive(Long purchaseOrderNumberId, Boolean isArchived);
    Mono<ResponseEntity<ServiceResponse>> remove(Long purchaseOrderNumberId,  Map<String, String> params);
    /**
     * The range starts at a separate salesForceStartDate and ends at endDate, and results are
     * limited to the given user teams.
     */
    Mono<ResponseEntity<ServiceResponse>> listSalesForcePurchaseOrders(List<Long>  userTeamIds, LocalDateTime salesForceStartDate, LocalDateTime endDate);
    /**
     * Unlike the project search, this search takes no team id, only employee ids, the subordinate
     * flag and a ProjectSearchRequest.
     */
    Mono<ResponseEntity<ServiceResponse>> searchItem(List<Long> employeeIds, boolean includeSubOrdinates, ProjectSearchRequest projectSearchRequest);
    Mono<ResponseEntity<ServiceResponse>> info(Long purchaseOrderNumberId);
}
