/*
 * Base for the application's unchecked exceptions. Each one carries an ErrorCode, and the code's
 * name also becomes the exception message.
 */
package com.fs.ps.app.common.exception;

import lombok.Getter;

@Getter
public abstract class BaseException extends RuntimeException {

    private final ErrorCode errorCode;

    protected BaseException(ErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public enum ErrorCode {
        NOT_FOUND,
        DELETE_FAILED,
        ARCHIVED_FAILED,
        UPDATE_FAILED,
        INVALID_ITEM_TYPE,
        ALREADY_EXISTS
    }
}
