/*
 * Shows the options menu for one institute. onCreate reads the "instituteId" extra, looks up that
 * institute's title in InstituteDatabase to build the toolbar title, and sets this activity as the
 * click listener for the three buttons. onClick passes the same id on to one of three follow-on
 * screens, so each of them gets the institute that was chosen before this screen opened. The
 * toolbar's up arrow closes the activity.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import calvolix.apple.com.medicalentrancenepal.Databases.InstituteDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class InstitutionMenu extends AppCompatActivity implements View.OnClickListener {

    /**
     * Options menu for the selected institute: quick exam, old question exam and studying old questions.
     */

    private Toolbar toolbar;
    Intent intent;
    String instituteId, instituteTitle;
    Button quickExamBtn, studyOldExamBtn, oldQnExamBtn;
    TextView appTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.institution_menu_activity);
        intent = getIntent();
        // If the launching intent has no such extra, instituteId is null, and that null goes to
        // the title lookup and to every screen started from here.
        instituteId = intent.getStringExtra("instituteId");
        InstituteDatabase db = new InstituteDatabase(this);
        // The database is opened only for this one title lookup and closed right after, so no
        // connection is held while the menu is shown.
        db.open();
        this.instituteTitle=db.getInstituteTitleById(instituteId);
        db.close();

        inititlizeViews();

        // inititlizeViews must run before this, because the toolbar field is used directly on this
        // line and the next ones.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(instituteTitle+" Options Menu" );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The navigation icon is read after up navigation has been enabled, because that call is
        // what puts the icon on the toolbar.
        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        quickExamBtn = findViewById(R.id.bQuickExam);
        oldQnExamBtn = findViewById(R.id.bOldQnExam);
        studyOldExamBtn = findViewById(R.id.bStudyOldQn);

        quickExamBtn.setOnClickListener(this);
        oldQnExamBtn.setOnClickListener(this);
        studyOldExamBtn.setOnClickListener(this);

    }

    private void inititlizeViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's up arrow; finish() goes back to the activity below in
        // the back stack instead of starting a new one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // All three branches send the id under the key "instituteId", the same key this activity
        // reads from its own intent.
        switch (v.getId()) {
            case R.id.bStudyOldQn:
                Intent oldQnOldExamIntent = new Intent(this, OldQnViewYearsList.class);
                oldQnOldExamIntent.putExtra("instituteId", instituteId);
                startActivity(oldQnOldExamIntent);
                break;

            case R.id.bOldQnExam:
                Intent oldExamIntent = new Intent(this, OldExamYearsList.class);
                oldExamIntent.putExtra("instituteId", instituteId);
                startActivity(oldExamIntent);
                break;

            case R.id.bQuickExam:
                Intent quickExamIntent = new Intent(this, QuickExamOptionMenu.class);
                quickExamIntent.putExtra("instituteId", instituteId);
                startActivity(quickExamIntent);
                break;
        }
    }
}
