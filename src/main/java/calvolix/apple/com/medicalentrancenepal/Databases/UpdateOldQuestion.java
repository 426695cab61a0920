/*
 * Writes and counts rows of the questions table in the same entrancedb.db file that
 * SubQuestionDatabase reads. As in that class, open() must come before getCount or
 * updateOldQuestionRow, and close() comes after. updateOldQuestionRow looks up the given _id first
 * and then updates or inserts the full row, so repeated calls with one id keep a single row
 * holding the latest values.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class UpdateOldQuestion {

    private static final String DB_NAME = "entrancedb.db"; // Database name
    private static final int DB_VERSION = 1; // Database version
    private static final String DB_TABLE = "questions";

    private static final String KEY_ROWID = "_id";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_OPT1 = "option1";
    private static final String KEY_OPT2= "option2";
    private static final String KEY_OPT3= "option3";
    private static final String KEY_OPT4= "option4";
    private static final String KEY_ANSWER= "answer";
    private static final String KEY_INSTITUTEID = "institute_id";
    private static final String KEY_ASKEDYEAR = "asked_year";
    private static final String KEY_ASKEDINDEX= "asked_index";
    private static final String KEY_QUESTIONGROUP= "question_group";
    private static final String KEY_QUESTIONSET= "question_set";

    /**
     * Projection for the existence check and the count; it lists every column that
     * updateOldQuestionRow writes.
     */
    private String[] columns = { KEY_ROWID, KEY_QUESTION, KEY_OPT1, KEY_OPT2,
            KEY_OPT3, KEY_OPT4, KEY_ANSWER, KEY_INSTITUTEID, KEY_ASKEDYEAR, KEY_ASKEDINDEX,
            KEY_QUESTIONGROUP, KEY_QUESTIONSET};

    private final Context ourContext;
    private DBHelper ourHelper;
    private SQLiteDatabase ourDatabase;

    public UpdateOldQuestion(Context context) {

        ourContext = context;
    }

    public UpdateOldQuestion open() throws SQLiteException{

        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    public void close(){

        ourHelper.close();

    }

    /**
     * Counts the rows in questions by loading them into a cursor and reading its size.
     */
    public int getCount(){
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;

    }

    /**
     * Every value arrives as a string and is put under its column name; the id is also written
     * into _id, so an insert keeps the caller's id instead of letting SQLite assign one.
     */
    public void updateOldQuestionRow(String id, String question, String optOne, String optTwo, String optThree, String optFour, String answer,
                                     String instituteId, String askedYear, String askedIndex,
                                     String questionGroup, String questionSet){
        ContentValues cv = new ContentValues();
        cv.put(KEY_ROWID, id);
        cv.put(KEY_QUESTION, question);
        cv.put(KEY_OPT1, optOne);
        cv.put(KEY_OPT2, optTwo);
        cv.put(KEY_OPT3, optThree);
        cv.put(KEY_OPT4, optFour);
        cv.put(KEY_ANSWER, answer);
        cv.put(KEY_INSTITUTEID, instituteId);
        cv.put(KEY_ASKEDYEAR, askedYear);
        cv.put(KEY_ASKEDINDEX, askedIndex);
        cv.put(KEY_QUESTIONGROUP, questionGroup);
        cv.put(KEY_QUESTIONSET, questionSet);

        // Update the row if it already exists, otherwise insert it
        Cursor c = ourDatabase.query(DB_TABLE,columns, KEY_ROWID +  " = ?", new String[]{id}, null, null, null);

        if(c.getCount()>0){

            ourDatabase.update(DB_TABLE, cv, KEY_ROWID + " = ?", new String[]{id});
        }else {

            // A null nullColumnHack is enough here because cv always holds all twelve columns and
            // is never empty.
            ourDatabase.insert( DB_TABLE, null, cv);

        }
        c.close();
    }

    /**
     * Opens the same file name at the same version as SubQuestionDatabase's helper; raising the
     * version here would make onUpgrade drop the questions table when the file is next opened.
     */
    private class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(" DROP TABLE IF EXISTS " + DB_TABLE);
            onCreate(db);
        }
    }
}
