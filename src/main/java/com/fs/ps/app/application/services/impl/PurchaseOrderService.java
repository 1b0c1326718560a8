/*
 * Purchase orders are managed here: requests are mapped to models, persisted through the
 * repository service, and returned as responses enriched with the owner user team's details from
 * the employee mapper. Opportunities can also be pulled from the sales-force service, and those
 * not yet stored are saved as purchase orders under one user team before the orders are listed.
 * Create, update, soft delete and status changes publish notification events after the save
 * succeeds; archive and hard remove do not. Each method returns a lazy Reactor pipeline, and
 * responses are mutated in place as each lookup adds its part.
 */
package com.fs.ps.app.application.services.impl;

import com.fs.ps.app.sf.dto.OpportunityDetails;
import com.fs.ps.app.application.services.mapper.EmployeeMapper;
import com.fs.ps.app.application.services.mapper.PurchaseOrderMapper;
import com.fs.ps.app.application.services.port.IPurchaseOrderService;
import com.fs.ps.app.application.services.request.project.ProjectSearchRequest;
import com.fs.ps.app.application.services.request.project.PurchaseOrderRequest;
import com.fs.ps.app.application.services.response.GeneralResponse;
import com.fs.ps.app.application.services.response.project.PurchaseOrderResponse;
import com.fs.ps.app.common.exception.ApplicationException;
import com.fs.ps.app.common.exception.BaseException;
import com.fs.ps.app.common.exception.NotFoundException;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.PurchaseOrderModel;
import com.fs.ps.app.domain.repository.service.PurchaseOrderRepositoryService;
import com.fs.ps.app.notification.email.constant.Constants;
import com.fs.ps.app.notification.event.NotificationEvent;
import com.fs.ps.app.notification.event.publisher.NotificationEventPublisher;
import com.fs.ps.app.sf.rest.response.OpportunityResponse;
import com.fs.ps.app.sf.service.SFServiceImpl;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Service
public class PurchaseOrderService implements IPurchaseOrderService {

    private static final Logger log = LoggerFactory.getLogger(PurchaseOrderService.class);

    @Autowired
    private PurchaseOrderRepositoryService purchaseOrderRepositoryService;

    @Autowired
    private SFServiceImpl sfService;

    @Autowired
    private PurchaseOrderMapper purchaseOrderMapper;

    @Autowired
    private EmployeeMapper employeeMapper;

    @Autowired
    private NotificationEventPublisher notificationEventPublisher;

    @Override
    public Mono<PurchaseOrderResponse> create(PurchaseOrderRequest purchaseOrderRequest) {
        PurchaseOrderModel purchaseOrderModel = purchaseOrderMapper.map(purchaseOrderRequest);
        // The creator is set from the request after mapping, so it replaces anything the mapper
        // set.
        purchaseOrderModel.setCreatedBy(purchaseOrderRequest.getCreatedBy());
        return saveOrUpdate(purchaseOrderModel, NotificationEvent.NotificationEventType.PURCHASE_ORDER_CREATED);
    }

    @Override
    public Flux<Object> listSalesForcePurchaseOrders(List<Long> userTeamIds, LocalDateTime startDate, LocalDateTime endDate) {
        // Import runs first and listing second. New opportunities since startDate are saved under
        // the first id in userTeamIds, and list only runs once that Mono emits, so freshly saved
        // orders can appear in the result. createSalesForcePurchaseOrders falls back to a value
        // when nothing is new, so listing still happens unless the import errors. An empty
        // userTeamIds makes get(0) throw before any pipeline is built.
        return createSalesForcePurchaseOrders(startDate, userTeamIds.get(0))
                .flatMapMany(opportunityDetails -> list(userTeamIds, startDate, endDate));
    }

    @Override
    public Mono<OpportunityDetails> createSalesForcePurchaseOrders(LocalDateTime startDate, Long userTeamId) {
        // Every step below captures this same object and sets its opportunity list in place. The
        // final switchIfEmpty therefore returns it with whatever list was last set: null if the
        // sales-force call emitted nothing, or the filtered empty list if every opportunity was
        // already stored.
        OpportunityDetails salesForceData = OpportunityDetails.builder().build();
        return sfService.getOpportunities(startDate)
                .map(opportunityList -> {
                    salesForceData.setOpportunityList(opportunityList);
                    return salesForceData;
                })
                .flatMap(opportunityDetails -> {
                    // Fetched opportunities are matched against stored orders only when the
                    // sales-force call returned at least one.
                    if (CollectionUtils.isNotEmpty(opportunityDetails.getOpportunityList())) {
                        List<String> salesForceIds = opportunityDetails.getOpportunityList()
                                .stream()
                                .map(OpportunityResponse.Opportunity::getId)
                                .collect(Collectors.toList());
                        // Any opportunity whose id equals a stored order's salesForceId is
                        // dropped, so repeated runs do not save the same opportunity twice. For
                        // example, fetched ids A, B and C with a stored order for B leave A and C.
                        return purchaseOrderRepositoryService.findAllBySalesForceIds(salesForceIds)
                                .collectList()
                                .map(purchaseOrderModels -> {
                                    List<String> purchaseOrderSalesForceIds = purchaseOrderModels.stream()
                                            .map(PurchaseOrderModel::getSalesForceId)
                                            .collect(Collectors.toList());
                                    // Filter out opportunities already in purchaseOrderModels
                                    opportunityDetails.setOpportunityList(opportunityDetails.getOpportunityList()
                                            .stream()
                                            .filter(opportunity -> !purchaseOrderSalesForceIds.contains(opportunity.getId()))
                                            .collect(Collectors.toList()));
                                    return opportunityDetails;
                                })
                                .switchIfEmpty(Mono.just(opportunityDetails));
                    }
                    // A null or empty list passes through unchanged. The following filter removes
                    // details with no opportunities left, so saveAll runs only on a non-empty
                    // list. Each opportunity is mapped to a purchase order for userTeamId, and the
                    // details are emitted only after all the saves finish.
                    return Mono.just(opportunityDetails);
                })
                .filter(opportunityDetails -> CollectionUtils.isNotEmpty(opportunityDetails.getOpportunityList()))
                .flatMap(opportunityDetails -> purchaseOrderRepositoryService.saveAll(purchaseOrderMapper.map(opportunityDetails.getOpportunityList(), userTeamId))
                        .collectList()
                        .map(purchaseOrderModels -> opportunityDetails))
                .switchIfEmpty(Mono.just(salesForceData));
    }

    /**
     * Saves the order, maps it to a response, attaches the owner team details, then publishes. Two
     * events of the same type carry the same response: one whose payload also holds
     * INCLUDE_FINANCE set to true, and one without it. If mapUserTeamDetail completes empty, the
     * whole Mono completes empty and no events are sent; update then reports NotFoundException,
     * while create returns empty.
     */
    private Mono<PurchaseOrderResponse> saveOrUpdate(PurchaseOrderModel purchaseOrderModel, NotificationEvent.NotificationEventType notificationEventType) {
        return purchaseOrderRepositoryService.save(purchaseOrderModel)
                .map(purchaseOrderMapper::map)
                .flatMap(purchaseOrderResponse ->
                        employeeMapper.mapUserTeamDetail(purchaseOrderResponse.getUserTeamId())
                                .map(userTeamDetails -> {
                                    purchaseOrderResponse.setOwnerUserTeamDetails(userTeamDetails);
                                    return purchaseOrderResponse;
                                })
                )
                .map(purchaseOrderResponse -> {
                    notificationEventPublisher.publishEvent(new NotificationEvent(this, notificationEventType,
                            Map.of(Constants.DATA, purchaseOrderResponse, Constants.INCLUDE_FINANCE, Boolean.TRUE)));
                    notificationEventPublisher.publishEvent(new NotificationEvent(this, notificationEventType,
                            Map.of(Constants.DATA, purchaseOrderResponse)));
                    return purchaseOrderResponse;
                });
    }

    @Override
    public Mono<PurchaseOrderResponse> update(PurchaseOrderRequest purchaseOrderRequest) {
        // The mapper merges the request into the stored order. A missing id, or an empty result
        // from saveOrUpdate, ends in NotFoundException.
        return purchaseOrderRepositoryService.findById(purchaseOrderRequest.getId())
                .map(existingPurchaseOrderModel -> purchaseOrderMapper.map(purchaseOrderRequest, existingPurchaseOrderModel))
                .flatMap(purchaseOrderModel -> saveOrUpdate(purchaseOrderModel, NotificationEvent.NotificationEventType.PURCHASE_ORDER_UPDATED))
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Mono<GeneralResponse> delete(Long id, Boolean isDeleted) {
        // This is a soft delete driven by isDeleted, so false restores the order. The deleted
        // event carries the saved model rather than an enriched response, unlike the create and
        // update events. A missing id fails with DELETE_FAILED.
        return purchaseOrderRepositoryService.findById(id)
                .map(purchaseOrder -> {
                    purchaseOrder.setDeleted(isDeleted);
                    return purchaseOrder;
                })
                .flatMap(purchaseOrderRepositoryService::save)
                .map(purchaseOrder -> {
                    notificationEventPublisher.publishEvent(new NotificationEvent(this, NotificationEvent.NotificationEventType.PURCHASE_ORDER_DELETED,
                            Collections.singletonMap(Constants.DATA, purchaseOrder)));
                    return purchaseOrder;
                })
                .map(purchaseOrder -> GeneralResponse.builder().success(true).build())
                .switchIfEmpty(Mono.error(new ApplicationException(BaseException.ErrorCode.DELETE_FAILED)));
    }

    @Override
    public Mono<GeneralResponse> archive(Long id, Boolean isArchive) {
        // Sets the archived flag in the same way, but publishes no event. A missing id fails with
        // ARCHIVED_FAILED.
        return purchaseOrderRepositoryService.findById(id)
                .map(purchaseOrder -> {
                    purchaseOrder.setArchived(isArchive);
                    return purchaseOrder;
                })
                .flatMap(purchaseOrderRepositoryService::save)
                .map(purchaseOrder -> GeneralResponse.builder().success(true).build())
                .switchIfEmpty(Mono.error(new ApplicationException(BaseException.ErrorCode.ARCHIVED_FAILED)));
    }

    @Override
    public Mono<PurchaseOrderResponse> statusUpdate(Long purchaseOrderId, String statusToBeUpdated, Long employeeId) {
        // COMPLETED records employeeId as completer and CLOSED records it as closer; other
        // statuses only change the status. Owner team details are attached before STATUS_UPDATED
        // is published, so the event payload is the enriched response. A missing order, or a team
        // lookup that completes empty, ends in UPDATE_FAILED.
        return purchaseOrderRepositoryService.findById(purchaseOrderId)
                .map(purchaseOrder -> {
                    // Parsing happens inside map, so if valueFromString throws, the failure
                    // becomes an error signal of the returned Mono.
                    BaseProjectModel.Status status = BaseProjectModel.Status.valueFromString(statusToBeUpdated);
                    purchaseOrder.setStatus(status);
                    if (BaseProjectModel.Status.COMPLETED.equals(status)) {
                        purchaseOrder.setCompletedBy(employeeId);
                    } else if (BaseProjectModel.Status.CLOSED.equals(status)) {
                        purchaseOrder.setClosedBy(employeeId);
                    }
                    return purchaseOrder;
                })
                .flatMap(purchaseOrderRepositoryService::save)
                .map(purchaseOrderMapper::map)
                .flatMap(purchaseOrderResponse ->
                        employeeMapper.mapUserTeamDetail(purchaseOrderResponse.getUserTeamId())
                                .map(userTeamDetails -> {
                                    purchaseOrderResponse.setOwnerUserTeamDetails(userTeamDetails);
                                    return purchaseOrderResponse;
                                })
                )
                .map(purchaseOrderResponse -> {
                    notificationEventPublisher.publishEvent(new NotificationEvent(this, NotificationEvent.NotificationEventType.PURCHASE_ORDER_STATUS_UPDATED,
                            Collections.singletonMap(Constants.DATA, purchaseOrderResponse)));
                    return purchaseOrderResponse;
                })
                .switchIfEmpty(Mono.error(new ApplicationException(BaseException.ErrorCode.UPDATE_FAILED)));
    }

    @Override
    public Mono<GeneralResponse> remove(Long id) {
        // Hard removal through removeById, with no event. Success is reported once it completes.
        return purchaseOrderRepositoryService.removeById(id)
                .thenReturn(GeneralResponse.builder().success(true).build());
    }

    @Override
    public Flux<PurchaseOrderResponse> list(List<Long> userTeamIds, LocalDateTime startDate, LocalDateTime endDate) {
        // Each order is enriched through flatMap, which does not keep source order, so responses
        // may arrive in a different order than the repository returned them. An order whose team
        // lookup completes empty is left out. No orders at all gives NotFoundException.
        return purchaseOrderRepositoryService.list(userTeamIds, startDate, endDate)
                .map(purchaseOrderModel -> purchaseOrderMapper.map(purchaseOrderModel))
                .flatMap(purchaseOrderResponse ->
                        employeeMapper.mapUserTeamDetail(purchaseOrderResponse.getUserTeamId())
                                .map(userTeamDetails -> {
                                    purchaseOrderResponse.setOwnerUserTeamDetails(userTeamDetails);
                                    return purchaseOrderResponse;
                                })
                )
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Flux<PurchaseOrderResponse> searchItem(List<Long> userTeamIds, ProjectSearchRequest projectSearchRequest, boolean isOnlyUserTeams) {
        // Uses the same enrichment as list, with the search field and term taken from the request.
        // No matches gives NotFoundException.
        return purchaseOrderRepositoryService.searchPurchaseOrderItems(userTeamIds, projectSearchRequest.getSearchField(), projectSearchRequest.getSearchTerm(), isOnlyUserTeams)
                .map(purchaseOrderModel -> purchaseOrderMapper.map(purchaseOrderModel))
                .flatMap(purchaseOrderResponse ->
                        employeeMapper.mapUserTeamDetail(purchaseOrderResponse.getUserTeamId())
                                .map(userTeamDetails -> {
                                    purchaseOrderResponse.setOwnerUserTeamDetails(userTeamDetails);
                                    return purchaseOrderResponse;
                                })
                )
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    @Override
    public Mono<PurchaseOrderResponse> info(Long purchaseOrderId) {
        // Builds the fullest response by adding details in sequence to one response object. Owner
        // team details come first; if that lookup completes empty, the whole result is empty and
        // becomes NotFoundException. The owner, creator, last modifier and included-team lookups
        // fall back to the unchanged response when empty, so a missing employee just leaves that
        // detail unset.
        return purchaseOrderRepositoryService.findById(purchaseOrderId)
                .flatMap(purchaseOrderModel ->
                        employeeMapper.mapUserTeamDetail(purchaseOrderModel.getUserTeamId())
                                .map(userTeamDetails -> {
                                    // Mapping happens only after the team details arrive, and the
                                    // team id is read from the model rather than from a response.
                                    PurchaseOrderResponse purchaseOrderResponse = purchaseOrderMapper.map(purchaseOrderModel);
                                    purchaseOrderResponse.setOwnerUserTeamDetails(userTeamDetails);
                                    return purchaseOrderResponse;
                                })
                )
                .flatMap(purchaseOrderResponse ->
                        employeeMapper.mapEmployeeDetail(purchaseOrderResponse.getOwner())
                                .flatMap(ownerDetails -> {
                                    purchaseOrderResponse.setOwnerDetails(ownerDetails);
                                    return Mono.just(purchaseOrderResponse);
                                })
                                .switchIfEmpty(Mono.just(purchaseOrderResponse))
                )
                .flatMap(purchaseOrderResponse ->
                        employeeMapper.mapEmployeeDetail(purchaseOrderResponse.getCreatedBy())
                                .flatMap(createdByDetails -> {
                                    purchaseOrderResponse.setCreatedByDetails(createdByDetails);
                                    return Mono.just(purchaseOrderResponse);
                                })
                                .switchIfEmpty(Mono.just(purchaseOrderResponse))
                )
                .flatMap(purchaseOrderResponse ->
                        employeeMapper.mapEmployeeDetail(purchaseOrderResponse.getModifiedBy())
                                .flatMap(updatedByDetails -> {
                                    purchaseOrderResponse.setUpdatedByDetails(updatedByDetails);
                                    return Mono.just(purchaseOrderResponse);
                                })
                                .switchIfEmpty(Mono.just(purchaseOrderResponse))
                )
                .flatMap(purchaseOrderResponse ->
                        employeeMapper.mapUserTeamDetails(purchaseOrderResponse.getIncludedUserTeamIds())
                                .collectList()
                                .flatMap(includedUserTeamDetails -> {
                                    // collectList always emits a list, possibly empty, so the
                                    // included team details are set even when there are none.
                                    purchaseOrderResponse.setIncludedUserTeamDetails(includedUserTeamDetails);
                                    return Mono.just(purchaseOrderResponse);
                                })
                                .switchIfEmpty(Mono.just(purchaseOrderResponse))
                )
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }

    /**
     * Returns the injected repository service to code outside this class.
     */
    public PurchaseOrderRepositoryService getPurchaseOrderRepositoryService() {
        return purchaseOrderRepositoryService;
    }

    /**
     * Returns the injected purchase order mapper to code outside this class.
     */
    public PurchaseOrderMapper getPurchaseOrderMapper() {
        return purchaseOrderMapper;
    }
}
