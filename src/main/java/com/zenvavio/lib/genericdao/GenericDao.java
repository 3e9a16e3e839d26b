/*
 * Maps the rows of one SQLite table to instances of a model class, and back, by reflection. It
 * uses the column list that TableModel builds once from the class's annotations. list() and get()
 * query those columns in list order and copy each cursor value into the matching field. save()
 * copies the fields into ContentValues and then inserts or updates, depending on the model's id
 * field. save() and delete() both rely on a long field named id that mirrors a column named _id.
 * Failures are rethrown as DatabaseException, and every method except get() logs them first.
 */
package com.zenvavio.lib.genericdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvavio.lib.genericdao.model.ColumnModel;
import com.zenvavio.lib.genericdao.model.TableModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GenericDao<T> {
    private static final String TAG = GenericDao.class.getName();
    /**
     * The connection used by every call; setConnection swaps it, so any later call goes to the new
     * database.
     */
    protected SQLiteDatabase db;
    protected Class<T> modelClass;
    protected TableModel tableModel;

    public GenericDao(SQLiteDatabase db, Class<T> modelClass){
        this.db = db;
        this.modelClass = modelClass;
        this.tableModel = TableModel.createFromModelClass(modelClass);
    }

    public List<T> list()  throws DatabaseException{
        List<T> results = new ArrayList<T>();
        try {
            // A distinct query over the mapped columns, ordered by _id. Rows therefore come back
            // in id order, and fully identical rows collapse into one.
            Cursor cursor = db.query(true, this.tableModel.getName(),
                this.tableModel.getColumnsAsArray(),
                    null, null, null, null, "_id", null);

            while(cursor.moveToNext()){
                // The model class needs a no-argument constructor that newInstance can reach;
                // otherwise the call fails and is rethrown as DatabaseException.
                T modelObj = this.modelClass.newInstance();
                // i is the cursor column index. It lines up with each ColumnModel because the
                // projection came from getColumnsAsArray, which keeps the same order as
                // getColumns.
                int i = 0;
                for(ColumnModel columnModel : this.tableModel.getColumns()){
                    Field field = this.modelClass.getDeclaredField(columnModel.getFieldName());
                    field.setAccessible(true);

                    Object value = null;
                    switch (columnModel.getType()){
                        case TEXT:
                            value = cursor.getString(i);
                            break;
                        case BOOLEAN:
                            // Booleans are stored as integers, and any non-zero value reads back
                            // as true.
                            value = cursor.getInt(i)!=0;
                            break;
                        case INTEGER:
                            value = cursor.getInt(i);
                            break;
                        case REAL:
                            value = cursor.getDouble(i);
                            break;
                        case BLOB:
                            value = cursor.getBlob(i);
                            break;
                    }

                    field.set(modelObj, value);
                    i++;
                }

                results.add(modelObj);
            }

            cursor.close();

            return results;
        } catch (Exception e){
            Log.e(TAG, e.toString());
            throw new DatabaseException(e.getMessage());
        }
    }

    public void save(T modelObj)  throws DatabaseException{
        try {
            ContentValues contentValues = new ContentValues();

            boolean update = false;
            // The model must have a field named id. A value above 0 means the row already exists
            // and is updated. A value of 0 or less means a new row is inserted.
            Field idField = this.modelClass.getDeclaredField("id");
            idField.setAccessible(true);
            Long idVal = idField.getLong(modelObj);
            if(idVal > 0){
                update = true;
            }
            for (ColumnModel columnModel : this.tableModel.getColumns()) {
                Field field = this.modelClass.getDeclaredField(columnModel.getFieldName());
                field.setAccessible(true);
                Object val = field.get(modelObj);

                switch (columnModel.getType()){
                    case TEXT:
                        contentValues.put(columnModel.getName(), (String) val);
                        break;
                    case BOOLEAN:
                        contentValues.put(columnModel.getName(), (Boolean) val);
                        break;
                    case INTEGER:
                        // On insert, the primary-key column is written as null instead of the
                        // model's id value.
                        if(columnModel.isPrimaryKey() && !update){
                            val = null;
                        }
                        contentValues.put(columnModel.getName(), (Long) val);
                        break;
                    case REAL:
                        contentValues.put(columnModel.getName(), (Double) val);
                        break;
                    case BLOB:
                        contentValues.put(columnModel.getName(), (byte[]) val);
                        break;
                }

            }

            Log.d(TAG, "INSERTING CONTENT");

            // Example: id 7 updates the row whose _id is "7", while id 0 inserts a row. After an
            // insert, the new row's id is not written back into modelObj.
            if(update){
                Log.d(TAG, contentValues.toString());
                db.update(this.tableModel.getName(), contentValues, "_id=?",
                        new String[]{String.valueOf(idVal)});
            } else {
                db.insert(this.tableModel.getName(), null, contentValues);
            }
        } catch (Exception e){
            Log.e(TAG, e.toString());
            throw new DatabaseException(e.getMessage());
        }
    }

    /**
     * Returns null when no row has that _id. Otherwise it fills a new instance column by column,
     * the same way list() does.
     */
    public T get(long id) throws DatabaseException{
        try{
            Cursor cursor = db.query(true, this.tableModel.getName(),
                    this.tableModel.getColumnsAsArray(), "_id=?",
                    new String[]{String.valueOf(id)},
                    null, null, null, null);

            T result = null;
            if(cursor.moveToNext()){
                result = modelClass.newInstance();
                int i = 0;
                for(ColumnModel columnModel : this.tableModel.getColumns()){
                    Field field = modelClass.getDeclaredField(columnModel.getFieldName());
                    field.setAccessible(true);

                    Object value = null;
                    switch (columnModel.getType()){
                        case TEXT:
                            value = cursor.getString(i);
                            break;
                        case BOOLEAN:
                            value = cursor.getInt(i)!=0;
                            break;
                        case INTEGER:
                            value = cursor.getInt(i);
                            break;
                        case REAL:
                            value = cursor.getDouble(i);
                            break;
                        case BLOB:
                            value = cursor.getBlob(i);
                            break;
                    }

                    field.set(result, value);
                    i++;
                }
            }
            cursor.close();

            return result;
        } catch(Exception e){

            // Unlike the other methods, this one rethrows without logging first.
            throw new DatabaseException(e.getMessage());
        }
    }

    /**
     * Deletes only by the object's id field, so the other field values play no part. An id with no
     * matching row deletes nothing.
     */
    public void delete(T obj) throws DatabaseException{
        try {
            Field idField = this.modelClass.getDeclaredField("id");
            idField.setAccessible(true);
            long idVal = (long) idField.get(obj);

            db.delete(this.tableModel.getName(), "_id = ?", new String[]{String.valueOf(idVal)});
        } catch (Exception e){
            Log.e(TAG, "ERROR DELETE " + e.getMessage());
            throw new DatabaseException(e.getMessage());
        }
    }

    /**
     * Removes every row of the mapped table but leaves the table itself in place.
     */
    public void deleteAll() throws DatabaseException{
        try {
            db.delete(this.tableModel.getName(), null, null);
        }catch (Exception e){
            Log.e(TAG, "ERROR DELETE ALL" + e.getMessage());
            throw new DatabaseException(e.getMessage());
        }
    }

    public void setConnection(SQLiteDatabase db) {
        this.db = db;
    }
}
