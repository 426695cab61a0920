package calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Static screen that only inflates fragment_about. attachToRoot is false because the container
 * attaches the view itself.
 */
public class AboutFragment extends Fragment {

    public AboutFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.fragment_about, container, false);

        return myInflatedView;
    }

}
