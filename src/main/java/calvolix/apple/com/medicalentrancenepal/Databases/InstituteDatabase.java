/*
 * Looks up institute titles by row id in a table of entrancedb.db. Callers open the helper, call
 * getInstituteTitleById or its int form, then close it. AnalysisActivity calls it with ids 1 to 4,
 * so those rows have to exist.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Institute titles by id, stored in table institutes of entrancedb.db.
 */
public class InstituteDatabase {
    private static final String DB_TABLE = "institutes";
    private static final String KEY_ROWID = "_id";
    private static final String KEY_INSTITUTETITLE = "institute_title";

    private String[] columns = {KEY_ROWID, KEY_INSTITUTETITLE};

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "entrancedb.db";

    private final Context ourContext;
    private SQLiteDatabase ourDatabase;
    private DBHelper ourHelper;

    public InstituteDatabase(Context c){
        ourContext = c;
    }

    public InstituteDatabase open() throws SQLiteException{
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    public void close(){
        ourHelper.close();
    }

    /**
     * Title of an institute; the id must exist, or reading the first row throws.
     */
    public String getInstituteTitleById(String instituteId){
        // The id is bound as a string parameter and compared with _id.
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_ROWID+"=?",new String[]{instituteId},null,null,null);

        int titleIndex = c.getColumnIndex(KEY_INSTITUTETITLE);

        c.moveToFirst();
        String result = c.getString(titleIndex);
        // The cursor is closed before returning, because each query here opens its own cursor.
        c.close();

        return result;
    }

    public String getInstituteTitleByInstituteId(int instituteId){
        // Turns the int into text, so 3 looks up the row with _id 3.
        return getInstituteTitleById(""+instituteId);
    }

    /**
     * Builds no tables; institutes is expected to exist in the copied database.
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
