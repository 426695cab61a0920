/*
 * Reads and rewrites one integer counter held in table db_update_counter_web of the shared
 * entrancedb.db file. open builds the helper and writable handle that every query uses, so it
 * comes first and close last. getCount gives the row count, getCounterValue reads the first row,
 * and updateNewCounterValue rewrites rows holding the previous value.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDBUpdateCounter {
    private static final String KEY_COUNTER = "counter";

    private static final String DB_TABLE = "db_update_counter_web";

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "entrancedb.db";

    private String[] columns = {KEY_COUNTER};

    private final Context ourContext;
    private DBHelper ourHelper;
    private SQLiteDatabase ourDatabase;

    public AppDBUpdateCounter(Context c){
        ourContext = c;
    }

    public AppDBUpdateCounter open() throws SQLiteException {
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    public void close(){
        ourHelper.close();
    }

    public int  getCount(){
        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,null);

        int result = c.getCount();
        c.close();

        return result;
    }

    public int getCounterValue(){

        Cursor c = ourDatabase.query(DB_TABLE, columns, null,null,null,null,null);

        int index = c.getColumnIndex(KEY_COUNTER);

        // Needs at least one row. With an empty table moveToFirst returns false and the read below
        // throws. The value is read as a string and parsed, so non-numeric text throws
        // NumberFormatException.
        c.moveToFirst();

        int value = Integer.parseInt(c.getString(index));
        c.close();

        return value;
    }

    public void updateNewCounterValue(int oldCounter ,int newCounter){
        ContentValues cv = new ContentValues();
        cv.put(KEY_COUNTER,newCounter);
        // The old value is placed straight into the WHERE text. For example, 4 and 5 give
        // "counter=4", and every row holding 4 becomes 5. The number of rows changed is not
        // returned.
        ourDatabase.update(DB_TABLE,cv,KEY_COUNTER+"="+oldCounter,null);
    }

    private class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context){
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Creates no table, so db_update_counter_web must already exist in the file.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(" DROP TABLE IF EXISTS "+DB_TABLE);
            onCreate(db);

        }
    }
}
