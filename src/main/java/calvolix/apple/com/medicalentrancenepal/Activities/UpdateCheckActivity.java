/*
 * Shows whether the local question data is behind the server and lets the user download the newer
 * questions. onCreate sets up the toolbar and then calls checkServerForUpdate. That method reads
 * the local counter from AppDBUpdateCounter into appSqliteCounterAtFirst and asks the web API for
 * its counter asynchronously. When the web counter is larger, the update text becomes clickable,
 * and a tap runs updateOldQuestions. It reads the old_questions node from Firebase once, writes
 * each row locally and then stores the web counter. updateOldQuestions reads both fields that the
 * check sets, and it can only be reached after a successful check.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Arrays;

import calvolix.apple.com.medicalentrancenepal.Databases.AppDBUpdateCounter;
import calvolix.apple.com.medicalentrancenepal.Databases.UpdateOldQuestion;
import calvolix.apple.com.medicalentrancenepal.Network.Model.Counter;
import calvolix.apple.com.medicalentrancenepal.Network.Model.OldQuestions;
import calvolix.apple.com.medicalentrancenepal.Network.MyClient;
import calvolix.apple.com.medicalentrancenepal.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCheckActivity extends AppCompatActivity {
    /**
     * Local counter read at the start of the check; later passed to updateNewCounterValue as the
     * value being replaced.
     */
    int appSqliteCounterAtFirst;
    /**
     * Web counter parsed from the response; it stays 0 until a response with a body arrives, and
     * it is the value written locally after an update.
     */
    int counterWeb;
    TextView tvUpdatableStatus;
    TextView tvClickToUpdate;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_check);
        initializeView();
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Update Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the up arrow white to match the title; this relies on the line above having turned
        // the up icon on, because getNavigationIcon needs an icon to exist.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        // Starts the check as soon as the screen is built; the result comes back later through the
        // Retrofit callback on the main thread.
        checkServerForUpdate();
    }

    public void initializeView(){
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        tvUpdatableStatus= (TextView) findViewById(R.id.tvUpdatableStatus);
        tvClickToUpdate= (TextView) findViewById(R.id.tvClickToUpdate);
    }

    public void checkServerForUpdate(){
        AppDBUpdateCounter main_db=new AppDBUpdateCounter(this);
        main_db.open();
        // The database is opened and closed around this single read, and the value is kept in a
        // field because the callbacks below run after this method has returned.
        appSqliteCounterAtFirst=main_db.getCounterValue();
        main_db.close();
        MyClient.getInstance().getMyApi().getWebDBUpdateCounter().enqueue(new Callback<Counter>() {
            @Override
            public void onResponse(Call<Counter> call, Response<Counter> response) {
                // An error status comes with no body.
                if(response.body()==null){
                    Toast.makeText(UpdateCheckActivity.this, "Sorry couldn't connect now...", Toast.LENGTH_LONG).show();
                    tvUpdatableStatus.setText(response.code()+" | "+response.message());
                    return;
                }
                // The counter arrives as text and is parsed as a decimal int, so "12" gives 12.
                counterWeb=Integer.parseInt(response.body().getCounter());
                // Only a strictly larger web value counts as newer: web 12 against local 10 offers
                // the update, while web 10 against local 10 or local 12 shows up to date.
                if(counterWeb>appSqliteCounterAtFirst){
                    tvUpdatableStatus.setText("New update available");
                    tvClickToUpdate.setText("Click here to update");
                    tvClickToUpdate.setClickable(true);
                    // The click listener is attached only in this branch, so updateOldQuestions
                    // cannot start before counterWeb holds the web value.
                    tvClickToUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateOldQuestions();
                        }
                    });
                }
                else {
                    tvUpdatableStatus.setText("Your App is up to date");
                    tvClickToUpdate.setText("");
                    tvClickToUpdate.setClickable(false);
                }
            }

            @Override
            public void onFailure(Call<Counter> call, Throwable t) {
                Toast.makeText(UpdateCheckActivity.this, "Sorry couldn't connect now...", Toast.LENGTH_LONG).show();
                // Puts the failure's message, its full stack trace and its cause into the status
                // text.
                tvUpdatableStatus.setText(t.getMessage()+" | "+Arrays.toString(t.getStackTrace())+" |"+t.getCause());
            }
        });
    }

    /**
     * Copies every question under old_questions into the local questions table, then moves the
     * local counter to the web's value, so the next check reads as up to date.
     */
    public void updateOldQuestions(){
        // A single-value listener fires once with the whole old_questions subtree and then
        // detaches, so later server changes do not rerun the copy.
        FirebaseDatabase.getInstance().getReference().child("old_questions").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                UpdateOldQuestion question_db=new UpdateOldQuestion(UpdateCheckActivity.this);
                question_db.open();
                // Each direct child of old_questions is mapped onto OldQuestions and passed,
                // column by column, to updateOldQuestionRow.
                for(DataSnapshot postSnapShot: dataSnapshot.getChildren()){
                    OldQuestions q=postSnapShot.getValue(OldQuestions.class);
                    question_db.updateOldQuestionRow(q.getKEY_ROWID(), q.getKEY_QUESTION(), q.getKEY_OPT1(),
                            q.getKEY_OPT2(), q.getKEY_OPT3(), q.getKEY_OPT4(), q.getKEY_ANSWER(),
                            q.getKEY_INSTITUTEID(), q.getKEY_ASKEDYEAR(), q.getKEY_ASKEDINDEX(),
                            q.getKEY_QUESTIONGROUP(), q.getKEY_QUESTIONSET());
                }
                question_db.close();
                // The counter moves only after every row has been written, with the local value
                // from the check as the old value and the web value as the new one.
                AppDBUpdateCounter main_db=new AppDBUpdateCounter(UpdateCheckActivity.this);
                main_db.open();
                main_db.updateNewCounterValue(appSqliteCounterAtFirst,counterWeb);
                main_db.close();
                tvUpdatableStatus.setText("Your App is up to date");
                tvClickToUpdate.setText("");
                tvClickToUpdate.setClickable(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read nothing is written and the local counter is unchanged, so
                // the next check offers the update again.
                Toast.makeText(UpdateCheckActivity.this, "Sorry couldn't connect now...", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home, and it closes this screen.
        if (item.getItemId()==android.R.id.home) {
            finish();
           return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
