/*
 * Lists the user's notes and lets a long press on any part of a row delete that note after
 * confirmation. Rows bind from three parallel arrays indexed by position: question text, answer
 * text and note ids. After a deletion, databaseOperations rereads every note from NoteDatabase and
 * builds a fresh adapter. It installs that adapter in MyNotesFragment's static notesList instead
 * of changing this adapter's arrays. So the fragment's static fields must be set before a delete
 * is confirmed.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Databases.NoteDatabase;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.MyNotesFragment;
import calvolix.apple.com.medicalentrancenepal.R;

public class MyNotesListAdapter extends ArrayAdapter<String> {
    private String[] values;
    private String[] answers;
    private String[] nids;
    /**
     * Public and rebound on every getView call, so it holds the holder of the row bound most
     * recently.
     */
    public ViewHolder holder;
    private Context context;

    LayoutInflater inflater;

    public MyNotesListAdapter(Context context, String[] values, String[] answers,String[] nids) {
        // No list goes to the superclass; getCount and getItem are overridden to read the arrays
        // instead.
        super(context, 0);
        this.context = context;
        this.values = values;
        this.answers = answers;
        this.nids = nids;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.mynotesrowlayout, null);

            holder.questionText=(TextView) convertView.findViewById(R.id.tvNoteQn);
            holder.answerText=(TextView) convertView.findViewById(R.id.tvNoteANs);
            holder.snText=(TextView) convertView.findViewById(R.id.tvNoteSn);
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        // Listeners are set on every bind rather than once per inflated row, so a recycled row's
        // listeners capture its current position.
        holder.questionText.setOnLongClickListener(new View.OnLongClickListener() {
                                                       @Override
                                                       public boolean onLongClick(View v) {
                                                           showDeleteDialog(position);
                                                           return true;
                                                       }
                                                   });

        holder.answerText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(position);
                return true;
            }
        });

        holder.snText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(position);
                return true;
            }
        });

        holder.questionText.setText(values[position]);
        holder.answerText.setText(answers[position]);
        // Serial numbers count down: with 4 notes, row 0 shows 4 and row 3 shows 1.
        holder.snText.setText(values.length-position+"");

        return convertView;
    }

    public void showDeleteDialog(final int index) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        // The message ends with the row position, so index 2 appends "2".
        builder1.setMessage("Do you want to delete this note? "+index);
        builder1.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                NoteDatabase db=new NoteDatabase(getContext());
                db.open();
                // The id comes from nids at the row position, so the note removed is the one shown
                // in that row.
                db.removeNoteOfId(nids[index]);
                db.close();
                // Rebuilds the list from the database so the deleted note disappears and the
                // remaining rows are renumbered.
                databaseOperations();
            }
        });
        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // User cancelled the dialog
            }
        });
        final AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    // reloads all notes, newest first, into the notes list
    public void databaseOperations(){
        NoteDatabase db=new NoteDatabase(getContext());
        db.open();
        ArrayList<String> noteQuestions=new ArrayList<>();
        ArrayList<String> noteAnswers=new ArrayList<>();
        ArrayList<String> noteIds=new ArrayList<>();
        // The three lists are read separately and joined by index, so they must come back in the
        // same order. The answers list must be at least as long as the questions list, because it
        // sizes nids.
        noteIds=db.getAllNoteIds();
        noteQuestions=db.getAllNoteQuestoins();
        noteAnswers=db.getAllNoteAnswers();
        db.close();

        String[] nquestions=new String[noteQuestions.size()];
        String[] nanswers=new String[noteAnswers.size()];
        String[] nids=new String[noteAnswers.size()];

        for(int i=0;i<noteQuestions.size();i++){
            // Reverses the order: with 3 stored notes, index 0 takes entry 2 and index 2 takes
            // entry 0, so the last stored note shows first.
            nquestions[i]=noteQuestions.get(noteQuestions.size()-i-1);
            nanswers[i]=noteAnswers.get(noteQuestions.size()-i-1);
            nids[i]=noteIds.get(noteQuestions.size()-i-1);
        }

        // A new adapter replaces the static one, and this adapter's arrays are left as they were.
        MyNotesFragment.myNotesListAdapter=new MyNotesListAdapter(getContext(),nquestions,nanswers,nids);
        MyNotesFragment.myNotesListAdapter.notifyDataSetChanged();
        MyNotesFragment.notesList.setAdapter(MyNotesFragment.myNotesListAdapter);
    }

    class ViewHolder{
        public TextView questionText;
        public TextView answerText;
        public TextView snText;
    }
}
