/*
 * Service layer over IPurchaseOrderCrudRepository in which each method makes one repository call.
 * The only logic it adds is the empty-list guard in saveAll and the choice of query in list. The
 * save methods run inside Spring transactions.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.project.PurchaseOrderModel;
import com.fs.ps.app.domain.repository.reactive.sales.IPurchaseOrderCrudRepository;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Slf4j
@Component
public class PurchaseOrderRepositoryService  extends BaseRepositoryService{
    @Autowired
    private IPurchaseOrderCrudRepository purchaseOrderCrudRepository;

    @Transactional
    public Mono<PurchaseOrderModel> save(PurchaseOrderModel purchaseOrderModel){
        return purchaseOrderCrudRepository.save(purchaseOrderModel);
    }

    @Transactional
    public Flux<PurchaseOrderModel> saveAll(List<PurchaseOrderModel> purchaseOrderModels){
        // A null or empty list returns Flux.empty() without touching the repository, because
        // CollectionUtils.isNotEmpty treats null as empty.
        if(CollectionUtils.isNotEmpty(purchaseOrderModels)){
            return purchaseOrderCrudRepository.saveAll(purchaseOrderModels);
        }

        return Flux.empty();
    }

    public Mono<PurchaseOrderModel> findById(Long purchaseOrderId){
        return purchaseOrderCrudRepository.findById(purchaseOrderId);
    }

    public Flux<PurchaseOrderModel> findAllBySalesForceIds(List<String> salesForceIds){
        return purchaseOrderCrudRepository.findBySalesForceId(salesForceIds);
    }

    public Mono<Void> removeById(Long id){
        // The repository query removes the row outright rather than setting its deleted flag.
        return purchaseOrderCrudRepository.removeById(id);
    }

    /**
     * startDate alone chooses the query. When it is set, endDate is passed through unchanged to
     * the date-overlap query, which has no status or archived filter. When it is null, endDate is
     * ignored and only non-archived INPROGRESS orders are returned.
     */
    public Flux<PurchaseOrderModel> list(List<Long> userTeamIds, LocalDateTime startDate, LocalDateTime endDate){
        if(Objects.nonNull(startDate)){
            return purchaseOrderCrudRepository.findByUserTeamIdAndBetweenDates(startDate,endDate,userTeamIds);
        }else {
            return purchaseOrderCrudRepository.findAllActiveByUserTeamId(userTeamIds);
        }
    }

    public Flux<PurchaseOrderModel> searchPurchaseOrderItems(List<Long> userTeamIds, String searchField, String searchTerm,boolean isOnlyUserTeams) {
        // The repository matches teams through both user_team_id and included_user_team_ids, and
        // matches the term against name, PO number and proposal number.
        return purchaseOrderCrudRepository.searchPurchaseOrderItems(userTeamIds,searchTerm);
    }
}
