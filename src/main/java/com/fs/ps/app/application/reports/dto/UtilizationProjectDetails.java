/*
 * Carries one utilization entry for a team and account in a year, month and week, with its
 * clients, project, user group and start and end times. It adds two getters that render the start
 * and end as date-only strings.
 */
package com.fs.ps.app.application.reports.dto;

import com.fs.ps.app.common.util.DateUtils;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class UtilizationProjectDetails {
    @Getter
    @Setter
    private String teamName;
    @Getter
    @Setter
    private String accountName;
    @Getter
    @Setter
    private Integer year;
    @Getter
    @Setter
    private Integer month;
    @Getter
    @Setter
    private Integer weekNumber;
    @Getter
    @Setter
    private List<String> clientNames;
    @Getter
    @Setter
    private String projectNumber;
    @Getter
    @Setter
    private String projectName;
    @Getter
    @Setter
    private LocalDateTime startDate;
    @Getter
    @Setter
    private LocalDateTime endDate;
    @Getter
    @Setter
    private String userGroupName;

    /**
     * Formats startDate with the pattern yyyy-MM-dd, which drops the time of day.
     */
    public String getStartDateString(){
        return DateUtils.toString(this.startDate,"yyyy-MM-dd");
    }
    /**
     * Applies the same date-only formatting to endDate.
     */
    public String getEndDateString(){
        return DateUtils.toString(this.endDate,"yyyy-MM-dd");
    }

}
