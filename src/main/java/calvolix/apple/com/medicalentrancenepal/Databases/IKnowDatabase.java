/*
 * Keeps the set of subject question ids marked as known, in a table of entrancedb.db. Callers open
 * the helper, use the lookups and edits, then close it. Adding does not check for an existing row,
 * so a caller that wants one row per id checks isSubIdExists first. Removing deletes every row
 * with the id.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Ids of subject_questions the user marked "I know", stored in table iknow_questions of
 * entrancedb.db in the order added.
 */
public class IKnowDatabase {
    private static final String DB_TABLE = "iknow_questions";
    private static final String KEY_ROWID = "_id";
    private static final String KEY_SUBQNID = "sub_qn_id";

    private String[] columns = {KEY_ROWID, KEY_SUBQNID};

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "entrancedb.db";

    private final Context ourContext;
    private SQLiteDatabase ourDatabase;
    private DBHelper ourHelper;

    public IKnowDatabase(Context c){
        ourContext = c;
    }

    public IKnowDatabase open() throws SQLiteException{
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    public void close(){
        ourHelper.close();
    }

    public int getCount(){
        // This counts rows, so an id added twice counts twice.
        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,null);

        int result = c.getCount();
        c.close();

        return result;
    }

    /**
     * Question ids in the order they were added.
     */
    public String[] getAllIKnowQuestionIdsList(){
        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,KEY_ROWID);

        // The array is sized from the cursor count and each row is written at its cursor position,
        // so it has no gaps.
        String[] result = new String[c.getCount()];
        int index = c.getColumnIndex(KEY_SUBQNID);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            result[c.getPosition()] = c.getString(index);
        }
        c.close();

        return result;
    }

    public boolean isSubIdExists(String subQnId){
        // The id is bound as a parameter, so it is matched as a value and not parsed as SQL.
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_SUBQNID+"=?",new String[]{subQnId},null,null,null);

        boolean exists = c.getCount() > 0;
        c.close();

        return exists;
    }

    /**
     * Adds one row even when the id is already present.
     */
    public void addToIKnowSubQnId(String subQnId){
        ContentValues cv = new ContentValues();
        cv.put(KEY_SUBQNID,subQnId);
        ourDatabase.insert(DB_TABLE,null,cv);
    }

    public void removeSubQnId(String subQnId){
        // Deletes every row with this id, so duplicates go together; an id that is absent deletes
        // nothing.
        ourDatabase.delete(DB_TABLE,KEY_SUBQNID+"=?",new String[]{subQnId});
    }

    /**
     * Builds no tables; iknow_questions is expected to exist in the copied database.
     */
    private class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context){
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This runs only when DB_VERSION is raised above the stored version. onCreate builds
            // nothing, so the table is then gone.
            db.execSQL(" DROP TABLE IF EXISTS "+DB_TABLE);
            onCreate(db);
        }
    }
}
