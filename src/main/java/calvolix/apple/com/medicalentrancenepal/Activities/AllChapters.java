/*
 * Lists the chapters of one chapter group, with a question count for each, and opens a chapter's
 * questions when it is tapped. onCreate parses the "cgid" extra to an int and uses
 * ChapterGroupeDatabase to get the toolbar title. It then gets chapter titles and ids from
 * ChapterDatabase, and per-chapter question counts from SubQuestionDatabase, keyed by those ids.
 * Titles, counts and chapterIDs are all read by the same list position. A tap sends the chapterIDs
 * entry at that position as the "chapter_id" extra to BookChapterQnsViews.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Databases.ChapterDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.ChapterGroupeDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.SubQuestionDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class AllChapters extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView lvchaptersList;
    Toolbar toolbar;
    /**
     * This is a field because onItemClick needs it after onCreate; its index i matches row i of
     * the list.
     */
    ArrayList<String> chapterIDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allchapters);

        lvchaptersList = (ListView) findViewById(R.id.lvChapters);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        String cgid = getIntent().getStringExtra("cgid");
        // A missing or non-numeric extra makes Integer.parseInt throw, so callers must send the
        // group id as digits, for example "7".
        int CGID = Integer.parseInt(cgid);

        ChapterGroupeDatabase chapterGroupeDatabase = new ChapterGroupeDatabase(this);
        chapterGroupeDatabase.open();
        String CGTitle = chapterGroupeDatabase.getCGTitleByCGid(CGID);
        chapterGroupeDatabase.close();

        // The title is set only after the group lookup because it comes from the database, and the
        // up arrow is enabled before its icon is tinted.
        getSupportActionBar().setTitle(CGTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        ChapterDatabase chapterDatabase = new ChapterDatabase(this);
        chapterDatabase.open();
        ArrayList<String> chaptersForCGid;
        chaptersForCGid = new ArrayList<>();

        // This replaces the empty list made just above; the adapter and the click handler both
        // expect titles and ids in the same order.
        chaptersForCGid = chapterDatabase.getChaptersIfCGid(CGID);
        chapterIDs = chapterDatabase.getChapterIdsOfCGid(CGID);

        String[] listItems = new String[chaptersForCGid.size()];
        for (int i = 0; i < chaptersForCGid.size(); i++) {
            listItems[i] = chaptersForCGid.get(i);
        }

        SubQuestionDatabase subQuestionDatabase = new SubQuestionDatabase(this);
        subQuestionDatabase.open();
        // The query returns one count per chapter id, indexed like chapterIDs, so row i shows the
        // count for chapter i.
        String[] no_of_qn_per_chapter = subQuestionDatabase.getNoOfQuestionPerChapter(chapterIDs);
        subQuestionDatabase.close();

        ChapterArrayAdapter adapter = new ChapterArrayAdapter(this, listItems, no_of_qn_per_chapter);
        lvchaptersList.setAdapter(adapter);
        lvchaptersList.setOnItemClickListener(this);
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

    public class ChapterArrayAdapter extends ArrayAdapter<String> {
        private final Context context;
        String[] values;
        String[] no_of_qn_per_c;
        LayoutInflater inflater;

        public ChapterArrayAdapter(Context context, String[] values, String[] no_of_qn_per_c) {
            super(context, 0, values);
            this.values = values;
            this.context = context;
            this.no_of_qn_per_c = no_of_qn_per_c;

            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = inflater.inflate(R.layout.allchaptersrowlayout, null);
            TextView label = (TextView) rowView.findViewById(R.id.subLebel);
            TextView tvcgtotalc = (TextView) rowView.findViewById(R.id.tvCGTotC);

            label.setText(values[position]);

            // For a count of "25", the row reads "(25) questions ".
            String s = "(" + no_of_qn_per_c[position] + ")" + " questions ";
            tvcgtotalc.setText(s);

            return rowView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // The chapter id stays a string, and BookChapterQnsViews passes it directly to its
        // queries.
        String chapterId = chapterIDs.get(position);

        Intent intent = new Intent(getApplicationContext(), BookChapterQnsViews.class);
        intent.putExtra("chapter_id", chapterId);
        startActivity(intent);

    }
}
