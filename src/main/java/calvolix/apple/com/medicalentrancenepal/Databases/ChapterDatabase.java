/*
 * Looks up chapters in table chapters, where each row has an id, the id of its chapter group
 * (cg_id) and a title. After open, callers list titles or ids for a group, map a chapter id back
 * to its title or group, or count chapters for several groups in one call. Every method uses the
 * handle from open and closes its own cursor.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ChapterDatabase {
    private static final String DB_TABLE = "chapters";
    private static final String KEY_ROWID = "_id";
    private static final String KEY_CGID = "cg_id";
    private static final String KEY_CHAPTERTITLE = "chapter_title";
    private String[] columns = {KEY_ROWID,KEY_CGID,KEY_CHAPTERTITLE};

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "entrancedb.db";

    private final Context ourContext;
    private SQLiteDatabase ourDatabase;
    private DBHelper ourHelper;

    public ChapterDatabase(Context c){
        ourContext = c;
    }

    public ChapterDatabase open() throws SQLiteException{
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

    public ArrayList<String> getChaptersIfCGid(int chaptergroupeId){
        ArrayList<String> data =  new ArrayList<String>();

        String selArg =""+chaptergroupeId;

        // Same query as getChapterIdsOfCGid, with no ORDER BY. A group with no chapters yields an
        // empty list.
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_CGID+"=?",new String[]{selArg},null,null,null);

        int titleIndex = c.getColumnIndex(KEY_CHAPTERTITLE);

        c.moveToFirst();
        while(!c.isAfterLast()){
            data.add(c.getString(titleIndex));
            c.moveToNext();
        }
        c.close();

        return data;
    }

    public ArrayList<String> getChapterIdsOfCGid(int chaptergroupeId){
        ArrayList<String> data =  new ArrayList<String>();

        String selArg =""+chaptergroupeId;

        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_CGID+"=?",new String[]{selArg},null,null,null);

        int idIndex = c.getColumnIndex(KEY_ROWID);

        c.moveToFirst();
        while(!c.isAfterLast()){
            // Ids are read as ints and returned as decimal strings; for example, 12 becomes "12".
            data.add(""+c.getInt(idIndex));
            c.moveToNext();
        }
        c.close();

        return data;
    }

    public String getChapterTitleOfChapterId(String chapterID){
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_ROWID+"=?", new String[]{chapterID},null,null,null);

        int titleIndex = c.getColumnIndex(KEY_CHAPTERTITLE);

        // Takes the first match. An unknown id leaves the cursor empty, and getString then throws.
        c.moveToFirst();
        String title = c.getString(titleIndex);
        c.close();

        return title;
    }

    public String getChapterGroupeIdOfChapterId(String chapterID){
        Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_ROWID+"=?",new String[]{chapterID},null,null,null);

        int cgidIndex = c.getColumnIndex(KEY_CGID);

        c.moveToFirst();
        // cg_id is read with getString, so a numeric value comes back as its decimal text.
        String cgid = c.getString(cgidIndex);
        c.close();

        return cgid;
    }

    public String[] getNoOfChapterPerCG(ArrayList<String> param){

        // The result runs parallel to param: entry x is the number of chapters whose cg_id equals
        // param.get(x), stored as a string. For ["1","2"] with three chapters in group 1 and none
        // in group 2, the result is {"3","0"}. An empty list gives an empty array, and one query
        // runs per entry.
        String[] countVal = new String[param.size()];

        for(int x = 0; x < param.size(); x++){
            String selArg = param.get(x).toString();

            Cursor c = ourDatabase.query(DB_TABLE,columns,KEY_CGID+"=?", new String[]{selArg},null,null,null);
            c.moveToFirst();

            countVal[x] = ""+c.getCount();
            c.close();

        }
        return countVal;
    }

    private class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context){
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Creates no table. onUpgrade drops chapters and then calls this method.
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
