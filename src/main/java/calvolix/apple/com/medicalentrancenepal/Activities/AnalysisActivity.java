/*
 * Builds the completion screen in onCreate. It opens the question, best-score and institute
 * databases and shows the summed best scores as a share of all stored questions. It then lists one
 * row per institute and year. Every query runs before the three helpers are closed, and the list
 * adapter gets only finished strings, so nothing reads a database after it is closed.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Databases.BestScoreDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.InstituteDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.QuestionDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

/**
 * The figures behind ExamFragment's completion bar: the sum of the best scores against the number
 * of past-paper questions, then the best score of every institute and year against that year's
 * question count.
 */
public class AnalysisActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView tvAnalysisTotal;
    ListView lvAnalysis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvAnalysisTotal = (TextView) findViewById(R.id.tvAnalysisTotal);
        lvAnalysis = (ListView) findViewById(R.id.lvAnalysis);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Completion");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        // Each helper must be opened before its queries; open may throw SQLiteException, and it is
        // not caught here.
        QuestionDatabase qdb = new QuestionDatabase(this);
        qdb.open();
        BestScoreDatabase bdb = new BestScoreDatabase(this);
        bdb.open();
        InstituteDatabase idb = new InstituteDatabase(this);
        idb.open();

        // the same share as the bar: 120 of 600 gives 20%
        int totalQuestions = qdb.getCount();
        int totalScore = bdb.getTotalScore();
        // With no questions stored this shows 0% instead of dividing by zero. The cast truncates,
        // so 1 of 3 shows 33%.
        int percentage = totalQuestions == 0 ? 0 : (int) ((float) totalScore / totalQuestions * 100.0f);
        tvAnalysisTotal.setText("Completed : " + totalScore + " of " + totalQuestions + " questions (" + percentage + "%)");

        // institute ids as ExamFragment sends them
        ArrayList<String> rows = new ArrayList<>();
        for (int institute = 1; institute <= 4; institute++) {
            String instituteId = "" + institute;
            String title = idb.getInstituteTitleById(instituteId);
            ArrayList<String> years = qdb.getAllAvailableYearsOfInstituteId(instituteId);
            // counts[i] is read against years.get(i), so both calls must return one entry per
            // year, in the same order.
            String[] counts = qdb.getNoOfQuestionsPerYear(instituteId);
            for (int i = 0; i < years.size(); i++) {
                // Each row reads as the title and year, then the best score over that year's
                // question count.
                rows.add(title + " " + years.get(i) + " : " + bdb.getBestScoreOfCourseIdAndYear(instituteId, years.get(i)) + "/" + counts[i]);
            }
        }
        // The helpers are closed in reverse order of opening, after the last query.
        idb.close();
        bdb.close();
        qdb.close();
        // The adapter holds plain strings, so the list needs no open database.
        lvAnalysis.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
