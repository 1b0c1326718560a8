/*
 * A Spring application event that carries a notification type and a free-form model map, which
 * listeners for this event class receive when it is published.
 */
package com.fs.ps.app.notification.event;

import java.util.Map;

import lombok.Getter;

import org.springframework.context.ApplicationEvent;

@Getter
public class NotificationEvent extends ApplicationEvent {

    private final NotificationEventType type;
    private final Map<String, Object> model;

    public NotificationEvent(Object source, NotificationEventType type, Map<String, Object> model) {
        super(source);
        this.type = type;
        this.model = model;
    }

    /**
     * With the name lookup in EmailNotificationType, PURCHASE_ORDER_DELETED and both ACCOUNT types
     * find no e-mail type.
     */
    public enum NotificationEventType {
        ACCOUNT_CREATED,
        ACCOUNT_UPDATED,
        PURCHASE_ORDER_CREATED,
        PURCHASE_ORDER_UPDATED,
        PURCHASE_ORDER_DELETED,
        PURCHASE_ORDER_STATUS_UPDATED,
        PROJECT_CREATED,
        PROJECT_UPDATED,
        PROJECT_STATUS_UPDATED
    }
}
