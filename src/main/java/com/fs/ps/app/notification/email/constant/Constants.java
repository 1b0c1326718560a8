/*
 * Shared string keys: a top-level data key, a finance flag, and a nested group naming employee,
 * host, application and URL-type fields.
 */
package com.fs.ps.app.notification.email.constant;

public interface Constants {
    String DATA = "data";
    String INCLUDE_FINANCE = "INCLUDE_FINANCE";

    interface EmailConstants {
        String EMPLOYEE_NAME = "name";
        String EMPLOYEE_KEY = "key";
        String IDENTIFIER = "identifier";
        String EMPLOYEE_EMAIL = "email";
        String HOST_NAME = "hostName";
        String APPLICATION_NAME = "applicationName";
        String EMPLOYEE_ID = "id";
        /**
         * The constant name differs from its value, urlType.
         */
        String TYPE = "urlType";

    }
}
