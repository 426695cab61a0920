/*
 * Queries table chapter_groupes, where each group has an id, the subject it belongs to and a
 * title. After open, callers count groups overall or per subject, list group ids or titles for a
 * subject, and map a group id to its subject or title. Int ids are turned into text selection
 * arguments, and every query closes its own cursor.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ChapterGroupeDatabase {
    private static final String DB_TABLE = "chapter_groupes";
    private static final String KEY_ROWID = "_id";
    private static final String KEY_SUBJECTID = "subject_id";
    private static final String KEY_CHAPTERGROUPETITLE = "chaptergroupe_title";

    private String[] columns = {KEY_ROWID,KEY_SUBJECTID,KEY_CHAPTERGROUPETITLE};
    /**
     * Version 1 is shared with the other helpers on entrancedb.db. onUpgrade runs only when the
     * stored version is lower than this.
     */
    private static final int DB_VERSION = 1;

    // Name of the database
    private static final String DB_NAME = "entrancedb.db";
    private static final String DB_PATH = "data/data/com.sampledev.quizapp/databases/";

    private final Context ourContext;
    private SQLiteDatabase ourDatabase;
    private DBHelper ourHelper;

    public ChapterGroupeDatabase(Context c){
        ourContext = c;
    }

    public ChapterGroupeDatabase open() throws SQLiteException{
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    public void close(){
        ourHelper.close();
    }

    public int getCount(){
        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,null);

        int result = c.getCount();

        c.close();

        return result;
    }

    /**
     * Counts the rows of the cursor, so a subject with no groups gives 0.
     */
    public int getCountOfSubjectId(int subjectId){

        String param = ""+subjectId;
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_SUBJECTID+"=?", new String[]{param},null,null,null);

        int result = c.getCount();

        c.close();

        return result;
    }

    public String getSubjectIdByCGid(String cgid_param){
        String result = null;

        Cursor c = ourDatabase.query(DB_TABLE,columns, KEY_ROWID+"=?",new String[]{cgid_param},null,null,null);

        int subIndex = c.getColumnIndex(KEY_SUBJECTID);

        // cgid_param is matched against _id as text, and the first match's subject_id is returned
        // as a string. An unknown id leaves the cursor empty, and getString then throws.
        c.moveToFirst();

        result = c.getString(subIndex);
        c.close();

        return result;
    }

    /**
     * Same lookup as getSubjectIdByCGid, but it takes an int id and returns chaptergroupe_title.
     */
    public String getCGTitleByCGid(int cgId){
        String result = null;
        String param = ""+cgId;

        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_ROWID+"=?", new String[]{param},null,null,null);

        int tittleIndex = c.getColumnIndex(KEY_CHAPTERGROUPETITLE);

        c.moveToFirst();

        result = c.getString(tittleIndex);
        c.close();


        return result;
    }

    public ArrayList<String> getChapterGroupeIdsOfSubject(int subjectId){
        ArrayList<String> result = new ArrayList<String>();

        String param = ""+subjectId;
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_SUBJECTID+"=?", new String[]{param},null,null,null);

        int idIndex = c.getColumnIndex(KEY_ROWID);

        c.moveToFirst();

        while(!c.isAfterLast()){
            // _id is read with getString, so ids come back as decimal text, such as 4 as "4". Rows
            // come in the order SQLite returns them, since there is no ORDER BY.
            result.add(c.getString(idIndex));
            c.moveToNext();
        }

        c.close();

        return result;
    }

    public ArrayList<String> getChapterGroupeTitlesOfSubject(int subjectId){
        ArrayList<String> result = new ArrayList<String>();

        String param = ""+subjectId;
        // Same filter as getChapterGroupeIdsOfSubject, returning titles instead. An unknown
        // subject gives an empty list.
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_SUBJECTID+"=?", new String[]{param},null,null,null);

        int titleIndex = c.getColumnIndex(KEY_CHAPTERGROUPETITLE);

        c.moveToFirst();

        while(!c.isAfterLast()){
            result.add(c.getString(titleIndex));
            c.moveToNext();
        }

        c.close();

        return result;
    }

    private class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context){
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Creates nothing, so chapter_groupes must already exist in entrancedb.db. onUpgrade drops
         * it and then calls this empty method.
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
