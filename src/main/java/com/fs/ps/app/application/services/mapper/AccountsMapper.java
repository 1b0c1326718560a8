/*
 * Converts account data between its request, stored model and response forms, and does the same
 * for invoices. Id lists such as parentItems and allowOnlyForUserTeams are lists on requests and
 * responses but single strings on the model, converted through the Mapper helpers in each
 * direction. The add and remove methods edit those stored strings by decoding them, changing the
 * list and encoding it again, and return a new model built with toBuilder. The list mapping turns
 * a flat set of models into a tree: only ACCOUNT entries are returned, with TEAM and CLIENT
 * entries attached to their parents by id.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.application.services.request.project.AccountsRequest;
import com.fs.ps.app.application.services.request.project.InvoiceRequest;
import com.fs.ps.app.application.services.response.project.AccountsResponse;
import com.fs.ps.app.application.services.response.project.InvoiceResponse;
import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.InvoiceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class AccountsMapper extends BaseMapper {

  /**
   * Starts from an empty built model, so every field the two-argument overload does not copy stays
   * at its builder default.
   */
  public AccountsModel map(AccountsRequest accountsRequest) {

    AccountsModel accountsModel = AccountsModel.builder().build();
    return map(accountsRequest, accountsModel);
  }

  /**
   * Copies the request fields onto a toBuilder copy, so model fields the request does not carry
   * keep their passed values. The result and the request then go through BaseMapper's map, and
   * what that returns is the result.
   */
  public AccountsModel map(AccountsRequest accountsRequest, AccountsModel accountsModel) {

    accountsModel =
        accountsModel
            .toBuilder()
            .name(accountsRequest.getName())
            .userTeamId(accountsRequest.getUserTeamId())
            .description(accountsRequest.getDescription())
            .poc(accountsRequest.getPoc())
            .email(accountsRequest.getEmail())
            .allowOnlyForUserTeams(
                Mapper.convertLongListToCommaSeparatedString(
                    accountsRequest.getAllowOnlyForUserTeams()))
            .itemType(accountsRequest.getItemType())
            .type(accountsRequest.getType())
            .parentItems(
                Mapper.convertLongListToCommaSeparatedString(accountsRequest.getParentItems()))
            .build();

    return super.map(accountsModel, accountsRequest);
  }

  /**
   * Adds userGroupId to the allowed team ids and parentItemId to the parent ids, leaving a list
   * unchanged when its id is already present. For example, allowed teams [3, 5] with userGroupId 7
   * become [3, 5, 7], with 5 they stay [3, 5], and an empty or null list becomes [7].
   */
  public AccountsModel mapAddToUserGroup(
      Long userGroupId, AccountsModel accountsModel, Long parentItemId) {

    List<Long> allowedUserTeamIds =
        Mapper.convertCommaStringToLongList(accountsModel.getAllowOnlyForUserTeams());
    List<Long> parentIds = Mapper.convertCommaStringToLongList(accountsModel.getParentItems());
    // The non-empty branch appends in place, so it relies on the decoded list being modifiable.
    if (CollectionUtils.isNotEmpty(allowedUserTeamIds) && !allowedUserTeamIds.contains(userGroupId)) {
      allowedUserTeamIds.add(userGroupId);
    } else if (CollectionUtils.isEmpty(allowedUserTeamIds)) {
      // List.of builds an immutable one-element list and throws NullPointerException when the id
      // is null; the same holds for parentItemId below.
      allowedUserTeamIds = List.of(userGroupId);
    }
    if (CollectionUtils.isNotEmpty(parentIds) && !parentIds.contains(parentItemId)) {
      parentIds.add(parentItemId);
    } else if (CollectionUtils.isEmpty(parentIds)) {
      parentIds = List.of(parentItemId);
    }
    return accountsModel
        .toBuilder()
        .parentItems(Mapper.convertLongListToCommaSeparatedString(parentIds))
        .allowOnlyForUserTeams(Mapper.convertLongListToCommaSeparatedString(allowedUserTeamIds))
        .build();
  }

  /**
   * Removes userGroupId from the allowed teams and parentItemId from the parents. An absent id
   * leaves its list unchanged, and empty lists are re-encoded untouched.
   */
  public AccountsModel mapRemoveFromUserGroup(
      Long userGroupId, AccountsModel accountsModel, Long parentItemId) {
    List<Long> allowedUserTeamIds =
        Mapper.convertCommaStringToLongList(accountsModel.getAllowOnlyForUserTeams());
    List<Long> parentItemIds = Mapper.convertCommaStringToLongList(accountsModel.getParentItems());
    if (CollectionUtils.isNotEmpty(allowedUserTeamIds)) {
      // Because the argument is a Long, List.remove(Object) is chosen, so the first matching value
      // is removed rather than an index.
      allowedUserTeamIds.remove(userGroupId);
    }
    if (CollectionUtils.isNotEmpty(parentItemIds)) {
      parentItemIds.remove(parentItemId);
    }
    return accountsModel
        .toBuilder()
        .parentItems(Mapper.convertLongListToCommaSeparatedString(parentItemIds))
        .allowOnlyForUserTeams(Mapper.convertLongListToCommaSeparatedString(allowedUserTeamIds))
        .build();
  }

  /**
   * Decodes the stored id strings back into Long lists for the response; the built response and
   * the model then go through BaseMapper's map, whose result is returned.
   */
  public AccountsResponse map(AccountsModel accountsModel) {
    return super.map(
        AccountsResponse.builder()
            .name(accountsModel.getName())
            .userTeamId(accountsModel.getUserTeamId())
            .description(accountsModel.getDescription())
            .poc(accountsModel.getPoc())
            .email(accountsModel.getEmail())
            .allowOnlyForUserTeams(
                Mapper.convertCommaStringToLongList(accountsModel.getAllowOnlyForUserTeams()))
            .type(accountsModel.getType())
            .itemType(accountsModel.getItemType())
            .parentItems(Mapper.convertCommaStringToLongList(accountsModel.getParentItems()))
            .build(),
        accountsModel);
  }

  /**
   * Builds the account tree. Example: account 1, team 2 with parentItems [1] and client 3 with
   * parentItems [2] give [account 1], where account 1 holds team 2 and team 2 holds client 3. Null
   * or empty input returns an empty list.
   */
  public List<AccountsResponse> map(List<AccountsModel> accountModels) {

    List<AccountsResponse> accountsResponseList = new ArrayList<>();
    if (CollectionUtils.isNotEmpty(accountModels)) {
      // Collectors.toMap throws IllegalStateException when two models share an id, so ids must be
      // unique within the input.
      Map<Long, AccountsResponse> accountsResponseMap =
          accountModels.stream().collect(Collectors.toMap(BaseRepositoryModel::getId, this::map));
      accountsResponseMap.forEach(
          (key, accountsResponse) -> {
            // Result order follows the map's iteration, not the input order; a null type makes the
            // switch throw NullPointerException.
            switch (accountsResponse.getType()) {
              case ACCOUNT:
                accountsResponseList.add(accountsResponse);
                break;
              case TEAM:
              case CLIENT:
                // Children are passed to addTeam or addClient on the shared response objects held
                // in the map, so nesting works whatever order the entries are visited in. A child
                // listing several parents goes to each of them, and parent ids not in the input
                // are skipped.
                Optional.ofNullable(accountsResponse.getParentItems())
                    .orElse(Collections.emptyList())
                    .forEach(
                        (Long item) -> {
                          AccountsResponse parentAccountsResponse = accountsResponseMap.get(item);
                          if (Objects.nonNull(parentAccountsResponse)) {
                            if (AccountsModel.AccountType.TEAM.equals(accountsResponse.getType())) {
                              parentAccountsResponse.addTeam(accountsResponse);
                            } else {
                              parentAccountsResponse.addClient(accountsResponse);
                            }
                          }
                        });
                break;
              default:
                break;
            }
          });
    }
    return accountsResponseList;
  }

  /**
   * Copies invoice fields to the response, turning the stored timestamp into a LocalDateTime and
   * the status enum into its string; a null status makes toString throw NullPointerException.
   */
  public InvoiceResponse map(InvoiceModel invoiceModel) {
    return InvoiceResponse.builder()
        .id(invoiceModel.getId())
        .totalAmount(invoiceModel.getTotalAmount())
        .paidAmount(invoiceModel.getPaidAmount())
        .invoiceMonthYear(invoiceModel.getInvoiceMonthYear())
        .additionalItems(invoiceModel.getAdditionalItems())
        .type(invoiceModel.getType())
        .ratePerUser(invoiceModel.getRatePerUser())
        .approvedBy(invoiceModel.getApprovedBy())
        .closedBy(invoiceModel.getClosedBy())
        .name(invoiceModel.getName())
        .description(invoiceModel.getDescription())
        .numberOfUsers(invoiceModel.getNumberOfUsers())
        .invoiceDateTime(DateUtils.toLocalDateTime(invoiceModel.getInvoiceDateTime()))
        .totalAmount(invoiceModel.getTotalAmount())
        .status(invoiceModel.getStatus().toString())
        .build();
  }

  /**
   * Reverses the invoice response mapping: the date-time becomes a timestamp and the status string
   * is parsed with Status.valueFromString. paidAmount is not copied from the request.
   */
  public InvoiceModel map(InvoiceRequest invoiceRequest) {
    return InvoiceModel.builder()
        .id(invoiceRequest.getId())
        .invoiceMonthYear(invoiceRequest.getInvoiceMonthYear())
        .totalAmount(invoiceRequest.getTotalAmount())
        .additionalItems(invoiceRequest.getAdditionalItems())
        .type(invoiceRequest.getType())
        .ratePerUser(invoiceRequest.getRatePerUser())
        .approvedBy(invoiceRequest.getApprovedBy())
        .closedBy(invoiceRequest.getClosedBy())
        .name(invoiceRequest.getName())
        .description(invoiceRequest.getDescription())
        .numberOfUsers(invoiceRequest.getNumberOfUsers())
        .invoiceDateTime(DateUtils.toTimeStamp(invoiceRequest.getInvoiceDateTime()))
        .totalAmount(invoiceRequest.getTotalAmount())
        .status(InvoiceModel.Status.valueFromString(invoiceRequest.getStatus()))
        .build();
  }
}
