/*
 * Declares the reactive operations for purchase orders, covering creation, update, archiving,
 * deletion, status changes and queries by team and period. Two of the methods deal with external
 * opportunity data instead of stored orders.
 */
package com.fs.ps.app.application.services.port;

import com.fs.ps.app.sf.dto.OpportunityDetails;
import com.fs.ps.app.application.services.request.project.ProjectSearchRequest;
import com.fs.ps.app.application.services.request.project.PurchaseOrderRequest;
import com.fs.ps.app.application.services.response.GeneralResponse;
import com.fs.ps.app.application.services.response.project.PurchaseOrderResponse;

import java.time.LocalDateTime;
import java.util.List;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface IPurchaseOrderService {
    Mono<PurchaseOrderResponse> create(PurchaseOrderRequest request);

    /**
     * Emits untyped elements, so callers must check each element's type before using it.
     */
    Flux<Object> listSalesForcePurchaseOrders(
            List<Long> userTeamIds,
            LocalDateTime periodStartDate,
            LocalDateTime periodEndDate
    );

    /**
     * Takes one team and a period start, and returns opportunity details instead of a purchase
     * order response.
     */
    Mono<OpportunityDetails> createSalesForcePurchaseOrders(LocalDateTime periodStartDate, Long userTeamId);

    Mono<PurchaseOrderResponse> update(PurchaseOrderRequest requestDTO);

    Mono<GeneralResponse> archive(Long purchaseOrderId, Boolean isArchive);

    Mono<GeneralResponse> remove(Long purchaseOrderId);

    Flux<PurchaseOrderResponse> list(List<Long> userTeamIds, LocalDateTime periodStartDate, LocalDateTime periodEndDate);

    /**
     * isOnlyUserTeams decides how the given team IDs restrict the search results.
     */
    Flux<PurchaseOrderResponse> searchItem(List<Long> userTeamIds, ProjectSearchRequest searchRequest, boolean isOnlyUserTeams);

    Mono<PurchaseOrderResponse> info(Long purchaseOrderId);

    Mono<GeneralResponse> delete(Long purchaseOrderId, Boolean isDeleted);

    /**
     * Takes the new status as a string and records the acting employee's ID.
     */
    Mono<PurchaseOrderResponse> statusUpdate(Long purchaseOrderId, String newStatus, Long employeeId);

}
