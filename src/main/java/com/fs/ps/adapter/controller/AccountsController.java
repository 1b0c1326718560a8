/*
 * Exposes account and invoice operations over HTTP under /accounts, turning each request into one
 * call on the injected IAccountsService. Spring binds path variables, query parameters and JSON
 * bodies, and they are passed on unchanged. Each handler hands the service's reactive result to
 * BaseController.respond, which wraps the value as a successful ServiceResponse in a 200 and turns
 * an empty result into a NotFoundException. No state is kept between requests besides the injected
 * service.
 */
package com.fs.ps.adapter.controller;

import com.fs.ps.adapter.service.port.IAccountsController;
import com.fs.ps.app.application.services.port.IAccountsService;
import com.fs.ps.app.application.services.request.project.AccountsRequest;
import com.fs.ps.app.application.services.request.project.InvoiceRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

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
@RequestMapping("/accounts")
public class AccountsController extends BaseController implements IAccountsController {

    /**
     * Field-injected by Spring and used by every handler, so the controller only works when
     * created as a Spring bean.
     */
    @Autowired
    private IAccountsService accountsService;

    @Override
    @PostMapping
    public Mono<ResponseEntity<ServiceResponse>> create(@Valid @NotNull @RequestBody AccountsRequest accountsRequest) {
        return respond(accountsService.create(accountsRequest));
    }

    @Override
    @PutMapping
    public Mono<ResponseEntity<ServiceResponse>> update(@Valid @NotNull @RequestBody AccountsRequest accountsRequest) {
        return respond(accountsService.update(accountsRequest));
    }

    /**
     * userTeamIds is required, and Spring accepts either a comma-separated value or repeated
     * parameters, so ?userTeamIds=3,5 reaches the service as [3, 5]; a request without it fails
     * before the service is called, and GET /all is the unfiltered variant.
     */
    @Override
    @GetMapping
    public Mono<ResponseEntity<ServiceResponse>> list(@RequestParam(name = "userTeamIds") List<Long> userTeamIds) {
        return respond(accountsService.getAllAccounts(userTeamIds));
    }

    @Override
    @GetMapping("/all")
    public Mono<ResponseEntity<ServiceResponse>> listAll() {
        return respond(accountsService.getAllAccounts());
    }

    /**
     * Among the flags only excludeUserTeams has no default and must be sent, while
     * includeSubAccounts and includeDeleted are false unless given; the parent id comes from the
     * path and all six values are forwarded in the service's order.
     */
    @Override
    @GetMapping("/{parentId}/sub-accounts")
    public Mono<ResponseEntity<ServiceResponse>> getSubAccounts(@RequestParam(name = "userTeamIds") List<Long> userTeamIds,
                                                                @PathVariable(name = "parentId") Long parentId,
                                                                @RequestParam(name = "type") String type,
                                                                @RequestParam(name = "excludeUserTeams") boolean excludeUserTeams,
                                                                @RequestParam(name = "includeSubAccounts", defaultValue = "false") boolean includeSubAccounts,
                                                                @RequestParam(name = "includeDeleted", defaultValue = "false") boolean includeDeleted) {
        return respond(accountsService.getSubAccounts(userTeamIds, parentId, type, excludeUserTeams, includeSubAccounts, includeDeleted));
    }

    /**
     * DELETE on the id reaches the service's remove, while the PUT below with a true or false path
     * segment reaches delete with that flag; the two routes call different service methods.
     */
    @Override
    @DeleteMapping("/{accountsId}")
    public Mono<ResponseEntity<ServiceResponse>> remove(@NotNull @PathVariable("accountsId") Long accountsId) {
        return respond(accountsService.remove(accountsId));
    }

    @Override
    @PutMapping("/{accountsId}/delete/{isDelete}")
    public Mono<ResponseEntity<ServiceResponse>> delete(@NotNull @PathVariable("accountsId") Long accountsId, @PathVariable("isDelete") Boolean isDelete) {
        return respond(accountsService.delete(accountsId, isDelete));
    }

    /**
     * The service takes userTeamId before referenceId, the reverse of this method's parameter
     * order, so reordering parameters here must keep the call's argument order intact.
     */
    @Override
    @PutMapping("/{itemId}/user-team/{userTeamId}")
    public Mono<ResponseEntity<ServiceResponse>> addToAUserTeam(@NotNull @PathVariable("itemId") Long itemId,
                                                                @RequestParam(name = "referenceId") Long referenceId,
                                                                @PathVariable("userTeamId") Long userTeamId) {
        return respond(accountsService.addToAUserTeam(itemId, userTeamId, referenceId));
    }

    /**
     * Same path and the same argument swap as addToAUserTeam, told apart from it only by the
     * DELETE method.
     */
    @Override
    @DeleteMapping("/{itemId}/user-team/{userTeamId}")
    public Mono<ResponseEntity<ServiceResponse>> removeFromAUserTeam(@NotNull @PathVariable("itemId") Long itemId,
                                                                     @RequestParam(name = "referenceId") Long referenceId,
                                                                     @PathVariable("userTeamId") Long userTeamId) {
        return respond(accountsService.removeFromAUserTeam(itemId, userTeamId, referenceId));
    }

    @Override
    @PostMapping("/invoice")
    public Mono<ResponseEntity<ServiceResponse>> createInvoice(@Valid @NotNull @RequestBody InvoiceRequest invoiceRequest) {
        return respond(accountsService.createInvoice(invoiceRequest));
    }

    /**
     * The status is a raw path segment passed as a String, with no checking of its value in this
     * method; employeeId is a required query parameter.
     */
    @Override
    @PutMapping("/invoice/{invoiceId}/status/{status}")
    public Mono<ResponseEntity<ServiceResponse>> updateInvoiceStatus(@PathVariable("invoiceId") Long invoiceId, @PathVariable("status") String status,
                                                                     @RequestParam("employeeId") Long employeeId) {
        return respond(accountsService.updateInvoiceStatus(invoiceId, status, employeeId));
    }

    @Override
    @GetMapping("/invoice/{invoiceId}")
    public Mono<ResponseEntity<ServiceResponse>> getInvoice(@NotNull @PathVariable("invoiceId") Long invoiceId) {
        return respond(accountsService.getInvoice(invoiceId));
    }

    /**
     * howmany is converted from the path to an Integer, so a non-numeric segment fails before the
     * service runs; the plural /invoices keeps this route apart from /invoice/{invoiceId}.
     */
    @Override
    @GetMapping("/invoices/{howmany}")
    public Mono<ResponseEntity<ServiceResponse>> listAllInvoices(@NotNull @PathVariable("howmany") Integer howmany) {
        return respond(accountsService.getAllInvoices(howmany));
    }

    @Override
    @DeleteMapping("/invoice/{invoiceId}")
    public Mono<ResponseEntity<ServiceResponse>> removeInvoice(@NotNull @PathVariable("invoiceId") Long invoiceId) {
        return respond(accountsService.removeInvoice(invoiceId));
    }
}
