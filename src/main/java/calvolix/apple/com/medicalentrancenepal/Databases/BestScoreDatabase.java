/*
 * Stores one best score per course id and asked year in table bestscore, and answers lookups and
 * totals from it. open creates the helper and writable handle that all methods share. Callers can
 * check isRecordExist, then either recordNewScore to insert or updateToExistingScore to overwrite.
 * getBestScoreOfCourseIdAndYear reads one score and getTotalScore sums all of them.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class BestScoreDatabase {
    private static final String DB_TABLE = "bestscore";
    private final String KEY_ROWID = "_id";
    private final String KEY_COURSEID = "course_id";
    private final String KEY_ASKEDYEAR = "asked_year";
    private final String KEY_SCORE = "best_score";
    private static final int DB_VERSION = 1;
    private static final String DB_PATH = "data/data/com.sampledev.quizapp/databases/";
    private static final String DB_NAME = "entrancedb.db";

    private String[] columns = {KEY_ROWID,KEY_COURSEID,KEY_ASKEDYEAR,KEY_SCORE};

    private final Context ourContext;
    private SQLiteDatabase ourDatabase;
    private DBHelper ourHelper;

    public BestScoreDatabase(Context c){
        ourContext = c;
    }

    public BestScoreDatabase open() throws SQLiteException {
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    public void close(){
        ourHelper.close();
    }

    public int getCount(){
        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,null);
        int count = c.getCount();
        c.close();

        return count;
    }

    public int getBestScoreOfCourseIdAndYear(String currentCourseId, String currentYear){
        // Filtering happens in two steps: SQL keeps the course's rows, then the loop compares
        // asked_year as an int. For course "3" with rows for years 5 and 7 and currentYear "7",
        // the loop skips the first row and returns the second row's score. With no match or no
        // rows, bestScore stays 0.
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_COURSEID+"=?",new String[]{currentCourseId},null,null,null);

        // currentYear must parse as an int, or NumberFormatException is thrown before any row is
        // read.
        int targetAskedYear = Integer.parseInt(currentYear);
        int index = c.getColumnIndex(KEY_SCORE);
        int indexYear = c.getColumnIndex(KEY_ASKEDYEAR);

        c.moveToFirst();
        int bestScore = 0;
        c.moveToFirst();

        while(!c.isAfterLast()){
            int year_from_database = c.getInt(indexYear);
            if(year_from_database == targetAskedYear){
                bestScore = c.getInt(index);
                break;
            }else{
                c.moveToNext();
            }
        }
        c.close();

        return bestScore;
    }

    /**
     * Same scan as getBestScoreOfCourseIdAndYear, but it reports whether a row matched instead of
     * returning its score. An unknown course gives false.
     */
    public boolean isRecordExist(String currentCourseId, String currentYear){
        boolean isAlreadyExist = false;
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_COURSEID+"=?",new String[]{currentCourseId},null,null,null);

        int targetAskedYear = Integer.parseInt(currentYear);
        int indexYear = c.getColumnIndex(KEY_ASKEDYEAR);

        c.moveToFirst();
        c.moveToFirst();

        while(!c.isAfterLast()){
            int year_from_database = c.getInt(indexYear);
            if(year_from_database == targetAskedYear){
                isAlreadyExist = true;
                break;
            }else{
                c.moveToNext();
                isAlreadyExist = false;
            }
        }
        c.close();
        return isAlreadyExist;
    }

    public void recordNewScore(String currentCourseId, String currentYear, int newScore){
        ContentValues cv = new ContentValues();
        cv.put(KEY_COURSEID,currentCourseId);
        cv.put(KEY_ASKEDYEAR,currentYear);
        cv.put(KEY_SCORE, newScore);

        // Inserts every time. A second call with the same course and year adds another row, and
        // the score lookup then returns whichever of them the cursor yields first.
        ourDatabase.insert(DB_TABLE, null, cv);
    }

    public void updateToExistingScore(String currentCourseId, String currentYear, int newScore){
        ContentValues cv = new ContentValues();
        cv.put(KEY_COURSEID,currentCourseId);
        cv.put(KEY_ASKEDYEAR,currentYear);
        cv.put(KEY_SCORE,newScore);

        // Rewrites every row whose course and year equal the arguments. When none match, nothing
        // changes and no row is added; recordNewScore is the inserting counterpart.
        ourDatabase.update(DB_TABLE,cv,KEY_COURSEID+ " = ? AND " +KEY_ASKEDYEAR+ " = ?",new String[]{currentCourseId,currentYear});
    }

    public int getTotalScore(){
        int sum = 0;
        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,null);

        int index = c.getColumnIndex(KEY_SCORE);
        c.moveToFirst();
        c.moveToFirst();
        while(!c.isAfterLast()){
            // Adds the score of every row across all courses and years. An empty table gives 0.
            sum += c.getInt(index);

            c.moveToNext();
        }
        c.close();

        return sum;
    }

    public class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context){
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Creates nothing; bestscore must already exist in entrancedb.db.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            db.execSQL(" DROP TABLE IF EXISTS "+DB_TABLE);
            onCreate(db);
        }
    }
}
