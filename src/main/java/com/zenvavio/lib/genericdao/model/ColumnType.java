/*
 * The storage kinds that TableModel infers from field types and that GenericDao switches on.
 */
package com.zenvavio.lib.genericdao.model;

public enum ColumnType {
    INTEGER, TEXT, REAL, BOOLEAN, BLOB
}
