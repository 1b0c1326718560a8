/*
 * Entity for one invoice row in the table named by TableNameMapping.TableInvoiceModel. It holds a
 * user count, a per-user rate, total and paid amounts, a date-time and a month-year label, extra
 * items as text, a Status, and the ids of whoever approved and closed it. Nothing in this class
 * computes totalAmount from numberOfUsers and ratePerUser; all three are stored as given.
 */
package com.fs.ps.app.domain.model;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Column;
import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table(TableNameMapping.TableInvoiceModel.TABLE_NAME)
public class InvoiceModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableInvoiceModel.name)
    private String name;

    @Column(TableNameMapping.TableInvoiceModel.description)
    private String description;

    @Column(TableNameMapping.TableInvoiceModel.type)
    private String type;

    @Column(TableNameMapping.TableInvoiceModel.numberOfUsers)
    private Integer numberOfUsers;

    @Column(TableNameMapping.TableInvoiceModel.ratePerUser)
    private Double ratePerUser;

    @Column(TableNameMapping.TableInvoiceModel.totalAmount)
    private Double totalAmount;

    @Column(TableNameMapping.TableInvoiceModel.paidAmount)
    private Double paidAmount;

    @Column(TableNameMapping.TableInvoiceModel.invoiceDateTime)
    private Timestamp invoiceDateTime;

    @Column(TableNameMapping.TableInvoiceModel.invoiceMonthYear)
    private String invoiceMonthYear;

    @Column(TableNameMapping.TableInvoiceModel.additionalItems)
    private String additionalItems;

    /**
     * Spring Data saves an enum as its constant name, so renaming a constant breaks reading rows
     * that hold the old name.
     */
    @Column(TableNameMapping.TableInvoiceModel.status)
    private Status status;

    @Column(TableNameMapping.TableInvoiceModel.approvedBy)
    private Long approvedBy;

    @Column(TableNameMapping.TableInvoiceModel.closedBy)
    private Long closedBy;

    public enum Status {
        NEW, APPROVED, CLOSED;

        /**
         * Matches text against NEW, APPROVED and CLOSED through Mapper.valueFromString, which
         * decides how unmatched text is handled.
         */
        public static Status valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }
}
