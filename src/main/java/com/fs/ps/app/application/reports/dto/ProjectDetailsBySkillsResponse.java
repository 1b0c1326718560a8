/*
 * Describes one project for a skills report: its descriptive fields, then, per month and skill, a
 * SkillSetResponse of estimated hours by user team, hours spent and the people who worked. The
 * counters accept null inputs as zero, and the maps start empty so callers can add without checks.
 */
package com.fs.ps.app.application.reports.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class ProjectDetailsBySkillsResponse {
    private String projectId;
    private String projectName;
    private String projectType;
    private String projectSubType;
    private String account;
    private String team;
    private String teamName;
    private String clientPartner;
    private List<String> clientNames;
    private String poNumber;
    private String orderBookId;
    private String proposalNumber;
    private String location;
    private String productName;
    private String capexOpex;
    private List<String> serviceLines;
    // month-year -> skill -> hours
    private Map<String, Map<String, SkillSetResponse>> monthsSkills = new HashMap<>();

    /**
     * Totals for one skill in one month, built up through the add methods.
     */
    @Getter
    @Setter
    @ToString
    @NoArgsConstructor
    public static class SkillSetResponse {
        // estimated hours by user team
        private Map<Long, Double> estimatedHours = new HashMap<>();
        // hours spent, summed from the activities' minutes
        private double totalHours;
        /**
         * No initializer, so this list is null until set, unlike the maps.
         */
        private List<Resources> resources;

        public void addEstimatedHours(Long userTeamId, Double hours) {
            // Hours for the same team add up, and null counts as 0 but still creates the entry.
            // For example, 2.5 and then 1.5 for team 4 leaves 4.0.
            estimatedHours.merge(userTeamId, Objects.nonNull(hours) ? hours : 0d, Double::sum);
        }

        public void addTotalHours(Integer durationInMins) {
            // Dividing by 60d keeps fractions: 90 minutes adds 1.5, where integer division would
            // add 1.
            totalHours += Objects.nonNull(durationInMins) ? durationInMins / 60d : 0d;
        }
    }

    @Getter
    @Setter
    @ToString
    @NoArgsConstructor
    public static class Resources {
        private Long id;
        private String name;
        private String employeeCode;
        private int minsSpent;

        public void addMinsSpent(Integer durationInMins) {
            // Minutes stay whole here, and null adds nothing.
            minsSpent += Objects.nonNull(durationInMins) ? durationInMins : 0;
        }
    }
}
