/*
 * Reads multiple-choice subject questions from the subject_questions table of the SQLite file
 * entrancedb.db. A caller builds the class with a Context, calls open() so the helper and
 * ourDatabase exist, runs any getters, then calls close(). The whole-table getters each return one
 * column as strings in cursor order; the id-based getters run one query per id and return values
 * in the order the ids were given. None of the queries has an ORDER BY, so row order is whatever
 * SQLite returns, and the whole-table lists line up by position only while the table is unchanged
 * between calls.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SubQuestionDatabase {

    private static final String DB_NAME = "entrancedb.db";
    private static final int DB_VERSION = 1;
    private static final String DB_TABLE = "subject_questions";
    private static final String DB_PATH = "data/data/com.example.edumark/databases/";

    private static final String KEY_ROWID = "_id";
    private static final String KEY_CHAPTERID = "chapter_id";
    private static final String KEY_ASKEDYEAR = "asked_year";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_OPTION1 = "option1";
    private static final String KEY_OPTION2 = "option2";
    private static final String KEY_OPTION3 = "option3";
    private static final String KEY_OPTION4 = "option4";
    private static final String KEY_ANSWER = "answer";
    private static final String KEY_SOLUTION = "solution";


    /**
     * Projection used by every query here; each getColumnIndex lookup below names a column in this
     * array, so removing a name would make that lookup fail.
     */
    private String[] columns = { KEY_ROWID, KEY_CHAPTERID, KEY_ASKEDYEAR, KEY_QUESTION,  KEY_OPTION1, KEY_OPTION2, KEY_OPTION3, KEY_OPTION4, KEY_ANSWER,  KEY_SOLUTION};


    private final Context ourContext;
    /**
     * Both the helper and the database are null until open() runs, so every query and close()
     * require open() to have been called first.
     */
    private DBHelper ourHelper;
    private SQLiteDatabase ourDatabase;

    public SubQuestionDatabase(Context context) {

        ourContext = context;
    }

    /**
     * Creates the helper and asks it for a writable handle, which may throw SQLiteException if the
     * file cannot be opened; returning this allows new SubQuestionDatabase(ctx).open() in one
     * expression.
     */
    public SubQuestionDatabase open() throws SQLiteException{

        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    /**
     * Closing the helper also closes the database handle that open() obtained from it.
     */
    public void close(){

        ourHelper.close();

    }

    /**
     * Counts rows by loading every row of the table into a cursor and reading the cursor's size,
     * then closes it.
     */
    public int getCount(){
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        int count = c.getCount();
        c.close();

        return count;
    }

    /**
     * Returns every row's _id as a string; on an empty table moveToFirst leaves the cursor after
     * the last row, so the loop body never runs and the list is empty.
     */
    public ArrayList<String> getAllSubQnID(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int iRowID = c.getColumnIndex(KEY_ROWID);

        // The cursor starts before the first row, so moveToFirst is needed before reading, and
        // isAfterLast ends the loop after the final row.
        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(iRowID));
        }
        c.close();

        return data;
    }

    public ArrayList<String> getAllSubQuestions(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int index = c.getColumnIndex(KEY_QUESTION);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    public ArrayList<String> getAllSubOption1(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int index = c.getColumnIndex(KEY_OPTION1);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    public ArrayList<String> getAllSubOption2(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int index = c.getColumnIndex(KEY_OPTION2);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    public ArrayList<String> getAllSubOption3(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int index = c.getColumnIndex(KEY_OPTION3);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    public ArrayList<String> getAllSubOption4(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int index = c.getColumnIndex(KEY_OPTION4);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    /**
     * The answer column holds the number of the correct option, which getAnswersByStrQnId and
     * getAnswersByQnId below map to the option text.
     */
    public ArrayList<String> getAllSubAnswoer(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int index = c.getColumnIndex(KEY_ANSWER);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    public ArrayList<String> getAllSubChapterId(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int  ichapterid = c.getColumnIndex(KEY_CHAPTERID);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(ichapterid));
        }
        c.close();

        return data;
    }

    public ArrayList<String> getAllSubSolution(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int index = c.getColumnIndex(KEY_SOLUTION);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    public ArrayList<String> getAllSubAskedYear(){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        int index = c.getColumnIndex(KEY_ASKEDYEAR);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(index));
        }
        c.close();

        return data;
    }

    /**
     * The chapter id is bound through the ? placeholder instead of being joined into the SQL, and
     * only the cursor size is used.
     */
    public int getCountOfQnOfChapterId(String chapterId){

        Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_CHAPTERID+"=?", new String[]{chapterId}, null, null, null);
        int count = c.getCount();
        c.close();

        return count;

    }

    /**
     * Runs one count query per chapter id and stores each count as a string at the same index; for
     * example ids ["3", "7"] with 12 and 0 matching rows give ["12", "0"].
     */
    public String[] getNoOfQuestionPerChapter(ArrayList<String> subjectChapterId){
        String[] data = new String[subjectChapterId.size()];

        for(int a=0; a<subjectChapterId.size();a++) {
            data[a] = "" + getCountOfQnOfChapterId(subjectChapterId.get(a).toString());
        }

        return data;
    }

    /**
     * Reads the chapter id from the first row with this _id; the id must match a row, since the
     * value is read right after moveToFirst without checking its result.
     */
    public String getChapterIdByQnId(String id){

        Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_ROWID +  " = ?", new String[]{id}, null, null, null);
        c.moveToFirst();
        int chapterIdIndex = c.getColumnIndex(KEY_CHAPTERID);
        String chapterId = c.getString(chapterIdIndex);
        c.close();

        return chapterId;
    }

    /**
     * Returns the question texts whose chapter_id equals id, using the same query as
     * getSubExamIdsOfChapterId below.
     */
    public ArrayList<String> getSubExamQnsOfChapterId(String id, int roundNumber){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_CHAPTERID+"=?", new String[]{id}, null, null, null);

                int questionIndex = c.getColumnIndex(KEY_QUESTION);
            for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
                data.add(c.getString(questionIndex));

            }
        c.close();

        return data;
    }

    /**
     * Returns the _id values for one chapter from the same query as getSubExamQnsOfChapterId.
     */
    public ArrayList<String> getSubExamIdsOfChapterId(String id, int roundNumber){

        ArrayList<String> data = new ArrayList<String>();
        Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_CHAPTERID+"=?", new String[]{id}, null, null, null);

        int idsIndex = c.getColumnIndex(KEY_ROWID);
        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
            data.add(c.getString(idsIndex));
        }
        c.close();

        return data;
    }


    /**
     * Looks up each id separately and returns the asked years in the order of strQNIds; every id
     * must match a row, because the value is read straight after moveToFirst.
     */
    public ArrayList<String> getAskedYearByQnId(String strQNIds[]){

        ArrayList<String> arrAskedYears = new ArrayList<>();

        for (int i = 0; i < strQNIds.length; i++) {

            String id  = ""+strQNIds[i];

            Cursor c = ourDatabase.query(DB_TABLE,columns, KEY_ROWID +  " = ?", new String[]{id}, null, null, null);
            int askedYearquestionIndex = c.getColumnIndex(KEY_ASKEDYEAR);
            c.moveToFirst();
            String yearQuestionReturn = c.getString(askedYearquestionIndex);
            // "1" marks a question without a known year
            if(yearQuestionReturn.contentEquals("1")){
                yearQuestionReturn = "Not Available";
            }
            arrAskedYears.add(yearQuestionReturn);
            c.close();
        }

        return arrAskedYears;
    }

    /**
     * Same lookup as getSolutionsByQnId but fills a String array of the same length as the input,
     * index for index.
     */
    public String[] getSolutionsByStrQnId(String strQNIds[]){

        String[] arrQnSoluion = new String[strQNIds.length];

        for (int i = 0; i < arrQnSoluion.length; i++) {
            String id = strQNIds[i];
            Cursor c = ourDatabase.query(DB_TABLE,columns, KEY_ROWID +  " = ?", new String[]{id}, null, null, null);
            int correspondingSolution1 = c.getColumnIndex(KEY_SOLUTION);
            c.moveToFirst();
            String solutionReturn = c.getString(correspondingSolution1);
            // "x" marks a question without a solution
            if(solutionReturn.contentEquals("x")){
                solutionReturn = "Not Available";
            }
            arrQnSoluion[i] = solutionReturn;
            c.close();
        }

        return arrQnSoluion;
    }

    /**
     * Returns one solution per id in input order, with "x" replaced the same way as in
     * getSolutionsByStrQnId.
     */
    public ArrayList<String> getSolutionsByQnId(String strQNIds[]){

        ArrayList<String> arrQnSoluion = new ArrayList<>();

        for (int i = 0; i < strQNIds.length; i++) {
            String id = "" + strQNIds[i];
            Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_ROWID + " = ?", new String[]{id}, null, null, null);
            int correspondingSolution1 = c.getColumnIndex(KEY_SOLUTION);
            c.moveToFirst();
            String solutionReturn = c.getString(correspondingSolution1);
            if (solutionReturn.contentEquals("x")) {
                solutionReturn = "Not Available";
            }
            arrQnSoluion.add(solutionReturn);
            c.close();
        }

        return arrQnSoluion;
    }

    /**
     * optionNumber 1 to 4 picks option1 to option4 for every id; for example optionNumber 3 with
     * ids {"5", "9"} gives option3 of row 5, then option3 of row 9.
     */
    public ArrayList<String> getOptionsByQnId(final int optionNumber, String strQNIds[]){

        int correspondingOption = 0;
        ArrayList<String> arrQnOptions = new ArrayList<>();

        for (int i = 0; i < strQNIds.length; i++) {
            String id = "" + strQNIds[i];
            Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_ROWID + " = ?", new String[]{id}, null, null, null);

            if (optionNumber == 1) {
                correspondingOption = c.getColumnIndex(KEY_OPTION1);
            } else if (optionNumber == 2) {
                correspondingOption = c.getColumnIndex(KEY_OPTION2);
            } else if (optionNumber == 3) {
                correspondingOption = c.getColumnIndex(KEY_OPTION3);
            } else if (optionNumber == 4) {
                correspondingOption = c.getColumnIndex(KEY_OPTION4);
            }

            c.moveToFirst();
            arrQnOptions.add(c.getString(correspondingOption));
            c.close();
        }

        return arrQnOptions;
    }


    /**
     * Collects the numeric answer of each id in list order; counter rises with i, so each answer
     * lands at the same index as its id.
     */
    public int[] getAnswerIntArray(ArrayList<String> qnidarray){

        int[] arrSntarray = new int[qnidarray.size()];
        int counter =0;

        for(int i=0; i<qnidarray.size();i++) {
            String id = qnidarray.get(i).toString();
            Cursor c = ourDatabase.query(DB_TABLE,columns, KEY_ROWID +  "=?", new String[]{id}, null, null, null);
            int correspondingAns = c.getColumnIndex(KEY_ANSWER);
            c.moveToFirst();
            // getInt reads the stored answer as an int, which is the option number that the
            // answer-text methods below also use.
            int answorReturn = c.getInt(correspondingAns);
            arrSntarray[counter] = answorReturn;
            c.close();
            counter++;
        }

        return arrSntarray;
    }

    /**
     * Returns question texts in a String array matching strQnids index for index, one query per
     * id.
     */
    public String[] getQuestionsByStrQnId(String[] strQnids){

        String[] strArrayQns = new String[strQnids.length];

        for (int i = 0; i < strArrayQns.length; i++) {
            String id = strQnids[i];
            Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_ROWID + " = ?", new String[]{id}, null, null, null);
            int questionIndex = c.getColumnIndex(KEY_QUESTION);
            c.moveToFirst();
            strArrayQns[i] = c.getString(questionIndex);
            c.close();
        }

        return strArrayQns;
    }

    /**
     * List form of getQuestionsByStrQnId, returning one question text per id in input order.
     */
    public ArrayList<String> getQuestionsByQnId(ArrayList<String> arrStrQnIDs){

        ArrayList<String> arrQuestion = new ArrayList<>();

        for (int i = 0; i < arrStrQnIDs.size(); i++) {
            String id = arrStrQnIDs.get(i).toString();
            Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_ROWID + " = ?", new String[]{id}, null, null, null);
            int questionIndex = c.getColumnIndex(KEY_QUESTION);
            c.moveToFirst();
            arrQuestion.add(c.getString(questionIndex));
            c.close();
        }

        return arrQuestion;
    }

    /**
     * Turns each stored answer number into the text of that option, so an answer of 2 returns the
     * row's option2 text.
     */
    public String[] getAnswersByStrQnId(String[] strQnids){

        String[] strArrayAns = new String[strQnids.length];
        int correspondingOption = 0;

        for (int i = 0; i < strArrayAns.length; i++) {
            String id = strQnids[i];
            Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_ROWID +  " = ?", new String[]{id}, null, null, null);
            int correspondingAns = c.getColumnIndex(KEY_ANSWER);
            c.moveToFirst();
            int answorReturn = c.getInt(correspondingAns);
            if(answorReturn ==1){
                correspondingOption = c.getColumnIndex(KEY_OPTION1);
            }else if(answorReturn == 2){
                correspondingOption = c.getColumnIndex(KEY_OPTION2);
            }else if(answorReturn == 3){
                correspondingOption = c.getColumnIndex(KEY_OPTION3);
            }else if(answorReturn == 4){
                correspondingOption = c.getColumnIndex(KEY_OPTION4);
            }
            strArrayAns[i] = c.getString(correspondingOption);
            c.close();
        }

        return strArrayAns;
    }

    /**
     * List form of getAnswersByStrQnId with the same number-to-option mapping.
     */
    public ArrayList<String> getAnswersByQnId(ArrayList<String> arrStrQnIDs){

        ArrayList<String> arrAns = new ArrayList<>();
        int correspondingOption = 0;

        for (int i = 0; i < arrStrQnIDs.size(); i++) {
            String id = arrStrQnIDs.get(i).toString();
            Cursor c = ourDatabase.query(DB_TABLE, columns, KEY_ROWID +  " = ?", new String[]{id}, null, null, null);
            int correspondingAns = c.getColumnIndex(KEY_ANSWER);
            c.moveToFirst();
            int answorReturn = c.getInt(correspondingAns);
            if(answorReturn ==1){
                correspondingOption = c.getColumnIndex(KEY_OPTION1);
            }else if(answorReturn == 2){
                correspondingOption = c.getColumnIndex(KEY_OPTION2);
            }else if(answorReturn == 3){
                correspondingOption = c.getColumnIndex(KEY_OPTION3);
            }else if(answorReturn == 4){
                correspondingOption = c.getColumnIndex(KEY_OPTION4);
            }
            arrAns.add(c.getString(correspondingOption));
            c.close();
        }

        return arrAns;
    }


    /**
     * Opens entrancedb.db at version 1; onCreate creates no table, so subject_questions must
     * already exist in the file before any query runs.
     */
    private class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        /**
         * Runs only when the file's stored version is lower than DB_VERSION; it drops
         * subject_questions and then calls onCreate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(" DROP TABLE IF EXISTS " + DB_TABLE);
            onCreate(db);
        }
    }


}
