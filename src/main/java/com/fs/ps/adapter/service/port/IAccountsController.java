/*
 * Declares the reactive operations an accounts controller must offer: it creates, updates, lists,
 * deletes and moves accounts between user teams, and creates, reads, lists, changes the status of
 * and removes invoices. Every method returns a Mono that completes with a ResponseEntity wrapping
 * a ServiceResponse, so callers subscribe to the result rather than wait on it. The parameter
 * annotations state where each value comes from: the request body, a path segment or the query
 * string.
 */
package com.fs.ps.adapter.service.port;

import com.fs.ps.app.application.services.request.project.AccountsRequest;
import com.fs.ps.app.application.services.request.project.InvoiceRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import reactor.core.publisher.Mono;

public interface IAccountsController {
    Mono<ResponseEntity<ServiceResponse>> create(@Valid @NotNull @RequestBody AccountsRequest accountsRequest);

    Mono<ResponseEntity<ServiceResponse>> update(@Valid @NotNull @RequestBody AccountsRequest accountsRequest);

    Mono<ResponseEntity<ServiceResponse>> list(@RequestParam(name = "userTeamIds") List<Long>  userTeamIds);

    Mono<ResponseEntity<ServiceResponse>> listAll();

    /**
     * Each binding annotation here is left on its default, so it is required, and the primitive
     * excludeUserTeams can never be null. The last two flags, includeSubAccounts and
     * includeDeleted, carry no binding annotation, unlike the other parameters.
     */
    Mono<ResponseEntity<ServiceResponse>> getSubAccounts(@RequestParam(name = "userTeamIds") List<Long> userTeamIds,
                                                         @PathVariable(name = "parentId") Long parentId,
                                                         @RequestParam(name = "type") String type,
                                                         @RequestParam(name = "excludeUserTeams") boolean excludeUserTeams,
                                                         boolean includeSubAccounts, boolean includeDeleted);

    Mono<ResponseEntity<ServiceResponse>> remove(@NotNull @PathVariable("accountsId") Long accountsId);

    /**
     * Unlike remove, delete also reads an isDelete flag from the path together with the account
     * id.
     */
    Mono<ResponseEntity<ServiceResponse>> delete(@NotNull @PathVariable("accountsId") Long accountsId, @PathVariable("isDelete") Boolean isDelete);
    /**
     * Only itemId and userTeamId are bound from the path; referenceId has no annotation.
     * removeFromAUserTeam declares the same parameters.
     */
    Mono<ResponseEntity<ServiceResponse>> addToAUserTeam(@NotNull @PathVariable("itemId") Long itemId, Long referenceId,
                                               @PathVariable("userTeamId") Long userTeamId);


    Mono<ResponseEntity<ServiceResponse>> removeFromAUserTeam(@NotNull @PathVariable("itemId") Long itemId, Long referenceId,
                                                    @PathVariable("userTeamId") Long userTeamId);
    Mono<ResponseEntity<ServiceResponse>> createInvoice(@Valid @NotNull @RequestBody InvoiceRequest invoiceRequest);

    /**
     * The new status arrives as a free-form String path segment, and the acting employeeId is a
     * required query parameter.
     */
    Mono<ResponseEntity<ServiceResponse>> updateInvoiceStatus(@PathVariable("invoiceId") Long invoiceId, @PathVariable("status") String status,
                                                @RequestParam("employeeId") Long employeeId);

    Mono<ResponseEntity<ServiceResponse>> getInvoice(@NotNull @PathVariable("invoiceId") Long invoiceId);

    Mono<ResponseEntity<ServiceResponse>> listAllInvoices(@NotNull @PathVariable("howmany") Integer howmany);

    Mono<ResponseEntity<ServiceResponse>> removeInvoice(@NotNull @PathVariable("invoiceId") Long invoiceId);
}
