/*
 * A checked exception that carries only a message, so any throw of it must be caught or declared.
 */
package com.galteno.common.platformModule;

/**
 * 第三方平台操作异常
 */
public class actionException extends Exception {
    public actionException(String message) {
        super(message);
    }
}
