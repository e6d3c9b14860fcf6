/*
 * Five log level constants, v, d, i, w and e, passed to LogObserver.print.
 */
package com.ixdario.log.base;

public enum LogErrorLevel {
    v, d, i, w, e
}
