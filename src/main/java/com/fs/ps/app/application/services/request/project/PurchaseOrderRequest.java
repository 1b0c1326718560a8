/*
 * Carries a purchase order to create or update on top of the shared base project fields: client
 * and bid references, survey and sampling details, currency and timezone, finance watchers and the
 * included user teams.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.project.BaseProjectModel;

import java.util.List;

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
public class PurchaseOrderRequest extends BaseProjectModel.BaseProjectInfo {
    private String clientProjectId;
    private String clientCompanyName;
    private String bidId;
    private String salesForceId;
    private String serviceCategory;
    private String phoneNumber;
    private String surveyType;
    private String sample;
    private String currency;
    private String targetAudience;
    private String sampleTargeting;
    private String estimatedIR;
    private String loi;
    private String timezone;
    private List<String> financeTeamWatchers;
    private List<Long> includedUserTeamIds;
}
