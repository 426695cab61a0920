/*
 * Stores notes as question and answer pairs in a table of entrancedb.db and reads them back one
 * column at a time. All three list getters sort by _id. So item i of the id, question and answer
 * lists belongs to the same note, as long as no write happens between the calls. Open must come
 * before any call, and close after the last one.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The user's notes (a question and its answer), stored in table notes of entrancedb.db. Every
 * list comes back in the order the notes were added.
 */
public class NoteDatabase {
    private static final String DB_TABLE = "notes";
    private static final String KEY_ROWID = "_id";
    private static final String KEY_QUESTION = "note_question";
    private static final String KEY_ANSWER = "note_answer";

    private String[] columns = {KEY_ROWID, KEY_QUESTION, KEY_ANSWER};

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "entrancedb.db";

    private final Context ourContext;
    private SQLiteDatabase ourDatabase;
    private DBHelper ourHelper;

    public NoteDatabase(Context c){
        ourContext = c;
    }

    public NoteDatabase open() throws SQLiteException{
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    public void close(){
        ourHelper.close();
    }

    public void addNoteQnAndAns(String question, String answer){
        ContentValues cv = new ContentValues();
        cv.put(KEY_QUESTION,question);
        cv.put(KEY_ANSWER,answer);
        // The database assigns the _id. Neither text is checked, so empty notes are stored too.
        ourDatabase.insert(DB_TABLE,null,cv);
    }

    public int getCount(){
        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,null);

        int result = c.getCount();
        c.close();

        return result;
    }

    /**
     * Ids come back as text, the form that removeNoteOfId takes.
     */
    public ArrayList<String> getAllNoteIds(){
        return getAllOfColumn(KEY_ROWID);
    }

    public ArrayList<String> getAllNoteQuestoins(){
        return getAllOfColumn(KEY_QUESTION);
    }

    public ArrayList<String> getAllNoteAnswers(){
        return getAllOfColumn(KEY_ANSWER);
    }

    /**
     * Shared by the three getters: it selects all columns every time and keeps only the one asked
     * for.
     */
    private ArrayList<String> getAllOfColumn(String column){
        ArrayList<String> data = new ArrayList<String>();

        Cursor c = ourDatabase.query(DB_TABLE,columns,null,null,null,null,KEY_ROWID);

        // column must be one of the names in columns, or the index is -1.
        int index = c.getColumnIndex(column);
        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    public void removeNoteOfId(String noteId){
        // An unknown id deletes nothing and raises no error.
        ourDatabase.delete(DB_TABLE,KEY_ROWID+"=?",new String[]{noteId});
    }

    /**
     * Builds no tables; notes is expected to exist in the copied database.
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
