/*
 * Builds, by reflection, a description of one table from a model class. The table name comes from
 * @Table, and each field annotated with @Column becomes one ColumnModel. Each ColumnModel gets a
 * storage type inferred from the field's Java type. GenericDao builds one TableModel per DAO and
 * reads cursor values by position. It therefore depends on getColumns() and getColumnsAsArray()
 * listing the columns in the same order.
 */
package com.zenvavio.lib.genericdao.model;

import com.zenvavio.lib.genericdao.annotation.Column;
import com.zenvavio.lib.genericdao.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TableModel {

    private String name;
    private List<ColumnModel> columns = new ArrayList<ColumnModel>();

    public static TableModel createFromModelClass(Class clazz){
        Table table = (Table) clazz.getAnnotation(Table.class);
        if(table == null){
            throw new IllegalArgumentException("Table name not defined");
        }

        TableModel tableModel = new TableModel();
        tableModel.setName(table.value());

        Field[] fields = clazz.getDeclaredFields();
        for (int i=0; i < fields.length; i++){
            Field field = fields[i];
            Column column = field.getAnnotation(Column.class);
            // Fields without @Column are skipped entirely, so they are neither read from nor
            // written to the database.
            if(column != null){
                ColumnModel columnModel = new ColumnModel();
                columnModel.setName(column.name());
                columnModel.setFieldName(field.getName());
                columnModel.setPrimaryKey(column.primaryKey());

                // Mapping: String gives TEXT, long or int gives INTEGER, float or double gives
                // REAL, boolean gives BOOLEAN, and byte[] gives BLOB. Only these exact types are
                // matched, so a boxed type such as Long matches none of the branches.
                ColumnType columnType = null;
                if(field.getType().equals(String.class)){
                    columnType = ColumnType.TEXT;
                } else if(field.getType().equals(long.class)
                        || field.getType().equals(int.class)){
                    columnType = ColumnType.INTEGER;
                } else if(field.getType().equals(float.class)
                        || field.getType().equals(double.class)){
                    columnType = ColumnType.REAL;
                } else if(field.getType().equals(boolean.class)){
                    columnType = ColumnType.BOOLEAN;
                } else if(field.getType().equals(byte[].class)) {
                    columnType = ColumnType.BLOB;
                }

                columnModel.setType(columnType);
                tableModel.columns.add(columnModel);
            }
        }

        return tableModel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ColumnModel> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnModel> columns) {
        this.columns = columns;
    }

    /**
     * Returns the column names in list order; for example, columns _id then title give {"_id",
     * "title"}. GenericDao uses this array as its query projection, so cursor index i matches
     * getColumns() entry i.
     */
    public String[] getColumnsAsArray(){
        String[] columnArray = new String[columns.size()];
        int i = 0;
        for(ColumnModel columnModel : columns){
            columnArray[i++] = columnModel.getName();
        }

        return columnArray;
    }
}
