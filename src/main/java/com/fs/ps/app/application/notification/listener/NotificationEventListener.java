/*
 * Turns each application NotificationEvent into an email. The factory builds an
 * EmailNotificationEvent, the recipient employee ids are resolved to addresses through the
 * employee repository, host and application names are added to the template model, and
 * EmailService sends the result. The work is one Reactor chain started inside the Spring event
 * listener, so the publisher never gets the outcome back. Finance copies of purchase-order events
 * are dropped unless the order has finance watchers.
 */
package com.fs.ps.app.application.notification.listener;

import com.fs.ps.app.application.notification.factory.NotificationFactory;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.model.project.PurchaseOrderModel;
import com.fs.ps.app.domain.repository.service.EmployeeRepositoryService;
import com.fs.ps.app.notification.email.constant.Constants;
import com.fs.ps.app.notification.email.info.EmailTemplateInfo;
import com.fs.ps.app.notification.email.service.EmailService;
import com.fs.ps.app.notification.event.EmailNotificationEvent;
import com.fs.ps.app.notification.event.NotificationEvent;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

@Component
public class NotificationEventListener {

    private static final Logger log = LoggerFactory.getLogger(NotificationEventListener.class);

    /**
     * Every notification type renders this one template. Types differ only in the subject and in
     * the model the template reads.
     */
    private static final String TEMPLATE_NAME = "notification";

    @Autowired
    private NotificationFactory notificationFactory;

    @Autowired
    private EmployeeRepositoryService employeeRepositoryService;

    @Autowired
    private EmailService emailService;

    /**
     * Both names are written into every mail's model, and applicationName is also the sender name.
     * Without these properties the bean cannot be created, since the placeholders have no default.
     */
    @Value("${notification.host-name}")
    private String hostName;

    @Value("${notification.application-name}")
    private String applicationName;

    // Runs on the publishing thread: the mail is sent later on boundedElastic, a failure is only logged
    @EventListener
    public void onNotificationEvent(NotificationEvent notificationEvent) {
        // the INCLUDE_FINANCE copy of a purchase order event is a mail of its own only when it has finance watchers
        if (Boolean.TRUE.equals(notificationEvent.getModel().get(Constants.INCLUDE_FINANCE))
                && !(notificationEvent.getModel().get(Constants.DATA) instanceof PurchaseOrderModel.PurchaseOrderInfo purchaseOrderInfo
                && CollectionUtils.isNotEmpty(purchaseOrderInfo.getFinanceTeamWatchers()))) {
            // For example, INCLUDE_FINANCE true with a PurchaseOrderInfo whose watcher list is
            // null or empty returns here, and so does INCLUDE_FINANCE true with any other DATA
            // value. A model with the flag missing or false always goes on.
            return;
        }
        // If the factory returns null, fromCallable completes empty and nothing is sent or logged.
        // If the factory throws, the error is logged with the event type.
        Mono.fromCallable(() -> notificationFactory.getEmailNotificationEvent(notificationEvent))
                .flatMap(this::toEmailTemplateInfo)
                .publishOn(Schedulers.boundedElastic())
                .subscribe(emailService::send,
                        error -> log.error("Sending the {} notification failed", notificationEvent.getType(), error));
    }

    /**
     * Resolves the to and CC employee ids, then assembles the template info: subject from the
     * event type, the shared template, and the model extended with host and application name.
     */
    private Mono<EmailTemplateInfo> toEmailTemplateInfo(EmailNotificationEvent emailNotificationEvent) {
        // zip subscribes to both lookups and waits for both. findEmails always emits a set, even
        // an empty one, so an empty id set still yields a mail.
        return Mono.zip(findEmails(emailNotificationEvent.getToEmployeeIds()), findEmails(emailNotificationEvent.getCcEmployeeIds()))
                .map(emails -> {
                    Map<String, Object> model = emailNotificationEvent.getModel();
                    // put overwrites any entry the factory placed under the same key.
                    model.put(Constants.EmailConstants.HOST_NAME, hostName);
                    model.put(Constants.EmailConstants.APPLICATION_NAME, applicationName);
                    EmailTemplateInfo emailTemplateInfo = EmailTemplateInfo.builder()
                            .subject(emailNotificationEvent.getType().getSubject())
                            .templateName(TEMPLATE_NAME)
                            .senderName(applicationName)
                            .model(model)
                            .build();
                    // Recipients come from two sources: addresses already on the event, and
                    // addresses looked up from employee ids. Both go into the same to list, and
                    // the same holds for CC below.
                    emailTemplateInfo.addToEmails(emailNotificationEvent.getToEmails());
                    emailTemplateInfo.addToEmails(emails.getT1());
                    emailTemplateInfo.addCCEmails(emailNotificationEvent.getCcEmails());
                    emailTemplateInfo.addCCEmails(emails.getT2());
                    return emailTemplateInfo;
                });
    }

    /**
     * Looks the ids up one at a time in order, because concatMap waits for each lookup. Employees
     * without an email are dropped, and the addresses are collected into a set, so two employees
     * sharing an address give one entry. An empty id set gives an empty set.
     */
    private Mono<Set<String>> findEmails(Set<Long> employeeIds) {
        return Flux.fromIterable(employeeIds)
                .concatMap(employeeRepositoryService::findById)
                .map(EmployeeModel::getEmail)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }
}
