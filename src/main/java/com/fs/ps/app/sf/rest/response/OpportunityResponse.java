/*
 * Maps a paged query result of opportunity records to Java objects through Jackson. The top level
 * holds a count, a completion flag and the records, and each Opportunity carries its own fields
 * plus nested Account, Owner and a child page of project skill rows. Lombok adds accessors,
 * equality and a builder to every class. Dates, hours and rates stay as raw strings, so any
 * parsing is left to callers.
 */
package com.fs.ps.app.sf.rest.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Data;

import java.util.List;

@Data
@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OpportunityResponse {
    private int totalSize;
    /**
     * False signals that more records exist beyond this page, so totalSize may then exceed
     * records.size().
     */
    private boolean done;
    private List<Opportunity> records;

    @Data
    @Builder
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Opportunity {
        // Custom Fields
        @JsonProperty("Proposal_Number__c")
        public String proposalNumber;
        @JsonProperty("Bid_Number__c")
        public String bidNumber;
        @JsonProperty("Survey_Type__c")
        public String surveyType;
        @JsonProperty("Sample__c")
        public String sample;
        @JsonProperty("Project_End_Date__c")
        public String projectEndDate;
        @JsonProperty("Project_Start_Date__c")
        public String projectStartDate;
        @JsonProperty("Solutions_Services__c")
        public String solutionsServices;
        @JsonProperty("CurrencyIsoCode")
        public String currencyCode;
        /**
         * The JSON key Project_Type__c lands in a field simply called type.
         */
        @JsonProperty("Project_Type__c")
        public String type;

        // Relationship Fields
        @JsonProperty("Account")
        public Account account;
        @JsonProperty("Owner")
        public Owner owner;
        /**
         * Child rows arrive as a nested page object rather than a bare list, so callers reach them
         * through projectSkillsDetails.projectSkills, and projectSkillsDetails is null when the
         * key is absent.
         */
        @JsonProperty("Project_Skills_Details__r")
        public ProjectSkillsDetailsR projectSkillsDetails;

        // Standard Fields
        @JsonProperty(value = "Id")
        public String id;
        @JsonProperty("IsDeleted")
        public boolean isDeleted;
        @JsonProperty("RecordTypeId")
        public String recordTypeId;
        @JsonProperty("Name")
        public String name;
        @JsonProperty("Description")
        public String description;

    }

    @Data
    @Builder
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ProjectSkillsDetailsR {
        public int totalSize;
        public boolean done;

        /**
         * The JSON records array is renamed here so it is not confused with the outer records
         * list.
         */
        @JsonProperty("records")
        public List<ProjectSkillsRecord> projectSkills;
    }

    @Data
    @Builder
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ProjectSkillsRecord {
        @JsonProperty("Service_Line__c")
        public String serviceLine;
        @JsonProperty("Estimated_Hours__c")
        public String estimatedHours;
        @JsonProperty("Hourly_FTE_Per_month_Rate__c")
        public String hourlyFTEPerMonthRate;
        @JsonProperty("Linked_Opportunity__c")
        public String linkedOpportunity;

        // Standard Fields
        @JsonProperty(value = "Id")
        public String id;
        @JsonProperty("OwnerId")
        public String ownerId;
        @JsonProperty("IsDeleted")
        public boolean isDeleted;
        @JsonProperty("Name")
        public String name;
        @JsonProperty("CurrencyIsoCode")
        public String currencyIsoCode;
    }

    @Data
    @Builder
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Account {
        @JsonProperty("Name")
        public String name;
        @JsonProperty("Id")
        public String id;
    }

    @Data
    @Builder
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Owner {
        @JsonProperty("Name")
        public String name;
        @JsonProperty("Id")
        public String id;
    }
}
