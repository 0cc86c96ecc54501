/*
 * An unchecked exception that carries only a message and is visible only within its package.
 */
package com.cynemex.passenger;

final class QuitCockroachException extends RuntimeException {

    public QuitCockroachException(String message) {
        super(message);
    }
}
