/*
 * Lists the questions saved in the I Know list, in the reverse of the order their ids are
 * returned. The ids come from IKnowDatabase, and SubQuestionDatabase then supplies the question,
 * answer and solution text for them. The three text arrays are reversed together with the ids, and
 * all four go to IKnowListAdapter.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import calvolix.apple.com.medicalentrancenepal.Adapters.IKnowListAdapter;
import calvolix.apple.com.medicalentrancenepal.Databases.IKnowDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.SubQuestionDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class IKnowListActivity extends AppCompatActivity {

    Toolbar toolbar;
    ListView iKnowListView;
    String[] iKnowSubQnIdList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iknow_list);

        initializeView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("I Know List");
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);


        IKnowDatabase iKnowDatabase = new IKnowDatabase(IKnowListActivity.this);
        // The whole id list is read and this database is closed before the question database is
        // opened; only a plain String array passes between them.
        iKnowDatabase.open();
        iKnowSubQnIdList = iKnowDatabase.getAllIKnowQuestionIdsList();
        iKnowDatabase.close();


        SubQuestionDatabase subQuestionDatabase = new SubQuestionDatabase(IKnowListActivity.this);
        subQuestionDatabase.open();
        // look up questions, answers and solutions by the ids in the I Know list
        String[] retrievedqn = subQuestionDatabase.getQuestionsByStrQnId(iKnowSubQnIdList);
        String[] retrievedans = subQuestionDatabase.getAnswersByStrQnId(iKnowSubQnIdList);
        String[] retrievedsoln = subQuestionDatabase.getSolutionsByStrQnId(iKnowSubQnIdList);

        // The loop indexes each lookup result using the id list's length, so each result must have
        // at least as many entries as there are ids, in matching order.
        String[] retrievedQuestionByNewOrder = new String[iKnowSubQnIdList.length];
        String[] retrievedAnswerByNewOrder = new String[iKnowSubQnIdList.length];
        String[] retrievedSolutionByNewOrder = new String[iKnowSubQnIdList.length];
        String[] iKnowSubQnIdListForDisplay = new String[iKnowSubQnIdList.length];
        // also sets the reverse order of questions
        for (int i = 0; i < iKnowSubQnIdList.length; i++) {

            // Slot i takes element length - i - 1. With three ids, slot 0 gets element 2, slot 1
            // gets element 1 and slot 2 gets element 0. An empty id list leaves every array empty,
            // and the list shows no rows.
            retrievedQuestionByNewOrder[i] = retrievedqn[iKnowSubQnIdList.length - i - 1];
            retrievedAnswerByNewOrder[i] = retrievedans[iKnowSubQnIdList.length - i - 1];
            retrievedSolutionByNewOrder[i] = retrievedsoln[iKnowSubQnIdList.length - i - 1];
            iKnowSubQnIdListForDisplay[i] = iKnowSubQnIdList[iKnowSubQnIdList.length - i - 1];

        }

        IKnowListAdapter iKnowListAdapter = new IKnowListAdapter(IKnowListActivity.this, retrievedQuestionByNewOrder
                ,retrievedAnswerByNewOrder,retrievedSolutionByNewOrder,iKnowSubQnIdListForDisplay);
        iKnowListView.setAdapter(iKnowListAdapter);

        // Closed only after all three lookups are done; the adapter holds String arrays, not
        // database handles.
        subQuestionDatabase.close();
    }

    public void initializeView(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iKnowListView = (ListView)findViewById(R.id.lvIKnowLIstView);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up simply closes this screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
