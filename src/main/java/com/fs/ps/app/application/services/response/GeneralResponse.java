/*
 * Reports only whether an operation succeeded; the primitive flag is false unless it is set
 * explicitly.
 */
package com.fs.ps.app.application.services.response;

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
public class GeneralResponse {
    private boolean success;
}
