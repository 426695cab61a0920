/*
 * Reads multiple-choice questions from a single SQLite table in a local database file and returns
 * them as lists of strings, or as an int array for answers. open() must run before any query
 * method, because every query goes through the handle it stores, and close() releases that handle.
 * Most methods either scan the whole table or one institute's rows and collect one column, or look
 * up a caller's list of row ids and return one value per id in the same order. On top of these, a
 * few methods count questions per year, search question and correct-option text, and draw a random
 * set of distinct question ids, reusing the year and id helpers.
 */
package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Wraps one SQLiteDatabase handle plus the helper that opened it; the helper's onCreate issues no
 * statements, so every query here needs the questions table to already exist in the database file.
 */
public class QuestionDatabase {

    /**
     * Column names of the questions table; each query projects all of them and each read looks a
     * column up by name, so they must match the stored schema exactly.
     */
    private static final String KEY_ROWID = "_id";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_OPT1 = "option1";
    private static final String KEY_OPT2 = "option2";
    private static final String KEY_OPT3 = "option3";
    private static final String KEY_OPT4 = "option4";
    private static final String KEY_ANSWER = "answer";
    private static final String KEY_INSTITUTEID = "institute_id";
    private static final String KEY_ASKEDYEAR = "asked_year";
    private static final String KEY_ASKEDINDEX = "asked_index";
    private static final String KEY_QUESTIONGROUP = "question_group";
    private static final String KEY_QUESTIONSET = "question_set";
    private static final String KEY_ASKEDMONTH = "asked_month";

    private static final String DB_NAME = "entrancedb.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops the
     * questions table.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_TABLE = "questions";

    /**
     * Projection shared by every query; reads use getColumnIndex, so the index of a name is its
     * position here, with _id at index 0.
     */
    private String[] columns = {KEY_ROWID, KEY_QUESTION, KEY_OPT1,
            KEY_OPT2, KEY_OPT3, KEY_OPT4, KEY_ANSWER, KEY_INSTITUTEID,
            KEY_ASKEDYEAR, KEY_ASKEDINDEX, KEY_QUESTIONGROUP, KEY_QUESTIONSET,
            KEY_ASKEDMONTH};

    /**
     * Null until open() runs; each query method dereferences it without a check.
     */
    private SQLiteDatabase ourDatabase;
    private DBHelper ourHelper;
    private final Context ourContext;

    public QuestionDatabase(Context context) {
        ourContext = context;
    }

    /**
     * Builds a fresh helper on every call and asks it for a writable handle; getWritableDatabase
     * throws SQLiteException if the file cannot be opened, and that propagates to the caller.
     */
    public QuestionDatabase open() throws SQLiteException{

        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper also closes the database it handed out, so ourDatabase must not be
     * queried again until open() is called.
     */
    public void close(){

        ourHelper.close();
    }

    /**
     * Counts rows by fetching every row with the full projection and reading the cursor size, with
     * no WHERE clause.
     */
    public int getCount() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     *
     * get all exam id of especific year and institute id
     *
     * @param year
     * @param instId
     * @return
     */
    public ArrayList<String> getExamIDsByYearOfInstituteId(String year, String instId) {

        // Both filters are substring tests, not equality: year "207" matches stored years "2070"
        // and "2071", and instId "1" matches institute ids "1", "10" and "21".
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int ids = cursor.getColumnIndex(KEY_ROWID);
        int years = cursor.getColumnIndex(KEY_ASKEDYEAR);
        int insId = cursor.getColumnIndex(KEY_INSTITUTEID);

        String idValue = "";
        String ins = "";
        String yearVal = "";

        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and the list comes back empty; the same holds for every loop of this form
        // below.
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            idValue = cursor.getString(ids);
            yearVal = cursor.getString(years);
            ins = cursor.getString(insId);

            if((yearVal.contains(year)) && ins.contains(instId)){

                arrayList.add(idValue);
            }
        }

        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return string all Question ids form full database
     *
     */
    public ArrayList<String> getAllOldQnID() {

        // No ORDER BY is given, so ids come back in whatever order SQLite returns rows; the
        // getAllOld* column lists line up by index with each other only while that order and the
        // table stay unchanged between calls.
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int ids = cursor.getColumnIndex(KEY_ROWID);

        String idValue = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            idValue = cursor.getString(ids);
            arrayList.add(idValue);
        }
        cursor.close();

        return arrayList;
    }

    public ArrayList<String> getAllOldQuestions() {

        // Produces the same list as getAllOldQuestion: every row's question text in query order.
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_QUESTION);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return string of option one
     */

    public ArrayList<String> getAllOldOption1() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        // Same scan as the other getAllOld* methods; only the column read differs, here the first
        // option.
        int index = cursor.getColumnIndex(KEY_OPT1);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return string of option two
     */

    public ArrayList<String> getAllOldOption2() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_OPT2);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return string of option three
     */

    public ArrayList<String> getAllOldOption3() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_OPT3);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return string of option four
     */

    public ArrayList<String> getAllOldOption4() {

        // One entry per row, including rows whose fourth option is null, since getString is added
        // without a check.
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_OPT4);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return array of answer option
     */

    public ArrayList<String> getAllOldAnswoer() {

        // Answers are read as strings here; getAnswerIntArray reads the same column as ints.
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_ANSWER);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return string of instituteId
     */

    public ArrayList<String> getAllOldInstituteId() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_INSTITUTEID);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return string of ASkedIndex
     */

    public ArrayList<String> getAllOldAskedIndex() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        // Scans every row regardless of institute, unlike the per-institute methods further down.
        int index = cursor.getColumnIndex(KEY_ASKEDINDEX);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return string os AskedYear
     */

    public ArrayList<String> getAllOldAskedYear() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_ASKEDYEAR);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return array of questionGroup
     */

    public ArrayList<String> getAllOldQuestionGroupe() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_QUESTIONGROUP);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * get array of QuestionSet
     *
     */
    public ArrayList<String> getAllOldQnSet() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        // Reads the question set column for every row in query order.
        int index = cursor.getColumnIndex(KEY_QUESTIONSET);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * @return ArrayList of string of Asked Month
     */

    public ArrayList<String> getAllOldAskedMonth() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_ASKEDMONTH);
        String values = "";

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            values = cursor.getString(index);
            arrayList.add(values);
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * Get all option of given array of question id
     *
     * @param option
     * @param qnIds
     * @return
     */

    public ArrayList<String> getOptionsByQnId(int option, String[] qnIds) {

        // Issues one query per id, so the result has one entry per element of qnIds, in the same
        // order, and duplicate ids give duplicate entries.
        ArrayList<String> arrayList = new ArrayList<String>();

        for(int i = 0; i < qnIds.length; i++) {

            Cursor cursor = null;
            String[] dbIds = {""+qnIds[i]};

            cursor = ourDatabase.query(DB_TABLE, columns, KEY_ROWID+" = ?", dbIds, null, null, null);

            // An option outside 1 to 4 leaves opts at 0, which is the _id column in this
            // projection, so option 5 for id "12" adds "12" to the list.
            int opts = 0;
            if (option == 1) {
                opts = cursor.getColumnIndex(KEY_OPT1);
            } else if (option == 2) {
                opts = cursor.getColumnIndex(KEY_OPT2);
            } else if (option == 3) {
                opts = cursor.getColumnIndex(KEY_OPT3);
            } else if (option == 4) {
                opts = cursor.getColumnIndex(KEY_OPT4);
            }

            String valueOpts = "";

            // Expects exactly one row per id; an id with no row leaves the cursor after the end,
            // and getString then throws CursorIndexOutOfBoundsException.
            cursor.moveToFirst();
            valueOpts = cursor.getString(opts);

            arrayList.add(valueOpts);
            cursor.close();

        }
        return arrayList;
    }
    /**
     *
     * Get all answer of given array of question id
     *
     * @param qnids
     * @return
     */

    public int[] getAnswerIntArray(ArrayList<String> qnids) {

        Cursor cursor = null;
        String ids = "";
        int answerIndex = 0;
        // Sized to qnids, so answers[i] is the answer stored for qnids.get(i).
        int[] answers = new int[qnids.size()];

        for(int i = 0; i < qnids.size(); i++) {

            ids = qnids.get(i).toString();

            String[] qIds = {ids};

            cursor = ourDatabase.query(DB_TABLE, columns, KEY_ROWID+"=?", qIds, null, null, null);

            answerIndex = cursor.getColumnIndex(KEY_ANSWER);

            cursor.moveToFirst();

            // getInt converts the stored answer, so a value such as "3" comes back as 3.
            answers[i] = cursor.getInt(answerIndex);

            cursor.close();
        }

        return answers;
    }

    /**
     *
     * @param qnids
     * @return this return the answer option like option1, option2, option3, option4
     */

    public ArrayList<String> getAnswersByQnId(ArrayList<String> qnids) {

        // Maps each id's stored answer number to that option's text: an answer of 3 adds the
        // option3 text for that row.
        Cursor cursor = null;
        int answer = 0;
        // Declared outside the loop, so an answer outside 1 to 4 reuses the column chosen for the
        // previous id, or column 0 (_id) on the first id.
        int opts = 0;
        String valueOpts = "";
        String id = "";

        ArrayList<String> arrayList = new ArrayList<String>();

        for(int i = 0; i < qnids.size(); i++) {

            id = qnids.get(i).toString();

            String[] dbIds = {id};
            cursor = ourDatabase.query(DB_TABLE, columns, KEY_ROWID+" = ?", dbIds, null, null, null);

            int answers = cursor.getColumnIndex(KEY_ANSWER);
            cursor.moveToFirst();

            answer = cursor.getInt(answers);

            if (answer == 1) {
                opts = cursor.getColumnIndex(KEY_OPT1);
            } else if (answer == 2) {
                opts = cursor.getColumnIndex(KEY_OPT2);
            } else if (answer == 3) {
                opts = cursor.getColumnIndex(KEY_OPT3);
            } else if (answer == 4) {
                opts = cursor.getColumnIndex(KEY_OPT4);
            }

            valueOpts = cursor.getString(opts);
            arrayList.add(valueOpts);
            cursor.close();

        }
        return arrayList;
    }

    /**
     *
     * @param qnids
     *
     * @return
     *
     * return all question of array given of array of question Ids
     */

    public ArrayList<String> getQuestionsByQnId(ArrayList<String> qnids) {

        // Runs one query per id and keeps the caller's order; an id with no row makes getString
        // throw, as in getOptionsByQnId.
        Cursor cursor = null;
        ArrayList<String> arrayList = new ArrayList<String>();

        for(int i = 0; i < qnids.size(); i++) {

            String id = qnids.get(i).toString();
            String[] dbIds = {id};

            cursor = ourDatabase.query(DB_TABLE, columns, KEY_ROWID+" = ?", dbIds, null, null, null);

            int question = cursor.getColumnIndex(KEY_QUESTION);

            String valueOpts = "";

            cursor.moveToFirst();
            valueOpts = cursor.getString(question);

            arrayList.add(valueOpts);
            cursor.close();
        }
        return arrayList;
    }

    /**
     *
     * @return number of questions stored for the given exam category
     */

    public int getCountOfInstituteId(String instId) {

        // The institute match here is exact equality in SQL, so "1" does not count rows stored
        // under "10".
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, KEY_INSTITUTEID+"=?", new String[]{instId}, null, null, null);

        int valueLength = cursor.getCount();

        cursor.close();

        return valueLength;
    }

    public ArrayList<String> getExamQuestionsOfYearOfInstituteId(String year, String instId) {

        ArrayList<String> arrayList = new ArrayList<String>();
        // Filters by exact institute id in SQL, then keeps rows whose year contains the given
        // text, so year "207" keeps both "2070" and "2071" questions.
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, KEY_INSTITUTEID+"=?",
                new String[]{instId}, null, null, null);

        int questions = cursor.getColumnIndex(KEY_QUESTION);
        int years = cursor.getColumnIndex(KEY_ASKEDYEAR);

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            String question = cursor.getString(questions);

            if(cursor.getString(years).contains(year)){
                arrayList.add(question);
            }
        }

        cursor.close();

        return arrayList;
    }

    /**
     * Same result as getAllOldQuestions: each row's question text in query order.
     */
    public ArrayList<String> getAllOldQuestion() {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<String>();

        int index = cursor.getColumnIndex(KEY_QUESTION);

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            arrayList.add(cursor.getString(index));
        }
        cursor.close();

        return arrayList;
    }

    /**
     *
     * get the no of questions available in each exam _year of particular exam category
     *
     */
    public String[] getNoOfQuestionsPerYear(String insId) {

        // array[i] is the count for the i-th year of getAllAvailableYearsOfInstituteId, so the two
        // results line up by index; years 2070 with 3 rows and 2071 with 2 rows give {"3", "2"}.
        ArrayList<String> arrayListYear = getAllAvailableYearsOfInstituteId(insId);
        String[] array = new String[arrayListYear.size()];

        for(int i = 0; i < arrayListYear.size(); i++) {
            // Re-queries the institute's rows once per year and counts exact year matches with
            // contentEquals, so the total work grows with years times rows.
            Cursor cursor = ourDatabase.query(DB_TABLE, columns, KEY_INSTITUTEID+"=?",
                    new String[]{insId}, null, null, null);

            int yearData = cursor.getColumnIndex(KEY_ASKEDYEAR);

            cursor.moveToFirst();
            int value = 0;

            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

                String val = cursor.getString(yearData);

                if (val.contentEquals(arrayListYear.get(i).toString())) {
                    value++;
                }


            }

            array[i] = "" + value;
            cursor.close();

        }
        return array;
    }

    /**
     *
     * @param insId
     * @return for particular exam categary getAllAvailableYearsOfInstituteId and return as string
     *
     */

    public ArrayList<String> getAllAvailableYearsOfInstituteId(String insId) {

        // Keeps distinct years in the order they are first seen in the cursor; ArrayList.contains
        // makes each check linear in the number of years so far.
        ArrayList<String> values = new ArrayList<String>();
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, KEY_INSTITUTEID+"=?",
                new String[]{insId}, null, null, null);

        int yearData = cursor.getColumnIndex(KEY_ASKEDYEAR);
        cursor.moveToFirst();
        cursor.moveToFirst();

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            String data = cursor.getString(yearData);
            if(!values.contains(data)){
                values.add(data);
            }
        }
        cursor.close();

        return values;
    }

    /**
     * Case-insensitive search in two passes over one cursor: first question text, then the text of
     * each row's correct option, so question matches come first in the result.
     */
    public ArrayList<String> getQnIdsWithQuery(String queryText) {

        Cursor cursor = ourDatabase.query(DB_TABLE, columns, null, null, null, null, null);

        ArrayList<String> allIds = new ArrayList<String>();

        String query = queryText.toLowerCase();

        // Holds the ids already added, so a row matching in both passes appears only once.
        ArrayList<Integer> getRespectQuery_Ids = new ArrayList<Integer>();

        int questions = cursor.getColumnIndex(KEY_QUESTION);
        int answer = cursor.getColumnIndex(KEY_ANSWER);
        int ids = cursor.getColumnIndex(KEY_ROWID);
        int option1 = cursor.getColumnIndex(KEY_OPT1);
        int option2 = cursor.getColumnIndex(KEY_OPT2);
        int option3 = cursor.getColumnIndex(KEY_OPT3);
        int option4 = cursor.getColumnIndex(KEY_OPT4);

        String dbQuestion = "";
        String dbOtions = "";
        int dbId = 0;
        int dbAns = 0;

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            dbQuestion = cursor.getString(questions);
            dbId = cursor.getInt(ids);

            // Query "cell" matches a question reading "Plant Cell" because both sides are
            // lowercased before contains.
            if(dbQuestion.toLowerCase().contains(query)){

                allIds.add(""+dbId);
                getRespectQuery_Ids.add(dbId);
            }
        }

        cursor.moveToFirst();

        // second pass: match against the text of the correct option
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            // dbOtions keeps its value between rows, so a row whose answer is outside 1 to 4 is
            // tested against the previous row's option text, or "" for the first row.
            dbAns = cursor.getInt(answer);
            dbId = cursor.getInt(ids);

            if (dbAns == 1) {
                dbOtions = cursor.getString(option1);
            } else if (dbAns == 2) {
                dbOtions = cursor.getString(option2);
            } else if (dbAns == 3) {
                dbOtions = cursor.getString(option3);
            } else if (dbAns == 4) {
                dbOtions = cursor.getString(option4);
            }

            dbQuestion = cursor.getString(questions);

            // With query "cell", row 5 found in the first pass is skipped here, while row 9 whose
            // correct option reads "Cell wall" is added now.
            if(dbOtions.toLowerCase().contains(query)
                    && !(getRespectQuery_Ids.contains(dbId))) {

                allIds.add(""+dbId);
                getRespectQuery_Ids.add(dbId);
            }
        }

        cursor.close();

        return allIds;
    }

    /**
     *
     * @param instId
     * @param numberOfQuestion
     * @return distinct question ids picked at random from random years of the given exam category
     */

    public ArrayList<String> getQuestionIdsRandomOfInstituteId(String instId, int numberOfQuestion) {

        // Draws one question per pass by first picking a random year, then a random id within it,
        // so questions in sparse years are likelier: with 2 questions in one year and 8 in
        // another, each of the 2 has chance 1/4 per draw and each of the 8 has 1/16.
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> qnIds = new ArrayList<String>();
        ArrayList<String> allYear = new ArrayList<String>();

        Random rand = new Random();
        // Questions in the category: the loop can draw no more distinct ids than this.
        long total = DatabaseUtils.queryNumEntries(ourDatabase, DB_TABLE, KEY_INSTITUTEID+"=?", new String[]{instId});

        do {

            // Years are fetched again on every pass; an institute with no rows gives an empty
            // list, and rand.nextInt(0) then throws IllegalArgumentException.
            allYear = getAllAvailableYearsOfInstituteId(instId);

            // The id list for the chosen year is never empty, because that year came from an
            // existing row of the same institute and the helper matches it exactly.
            qnIds = getAllQnIdsOfYearAndInstituteId(allYear.get(rand.nextInt(allYear.size())).toString(), instId);

            String oneQnId = qnIds.get(rand.nextInt(qnIds.size())).toString();

            // A duplicate draw is discarded and the loop draws again, so it ends once
            // numberOfQuestion distinct ids exist, or every question of a smaller category is
            // drawn. A value of 0 or less still returns one id because the body runs before the
            // test.
            if(!arrayList.contains(oneQnId)) {
                arrayList.add(oneQnId);
            }

        } while(arrayList.size() < numberOfQuestion && arrayList.size() < total);

        return arrayList;
    }

    /**
     * Returns the _id values of an institute's rows whose year equals the given text exactly, in
     * cursor order.
     */
    private ArrayList<String> getAllQnIdsOfYearAndInstituteId(String year, String instId) {

        ArrayList<String> values = new ArrayList<String>();
        Cursor cursor = ourDatabase.query(DB_TABLE, columns, KEY_INSTITUTEID+"=?",
                new String[]{instId}, null, null, null);

        int yearData = cursor.getColumnIndex(KEY_ASKEDYEAR);
        int qIds = cursor.getColumnIndex(KEY_ROWID);
        cursor.moveToFirst();
        cursor.moveToFirst();

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

            String data = cursor.getString(yearData);

            // contentEquals needs a full match, so "2070" does not match a stored "20701".
            if(data.contentEquals(year)){
                values.add(cursor.getString(qIds));
            }
        }
        cursor.close();

        return values;
    }

    /**
     * Collects every id of the institute grouped by year, with years in first-seen order and ids
     * in cursor order within each year.
     */
    public ArrayList<String> getAllQuestionIdsOfInsId(String instId) {

        ArrayList<String> qnIds = new ArrayList<String>();
        ArrayList<String> yearValue = new ArrayList<String>();
        ArrayList<String> allYear = new ArrayList<String>();

        allYear = getAllAvailableYearsOfInstituteId(instId);

        Log.i("Total years : ", " -> "+allYear.size());

        for(int i = 0; i < allYear.size(); i++) {

            // Each stored year is parsed as an integer, so a non-numeric year throws
            // NumberFormatException and ends the call.
            int year = Integer.parseInt(allYear.get(i));
            Log.i("year val ", " -> "+year);

            // The parsed value is turned back into text for an exact match against the stored
            // year.
            yearValue = getAllQnIdsOfYearAndInstituteId(""+year, instId);

            for(int j = 0; j < yearValue.size(); j++) {

                qnIds.add(yearValue.get(j));
            }
        }
        return qnIds;
    }

    /**
     * Opens the named database file at the given version through SQLiteOpenHelper, which calls
     * onCreate or onUpgrade as needed when a handle is first requested.
     */
    private class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

            // Runs only when the stored version is lower than DB_VERSION; dropping the table
            // discards every question, and onCreate then recreates nothing.
            sqLiteDatabase.execSQL(" DROP TABLE IF EXISTS "+DB_TABLE);
            onCreate(sqLiteDatabase);

        }
    }
}
