/*
 * A ProjectInfoDetails row extended with an activity duration, an order book id and the project's
 * estimate. toBuilder copies an existing row with some fields changed.
 */
package com.fs.ps.app.application.reports.dto;

import com.fs.ps.app.domain.model.project.ProjectModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@SuperBuilder(toBuilder = true)
@ToString(callSuper = true)
public class POEstimateProjectTaskActivityDetails extends ProjectInfoDetails {
    /**
     * A Long here, whereas ProjectTaskActivityDetails keeps durations as Integer.
     */
    @Getter
    @Setter
    private Long taskActivityDuration;
    @Getter
    @Setter
    private String orderBookId;
    @Getter
    @Setter
    private ProjectModel.ProjectEstimateInfo projectEstimateInfo;
}
