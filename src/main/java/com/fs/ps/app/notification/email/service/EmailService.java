/*
 * Renders the Thymeleaf template named in the info, with the info's model as its variables, and
 * mails the result as a UTF-8 HTML message. The sender address comes from the
 * notification.sender-email property and the display name from the info. The body is rendered
 * before the send callback runs, so a template error stops the call before any message is built.
 */
package com.fs.ps.app.notification.email.service;

import com.fs.ps.app.notification.email.info.EmailTemplateInfo;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;
import org.thymeleaf.ITemplateEngine;
import org.thymeleaf.context.Context;

@Service
public class EmailService {

    @Autowired
    private JavaMailSender javaMailSender;

    @Autowired
    private ITemplateEngine templateEngine;

    @Value("${notification.sender-email}")
    private String senderEmail;

    public void send(EmailTemplateInfo emailTemplateInfo) {
        Context context = new Context();
        context.setVariables(emailTemplateInfo.getModel());
        String body = templateEngine.process(emailTemplateInfo.getTemplateName(), context);
        // JavaMailSender creates the message and hands it to this callback, which fills it; the
        // recipient lists are turned into arrays because the helper's setters take arrays.
        javaMailSender.send(mimeMessage -> {
            MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, StandardCharsets.UTF_8.name());
            helper.setFrom(senderEmail, emailTemplateInfo.getSenderName());
            helper.setTo(emailTemplateInfo.getToList().toArray(String[]::new));
            helper.setCc(emailTemplateInfo.getCcList().toArray(String[]::new));
            helper.setSubject(emailTemplateInfo.getSubject());
            // The flag true sends the body as HTML rather than plain text.
            helper.setText(body, true);
        });
    }
}
