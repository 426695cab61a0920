/*
 * Shows the lifetime number of correct, wrong and attempted questions and the accuracy percentage.
 * All of these come from two ints in the default preferences, read once in onCreate. The toolbar's
 * up arrow closes the screen.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import calvolix.apple.com.medicalentrancenepal.R;

/**
 * The figures behind ExamFragment's accuracy bar: the lifetime totals that the result screens add
 * to the default preferences.
 */
public class AccuracyActivityInfo extends AppCompatActivity {

    Toolbar toolbar;
    TextView tvAccuracyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accuracy_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvAccuracyInfo = (TextView) findViewById(R.id.tvAccuracyInfo);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Accuracy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon is there only after setDisplayHomeAsUpEnabled(true), so the tint has
        // to follow that call.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as 0, so a fresh install shows all zeros.
        int correct = sp.getInt("total_correct", 0);
        int attempted = sp.getInt("total_questions", 0);
        // no question attempted yet shows 0%
        int percentage = attempted == 0 ? 0 : (int) ((float) correct / attempted * 100.0f);
        // Wrong is worked out, not stored: 60 attempted with 45 correct shows 15 wrong and 75%.
        // For 3 attempted with 2 correct the cast drops the fraction, so it shows 66%.
        tvAccuracyInfo.setText(" Total Correct : " + correct + "\n Total Wrong : " + (attempted - correct)
                + "\n Total Questions : " + attempted + "\n Accuracy : " + percentage + "%");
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
