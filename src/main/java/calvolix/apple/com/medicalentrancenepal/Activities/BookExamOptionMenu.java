/*
 * Lets the user choose an exam size on a seek bar and starts BookExamActivity with that size as
 * the string extra "userNoOfQuestion". Progress below 50 means 10 questions, exactly 50 means 20,
 * and anything above 50 means 40; the label and the start button use the same thresholds. When the
 * thumb is released it snaps to 0, 50 or 100, so it always rests on one of the three sizes.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import calvolix.apple.com.medicalentrancenepal.R;

public class BookExamOptionMenu extends AppCompatActivity {

    Button bStartBookExam;
    Toolbar toolbar;
    SeekBar noOfQuestions;
    TextView sbTextNoOfQn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_exam_option_menu);

        inititlizeViews();
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Test Exam Options");
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        noOfQuestions.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The last progress reported to onProgressChanged; all three callbacks set the label
            // from it.
            int our_progres = 0;

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

                // Snaps the released position: below 33 goes to 0, 33 through 66 goes to 50, and
                // anything higher goes to 100. A release at 40 becomes 50, and a release at 70
                // becomes 100.
                if (noOfQuestions.getProgress() < 33) {

                    noOfQuestions.setProgress(0);

                    sbTextNoOfQn.setText("No of questions : 10");

                } else if (noOfQuestions.getProgress() >= 33 && noOfQuestions.getProgress() <= 66) {

                    noOfQuestions.setProgress(50);
                    sbTextNoOfQn.setText("No of questions : 20");
                } else {
                    noOfQuestions.setProgress(100);
                    sbTextNoOfQn.setText("No of questions : 30");
                }
                // setProgress above reports the snapped value to onProgressChanged, which updates
                // our_progres, so the label set here follows the snapped position and replaces the
                // text written just before. A release at 70 ends on "40".
                if (our_progres < 50) {

                    sbTextNoOfQn.setText("No of questions : 10");

                } else if (our_progres == 50) {

                    sbTextNoOfQn.setText("No of questions : 20");
                } else {

                    sbTextNoOfQn.setText("No of questions : 40");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

                // Shows the label for the current position as soon as a drag begins.
                if (our_progres < 50) {

                    sbTextNoOfQn.setText("No of questions : 10");

                } else if (our_progres == 50) {

                    sbTextNoOfQn.setText("No of questions : 20");
                } else {

                    sbTextNoOfQn.setText("No of questions : 40");
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean arg3) {
                // Runs on every change, both during a drag and from setProgress, so the label
                // tracks the thumb. For example, 49 shows 10, 50 shows 20 and 51 shows 40.
                our_progres = progress;
                if (our_progres < 50) {

                    sbTextNoOfQn.setText("No of questions : 10");

                } else if (our_progres == 50) {

                    sbTextNoOfQn.setText("No of questions : 20");
                } else {

                    sbTextNoOfQn.setText("No of questions : 40");
                }
            }
        });


        bStartBookExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(BookExamOptionMenu.this, BookExamActivity.class);

                // Reads the current progress, which is 0, 50 or 100 after a release. The extra is
                // a string because BookExamActivity parses it with Integer.parseInt.
                if (noOfQuestions.getProgress() < 50) {

                    intent.putExtra("userNoOfQuestion", "10");

                } else if (noOfQuestions.getProgress() == 50) {

                    intent.putExtra("userNoOfQuestion", "20");
                } else {

                    intent.putExtra("userNoOfQuestion", "40");
                }

                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen without starting an exam.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void inititlizeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bStartBookExam = (Button) findViewById(R.id.bStartBookExam);
        noOfQuestions = (SeekBar) findViewById(R.id.sbNoOfQnBook);
        sbTextNoOfQn = (TextView) findViewById(R.id.tvNoOfQnBook);
    }
}
