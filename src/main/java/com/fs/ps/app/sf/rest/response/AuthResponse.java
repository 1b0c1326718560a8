/*
 * Maps the access_token field of a JSON authentication reply to accessToken.
 */
package com.fs.ps.app.sf.rest.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class AuthResponse {
    @JsonProperty("access_token")
    private String accessToken;
}
