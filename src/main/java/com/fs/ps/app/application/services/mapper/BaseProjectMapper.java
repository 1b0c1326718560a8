/*
 * Maps the shared project fields between a project model and a project request or response, using
 * two mapBase overloads picked by argument type. Going to the model, enum fields are parsed from
 * strings, date-times become timestamps, name lists become single strings through
 * convertListToCommaSeparatedString, and the service-line estimate is converted by the injected
 * JsonUtils. Going to the response, each of these is turned back. Both directions edit a toBuilder
 * copy of the first argument, pass it through BaseMapper's map, and cast that result to the
 * caller's type T.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.repository.utils.JsonUtils;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BaseProjectMapper extends BaseMapper {

  /**
   * Spring injects this through the field, and both mapBase methods use it, so an instance created
   * with new outside the container has it null and fails on the service-line estimate.
   */
  @Autowired private JsonUtils jsonUtils;

  /**
   * Fills a model from request info. The id comes from the request, while completedBy and closedBy
   * are read back from the model itself, so the request cannot change them. Status is not set here
   * and keeps the model's value.
   */
  public <
          T extends BaseProjectModel,
          E extends BaseProjectModel.BaseProjectInfo>
      T mapBase(T baseProjectModel, E baseProjectRequest) {
    // The unchecked cast assumes BaseMapper's map returns an object of the caller's type T;
    // otherwise a ClassCastException arises where the caller uses the result.
    return (T) super.map(
        baseProjectModel
            .toBuilder()
            .id(baseProjectRequest.getId())
            .completedBy(baseProjectModel.getCompletedBy())
            .closedBy(baseProjectModel.getClosedBy())
            .userTeamId(baseProjectRequest.getUserTeamId())
            .name(baseProjectRequest.getName())
            .purchaseOrderNumber(baseProjectRequest.getPurchaseOrderNumber())
            .summary(baseProjectRequest.getSummary())
            .projectType(baseProjectRequest.getProjectType())
            .type(BaseProjectModel.Type.valueFromString(baseProjectRequest.getType()))
            .owner(baseProjectRequest.getOwner())
            .category(baseProjectRequest.getCategory())
            .priority(BaseProjectModel.Priority.valueFromString(baseProjectRequest.getPriority()))
            .complexity(
                BaseProjectModel.Complexity.valueFromString(baseProjectRequest.getComplexity()))
            .estStartTime(DateUtils.toTimeStamp(baseProjectRequest.getEstStartTime()))
            .estCompletionTime(DateUtils.toTimeStamp(baseProjectRequest.getEstCompletionTime()))
            .estHours(baseProjectRequest.getEstHours())
            .estToolHours(baseProjectRequest.getEstToolHours())
            .estCost(baseProjectRequest.getEstCost())
            .estHourlyRate(baseProjectRequest.getEstHourlyRate())
            .clientNames(convertListToCommaSeparatedString(baseProjectRequest.getClientNames()))
            .accountName(baseProjectRequest.getAccountName())
            .teamName(baseProjectRequest.getTeamName())
            .proposalNumber(baseProjectRequest.getProposalNumber())
            .clientPartner(baseProjectRequest.getClientPartner())
            .clonedFromId(baseProjectRequest.getClonedFromId())
            .serviceLineEstimate(
                jsonUtils.convert(baseProjectRequest.getServiceLineEstimate()))
            .checklistData(baseProjectRequest.getChecklistData())
            .tagEmployees(convertListToCommaSeparatedString(baseProjectRequest.getTagEmployees()))
            .watchers(convertListToCommaSeparatedString(baseProjectRequest.getWatchers()))
            .build(),
        baseProjectRequest);
  }

  /**
   * Fills a response from a model and adds status, which the other overload does not map. The id
   * and userTeamId are not set here, so they keep whatever the passed response held before the
   * BaseMapper call.
   */
  public <T extends BaseProjectModel.BaseProjectInfo, E extends BaseProjectModel>
      T mapBase(T baseProjectResponse, E baseProjectModel) {
    // Parses the stored estimate string into a map of string-keyed maps before the builder chain
    // starts.
    Map<String, Map<String, Object>> serviceLineEstimate = jsonUtils.convertStringToMapOfMap(baseProjectModel.getServiceLineEstimate());
    // toStringVal and convertCommaStringToList turn the model's enums and stored strings back into
    // the string and list forms used on the request side.
    return (T) super.map(
        baseProjectResponse
            .toBuilder()
            .completedBy(baseProjectModel.getCompletedBy())
            .closedBy(baseProjectModel.getClosedBy())
            .name(baseProjectModel.getName())
            .purchaseOrderNumber(baseProjectModel.getPurchaseOrderNumber())
            .summary(baseProjectModel.getSummary())
            .projectType(baseProjectModel.getProjectType())
            .type(toStringVal(baseProjectModel.getType()))
            .owner(baseProjectModel.getOwner())
            .category(baseProjectModel.getCategory())
            .priority(toStringVal(baseProjectModel.getPriority()))
            .complexity(toStringVal(baseProjectModel.getComplexity()))
            .estStartTime(DateUtils.toLocalDateTime(baseProjectModel.getEstStartTime()))
            .estCompletionTime(DateUtils.toLocalDateTime(baseProjectModel.getEstCompletionTime()))
            .estHours(baseProjectModel.getEstHours())
            .estToolHours(baseProjectModel.getEstToolHours())
            .estCost(baseProjectModel.getEstCost())
            .estHourlyRate(baseProjectModel.getEstHourlyRate())
            .clientNames(convertCommaStringToList(baseProjectModel.getClientNames()))
            .accountName(baseProjectModel.getAccountName())
            .teamName(baseProjectModel.getTeamName())
            .proposalNumber(baseProjectModel.getProposalNumber())
            .clientPartner(baseProjectModel.getClientPartner())
            .status(toStringVal(baseProjectModel.getStatus()))
            .clonedFromId(baseProjectModel.getClonedFromId())
            .serviceLineEstimate(serviceLineEstimate)
            .checklistData(baseProjectModel.getChecklistData())
            .tagEmployees(convertCommaStringToList(baseProjectModel.getTagEmployees()))
            .watchers(convertCommaStringToList(baseProjectModel.getWatchers()))
            .build(),
        baseProjectModel);
  }
}
