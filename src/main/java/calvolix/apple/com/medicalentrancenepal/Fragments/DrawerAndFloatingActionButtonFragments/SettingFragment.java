/*
 * Shows two check boxes bound to boolean entries in the default shared preferences, "soundflag"
 * and "answerImageFlag". onCreateView runs four steps in order: bind the views, read both flags,
 * set the boxes from them, then attach listeners that write each change straight back under the
 * same key. Nothing else is kept, and the flags are read again each time the view is created.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import calvolix.apple.com.medicalentrancenepal.R;

public class SettingFragment extends Fragment {


    Toolbar toolbar;

  CheckBox cbSoundEffect;
  CheckBox cbAnsEffect;


    /**
     * Copies of the stored flags, filled by managePreferenceData and read only by setParameters.
     */
    boolean soundflag;
    boolean ansImgFlag;



    public SettingFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View myInflatedView = inflater.inflate(R.layout.fragment_setting, container, false);

        initializeViews(myInflatedView);
        managePreferenceData();
        // The boxes are set before the listeners are attached, so restoring the saved state does
        // not fire a write back to the preferences.
        setParameters();
        setListeners();
        return myInflatedView;
    }

    public void initializeViews(View view){

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
      cbSoundEffect = (CheckBox)view.findViewById(R.id.cbSoundEffect);
        cbAnsEffect = (CheckBox)view.findViewById(R.id.cbAnswerImageEffect);




    }

    public void managePreferenceData(){
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // Both flags default to false when never saved, so on first use both boxes show unchecked.
        soundflag = preferences.getBoolean("soundflag",false);
        ansImgFlag = preferences.getBoolean("answerImageFlag",false);


    }


    public void setParameters(){

        if(soundflag){
       cbSoundEffect.setChecked(true);
        }else{
            cbSoundEffect.setChecked(false);
        }
        if(ansImgFlag){
            cbAnsEffect.setChecked(true);
        }else{
            cbAnsEffect.setChecked(false);
        }
    }

    public void setListeners(){
        cbSoundEffect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor  = preferences.edit();
                // Each toggle is stored at once with a synchronous commit, so any later read of
                // the same key sees the new value.
                editor.putBoolean("soundflag",isChecked);
                editor.commit();
            }
        });

        cbAnsEffect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor  = preferences.edit();
                // The key is "answerImageFlag", the same one managePreferenceData reads into
                // ansImgFlag.
                editor.putBoolean("answerImageFlag",isChecked);
                editor.commit();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
