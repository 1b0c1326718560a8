/*
 * Fetches opportunities modified after a given time by chaining a new token request into the query
 * call, then unwrapping the records list.
 */
package com.fs.ps.app.sf.service;

import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.sf.Queries;
import com.fs.ps.app.sf.rest.SFRestClient;
import com.fs.ps.app.sf.rest.response.AuthResponse;
import com.fs.ps.app.sf.rest.response.OpportunityResponse;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
public class SFServiceImpl {

    @Autowired
    private SFRestClient sfRestClient;

    public Mono<List<OpportunityResponse.Opportunity>> getOpportunities(LocalDateTime date) {
        // The time is formatted without fraction or zone because Queries appends .000 and the UTC
        // offset itself.
        final String query = Queries.getOpportunitySelect(DateUtils.toString(date, "yyyy-MM-dd'T'HH:mm:ss"));
        // flatMap makes the query wait for the token, and neither request runs until the caller
        // subscribes.
        return sfRestClient.getToken().map(AuthResponse::getAccessToken)
                .flatMap(accessToken -> sfRestClient.getOpportunities(query, accessToken))
                .map(OpportunityResponse::getRecords);
    }
}
