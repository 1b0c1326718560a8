/*
 * Holds recipients, subject, template name, sender, attachments and model values for one templated
 * email, created via a Lombok builder; the add methods merge extra addresses into the recipient
 * sets.
 */
package com.fs.ps.app.notification.email.info;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class EmailTemplateInfo {

    private Set<String> toList;
    private Set<String> ccList;
    private String subject;
    private String templateName;
    private String senderName;
    private List<Object> attachments;
    private Map<String, Object> model;


    public void addToEmails(final Set<String> emails) {

        // A null or empty set is swapped for a new HashSet, but a non-empty one is added to in
        // place, so it must be mutable.
        if (CollectionUtils.isEmpty(this.toList)) {

            this.toList = new HashSet<String>();

        }

        if (CollectionUtils.isNotEmpty(emails)) {

            this.toList.addAll(emails);

        }

    }


    public void addCCEmails(final Set<String> emails) {

        // The cc set follows the same rule as the to set.
        if (CollectionUtils.isEmpty(this.ccList)) {

            this.ccList = new HashSet<String>();

        }

        if (CollectionUtils.isNotEmpty(emails)) {

            this.ccList.addAll(emails);

        }


    }
}
