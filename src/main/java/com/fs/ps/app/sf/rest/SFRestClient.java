/*
 * Calls the Salesforce REST API through one WebClient bound to the configured host. getToken gets
 * an OAuth access token with the username-password grant, and getOpportunities sends a query with
 * a token as a Bearer header. Callers must fetch the token first and pass its access-token string
 * in, because nothing here stores or reuses it.
 */
package com.fs.ps.app.sf.rest;

import com.fs.ps.app.sf.config.properties.Configuration;
import com.fs.ps.app.sf.rest.response.AuthResponse;
import com.fs.ps.app.sf.rest.response.OpportunityResponse;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.util.DefaultUriBuilderFactory;
import org.springframework.web.util.UriUtils;

import reactor.core.publisher.Mono;

@Service
public class SFRestClient {

    /**
     * These names serve as query-parameter keys in getToken and as header names in getParams.
     */
    public static final String GRANT_TYPE = "grant_type";
    public static final String CLIENT_ID = "client_id";
    public static final String CLIENT_SECRET = "client_secret";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String AUTHORIZATION = "Authorization";
    /**
     * The trailing space is needed so that BEARER + token gives "Bearer <token>".
     */
    public static final String BEARER = "Bearer ";
    public static final String Q = "q";
    private final WebClient webClient;

    private final Configuration configuration;

    public SFRestClient(WebClient.Builder webClientBuilder, Configuration configuration) {
        this.configuration = configuration;
        DefaultUriBuilderFactory factory = new DefaultUriBuilderFactory(configuration.getHost());
        // The factory does not encode URIs, so the already-encoded SOQL from Queries is sent
        // unchanged. In exchange, any value that needs encoding, as in getToken, must be encoded
        // by hand.
        factory.setEncodingMode(DefaultUriBuilderFactory.EncodingMode.NONE);
        this.webClient = webClientBuilder.baseUrl(configuration.getHost())
                .uriBuilderFactory(factory)
                .build();
    }

    /**
     * Sends the credentials as query parameters on the auth path, encoding each value first
     * because the factory does no encoding. The JSON body is decoded into AuthResponse, and an
     * error status reaches the subscriber as an error signal.
     */
    public Mono<AuthResponse> getToken() {

        return webClient.post()
                .uri(uriBuilder -> uriBuilder
                        .path(configuration.getAuthPath())
                        .queryParam(GRANT_TYPE, "password")
                        .queryParam(CLIENT_ID, UriUtils.encode(configuration.getClientId(), StandardCharsets.UTF_8))
                        .queryParam(CLIENT_SECRET, UriUtils.encode(configuration.getClientSecret(), StandardCharsets.UTF_8))
                        .queryParam(USERNAME, UriUtils.encode(configuration.getUserName(), StandardCharsets.UTF_8))
                        .queryParam(PASSWORD, UriUtils.encode(configuration.getPassword(), StandardCharsets.UTF_8))
                        .build()
                )
                .retrieve()
                .bodyToMono(AuthResponse.class);
    }

    private Consumer<HttpHeaders> getParams() {
        return httpHeaders -> {
            httpHeaders.set(GRANT_TYPE, "password");
            httpHeaders.set(CLIENT_ID, configuration.getClientId());
            httpHeaders.set(CLIENT_SECRET, configuration.getClientSecret());
            httpHeaders.set(USERNAME, configuration.getUserName());
            httpHeaders.set(PASSWORD, configuration.getPassword());
        };
    }

    public Mono<OpportunityResponse> getOpportunities(String query, String token) {
        return executeQuery(query, token).bodyToMono(OpportunityResponse.class);
    }

    /**
     * Sends a GET to the query path with q set to the query as given, plus the Bearer header. It
     * returns the unresolved response spec so the caller chooses the body type.
     */
    private WebClient.ResponseSpec executeQuery(String query, String token) {
        return webClient.get()
                .uri(uriBuilder -> uriBuilder.path(configuration.getQueryPath())
                        .queryParam(Q, query)
                        .build()
                )
                .header(AUTHORIZATION, BEARER +token)
                .retrieve();
    }
}
