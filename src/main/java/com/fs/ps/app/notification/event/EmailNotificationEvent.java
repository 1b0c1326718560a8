/*
 * Collects what one notification e-mail needs: its type, which carries a link path and a subject,
 * a template model, and To and CC recipients given both as addresses and as employee ids. Lombok
 * generates getters for every field and setters only for the non-final ones. The address sets can
 * therefore be replaced, even with null, while the id sets can only grow through the add methods.
 * The sets drop duplicate addresses and ids.
 */
package com.fs.ps.app.notification.event;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmailNotificationEvent {

    private final EmailNotificationType type;
    private Map<String, Object> model;
    private Set<String> toEmails = new HashSet<>();
    private Set<String> ccEmails = new HashSet<>();
    private final Set<Long> toEmployeeIds = new HashSet<>();
    private final Set<Long> ccEmployeeIds = new HashSet<>();

    public EmailNotificationEvent(EmailNotificationType type) {
        this.type = type;
    }

    public void addToEmployeeId(Long employeeId) {
        toEmployeeIds.add(employeeId);
    }

    public void addCCEmployeeId(Long employeeId) {
        ccEmployeeIds.add(employeeId);
    }

    /**
     * Recreates the CC set when a setter left it null, then adds; a null argument makes addAll
     * throw NullPointerException.
     */
    public void addCCEmails(Set<String> emails) {
        if (ccEmails == null) {
            ccEmails = new HashSet<>();
        }
        ccEmails.addAll(emails);
    }

    @Getter
    public enum EmailNotificationType {
        /**
         * Each constant pairs a URL path with an e-mail subject, and several share a path, such as
         * the three bid request types on /bidrequest.
         */
        INITIATE_USER_ACCOUNT_ACTIVATE("/account/activate", "Activate your account"),
        INITIATE_USER_CHANGE_PASSWORD("/account/changepassword", "Change your password"),
        EMPLOYEE_REGISTERED("/employee", "Welcome"),
        USER_ACCOUNT_ACTIVATION_CONFIRMATION("/account", "Your account is active"),
        BID_REQUEST_CREATED("/bidrequest", "Bid request created"),
        BID_REQUEST_UPDATED("/bidrequest", "Bid request updated"),
        BID_REQUEST_STATUS_UPDATED("/bidrequest", "Bid request status updated"),
        PURCHASE_ORDER_CREATED("/purchaseorder", "Purchase order created"),
        PURCHASE_ORDER_UPDATED("/purchaseorder", "Purchase order updated"),
        PURCHASE_ORDER_STATUS_UPDATED("/purchaseorder", "Purchase order status updated"),
        PROJECT_CREATED("/project", "Project created"),
        PROJECT_UPDATED("/project", "Project updated"),
        PROJECT_STATUS_UPDATED("/project", "Project status updated");

        private final String url;
        private final String subject;

        EmailNotificationType(String url, String subject) {
            this.url = url;
            this.subject = subject;
        }

        // The e-mail type of the same name as the event type, or null where that event sends no e-mail
        public static EmailNotificationType getEmailNotificationType(String name) {
            // The name must match a constant exactly, case included. The event type
            // PROJECT_CREATED finds PROJECT_CREATED here, while ACCOUNT_CREATED has no constant
            // and yields null.
            return Arrays.stream(values()).filter(type -> type.name().equals(name)).findFirst().orElse(null);
        }
    }
}
