/*
 * One dated entry of UserSiteActivityDetails.statusList. Both the date and the status are plain
 * text with no format enforced here.
 */
package com.fs.ps.app.application.reports.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class UserSiteActivityStatus {
    @Getter
    @Setter
    String dateString;
    @Getter
    @Setter
    String status;
}
