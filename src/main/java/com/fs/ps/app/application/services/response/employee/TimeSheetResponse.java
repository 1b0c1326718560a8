/*
 * Exposes TimeSheetInfo's fields unchanged as a response type and adds no fields of its own.
 */
package com.fs.ps.app.application.services.response.employee;

import com.fs.ps.app.application.services.dto.TimeSheetInfo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder(toBuilder = true)
@Setter
@ToString
@NoArgsConstructor
public class TimeSheetResponse extends TimeSheetInfo {
}
