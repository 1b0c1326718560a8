/*
 * Reactive Spring Data repository for PurchaseOrderModel keyed by Long, extended with native SQL
 * queries. Every select keeps only rows whose deleted column is 0. removeById removes the row
 * itself.
 */
package com.fs.ps.app.domain.repository.reactive.sales;

import com.fs.ps.app.domain.model.project.PurchaseOrderModel;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IPurchaseOrderCrudRepository extends ReactiveCrudRepository<PurchaseOrderModel, Long> {
    /**
     * This is a physical delete; it does not set the deleted flag that the selects filter on.
     */
    @Query("delete  from fs_purchase_order_model where id = :itemId ")
    Mono<Void>  removeById(Long itemId);

    @Query("select *  from fs_purchase_order_model as fspom where (fspom.deleted = 0)  and sales_force_id in (:salesForceIds)")
    Flux<PurchaseOrderModel> findBySalesForceId(@Param("salesForceIds") List<String> salesForceIds);

    /**
     * The three OR branches match orders that start inside the range, span the whole range, or end
     * inside it. Example: a range of day 10 to day 20 and an order running from day 1 to day 31
     * match the second branch. There is no archived or status filter here.
     */
    @Query("select *  from fs_purchase_order_model as fspom where (fspom.deleted = 0)  and ((fspom.est_start_time >=:startDate and fspom.est_start_time <=:endDate) or (fspom.est_start_time <=:startDate and fspom.est_completion_time >=:endDate) or (fspom.est_completion_time >=:startDate and fspom.est_completion_time <=:endDate)) and user_team_id in (:userTeamIds)")
    Flux<PurchaseOrderModel> findByUserTeamIdAndBetweenDates(@Param("startDate") LocalDateTime startDate,@Param("endDate") LocalDateTime endDate,@Param("userTeamIds") List<Long> userTeamIds);

    /**
     * A team matches if it owns the order or appears in the comma-separated
     * included_user_team_ids. Example: ids 3 and 7 build the pattern ",(3|7),", which matches
     * ",12,7,". The surrounding commas stop 7 from matching 17. The query uses MySQL-style REGEXP
     * and CONCAT_WS.
     */
    @Query("select *  from fs_purchase_order_model as fspom where (fspom.deleted = 0)  and (fspom.archived = 0 or fspom.archived is null )  and fspom.status in ('INPROGRESS') and (user_team_id in (:userTeamIds) or CONCAT(',', included_user_team_ids, ',') REGEXP CONCAT(',(', CONCAT_WS('|', :userTeamIds), '),'))")
    Flux<PurchaseOrderModel> findAllActiveByUserTeamId(@Param("userTeamIds") List<Long> userTeamIds);

    /**
     * The search term is a substring match on name, po_number or proposal_no, with the same team
     * test as above but no archived or status filter.
     */
    @Query("select *  from fs_purchase_order_model as fspom where (fspom.deleted = 0)  and (user_team_id in (:userTeamIds) or CONCAT(',', included_user_team_ids, ',') REGEXP CONCAT(',(', CONCAT_WS('|', :userTeamIds), '),')) and  (name like CONCAT('%', :searchTerm, '%') or po_number like  CONCAT('%', :searchTerm, '%') or proposal_no like  CONCAT('%', :searchTerm, '%'))")
    Flux<PurchaseOrderModel> searchPurchaseOrderItems(@Param("userTeamIds") List<Long> userTeamIds, @Param("searchTerm") String searchTerm);
}
