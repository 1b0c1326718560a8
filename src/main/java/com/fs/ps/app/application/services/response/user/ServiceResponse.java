/*
 * A generic response wrapper holding a payload of any type, a success flag, and an error code and
 * message.
 */
package com.fs.ps.app.application.services.response.user;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ServiceResponse {
    private Object data;
    private boolean success;
    private String errorCode;
    private String errorMessage;
}
