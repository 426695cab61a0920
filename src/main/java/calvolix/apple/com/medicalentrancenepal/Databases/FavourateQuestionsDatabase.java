/*
 * Reads the ids of favourite questions from a table in the shared entrancedb.db file. A caller
 * opens the helper, reads the list with getAllFavourateQnIds, then closes it. The read needs open
 * to have run, because ourDatabase is set only there.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Ids of favourite rows of table questions, stored in table favourate_questions of entrancedb.db.
 */
public class FavourateQuestionsDatabase {
    private static final String DB_TABLE = "favourate_questions";
    private static final String KEY_ROWID = "_id";
    private static final String KEY_QUESTIONID = "question_id";

    private String[] columns = {KEY_ROWID, KEY_QUESTIONID};

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "entrancedb.db";

    private final Context ourContext;
    private SQLiteDatabase ourDatabase;
    private DBHelper ourHelper;

    public FavourateQuestionsDatabase(Context c){
        ourContext = c;
    }

    /**
     * getWritableDatabase creates or opens the file, and it throws SQLiteException if the file
     * cannot be opened.
     */
    public FavourateQuestionsDatabase open() throws SQLiteException{
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    /**
     * Closing the helper also closes ourDatabase, so no query may follow until open is called
     * again.
     */
    public void close(){
        ourHelper.close();
    }

    /**
     * Question ids in the order they were added, or an empty list.
     */
    public ArrayList<String> getAllFavourateQnIds(){
        ArrayList<String> data = new ArrayList<String>();

        // Ordering by _id is what keeps the list in insertion order.
        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,KEY_ROWID);

        int index = c.getColumnIndex(KEY_QUESTIONID);
        // On an empty table moveToFirst fails and the cursor is already after the last row, so the
        // loop does not run.
        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    /**
     * Builds no tables; favourate_questions is expected to exist in the copied database.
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
