/*
 * Checks that purchase order changes send mail through a GreenMail SMTP server registered as a
 * JUnit extension. Employees are inserted with SQL, the order is created through the service, and
 * receivedMails with addresses turns each delivery into a "subject: to … cc …" line. With finance
 * watchers, creation is expected to send two distinct mails; without them, one. Deleting the order
 * sends none.
 */
package com.fs.ps.app.notification;

import com.fs.ps.app.IntegrationTest;
import com.fs.ps.app.application.services.port.IPurchaseOrderService;
import com.fs.ps.app.application.services.request.project.PurchaseOrderRequest;
import com.fs.ps.app.application.services.response.project.PurchaseOrderResponse;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

class NotificationEmailTest extends IntegrationTest {

    // on the shared context's spring.mail.port 3025
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    @Autowired
    private IPurchaseOrderService purchaseOrderService;

    @Test
    void purchaseOrderChangesMailCreatorOwnerAndFinanceWatchersButDeletionMailsNobody() throws Exception {
        Long creator = insert("insert into fs_employee_model (name, email) values ('Ann', 'ann@fs.test')");
        Long owner = insert("insert into fs_employee_model (name, email) values ('Bob', 'bob@fs.test')");
        // The creator is expected as the To recipient and the owner as Cc; the finance watcher is
        // added to To in the second mail.
        PurchaseOrderResponse purchaseOrder = purchaseOrderService.create(PurchaseOrderRequest.builder()
                .name("Brand tracker").createdBy(creator).owner(owner).financeTeamWatchers(List.of("fin@fs.test"))
                .build()).block();

        // one delivery per recipient: the plain mail to Ann and Bob, the finance one to Ann, Fin and Bob
        assertThat(receivedMails(5)).containsOnly("Purchase order created: to ann@fs.test cc bob@fs.test",
                "Purchase order created: to ann@fs.test,fin@fs.test cc bob@fs.test");

        // PURCHASE_ORDER_DELETED has no e-mail type
        greenMail.purgeEmailFromAllMailboxes();
        purchaseOrderService.delete(purchaseOrder.getId(), true).block();
        // Waits up to 1500 ms for one new mail after the purge; false means none arrived.
        assertThat(greenMail.waitForIncomingEmail(1500, 1)).isFalse();
    }

    @Test
    void purchaseOrderWithoutFinanceWatchersMailsEachRecipientOnce() throws Exception {
        Long creator = insert("insert into fs_employee_model (name, email) values ('Ann', 'ann@fs.test')");
        Long owner = insert("insert into fs_employee_model (name, email) values ('Bob', 'bob@fs.test')");
        purchaseOrderService.create(PurchaseOrderRequest.builder().name("Brand tracker").createdBy(creator).owner(owner).build()).block();

        Thread.sleep(1500); // time for a second copy to arrive
        // Two deliveries, one each for Ann and Bob, with a single distinct line, so no finance
        // copy was sent.
        assertThat(receivedMails(2)).containsOnly("Purchase order created: to ann@fs.test cc bob@fs.test");
    }

    // polled: waitForIncomingEmail counts the deliveries already there but the mails arriving while it waits
    private static List<String> receivedMails(int deliveries) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, and stops as soon as the expected
        // number of deliveries is there.
        for (int i = 0; i < 100 && greenMail.getReceivedMessages().length < deliveries; i++) {
            Thread.sleep(100);
        }
        List<String> mails = new ArrayList<>();
        for (MimeMessage message : greenMail.getReceivedMessages()) {
            assertThat(GreenMailUtil.getBody(message)).contains("Brand tracker");
            mails.add(message.getSubject() + ": to " + addresses(message, Message.RecipientType.TO)
                    + " cc " + addresses(message, Message.RecipientType.CC));
        }
        // A shortfall after polling, or more deliveries than expected already present, fails here.
        assertThat(mails).hasSize(deliveries);
        return mails;
    }

    private static String addresses(MimeMessage message, Message.RecipientType type) throws MessagingException {
        Address[] addresses = message.getRecipients(type);
        // Sorted and comma-joined so the string does not depend on recipient order; a type with no
        // recipients gives an empty string.
        return addresses == null ? "" : Arrays.stream(addresses).map(Address::toString).sorted().collect(Collectors.joining(","));
    }
}
