/*
 * Lists the exam years that have stored questions for one institute and opens the question view
 * for the year the user taps. onCreate shows the loading overlay, reads the "old_questions" node
 * once, and keeps the distinct years of questions whose institute id equals the "instituteId"
 * extra, in the order the snapshot returns them. That array goes to ExamYearListAdapter, one row
 * per year. Tapping a row's year text or the row itself fades the tapped view in and starts
 * OldYearQnViewActivity with the course id and year.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Network.Model.OldQuestions;
import calvolix.apple.com.medicalentrancenepal.R;

public class OldQnViewYearsList extends AppCompatActivity {

    Toolbar toolbar;
    TextView apptitle;
    Intent intent;
    ListView listViewQnYears;
    /**
     * Institute id from the "instituteId" extra, passed on as "courseID"; the adapter parses it as
     * an int, so it must be a decimal integer string.
     */
    String courseID;
    RelativeLayout rlDownloading;
    /**
     * Distinct years for the institute in snapshot order; index i is row i.
     */
    String values[];
    ArrayList<String> years;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oldqnviewyearoption);

        // Must run first, since the overlay, the toolbar and its up arrow use the views it looks
        // up.
        initializeViews();
        // The overlay shows from the start and is hidden when the read succeeds or is cancelled.
        rlDownloading.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select a year");
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        // The list is looked up here rather than in initializeViews; it is only used once the read
        // succeeds.
        listViewQnYears=findViewById(R.id.listViewOldQnYears);
        intent=getIntent();
        courseID=intent.getStringExtra("instituteId");
        years=new ArrayList<String>();
        FirebaseDatabase.getInstance().getReference("old_questions")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child is mapped onto OldQuestions, and only those with a matching
                        // institute id add a year.
                        for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                            OldQuestions oldQuestions = postSnapshot.getValue(OldQuestions.class);
                            if (oldQuestions.getKEY_INSTITUTEID().contentEquals(courseID)) {
                                String year=oldQuestions.getKEY_ASKEDYEAR();
                                // contains() keeps each year once however many questions share it.
                                if (!years.contains(year)) years.add(year);
                            }

                        }
                        // No sort is applied, so rows follow the snapshot's child order.
                        values=new String[years.size()];
                            for (int i=0;i<years.size();i++) {values[i]=years.get(i);}
                        // The overlay is hidden before the adapter is set, on success here and on
                        // cancel below.
                        rlDownloading.setVisibility(View.GONE);
                              ExamYearListAdapter adapter = new ExamYearListAdapter(OldQnViewYearsList.this, values,courseID);
                        listViewQnYears.setAdapter(adapter);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        rlDownloading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initializeViews() {
        toolbar=findViewById(R.id.toolbar);
        rlDownloading=findViewById(R.id.rlDownloadingOldviewyear);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public class ExamYearListAdapter extends ArrayAdapter<String> {

        private Context context;
        private String[] values;
        LayoutInflater inflater;

        private int instituteIdi;

        public ExamYearListAdapter(Context context, String[] values, String instituteId) {
            super(context, 0);

            this.context = context;
            this.values = values;

            // Integer.parseInt throws NumberFormatException for an id that is not a decimal
            // integer, so such an id fails while the adapter is being built.
            this.instituteIdi=Integer.parseInt(instituteId);

            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // Row count comes from values; the ArrayAdapter base list stays empty.
            return values.length;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public String getItem(int position) {
            return values[position].toString();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A row is inflated only when none is offered for reuse; the year text and row
            // container are found once and kept in the tag.
            if(convertView == null) {
                // holder is a single adapter field, valid for the row being bound only during this
                // call.
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.oldyearsdisplaylistlayoutnormal, null);

                holder.yearDisplay = (TextView) convertView.findViewById(R.id.tvYearNormal);
                holder.llOldYearDisplayListRowNormal=convertView.findViewById(R.id.llOldYearDisplayListRowNormal);

                convertView.setTag(holder);

            } else {holder=(ViewHolder) convertView.getTag();}

            // Tapping the year or its row opens the questions of that year
            holder.yearDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int id;
                    id=v.getId();
                    // v is the view this listener was set on, so its id is tvYearNormal.
                    if (id == R.id.tvYearNormal)
                    {

                        // fade in over 4000 ms

                        Animation anim = new AlphaAnimation(0.3f, 1.0f);
                        anim.setDuration(4000);

                        // The activity is started right after the fade begins, not when it
                        // finishes.
                        v.startAnimation(anim);
                        String year=values[position];

                        Intent startMcqlist = new Intent(getContext(),OldYearQnViewActivity.class);
                        startMcqlist.putExtra("courseID",courseID);
                        startMcqlist.putExtra("year",year);

                        startActivity(startMcqlist);

                    }
                }
            });

            // The row container gets the same launch, so taps on other parts of the row also open
            // that year's questions.
            holder.llOldYearDisplayListRowNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Animation anim = new AlphaAnimation(0.3f, 1.0f);
                    anim.setDuration(4000);

                    v.startAnimation(anim);
                    String year=values[position];

                    Intent startMcqlist = new Intent(getContext(),OldYearQnViewActivity.class);
                    startMcqlist.putExtra("courseID",courseID);
                    startMcqlist.putExtra("year",year);

                    startActivity(startMcqlist);
                }
            });
            // Always labelled AD here, with no check of the institute id.
            holder.yearDisplay.setText("Exam of "+ values[position]+" AD");

            return convertView;
        }
        public ViewHolder holder;




        /******************** Class Viewholder for fast scroll up and down dynamically *********************************************************************************************************************************************************/
        class ViewHolder {
            /**
             * Views of one inflated row, reused while the row is recycled for other years.
             */
            public TextView yearDisplay;
            public LinearLayout llOldYearDisplayListRowNormal;
        }

    }


}
