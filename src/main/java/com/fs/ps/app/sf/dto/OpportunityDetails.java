/*
 * Lombok-generated getter, setter and builder holder for a list of opportunity records.
 */
package com.fs.ps.app.sf.dto;

import com.fs.ps.app.sf.rest.response.OpportunityResponse;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Builder
@Setter
public class OpportunityDetails {
    private List<OpportunityResponse.Opportunity> opportunityList;
}
