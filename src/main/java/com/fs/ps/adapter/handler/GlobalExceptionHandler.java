/*
 * Turns exceptions raised while handling web requests into a ServiceResponse body with success set
 * to false, an error code and a message, so every failure has the same shape. Application errors
 * become 404 or 422, depending on their error code. Request binding failures become 400, with all
 * field errors joined into one message.
 */
package com.fs.ps.adapter.handler;

import com.fs.ps.app.application.services.response.user.ServiceResponse;
import com.fs.ps.app.common.exception.BaseException;

import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.bind.support.WebExchangeBindException;

@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(BaseException.class)
    public ResponseEntity<ServiceResponse> handle(BaseException exception) {
        // Only the NOT_FOUND code gives 404. Every other BaseException error code gives 422
        // Unprocessable Entity.
        HttpStatus status = BaseException.ErrorCode.NOT_FOUND.equals(exception.getErrorCode())
                ? HttpStatus.NOT_FOUND : HttpStatus.UNPROCESSABLE_ENTITY;
        return ResponseEntity.status(status).body(ServiceResponse.builder()
                .success(false)
                .errorCode(exception.getErrorCode().name())
                .errorMessage(exception.getMessage())
                .build());
    }

    @ExceptionHandler(WebExchangeBindException.class)
    public ResponseEntity<ServiceResponse> handle(WebExchangeBindException exception) {
        // Field errors on name ("must not be blank") and age ("must be at least 18") give the
        // message "name must not be blank, age must be at least 18". Object-level errors are left
        // out, because only getFieldErrors is read.
        return ResponseEntity.badRequest().body(ServiceResponse.builder()
                .success(false)
                .errorCode("VALIDATION_FAILED")
                .errorMessage(exception.getFieldErrors().stream()
                        .map(fieldError -> fieldError.getField() + " " + fieldError.getDefaultMessage())
                        .collect(Collectors.joining(", ")))
                .build());
    }
}
