/*
 * Maps a bid request row to a Spring Data relational entity whose fields are all bound to column
 * names in TableNameMapping.TableBidRequestModel. Unlike the project entities, it keeps status,
 * priority, complexity and type as plain strings rather than enums. List-like data such as
 * watchers, tagEmployees, countries and includedUserTeamIds sits in single text columns. The
 * nested BidRequestInfo carries only a small subset of these fields, with watchers as a list.
 */
package com.fs.ps.app.domain.model.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.util.List;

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
@Table(TableNameMapping.TableBidRequestModel.TABLE_NAME)
public class BidRequestModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableBidRequestModel.studyName)
    private String studyName;

    @Column(TableNameMapping.TableBidRequestModel.objective)
    private String objective;

    @Column(TableNameMapping.TableBidRequestModel.type)
    private String type;

    /**
     * Stored separately from type. The entity does not derive either column from the other;
     * studyTypes and countries sit beside their ...Data columns in the same way.
     */
    @Column(TableNameMapping.TableBidRequestModel.typeData)
    private String typeData;

    @Column(TableNameMapping.TableBidRequestModel.bidRequestOwner)
    private Long bidRequestOwner;

    @Column(TableNameMapping.TableBidRequestModel.kindOfStudies)
    private String kindOfStudies;

    @Column(TableNameMapping.TableBidRequestModel.specifyKindOfStudy)
    private String specifyKindOfStudy;

    @Column(TableNameMapping.TableBidRequestModel.priority)
    private String priority;

    @Column(TableNameMapping.TableBidRequestModel.complexity)
    private String complexity;

    @Column(TableNameMapping.TableBidRequestModel.status)
    private String status;

    @Column(TableNameMapping.TableBidRequestModel.archived)
    private Boolean archived;

    @Column(TableNameMapping.TableBidRequestModel.clonedFromId)
    private Long clonedFromId;

    @Column(TableNameMapping.TableBidRequestModel.salesForceId)
    private String salesForceId;

    @Column(TableNameMapping.TableBidRequestModel.includedUserTeamIds)
    private String includedUserTeamIds;

    @Column(TableNameMapping.TableBidRequestModel.tagEmployees)
    private String tagEmployees;

    @Column(TableNameMapping.TableBidRequestModel.studyTypes)
    private String studyTypes;

    @Column(TableNameMapping.TableBidRequestModel.studyTypesData)
    private String studyTypesData;

    @Column(TableNameMapping.TableBidRequestModel.countries)
    private String countries;

    @Column(TableNameMapping.TableBidRequestModel.countriesData)
    private String countriesData;

    @Column(TableNameMapping.TableBidRequestModel.proposedLoi)
    private String proposedLoi;

    @Column(TableNameMapping.TableBidRequestModel.launchTime)
    private String launchTime;

    @Column(TableNameMapping.TableBidRequestModel.fieldTime)
    private String fieldTime;

    @Column(TableNameMapping.TableBidRequestModel.screeningQuestions)
    private String screeningQuestions;

    @Column(TableNameMapping.TableBidRequestModel.quotaInformation)
    private String quotaInformation;

    @Column(TableNameMapping.TableBidRequestModel.additionalQuestions)
    private String additionalQuestions;

    /**
     * Target CPI and expected IR are kept as text, so any numeric comparison requires the caller
     * to parse them first.
     */
    @Column(TableNameMapping.TableBidRequestModel.targetCPI)
    private String targetCPI;

    @Column(TableNameMapping.TableBidRequestModel.expectedIR)
    private String expectedIR;

    /**
     * An Integer wrapper, so a count that was never set is null rather than zero.
     */
    @Column(TableNameMapping.TableBidRequestModel.numberOfOes)
    private Integer numberOfOes;

    @Column(TableNameMapping.TableBidRequestModel.watchers)
    private String watchers;

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class BidRequestInfo extends BaseRepositoryModel.ItemInfo {
        private String studyName;
        private Long bidRequestOwner;
        private String status;
        private List<String> watchers;
    }
}
