/*
 * Shared response wrapping for the controllers: a result becomes a 200 whose ServiceResponse
 * carries the data with success set to true.
 */
package com.fs.ps.adapter.controller;

import com.fs.ps.app.application.services.response.user.ServiceResponse;
import com.fs.ps.app.common.exception.BaseException;
import com.fs.ps.app.common.exception.NotFoundException;

import org.springframework.http.ResponseEntity;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public abstract class BaseController {

    /**
     * Collects everything first, so an empty Flux answers 200 with an empty list, never not-found.
     */
    protected static Mono<ResponseEntity<ServiceResponse>> respond(Flux<?> items) {
        return respond(items.collectList());
    }

    // a service that finds nothing to answer with (an unknown id) answers not-found
    protected static Mono<ResponseEntity<ServiceResponse>> respond(Mono<?> item) {
        return item.map(data -> ResponseEntity.ok(ServiceResponse.builder().data(data).success(true).build()))
                .switchIfEmpty(Mono.error(new NotFoundException(BaseException.ErrorCode.NOT_FOUND)));
    }
}
