/*
 * Lists the saved notes and offers a hint on how to delete them. onCreateView binds the list view
 * and reads ids, questions and answers from NoteDatabase as three parallel lists. It copies them
 * in reverse order into arrays and hands those to MyNotesListAdapter. It then checks the
 * "deleteInfo" preference, which the negative button in showDeleteInfoDialog turns off. The list
 * view and adapter are static, so each new view creation replaces the pair held for the whole
 * class.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Adapters.MyNotesListAdapter;
import calvolix.apple.com.medicalentrancenepal.Databases.NoteDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class MyNotesFragment extends Fragment {







    /**
     * Public and static, so it is shared by every instance and reachable without one; each
     * onCreateView overwrites it.
     */
    public static ListView notesList;
    ArrayList<String> noteIds;
    ArrayList<String> noteQns;
    ArrayList<String> noteAns;
    public static MyNotesListAdapter myNotesListAdapter;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.fragment_my_notes, container, false);

        initializeView(myInflatedView);

        NoteDatabase noteDatabase = new NoteDatabase(getActivity());
        noteDatabase.open();
        noteIds = new ArrayList<>();
        noteQns = new ArrayList<>();
        noteAns = new ArrayList<>();

        // The three getters are expected to return lists of the same length whose entries at one
        // index belong to the same note; the reversal below relies on that.
        noteIds = noteDatabase.getAllNoteIds();
        noteQns = noteDatabase.getAllNoteQuestoins();
        noteAns = noteDatabase.getAllNoteAnswers();

        noteDatabase.close();

        final  String[] notesValues = new String[noteQns.size()];
        final  String[] notesAnsValues = new String[noteAns.size()];
        final  String[] notesIdsValues = new String[noteAns.size()];

        // newest notes first
        for (int  i = 0; i<noteQns.size();i++){
            // Index i reads from the end: with three notes, i = 0 takes element 2, i = 1 takes
            // element 1 and i = 2 takes element 0.
            notesValues[i]=noteQns.get(noteQns.size()-i-1);
            notesAnsValues[i]=noteAns.get(noteQns.size()-i-1);
            notesIdsValues[i]=noteIds.get(noteQns.size()-i-1);
        }

        myNotesListAdapter  = new MyNotesListAdapter(getActivity(),notesValues,notesAnsValues,notesIdsValues);
        notesList.setAdapter(myNotesListAdapter);

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // A missing preference counts as true, so the hint keeps appearing until the user picks
        // the negative button, and only when there is at least one note.
        boolean deleteInfo = preferences.getBoolean("deleteInfo",true);
        if(deleteInfo && noteQns.size() > 0)showDeleteInfoDialog();

        return myInflatedView;
    }

    public void showDeleteInfoDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("Long press note to delete it. ")
                .setPositiveButton("Ok I get it.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("Dont show this again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing false here is what stops onCreateView from showing the hint
                        // again; commit writes it synchronously.
                        SharedPreferences preferences = PreferenceManager
                                .getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editor  = preferences.edit();
                        editor.putBoolean("deleteInfo",false);
                        editor.commit();
                    }
                }).show();
    }

    public void initializeView(View view){

        notesList =(ListView)view.findViewById(R.id.lvMyNotes);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
