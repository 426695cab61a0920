/*
 * Lists the user's favourite questions with their answers and lets the user step through them.
 * onCreate sets up a custom action bar and reads the favourite question ids from
 * FavourateQuestionsDatabase. It then fetches the matching question texts and answer texts from
 * QuestionDatabase by those ids and gives both lists to MyFavListArrayAdapter. The up and down
 * buttons move the list selection one row away from the row that holds the tvFavQn view found on
 * screen.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Adapters.MyFavListArrayAdapter;
import calvolix.apple.com.medicalentrancenepal.Databases.FavourateQuestionsDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.QuestionDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class MyFavourateActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * This class provides all favourate questions with answer
     * and user can view favourate questions and answer either one by one,
     * and can move through questions using previous next button.
     */

    ArrayList<String> favQnIds;
    ArrayList<String> favQns;
    ArrayList<String> favAns;
    Button bFavUp,bFavDown;
    ListView favQnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfavouratequestionslayout);
        /**
         * Initializing Toolbar
         */
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
        // The title text view is looked up right after this, so this custom layout has to be set
        // first.
        getSupportActionBar().setCustomView(R.layout.actionbarlayout);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#379895")));
        TextView titleTV = (TextView) findViewById(R.id.tvTitle);
        titleTV.setText("My Favourate Questions");
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX; a unit
        // such as SP would scale the value a second time.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
        titleTV.setGravity(Gravity.CENTER);

        FavourateQuestionsDatabase favQnDB = new FavourateQuestionsDatabase(this);
        favQnDB.open();
        favQnIds = new ArrayList<>();
        favQns = new ArrayList<>();
        favAns = new ArrayList<>();
        // This returned list replaces the empty one created just above, and the same happens to
        // the question and answer lists below.
        favQnIds = favQnDB.getAllFavourateQnIds();
        favQnDB.close();
        QuestionDatabase questions = new QuestionDatabase(this);
        questions.open();
        // Questions and answers are both fetched with the same id list and handed to the adapter
        // side by side, so a row only matches its answer if both queries return their results in
        // the same order and count.
        favQns = questions.getQuestionsByQnId(favQnIds);
        favAns = questions.getAnswersByQnId(favQnIds);
        questions.close();
        favQnList = findViewById(R.id.lvMyFavourateQns);
        MyFavListArrayAdapter favQnArrayAdapter = new MyFavListArrayAdapter(this, favQns, favAns);
        favQnList.setAdapter(favQnArrayAdapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bFavUp = (Button) findViewById(R.id.bFavUp);
        bFavDown = (Button) findViewById(R.id.bFavDown);

        bFavUp.setOnClickListener(this);
        bFavDown.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // findViewById returns the first tvFavQn it finds, which is a row currently shown in the
        // list, so the starting position comes from what is on screen, not from a stored index.
        TextView tvFavQn = (TextView) findViewById(R.id.tvFavQn);
        // With no favourites there is no row to move from.
        if (tvFavQn == null) {
            return;
        }
        // getPositionForView turns that row view into its adapter position; for example, if the
        // row is at position 4, up selects 3 and down selects 5.
        final int cposition = favQnList.getPositionForView(tvFavQn);
        switch (v.getId()) {
            case R.id.bFavUp:
                // cposition is final because the anonymous Runnable captures it; post runs
                // setSelection on the list's message queue after this click handler returns.
                favQnList.post(new Runnable() {
                    public void run() {
                        favQnList.setSelection(cposition - 1);
                    }
                });
                break;

            case R.id.bFavDown:
                favQnList.post(new Runnable() {
                    public void run() {
                        favQnList.setSelection(cposition + 1);
                    }
                });
                break;
        }
    }
}
