/*
 * Saves a purchase order through the repository service, then reads it back three ways: by team
 * and a date window, by a team that does not own it, and by a list of SalesForce ids.
 */
package com.fs.ps.app.domain;

import com.fs.ps.app.IntegrationTest;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.PurchaseOrderModel;
import com.fs.ps.app.domain.repository.service.PurchaseOrderRepositoryService;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

class PurchaseOrderRepositoryServiceTest extends IntegrationTest {

    @Autowired
    private PurchaseOrderRepositoryService purchaseOrderRepositoryService;

    @Test
    void storesAndFindsPurchaseOrdersByTeamDatesAndSalesForceIds() {
        // block() waits for the save so the later queries see the row, and the returned model
        // carries the generated id.
        PurchaseOrderModel saved = purchaseOrderRepositoryService.save(PurchaseOrderModel.builder()
                .name("Brand tracker").userTeamId(7L).salesForceId("SF-1").status(BaseProjectModel.Status.NEW)
                .archived(false).deleted(false)
                .estStartTime(Timestamp.valueOf(LocalDateTime.of(2026, 3, 1, 9, 0)))
                .estCompletionTime(Timestamp.valueOf(LocalDateTime.of(2026, 4, 30, 18, 0)))
                .build()).block();

        assertThat(saved.getId()).isNotNull();
        // The window of 1 to 15 April lies inside the order's estimated span of 1 March to 30
        // April, and the order is expected back.
        List<PurchaseOrderModel> inRange = purchaseOrderRepositoryService.list(List.of(7L),
                LocalDateTime.of(2026, 4, 1, 0, 0), LocalDateTime.of(2026, 4, 15, 0, 0)).collectList().block();
        assertThat(inRange).extracting(PurchaseOrderModel::getName).containsExactly("Brand tracker");
        // Same window but team 8: nothing comes back, so the team filter applies together with the
        // dates.
        assertThat(purchaseOrderRepositoryService.list(List.of(8L), LocalDateTime.of(2026, 4, 1, 0, 0),
                LocalDateTime.of(2026, 4, 15, 0, 0)).collectList().block()).isEmpty();
        // SF-2 matches no order; only the order saved as SF-1 is returned.
        assertThat(purchaseOrderRepositoryService.findAllBySalesForceIds(List.of("SF-1", "SF-2")).collectList().block())
                .extracting(PurchaseOrderModel::getId).containsExactly(saved.getId());
    }
}
