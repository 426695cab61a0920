/*
 * Lets the user type a question and an answer and store them together as a note through
 * NoteDatabase. onCreateView inflates the layout, binds the two text fields and the save button,
 * and registers the fragment as the button's click listener. onClick then opens the database,
 * writes the note when at least one field has text, shows a toast with the outcome, and closes the
 * database again.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import calvolix.apple.com.medicalentrancenepal.Databases.NoteDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class AddNoteFragment extends Fragment implements View.OnClickListener {



    EditText questionEt;
    EditText answerEt;
    Button saveNoteBtn;

    public AddNoteFragment() {
        // Required empty public constructor
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.fragment_add_note, container, false);

        // Must run before the listener is set, since saveNoteBtn stays null until initializeView
        // looks it up.
        initializeView(myInflatedView);
        saveNoteBtn.setOnClickListener(this);
        return myInflatedView;
    }

    private void initializeView(View view) {
        questionEt = (EditText) view.findViewById(R.id.questionNote);
        answerEt = (EditText) view.findViewById(R.id.answerNote);
        saveNoteBtn = (Button) view.findViewById(R.id.saveNoteBtn);

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }




    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveNoteBtn) {
            NoteDatabase noteDatabase = new NoteDatabase(getActivity());
            noteDatabase.open();
            String question = questionEt.getText().toString();
            String answer = answerEt.getText().toString();

            // Either field alone is enough: a question "X" with an empty answer is saved, and only
            // both fields empty is refused.
            if (question.length() > 0 || answer.length()>0) {
                noteDatabase.addNoteQnAndAns(question, answer);
                Toast.makeText(getActivity(), "Note saved succesfully !", Toast.LENGTH_LONG).show();
                // Fields are cleared only after a save, so a refused attempt keeps what the user
                // typed.
                questionEt.setText("");
                answerEt.setText("");
            } else {
                Toast.makeText(getActivity(), "Note cannot be saved with empty field", Toast.LENGTH_LONG).show();
            }

            noteDatabase.getCount();
            noteDatabase.close();
        }
    }
}
