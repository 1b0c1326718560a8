/*
 * Converts a generic NotificationEvent into an EmailNotificationEvent whose type is looked up by
 * the string name of the incoming type. The public method branches on that email type and reads
 * the payload stored under Constants.DATA in the event's model. It then fills a fresh
 * insertion-ordered template map and the recipient sets through two private helpers. Account cases
 * take an employee, either alone or paired with an activation record, and address the mail to that
 * employee. Bid request, purchase order and project cases take item info and collect creator,
 * modifier, owner and watcher recipients; any other type yields null.
 */
package com.fs.ps.app.application.notification.factory;

import com.fs.ps.app.domain.model.AccountsActivationModel;
import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.model.project.BaseProjectModel;
import com.fs.ps.app.domain.model.project.BidRequestModel;
import com.fs.ps.app.domain.model.project.PurchaseOrderModel;
import com.fs.ps.app.domain.repository.utils.JsonUtils;
import com.fs.ps.app.notification.email.constant.Constants;
import com.fs.ps.app.notification.event.EmailNotificationEvent;
import com.fs.ps.app.notification.event.NotificationEvent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NotificationFactory {

  @Autowired
  JsonUtils jsonUtils;

  /**
   * Returns null when the looked-up email type is null or has no case below, so callers must
   * check. Each case casts the DATA payload to the type it expects, so a producer storing another
   * type causes a ClassCastException, and a null pair in the account cases fails at getLeft.
   */
  public EmailNotificationEvent getEmailNotificationEvent(NotificationEvent notificationEvent) {
    EmailNotificationEvent emailNotificationEvent = new EmailNotificationEvent(
        EmailNotificationEvent.EmailNotificationType.getEmailNotificationType(notificationEvent.getType()
            .toString()));
    Map<String, Object> modelMap = new LinkedHashMap<>();
    // The map is attached before it is filled because setItemEmailNotification writes through
    // emailNotificationEvent.getModel() rather than receiving this map.
    emailNotificationEvent.setModel(modelMap);
    if (Objects.nonNull(emailNotificationEvent.getType())) {
      switch (emailNotificationEvent.getType()) {
        case INITIATE_USER_ACCOUNT_ACTIVATE:
        case INITIATE_USER_CHANGE_PASSWORD:
          @SuppressWarnings("unchecked")
          Pair<AccountsActivationModel, EmployeeModel> employeeModelAccountPair =
              (Pair<AccountsActivationModel, EmployeeModel>) notificationEvent.getModel()
                  .get(Constants.DATA);
          modelMap.put(Constants.EmailConstants.EMPLOYEE_KEY, employeeModelAccountPair.getLeft()
              .getKey());
          modelMap.put(Constants.EmailConstants.IDENTIFIER, employeeModelAccountPair.getLeft()
              .getIdentifier());
          // Both account cases share this branch, and the TYPE entry tells the template which flow
          // applies: INITIATE_USER_CHANGE_PASSWORD gives "changepassword" and
          // INITIATE_USER_ACCOUNT_ACTIVATE gives "activateaccount".
          modelMap.put(Constants.EmailConstants.TYPE,
              EmailNotificationEvent.EmailNotificationType.INITIATE_USER_CHANGE_PASSWORD.equals(emailNotificationEvent
                  .getType()) ?
                  "changepassword" : "activateaccount");
          setEmployeeEmailNotification(emailNotificationEvent, modelMap, employeeModelAccountPair.getRight());
          return emailNotificationEvent;
        case EMPLOYEE_REGISTERED:
        case USER_ACCOUNT_ACTIVATION_CONFIRMATION:
          EmployeeModel employeeModel = (EmployeeModel) notificationEvent.getModel()
              .get(Constants.DATA);
          setEmployeeEmailNotification(emailNotificationEvent, modelMap, employeeModel);
          return emailNotificationEvent;
        case BID_REQUEST_CREATED:
        case BID_REQUEST_UPDATED:
        case BID_REQUEST_STATUS_UPDATED:
        case PURCHASE_ORDER_CREATED:
        case PURCHASE_ORDER_UPDATED:
        case PURCHASE_ORDER_STATUS_UPDATED:
        case PROJECT_CREATED:
        case PROJECT_UPDATED:
        case PROJECT_STATUS_UPDATED:
          setItemEmailNotification(emailNotificationEvent, notificationEvent.getModel());
          return emailNotificationEvent;
      }
    }
    return null;
  }

  /**
   * Creator and modifier ids are added as to-recipients, while owner and watchers are added as CC.
   * A missing or null INCLUDE_FINANCE entry counts as false. When DATA is null nothing is set, not
   * even url and subject.
   */
  private void setItemEmailNotification(EmailNotificationEvent emailNotificationEvent,
                                        Map<String, Object> model) {
    BaseRepositoryModel.ItemInfo itemInfo = (BaseRepositoryModel.ItemInfo) model.get(Constants.DATA);
    boolean includeFinance =
        Objects.nonNull(model.get(Constants.INCLUDE_FINANCE)) ? (boolean) model.get(Constants.INCLUDE_FINANCE) : false;
    Map<String, Object> modelMap = emailNotificationEvent.getModel();
    if (itemInfo != null) {
      if (Objects.nonNull(itemInfo.getCreatedBy())) {
        emailNotificationEvent.addToEmployeeId(itemInfo.getCreatedBy());
      }
      if (Objects.nonNull(itemInfo.getModifiedBy())) {
        emailNotificationEvent.addToEmployeeId(itemInfo.getModifiedBy());
      }

      if (itemInfo instanceof BaseProjectModel.BaseProjectInfo) {
        BaseProjectModel.BaseProjectInfo baseProjectInfo = (BaseProjectModel.BaseProjectInfo) itemInfo;
        Long owner = baseProjectInfo.getOwner();
        if (Objects.nonNull(owner)) {
          emailNotificationEvent.addCCEmployeeId(owner);
        }
        if (CollectionUtils.isNotEmpty(baseProjectInfo.getWatchers())) {
          emailNotificationEvent.addCCEmails(Set.copyOf(baseProjectInfo.getWatchers()));
        }
        // This check is nested, so it runs only for infos that are also BaseProjectInfo.
        if (itemInfo instanceof PurchaseOrderModel.PurchaseOrderInfo) {
          PurchaseOrderModel.PurchaseOrderInfo purchaseOrderInfo = (PurchaseOrderModel.PurchaseOrderInfo) itemInfo;
          // When finance is included and finance watchers exist, the to-emails are replaced by
          // those watchers and the CC emails, including the watchers just added, are set to null.
          // Employee-id recipients are not touched here.
          if (CollectionUtils.isNotEmpty(purchaseOrderInfo.getFinanceTeamWatchers()) && includeFinance) {
            emailNotificationEvent.setToEmails(Set.copyOf(purchaseOrderInfo.getFinanceTeamWatchers()));
            emailNotificationEvent.setCcEmails(null);
          }
        }
        modelMap.put("id", baseProjectInfo.getId());
        modelMap.put("itemName", baseProjectInfo.getName());
        // Only this project branch puts includeFinance, so bid request templates never receive
        // that key.
        modelMap.put("includeFinance", includeFinance);
        modelMap.put("status", baseProjectInfo.getStatus());
        modelMap.put("itemInfoMap", baseProjectInfo);
      }
      if (itemInfo instanceof BidRequestModel.BidRequestInfo) {
        BidRequestModel.BidRequestInfo bidRequestInfo = (BidRequestModel.BidRequestInfo) itemInfo;
        Long owner = bidRequestInfo.getBidRequestOwner();
        if (Objects.nonNull(owner)) {
          emailNotificationEvent.addCCEmployeeId(owner);
        }
        if (CollectionUtils.isNotEmpty(bidRequestInfo.getWatchers())) {
          emailNotificationEvent.addCCEmails(Set.copyOf(bidRequestInfo.getWatchers()));
        }
        // These are the same keys as the project branch, so one template can read id, itemName,
        // status and itemInfoMap for either kind; itemName here is the study name.
        modelMap.put("id", bidRequestInfo.getId());
        modelMap.put("itemName", bidRequestInfo.getStudyName());
        modelMap.put("status", bidRequestInfo.getStatus());
        modelMap.put("itemInfoMap", bidRequestInfo);
      }
      // url and subject come from the email type itself, so they are set for any non-null item
      // info, even one that matches neither branch.
      modelMap.put("url", emailNotificationEvent.getType()
          .getUrl());
      modelMap.put("subject", emailNotificationEvent.getType()
          .getSubject());
    }
  }

  /**
   * Addresses the mail only to the employee's own email. With a null employee it returns without
   * setting recipients or employee fields, and Set.of throws NullPointerException if the email is
   * null.
   */
  private void setEmployeeEmailNotification(EmailNotificationEvent emailNotificationEvent,
                                            Map<String, Object> modelMap, EmployeeModel employeeModel) {
    if (employeeModel != null) {
      emailNotificationEvent.setToEmails(Set.of(employeeModel.getEmail()));
      modelMap.put(Constants.EmailConstants.EMPLOYEE_NAME, employeeModel.getName());
      modelMap.put(Constants.EmailConstants.EMPLOYEE_EMAIL, employeeModel.getEmail());
      modelMap.put(Constants.EmailConstants.EMPLOYEE_ID, employeeModel.getId());
    }
  }
}
