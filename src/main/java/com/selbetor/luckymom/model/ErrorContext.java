/*
 * Holder for an error's status code and message, both strings.
 */
package com.selbetor.luckymom.model;

public class ErrorContext {
    public String statusCode;
    public String statusMessage;
}
