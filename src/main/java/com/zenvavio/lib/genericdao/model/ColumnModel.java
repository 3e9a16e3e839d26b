/*
 * Plain holder for one mapped column: its table column name, the name of the Java field it comes
 * from, whether it is the primary key, and its ColumnType; it has only getters and setters.
 */
package com.zenvavio.lib.genericdao.model;

public class ColumnModel {

    private String name;
    private String fieldName;
    private boolean primaryKey;
    private ColumnType type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public ColumnType getType() {
        return type;
    }

    public void setType(ColumnType type) {
        this.type = type;
    }
}
