/*
 * Checked exception that GenericDao throws for any failure; it carries only the message of the
 * underlying exception.
 */
package com.zenvavio.lib.genericdao;

public class DatabaseException extends Exception {

    public DatabaseException(String message) {
        super(message);
    }
}
