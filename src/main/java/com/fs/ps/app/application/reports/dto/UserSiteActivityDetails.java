/*
 * One employee row of a site activity report: name, email, group and manager, plus a list of dated
 * status entries.
 */
package com.fs.ps.app.application.reports.dto;

import java.util.ArrayList;
import java.util.List;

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
public class UserSiteActivityDetails {
    @Getter
    @Setter
    String employeeName;
    @Getter
    @Setter
    String emailId;
    @Getter
    @Setter
    String userGroupName;
    @Getter
    @Setter
    String reportingManager;
    /**
     * A primitive, so it is false unless set.
     */
    @Getter
    @Setter
    boolean includeInactive;
    /**
     * Builder.Default keeps the list non-null when built. Entries stay in the order added.
     */
    @Getter
    @Setter
    @Builder.Default
    List<UserSiteActivityStatus> statusList = new ArrayList<>();
}
