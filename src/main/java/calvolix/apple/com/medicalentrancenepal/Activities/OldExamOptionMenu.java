/*
 * Exam options screen for one past paper. It keeps the course id and year it was started with and
 * measures the screen once in onCreate. When the start button is pressed it builds the intent for
 * OldYearsExamActivity. All extras are strings, including the three sizes, so the receiver has to
 * parse them as numbers. The views must be found before the toolbar is set up and before the click
 * listener is attached.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import calvolix.apple.com.medicalentrancenepal.R;

/**
 * lets the user run the past paper of one year with the 3 hour timer on or off, then starts
 * OldYearsExamActivity with the course id, the year, the choice and the screen size
 */
public class OldExamOptionMenu extends AppCompatActivity implements View.OnClickListener {

    Intent intent;
    Button startOldExam;
    RadioButton rbTimerOn;
    int height;
    int width;
    int mActionBarHeight;
    String courseID, year;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oldexamoptionmenu);
        // This must run first, because toolbar and startOldExam are used by the next lines and
        // would be null otherwise.
        inititlizeViews();
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Exam Options");
        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        calculateScreenDimen();
        startOldExam.setOnClickListener(this);
        intent = getIntent();
        // This is null when the caller did not put the extra, and it is passed on unchanged.
        courseID = intent.getStringExtra("courseID");
        year = intent.getStringExtra("year");
    }

    /**
     * stores the screen width and height in pixels and the theme's action bar height, 0 if the
     * attribute is missing
     */
    public void calculateScreenDimen() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the point with the display size in pixels, width in x and height in y.
        display.getSize(size);
        height = size.y;
        width = size.x;
        TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // getDimension returns pixels as a float, and the cast drops the fraction, so 147.9
        // becomes 147.
        mActionBarHeight = (int) styledAttributes.getDimension(0, 0);
        // The TypedArray has to be recycled once its value is read.
        styledAttributes.recycle();
    }

    private void inititlizeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        startOldExam = (Button) findViewById(R.id.bStartOldExam);
        rbTimerOn = (RadioButton) findViewById(R.id.rbTimerOn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the start button gets this listener, and the id check keeps any other view from
        // starting an exam.
        if (v.getId() == R.id.bStartOldExam) {
            Intent examIntent = new Intent(OldExamOptionMenu.this, OldYearsExamActivity.class);
            examIntent.putExtra("courseID", courseID);
            examIntent.putExtra("year", year);
            // OldYearsExamActivity compares the choice with "on" and "off"
            examIntent.putExtra("timer", rbTimerOn.isChecked() ? "on" : "off");
            // Numbers are sent as text, such as "1920" for a height of 1920 pixels.
            examIntent.putExtra("screenheight", "" + height);
            examIntent.putExtra("screenwidth", "" + width);
            examIntent.putExtra("mactionbarheight", "" + mActionBarHeight);
            startActivity(examIntent);
        }
    }
}
