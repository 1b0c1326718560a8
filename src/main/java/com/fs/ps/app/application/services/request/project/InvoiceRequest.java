/*
 * Carries an invoice to create or update: the user count, per-user rate and total, the invoice
 * date and month-year text, extra items as text, and the approving and closing ids.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;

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
public class InvoiceRequest extends BaseRepositoryModel.ItemInfo {
    private String name;
    private String description;
    private String type;
    private Integer numberOfUsers;
    private Double ratePerUser;
    private Double totalAmount;
    private LocalDateTime invoiceDateTime;
    private String invoiceMonthYear;
    private String additionalItems;
    /**
     * The only field this class validates; a blank status fails.
     */
    @NotBlank
    private String status;
    private Long approvedBy;
    private Long closedBy;
}
