/*
 * Exposes purchase-order operations under /purchase-orders, delegating each one to
 * IPurchaseOrderService and answering through BaseController.respond. Handlers whose service
 * result is a stream collect it into one list first, so their answer is a 200 carrying a list that
 * may be empty rather than not-found. No request body in this controller is annotated @Valid, so
 * bean validation never runs on them here.
 */
package com.fs.ps.adapter.controller;

import com.fs.ps.adapter.service.port.IPurchaseOrderController;
import com.fs.ps.app.application.services.port.IPurchaseOrderService;
import com.fs.ps.app.application.services.request.project.ProjectSearchRequest;
import com.fs.ps.app.application.services.request.project.PurchaseOrderRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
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
@RequestMapping("/purchase-orders")
public class PurchaseOrderController extends BaseController implements IPurchaseOrderController {

    @Autowired
    private IPurchaseOrderService purchaseOrderService;

    @Override
    @PostMapping
    public Mono<ResponseEntity<ServiceResponse>> create(@RequestBody PurchaseOrderRequest purchaseOrderRequest) {
        return respond(purchaseOrderService.create(purchaseOrderRequest));
    }

    @Override
    @PutMapping
    public Mono<ResponseEntity<ServiceResponse>> update(@RequestBody PurchaseOrderRequest purchaseOrderRequest) {
        return respond(purchaseOrderService.update(purchaseOrderRequest));
    }

    /**
     * The flag segment is passed to the service's delete, while DELETE on the bare id calls remove
     * instead.
     */
    @Override
    @PutMapping("/{purchaseOrderNumberId}/delete/{isDelete}")
    public Mono<ResponseEntity<ServiceResponse>> delete(@PathVariable("purchaseOrderNumberId") Long purchaseOrderNumberId,
                                                        @PathVariable("isDelete") Boolean isDelete) {
        return respond(purchaseOrderService.delete(purchaseOrderNumberId, isDelete));
    }

    /**
     * userTeamIds is required, but both date bounds are optional and reach the service as null
     * when left out, so the handling of a missing bound rests with the service.
     */
    @Override
    @GetMapping
    public Mono<ResponseEntity<ServiceResponse>> list(@RequestParam("userTeamIds") List<Long> userTeamIds,
                                                      @RequestParam(name = "startDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime startDate,
                                                      @RequestParam(name = "endDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime endDate) {
        return respond(purchaseOrderService.list(userTeamIds, startDate, endDate).collectList());
    }

    /**
     * status is a free String segment passed as it arrives, and employeeId is a required query
     * parameter.
     */
    @Override
    @PutMapping("/{purchaseOrderNumberId}/status/{status}")
    public Mono<ResponseEntity<ServiceResponse>> statusUpdate(@PathVariable("purchaseOrderNumberId") Long purchaseOrderNumberId,
                                                              @PathVariable("status") String status,
                                                              @RequestParam("employeeId") Long employeeId) {
        return respond(purchaseOrderService.statusUpdate(purchaseOrderNumberId, status, employeeId));
    }

    /**
     * Has no employeeId variant, unlike the project archive; only the id and the flag reach the
     * service.
     */
    @Override
    @PutMapping("/{purchaseOrderNumberId}/archive/{isArchived}")
    public Mono<ResponseEntity<ServiceResponse>> archive(@PathVariable("purchaseOrderNumberId") Long purchaseOrderNumberId,
                                                         @PathVariable("isArchived") Boolean isArchived) {
        return respond(purchaseOrderService.archive(purchaseOrderNumberId, isArchived));
    }

    @Override
    @DeleteMapping("/{purchaseOrderNumberId}")
    public Mono<ResponseEntity<ServiceResponse>> remove(@PathVariable("purchaseOrderNumberId") Long purchaseOrderNumberId,
                                                        @RequestParam Map<String, String> params) {
        return respond(purchaseOrderService.remove(purchaseOrderNumberId));
    }

    /**
     * Mapped as POST although it reads no body: all three inputs are required query parameters,
     * and the lower bound is named salesForceStartDate rather than startDate.
     */
    @Override
    @PostMapping("/salesforce")
    public Mono<ResponseEntity<ServiceResponse>> listSalesForcePurchaseOrders(@RequestParam("userTeamIds") List<Long> userTeamIds,
                                                                              @RequestParam("salesForceStartDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime salesForceStartDate,
                                                                              @RequestParam("endDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime endDate) {
        return respond(purchaseOrderService.listSalesForcePurchaseOrders(userTeamIds, salesForceStartDate, endDate).collectList());
    }

    /**
     * Unlike the project search, the whole employeeIds list and the includeSubOrdinates flag are
     * forwarded, and the Flux result is collected into one list.
     */
    @Override
    @PostMapping("/search")
    public Mono<ResponseEntity<ServiceResponse>> searchItem(@RequestParam("employeeIds") List<Long> employeeIds,
                                                            @RequestParam(name = "includeSubOrdinates", defaultValue = "false") boolean includeSubOrdinates,
                                                            @RequestBody ProjectSearchRequest projectSearchRequest) {
        return respond(purchaseOrderService.searchItem(employeeIds, projectSearchRequest, includeSubOrdinates).collectList());
    }

    /**
     * Shares the /{purchaseOrderNumberId} path with the DELETE route; the HTTP method alone
     * decides which handler runs.
     */
    @Override
    @GetMapping("/{purchaseOrderNumberId}")
    public Mono<ResponseEntity<ServiceResponse>> info(@PathVariable("purchaseOrderNumberId") Long purchaseOrderNumberId) {
        return respond(purchaseOrderService.info(purchaseOrderNumberId));
    }
}
