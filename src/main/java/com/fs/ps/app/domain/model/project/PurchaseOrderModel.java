/*
 * Maps a purchase order row on top of BaseProjectModel's shared project columns, adding client,
 * survey, sample and commercial details plus the Source of the order. financeTeamWatchers is
 * marked transient, so Spring Data neither reads it from nor writes it to the table.
 * PurchaseOrderInfo mirrors these fields for transfer, with includedUserTeamIds as a list of Longs
 * instead of text and Source kept as the enum.
 */
package com.fs.ps.app.domain.model.project;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import org.springframework.data.annotation.Transient;
import org.springframework.data.relational.core.mapping.Column;
import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table(TableNameMapping.TablePurchaseOrderModel.TABLE_NAME)
public class PurchaseOrderModel extends BaseProjectModel {

    @Column(TableNameMapping.TablePurchaseOrderModel.clientProjectId)
    private String clientProjectId;

    @Column(TableNameMapping.TablePurchaseOrderModel.clientCompanyName)
    private String clientCompanyName;

    @Column(TableNameMapping.TablePurchaseOrderModel.bidId)
    private String bidId;

    /**
     * Typed as the Source enum. Source.valueFromString hands both constants to Mapper to turn text
     * into one of them.
     */
    @Column(TableNameMapping.TablePurchaseOrderModel.source)
    private Source source;

    @Column(TableNameMapping.TablePurchaseOrderModel.salesForceId)
    private String salesForceId;

    @Column(TableNameMapping.TablePurchaseOrderModel.timezone)
    private String timezone;

    /**
     * Stored as one text column, while PurchaseOrderInfo carries the same ids as a List of Long.
     */
    @Column(TableNameMapping.TablePurchaseOrderModel.includedUserTeamIds)
    private String includedUserTeamIds;

    @Column(TableNameMapping.TablePurchaseOrderModel.serviceCategory)
    private String serviceCategory;

    @Column(TableNameMapping.TablePurchaseOrderModel.phoneNumber)
    private String phoneNumber;

    @Column(TableNameMapping.TablePurchaseOrderModel.surveyType)
    private String surveyType;

    @Column(TableNameMapping.TablePurchaseOrderModel.sample)
    private String sample;

    @Column(TableNameMapping.TablePurchaseOrderModel.currency)
    private String currency;

    @Column(TableNameMapping.TablePurchaseOrderModel.targetAudience)
    private String targetAudience;

    @Column(TableNameMapping.TablePurchaseOrderModel.sampleTargeting)
    private String sampleTargeting;

    /**
     * IR, LOI and the sample details are all plain text, so the entity enforces no range or unit
     * on them.
     */
    @Column(TableNameMapping.TablePurchaseOrderModel.estimatedIR)
    private String estimatedIR;

    @Column(TableNameMapping.TablePurchaseOrderModel.loi)
    private String loi;

    // no column: only carried from the request to the saved item's notification
    @Transient
    private List<String> financeTeamWatchers;

    public enum Source {
        FAMSTACK, SF;

        public static Source valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class PurchaseOrderInfo extends BaseProjectModel.BaseProjectInfo {
        private String clientProjectId;
        private String clientCompanyName;
        private Source source;
        private String bidId;
        private String salesForceId;
        private String serviceCategory;
        private String phoneNumber;
        private String surveyType;
        private String sample;
        private String currency;
        private String targetAudience;
        private String sampleTargeting;
        private String estimatedIR;
        private String loi;
        private String timezone;
        private List<String> financeTeamWatchers;
        private List<Long> includedUserTeamIds;
    }
}
