/*
 * Builds a pre-URL-encoded SOQL query for won, closed, non-deleted opportunities changed after a
 * given time, including their Project_Skills_Details__r child rows.
 */
package com.fs.ps.app.sf;

public class Queries {

    public static String getOpportunitySelect(String lastModified) {
        // lastModified is inserted raw, so it must already look like yyyy-MM-ddTHH:mm:ss; the
        // appended .000%2B0000 turns it into a UTC timestamp.
        return "SELECT+Id,Name,Description,Proposal_Number__c,Bid_Number__c,Survey_Type__c,Project_Type__c,CurrencyIsoCode,"
                + "Sample__c,Project_End_Date__c,Project_Start_Date__c,Solutions_Services__c,Account.name,Owner.name,"
                + "Owner.id,Owner.Email,"
                +"(SELECT+Id,Name,CurrencyIsoCode,Service_Line__c,Estimated_Hours__c,Hourly_FTE_Per_month_Rate__c,"
                + "Linked_Opportunity__c+from+Project_Skills_Details__r)+"
                +"from+Opportunity+where+lastmodifiedDate%3E" + lastModified + ".000%2B0000"
                +"+and+IsClosed%3Dtrue+and+IsDeleted%3Dfalse+and+IsWon%3Dtrue";
    }
}
