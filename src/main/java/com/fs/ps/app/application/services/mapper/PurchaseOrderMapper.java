/*
 * Converts purchase orders between incoming requests, stored models and responses, and builds new
 * models from sales opportunity records. Orders mapped from requests are always given source
 * FAMSTACK. Orders built from opportunities get source SF, status CREATED, HIGH priority and
 * COMPLEX complexity, and are assigned to a default team. Included team ids are kept as a
 * comma-separated string in the model and as a list outside it. Shared fields are left to the
 * inherited mapBase.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.application.services.request.project.PurchaseOrderRequest;
import com.fs.ps.app.application.services.response.project.PurchaseOrderResponse;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.PurchaseOrderModel;
import com.fs.ps.app.domain.repository.utils.JsonUtils;
import com.fs.ps.app.sf.rest.response.OpportunityResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurchaseOrderMapper extends BaseProjectMapper {

	@Autowired
	private JsonUtils jsonUtils;

	/**
	 * Sets the defaults NEW, not archived and not deleted, then reuses the update path so request
	 * fields are copied the same way on create and update.
	 */
	public PurchaseOrderModel map(PurchaseOrderRequest purchaseOrderRequest) {
		PurchaseOrderModel purchaseOrderModel = PurchaseOrderModel.builder()
				.status(BaseProjectModel.Status.NEW)
				.archived(false)
				.deleted(false)
				.build();
		return map(purchaseOrderRequest, purchaseOrderModel);
	}

	/**
	 * Source is forced to FAMSTACK on every update, including for a model first imported with
	 * source SF. Fields the request leaves null overwrite the stored values with null.
	 */
	public PurchaseOrderModel map(PurchaseOrderRequest purchaseOrderRequest,
			PurchaseOrderModel existingPurchaseOrderModel) {
		return super.mapBase(existingPurchaseOrderModel.toBuilder()
				.clientProjectId(purchaseOrderRequest.getClientProjectId())
				.source(PurchaseOrderModel.Source.FAMSTACK)
				.clientCompanyName(purchaseOrderRequest.getClientCompanyName())
				.bidId(purchaseOrderRequest.getBidId())
				.salesForceId(purchaseOrderRequest.getSalesForceId())
				.serviceCategory(purchaseOrderRequest.getServiceCategory())
				.phoneNumber(purchaseOrderRequest.getPhoneNumber())
				.surveyType(purchaseOrderRequest.getSurveyType())
				.sample(purchaseOrderRequest.getSample())
				.currency(purchaseOrderRequest.getCurrency())
				.targetAudience(purchaseOrderRequest.getTargetAudience())
				.sampleTargeting(purchaseOrderRequest.getSampleTargeting())
				.estimatedIR(purchaseOrderRequest.getEstimatedIR())
				.loi(purchaseOrderRequest.getLoi())
				.timezone(purchaseOrderRequest.getTimezone())
				.financeTeamWatchers(purchaseOrderRequest.getFinanceTeamWatchers())
				.includedUserTeamIds(
						convertLongListToCommaSeparatedString(purchaseOrderRequest.getIncludedUserTeamIds()))
				.build(), purchaseOrderRequest);
	}

	/**
	 * Splits the stored comma-separated team ids back into a list of Long values before mapBase
	 * adds the shared fields.
	 */
	public PurchaseOrderResponse map(PurchaseOrderModel purchaseOrderModel) {
		return super.mapBase(PurchaseOrderResponse.builder()
				.clientProjectId(purchaseOrderModel.getClientProjectId())
				.clientCompanyName(purchaseOrderModel.getClientCompanyName())
				.source(purchaseOrderModel.getSource())
				.bidId(purchaseOrderModel.getBidId())
				.salesForceId(purchaseOrderModel.getSalesForceId())
				.serviceCategory(purchaseOrderModel.getServiceCategory())
				.phoneNumber(purchaseOrderModel.getPhoneNumber())
				.surveyType(purchaseOrderModel.getSurveyType())
				.sample(purchaseOrderModel.getSample())
				.currency(purchaseOrderModel.getCurrency())
				.targetAudience(purchaseOrderModel.getTargetAudience())
				.sampleTargeting(purchaseOrderModel.getSampleTargeting())
				.estimatedIR(purchaseOrderModel.getEstimatedIR())
				.loi(purchaseOrderModel.getLoi())
				.timezone(purchaseOrderModel.getTimezone())
				.financeTeamWatchers(purchaseOrderModel.getFinanceTeamWatchers())
				.includedUserTeamIds(
						convertCommaStringToLongList(purchaseOrderModel.getIncludedUserTeamIds()))
				.build(), purchaseOrderModel);
	}


	/**
	 * A null opportunity list is treated as empty. The opportunity id fills both
	 * purchaseOrderNumber and salesForceId. The account and owner names are null-guarded, and the
	 * owner name becomes clientCompanyName.
	 */
	public List<PurchaseOrderModel> map(List<OpportunityResponse.Opportunity> opportunityList,
			Long defaultUserTeamId) {
		return Optional.ofNullable(opportunityList).orElse(Collections.emptyList())
				.stream().map(opportunity -> PurchaseOrderModel.builder()
					.name(opportunity.getName())
					.purchaseOrderNumber(opportunity.getId())
					.summary(opportunity.getDescription())
					.bidId(opportunity.getBidNumber())
					.priority(BaseProjectModel.Priority.HIGH)
					.complexity(BaseProjectModel.Complexity.COMPLEX)
					.estStartTime(DateUtils.toDateToTimeStamp(opportunity.getProjectStartDate()))
					.estCompletionTime(DateUtils.toDateToTimeStamp(opportunity.getProjectEndDate()))
					.accountName(Objects.nonNull(opportunity.getAccount())? opportunity.getAccount().getName() : null)
					.proposalNumber(opportunity.getProposalNumber())
					.status(BaseProjectModel.Status.CREATED)
					.source(PurchaseOrderModel.Source.SF)
					.serviceLineEstimate(jsonUtils.convert(mapServiceLines(opportunity.getProjectSkillsDetails())))
					.userTeamId(defaultUserTeamId)
					.salesForceId(opportunity.getId())
					.surveyType(opportunity.getSurveyType())
					.sample(opportunity.getSample())
					.serviceCategory(opportunity.getSolutionsServices())
					.clientCompanyName(Objects.nonNull(opportunity.getOwner())?opportunity.getOwner().getName() : null)
					.currency(opportunity.getCurrencyCode())
					.projectType(opportunity.getType())
					.build()
				).collect(Collectors.toList());
	}

	/**
	 * Builds a map from each service line to its hours, hourly rate and currency. If two records
	 * share a service line, the later one replaces the earlier. Returns null when the details are
	 * missing or hold no skills.
	 */
	private Map<String, Map<String,Object>> mapServiceLines(
			OpportunityResponse.ProjectSkillsDetailsR projectSkillsDetails) {
		if(Objects.nonNull(projectSkillsDetails) &&
				CollectionUtils.isNotEmpty(projectSkillsDetails.getProjectSkills())) {
			Map<String,Map<String,Object>> serviceLineEstimate = new HashMap<>();
			projectSkillsDetails.getProjectSkills().forEach(
					projectSkillsRecord -> {
						Map<String,Object> estimate = new HashMap<>();
						estimate.put("estHours", projectSkillsRecord.getEstimatedHours());
						estimate.put("estHourlyRate", projectSkillsRecord.getHourlyFTEPerMonthRate());
						estimate.put("currencyCode", projectSkillsRecord.getCurrencyIsoCode());
						serviceLineEstimate.put(projectSkillsRecord.getServiceLine(), estimate);
					}
			);
			return serviceLineEstimate;
		}
		return null;
	}

}
