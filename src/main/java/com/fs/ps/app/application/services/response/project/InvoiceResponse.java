/*
 * Invoice data sent back to callers: the request's fields plus a paid amount, which InvoiceRequest
 * does not carry.
 */
package com.fs.ps.app.application.services.response.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder(toBuilder = true)
@Setter
@ToString
@NoArgsConstructor
public class InvoiceResponse extends BaseRepositoryModel.ItemInfo {
    private String name;
    private String description;
    private String type;
    private Integer numberOfUsers;
    private Double ratePerUser;
    /**
     * Amounts are boxed Doubles, so a missing amount stays null rather than zero.
     */
    private Double totalAmount;
    private Double paidAmount;
    private LocalDateTime invoiceDateTime;
    private String invoiceMonthYear;
    private String additionalItems;
    private String status;
    private Long approvedBy;
    private Long closedBy;
}
