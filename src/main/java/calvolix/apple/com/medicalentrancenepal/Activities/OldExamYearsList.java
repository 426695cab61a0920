/*
 * Lists the exam years on record for one institute, with the user's best score and completion
 * percentage for each. onCreate reads the whole "old_questions" node once to gather the distinct
 * years of questions whose institute id matches the "instituteId" extra, and sorts them into
 * values. It then reads the node a second time to count the questions per year and looks up a best
 * score per year in BestScoreDatabase. The three parallel arrays, indexed alike, feed
 * ExamYearListAdapter, which shows one row per year and opens OldExamOptionMenu for the tapped
 * year. The loading overlay is shown between the two reads and hidden when the second read ends.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

import calvolix.apple.com.medicalentrancenepal.Databases.BestScoreDatabase;
import calvolix.apple.com.medicalentrancenepal.Network.Model.OldQuestions;
import calvolix.apple.com.medicalentrancenepal.R;

public class OldExamYearsList extends AppCompatActivity {

    Toolbar toolbar;
    TextView apptitle;
    ListView listExamYear;
    /**
     * Question count per year as decimal strings, indexed like values; filled during the second
     * read and read back directly by the adapter's getView.
     */
    public String[] totalQuestionsPerYearp;
    Intent intent;
    /**
     * Distinct years for the institute in sorted order, copied from years after the first read;
     * every per-year array built later uses the same indexes.
     */
    String[] values;
    /**
     * Institute id from the launching intent. It is matched against each question and sent on as
     * the "courseID" extra, and the adapter parses it as an int, so it must be a decimal integer
     * string.
     */
    String instituteId;
    /**
     * years gathers each distinct year once; the contains() check keeps duplicates out however
     * many questions share a year.
     */
    ArrayList<String> years,list;
    /**
     * Full-screen loading overlay shown while counts and scores are being built.
     */
    RelativeLayout rlDownloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oldexamyearoptionlayout);

        // Must run before setSupportActionBar and the overlay calls, which use the views it looks
        // up.
        initializeView();

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select a year");
        // The up arrow enabled just above is tinted white to match the title text.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        intent=getIntent();
        instituteId=intent.getStringExtra("instituteId");
        years=new ArrayList<String>();

        final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        final DatabaseReference databaseReference = firebaseDatabase.getReference("old_questions");
        // A single-value listener fetches the node once and is then dropped, so later changes in
        // the database do not refresh this screen.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is mapped onto OldQuestions, and only questions whose institute id
                // equals instituteId contribute their year.
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    OldQuestions oldQuestions = postSnapshot.getValue(OldQuestions.class);
                    if (oldQuestions.getKEY_INSTITUTEID().contentEquals(instituteId)) {
                        String year=oldQuestions.getKEY_ASKEDYEAR();
                        if (!years.contains(year)) years.add(year);
                    }

                }
                // Natural String order, so four-digit years come out ascending, e.g. "2075" before
                // "2076".
                Collections.sort(years);
                values=new String[years.size()];
                for (int i=0;i<years.size();i++) {values[i]=years.get(i);}
                final DatabaseReference databaseReference = firebaseDatabase.getReference("old_questions");
                // The overlay stays up until counts and scores are ready, or the read below is
                // cancelled.
                rlDownloading.setVisibility(View.VISIBLE);

                // Sized to values so each year's count lands at that year's index.
                totalQuestionsPerYearp=new String[values.length];



                // The second read's counts are taken against values, which is fixed by the first
                // read, so every array built here has values.length entries.
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // This pass can add to years a year first seen in this read, but values is
                        // not rebuilt from it, so the rows stay those of the first read.
                        for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) { // it iterates through every question
                            OldQuestions oldQuestions = postSnapshot.getValue(OldQuestions.class);
                            if (oldQuestions.getKEY_INSTITUTEID().contentEquals(instituteId)) {
                                String year=oldQuestions.getKEY_ASKEDYEAR();
                                if (!years.contains(year)) years.add(year);
                            }

                        }

                        Collections.sort(years);
                        int i,k;

                        // For each year the whole snapshot is scanned again, so the work is
                        // values.length times the child count: 4 years over 500 questions
                        // deserialize 2000 children.
                        for (i = 0; i < values.length; i++) {
                            k=0;
                            for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) { // it iterates through every question
                                OldQuestions oldQuestions = postSnapshot.getValue(OldQuestions.class);
                                if (oldQuestions.getKEY_INSTITUTEID().contentEquals(instituteId) && oldQuestions.getKEY_ASKEDYEAR().contentEquals(values[i])) {
                                    k++;
                                }

                            }
                            // Stored as a string, e.g. "20", and parsed back to a number when the
                            // row is drawn.
                            totalQuestionsPerYearp[i]=""+k;

                        }

                        // Opened once for all lookups and closed before the list is built.
                        BestScoreDatabase database=new BestScoreDatabase(OldExamYearsList.this);
                        database.open();
                        String scoresPerCourseIdString[]=new String[values.length];

                        for (i = 0; i < values.length; i++) {

                            // Best score for this institute and year, turned into a string so the
                            // adapter can both print it and parse it.
                            scoresPerCourseIdString[i]=""+database.getBestScoreOfCourseIdAndYear(instituteId,values[i]);

                        }

                        database.close();

                        // Hidden only after counts and scores exist, so the list never appears
                        // half filled.
                        rlDownloading.setVisibility(View.GONE);


                        // values, counts and scores are parallel arrays passed in that order;
                        // index i in each describes the same year.
                        ExamYearListAdapter adapter1= new ExamYearListAdapter(OldExamYearsList.this, values,totalQuestionsPerYearp,scoresPerCourseIdString,instituteId);
                        listExamYear.setAdapter(adapter1);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        rlDownloading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // The overlay is made visible only inside the first read's success, so a cancelled
                // first read has no overlay to hide.
                Toast.makeText(getApplicationContext(), "Unable to connect", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void initializeView() {
        toolbar=findViewById(R.id.toolbar);
        listExamYear=findViewById(R.id.listExamYears);
        rlDownloading=findViewById(R.id.rlDownloadingOldQnView);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is the toolbar up arrow; finishing returns to the screen that started this one, and
        // true marks the event handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so no action items appear in the toolbar.
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Supplies its own count and rows from the arrays it was given, so the ArrayAdapter base holds
     * no items and its resource id 0 is never inflated.
     */
    public class ExamYearListAdapter extends ArrayAdapter<String> {

        private Context context;
        private String[] values;
        private String[] noOfQuestionsPerYear;
        LayoutInflater inflater;
        String[] scores,totalQuestionsPerYear;
        private int instituteIdi;

        public ExamYearListAdapter(Context context, String[] values,String[] totalQuestionsPerYear,String[] scores,String instituteId) {
            super(context, 0);

            this.context = context;
            this.values = values;
            this.scores=scores;
            // Integer.parseInt throws NumberFormatException for an id that is not a decimal
            // integer, so such an id fails while the adapter is being built.
            this.instituteIdi=Integer.parseInt(instituteId);
            this.totalQuestionsPerYear=totalQuestionsPerYear;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // Row count comes from values, not from the base list, which stays empty.
            return values.length;
        }

        @Override
        public long getItemId(int position) {
            // Falls through to ArrayAdapter, which uses the position as the id.
            return super.getItemId(position);
        }

        @Override
        public String getItem(int position) {
            return values[position].toString();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A row is inflated only when none is offered for reuse; its child views are looked up
            // once and kept in a ViewHolder stored as the row's tag.
            if(convertView == null) {

                // holder is a single adapter field reassigned on every call, so it refers to the
                // row being bound only during this call.
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.oldyearsdisplaylistlayoutnormal, null);

                holder.yearDisplay = (TextView) convertView.findViewById(R.id.tvYearNormal);
                holder.scoreDisplay = (TextView) convertView.findViewById(R.id.tvScoreNormal);
                holder.pbTotalCompleteProgressYear = (ProgressBar) convertView.findViewById(R.id.pbTotalCompletProgressYear);
                holder.tvTotalCompletedPercentageYear = (TextView) convertView.findViewById(R.id.tvTotalCompletTextYear);
                holder.tvTextCompletedYear = (TextView) convertView.findViewById(R.id.tvTextCompletedYear);
                holder.examIcon = (ImageView) convertView.findViewById(R.id.examIconYear);
                convertView.setTag(holder);

            } else {holder=(ViewHolder) convertView.getTag();}

            // Every part of a row opens the option menu for that year
            holder.yearDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int id;
                    id=v.getId();
                    // v is the view this listener was set on, so its id is tvYearNormal; the
                    // launch passes the institute id as "courseID" and the row's year.
                    if (id == R.id.tvYearNormal)
                    {
                        // position is captured per bind, and listeners are replaced on every
                        // getView, so a recycled row opens its current year.
                        String year=values[position];

                        Intent startMcqlist = new Intent(getContext(),OldExamOptionMenu.class);
                        startMcqlist.putExtra("courseID",instituteId);
                        startMcqlist.putExtra("year",year);

                        startActivity(startMcqlist);

                    }
                }
            });

            holder.scoreDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id;
                    id=v.getId();
                    if (id == R.id.tvScoreNormal)
                    {
                        String year=values[position];

                        Intent startMcqlist = new Intent(getContext(),OldExamOptionMenu.class);
                        startMcqlist.putExtra("courseID",instituteId);
                        startMcqlist.putExtra("year",year);

                        startActivity(startMcqlist);
                    }
                }
            });
            // The progress bar, percentage text, completed label and icon below repeat the same
            // launch, each checking its own view id.
            holder.pbTotalCompleteProgressYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id;
                    id=v.getId();
                    if (id == R.id.pbTotalCompletProgressYear)
                    {
                        String year=values[position];

                        Intent startMcqlist = new Intent(getContext(),OldExamOptionMenu.class);
                        startMcqlist.putExtra("courseID",instituteId);
                        startMcqlist.putExtra("year",year);

                        startActivity(startMcqlist);
                    }
                }
            });
            holder.tvTotalCompletedPercentageYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id;
                    id=v.getId();
                    if (id == R.id.tvTotalCompletTextYear)
                    {
                        String year=values[position];

                        Intent startMcqlist = new Intent(getContext(),OldExamOptionMenu.class);
                        startMcqlist.putExtra("courseID",instituteId);
                        startMcqlist.putExtra("year",year);

                        startActivity(startMcqlist);
                    }
                }
            });
            holder.tvTextCompletedYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id;
                    id=v.getId();
                    if (id == R.id.tvTextCompletedYear)
                    {
                        String year=values[position];

                        Intent startMcqlist = new Intent(getContext(),OldExamOptionMenu.class);
                        startMcqlist.putExtra("courseID",instituteId);
                        startMcqlist.putExtra("year",year);

                        startActivity(startMcqlist);
                    }
                }
            });
            holder.examIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int id;
                    id=v.getId();
                    if (id == R.id.examIconYear)
                    {
                        String year=values[position];

                        Intent startMcqlist = new Intent(getContext(),OldExamOptionMenu.class);
                        startMcqlist.putExtra("courseID",instituteId);
                        startMcqlist.putExtra("year",year);

                        startActivity(startMcqlist);

                    }
                }
            });

            // The era suffix depends on whether the id string contains the digit 2 anywhere: "1"
            // gives AD, while "2" and "12" both give BS.
            if (!instituteId.contains("2")) {
                holder.yearDisplay.setText("Exam of " + values[position] + " AD");

            } else {
                holder.yearDisplay.setText("Exam of " + values[position] + " BS");
            }
            holder.scoreDisplay.setVisibility(View.VISIBLE);
            // Shown as best score over question count, e.g. "15/20".
            holder.scoreDisplay.setText(scores[position] + "/" + totalQuestionsPerYear[position]);
            holder.pbTotalCompleteProgressYear.setVisibility(View.VISIBLE);
            holder.tvTotalCompletedPercentageYear.setVisibility(View.VISIBLE);
            holder.tvTextCompletedYear.setVisibility(View.VISIBLE);
            // Float operands keep the division fractional: 15 over 20 gives 0.75, times 100 is 75
            // after the cast to int.
            float myTotal = Integer.parseInt(scores[position].toString());
            // Reads the activity's array directly; it is the same array passed to this adapter as
            // totalQuestionsPerYear.
            float myTotalQuestionPerChapter = Integer.parseInt(totalQuestionsPerYearp[position]);
            int csPercentage = (int) ((myTotal / myTotalQuestionPerChapter) * 100);
            // The bar receives five times the percentage, so 75% sets 375; the bar's maximum comes
            // from the layout.
            holder.pbTotalCompleteProgressYear.setProgress(5 * csPercentage);
            holder.tvTotalCompletedPercentageYear.setText(csPercentage + "%");

            return convertView;
        }

        /**
         * Holder of the row currently being bound, reassigned at the start of each getView.
         */
        public ViewHolder holder;

        /******************** Class Viewholder for fast scroll up and down dynamically *********************************************************************************************************************************************************/
        class ViewHolder {
            /**
             * Views of one inflated row, found once by id and reused each time the row is recycled
             * for another year.
             */
            public TextView yearDisplay;
            public TextView scoreDisplay;
            public ImageView examIcon;
            public ProgressBar pbTotalCompleteProgressYear;
            public TextView tvTotalCompletedPercentageYear,tvTextCompletedYear;
        }

    }


}
