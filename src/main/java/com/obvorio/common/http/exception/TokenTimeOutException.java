/*
 * Payload-free Throwable the transformers raise when a response reports isUnAuth.
 */
package com.obvorio.common.http.exception;

public class TokenTimeOutException extends Throwable {
    public TokenTimeOutException() {
    }
}
