/*
 * Repository for invoices, adding a soft removal and a listing ordered by id to the inherited CRUD
 * methods.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.InvoiceModel;
import com.fs.ps.app.domain.repository.query.ReactiveQueries.InvoiceQueries;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IInvoiceCrudRepository extends ReactiveCrudRepository<InvoiceModel, Long> {
    @Query(InvoiceQueries.removeQuery)
    Mono<Void> removeById(@Param("itemId") Long itemId);

    /**
     * Reads every row of the table with no filter on status, ordered by descending id so the
     * highest id comes first.
     */
    @Query("select * from fs_invoice_model order by id desc")
    Flux<InvoiceModel> findAllNewestFirst();
}
