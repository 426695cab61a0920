/*
 * Lets the user pick a question count on a snapping seek bar and then starts QuickExamActivity.
 * onCreate measures the display and action bar once and keeps the institute id from its own
 * launching intent. The start button passes all of these as string extras, which the exam screen
 * parses back into ints. The count sent depends on the bar's progress at click time: below 50
 * gives 10, exactly 50 gives 20 and anything above gives 40.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import calvolix.apple.com.medicalentrancenepal.R;

public class QuickExamOptionMenu extends AppCompatActivity implements View.OnClickListener {

    SeekBar noOfQuestions;
    Intent intent;
    Button startQuickExam;
    int height;
    int width;
    String instituteId;
    int mActionBarHeight;
    private Toolbar toolbar;
    TextView appTitle;
    Button bUnlockExamByVideo;
    TextView sbTextNoOfQn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quickexamoptionmenu);
        inititlizeViews();
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Quick Exam Options");
        Drawable upArrow=toolbar.getNavigationIcon();
        upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        calculateScreenDimen();
        noOfQuestions.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress reported by onProgressChanged. It starts at 0, so touching the bar
            // before any change shows 10.
            int our_progres;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.our_progres=progress;
                // Same mapping as the start button: progress 49 shows 10, 50 shows 20 and 51 shows
                // 40.
                if(our_progres<50) {
                    sbTextNoOfQn.setText("No of questions : 10");
                }else if(our_progres==50)
                    sbTextNoOfQn.setText("No of questions : 20");
                else
                    sbTextNoOfQn.setText("No of questions : 40");



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(our_progres<50) {
                    sbTextNoOfQn.setText("No of questions : 10");
                }else if(our_progres==50)
                    sbTextNoOfQn.setText("No of questions : 20");
                else
                    sbTextNoOfQn.setText("No of questions : 40");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // snap the bar to one of the three positions
                if(noOfQuestions.getProgress()<33)
                {
                    noOfQuestions.setProgress(0);
                    sbTextNoOfQn.setText("No of questions : 10");
                }
                else if(noOfQuestions.getProgress()>=33 && noOfQuestions.getProgress()<=66)
                {
                    noOfQuestions.setProgress(50);
                    sbTextNoOfQn.setText("No of questions : 20");
                }
                else
                {
                    noOfQuestions.setProgress(100);
                    sbTextNoOfQn.setText("No of questions : 30");
                }
                // When setProgress above changes the value, it reports the snapped value through
                // onProgressChanged, so our_progres here already holds 0, 50 or 100. This last
                // label therefore matches the count the start button will send: releasing at 70
                // snaps to 100 and shows 40.
                if(our_progres<50) {
                    sbTextNoOfQn.setText("No of questions : 10");
                }else if(our_progres==50)
                    sbTextNoOfQn.setText("No of questions : 20");
                else
                    sbTextNoOfQn.setText("No of questions : 40");
            }
        });
        startQuickExam.setOnClickListener(this);
        intent=getIntent();
        // Forwarded unchanged to the exam screen on start.
        instituteId=intent.getStringExtra("instituteId");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * getSize gives the app's display area in pixels. The action bar height comes from the theme's
     * actionBarSize and falls back to 0 if the theme lacks it. The styled attributes must be
     * recycled once read.
     */
    public void calculateScreenDimen()
    {
        Display display=getWindowManager().getDefaultDisplay();
        Point size=new Point();
        display.getSize(size);
        height=size.y;
        width=size.x;
        TypedArray styledAttributes=getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        mActionBarHeight=(int)styledAttributes.getDimension(0,0);
        styledAttributes.recycle();
    }

    private void inititlizeViews()
    {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        startQuickExam=(Button)findViewById(R.id.bStartQuickExam);
        noOfQuestions=(SeekBar)findViewById(R.id.sbNoOfQn);
        sbTextNoOfQn=(TextView)findViewById(R.id.tvNoOfQn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==android.R.id.home)
        {
            finish();
            return true;
        }
        else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.bStartQuickExam)
        {
            // the local intent below hides the field of the same name, whose extra onCreate reads
            // again when the screen is recreated
            Intent intent=new Intent(QuickExamOptionMenu.this,QuickExamActivity.class);
            intent.putExtra("instituteId",instituteId);
            // Sent as strings because the exam screen reads them with getStringExtra and parseInt;
            // int extras would come back as null there.
            intent.putExtra("screenheight",""+height);
            intent.putExtra("screenwidth",""+width);
            intent.putExtra("mactionbarheight",""+mActionBarHeight);
            if(noOfQuestions.getProgress()<50)
                intent.putExtra("userNoOfQuestion","10");
            else if(noOfQuestions.getProgress()==50)
                intent.putExtra("userNoOfQuestion","20");
            else
                intent.putExtra("userNoOfQuestion","40");
            startActivity(intent);
        }
    }

    private void loadRewardVieoAd()
    {
    }
}
