/*
 * Shows the exam dashboard: a banner ad, four institution logos that open the institution menu
 * with an id, and two animated bars. One bar shows how much of the question bank has been scored
 * and the other shows answer accuracy. Completion comes from the two local databases and accuracy
 * from counters in the default shared preferences. Each bar pairs an ObjectAnimator on the
 * ProgressBar with a ValueAnimator on its percentage text. Both bars animate in onCreateView and
 * again in onResume; tapping a bar or its number recomputes and replays it, and tapping its title
 * or description opens a detail screen.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.MainMenuFragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import calvolix.apple.com.medicalentrancenepal.Activities.AccuracyActivityInfo;
import calvolix.apple.com.medicalentrancenepal.Activities.AnalysisActivity;
import calvolix.apple.com.medicalentrancenepal.Activities.InstitutionMenu;
import calvolix.apple.com.medicalentrancenepal.Activities.UpdateCheckActivity;
import calvolix.apple.com.medicalentrancenepal.Databases.BestScoreDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.QuestionDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class ExamFragment extends Fragment implements View.OnClickListener{

    ImageView bIOM;
    ImageButton bMOE,bBPKIHS,bKUMET;
    ProgressBar pbTotalCompleteProgress,pbAccuracyProgress;
    TextView tvTotalCompleteText,progressBarTitle,progressBarDesc,tvAccuracyText,accuracyBarTitle,accuracyBarDesc;
    ObjectAnimator progress_animation,accuracy_animation;
    ValueAnimator progress_valueAnimator,accuracy_value_animator;
    /**
     * Set by calculateCompletePercentage. progress is the percentage rescaled to the 0–500 range
     * the bars are driven on, and the Int fields are truncated copies used by the animators.
     */
    float app_totalQuestion,progress_percentage,progress;
    int progress_percentageInt,progressInt;

    LinearLayout updateInfodet;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.fragment_exam, container, false);

        // Initialises the ads SDK with the app id before the banner below requests an ad.
        MobileAds.initialize(getContext(),
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdView adView = root.findViewById(R.id.adExamFragment);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        bIOM = root.findViewById(R.id.logoBtnIom);
        bMOE = root.findViewById(R.id.logoBtnMoe);
        bBPKIHS = root.findViewById(R.id.logoBtnBpkihs);
        bKUMET = root.findViewById(R.id.logoBtnKumet);

        pbTotalCompleteProgress = root.findViewById(R.id.pbTotalCompletProgress);
        tvTotalCompleteText = root.findViewById(R.id.tvTotalCompletText);
        progressBarTitle = root.findViewById(R.id.progressBarTitle);
        progressBarDesc = root.findViewById(R.id.progressBarDesc);

        pbAccuracyProgress = root.findViewById(R.id.pbAccuracy);
        tvAccuracyText = root.findViewById(R.id.tvAccuracyText);
        accuracyBarTitle = root.findViewById(R.id.tvAccuracyBarTitle);
        accuracyBarDesc = root.findViewById(R.id.tvAccuracyBarDesc);


        // Both bars start animating here, and onResume, which runs right after, replays them from
        // 0.
        manageAnslysisBar();
        manageAccuracyBar();

        bIOM.setOnClickListener(this);
        bMOE.setOnClickListener(this);
        bBPKIHS.setOnClickListener(this);
        bKUMET.setOnClickListener(this);

        pbTotalCompleteProgress.setOnClickListener(this);
        tvTotalCompleteText.setOnClickListener(this);
        progressBarTitle.setOnClickListener(this);
        progressBarDesc.setOnClickListener(this);

        pbAccuracyProgress.setOnClickListener(this);
        tvAccuracyText.setOnClickListener(this);
        accuracyBarTitle.setOnClickListener(this);
        accuracyBarDesc.setOnClickListener(this);

        updateInfodet = root.findViewById(R.id.updateInfodet);
        updateInfodet.setOnClickListener(this);


        return root;

    }

    /**
     * Completion is the total best score divided by the question count, each read by opening and
     * closing its database here. For example, 1200 questions and a total of 300 give 25.0%, so
     * progress_percentageInt is 25 and progress is 125 of 500. A third would give 33 and 166 after
     * truncation.
     */
    public void calculateCompletePercentage(){

        QuestionDatabase qdb = new QuestionDatabase(getContext());
        qdb.open();
        app_totalQuestion = qdb.getCount();
        qdb.close();

        BestScoreDatabase bdb = new BestScoreDatabase(getContext());
        bdb.open();
        float db_totalQuestion = bdb.getTotalScore();
        bdb.close();

        progress_percentage = ((db_totalQuestion/ app_totalQuestion) *100.0f);
        progress_percentageInt = (int) progress_percentage;

        progress = (progress_percentage/100)*500;
        progressInt = (int) progress;
    }


    private void manageAccuracyBar(){

        float percentage = calcultaeAccuraceFromPreferences();

        // The text counts from 0 up to the percentage and the bar from 0 up to five times it, both
        // over 1000 ms. The bar decelerates while the text animator keeps the default
        // interpolator, so they move at different paces but finish together. For example, 45 of 60
        // correct gives 75%, with a bar target of 375.
        accuracy_value_animator =
                ValueAnimator.ofInt(0, (int)percentage );
        accuracy_value_animator.setDuration(1000);
        accuracy_value_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvAccuracyText.setText(animation.getAnimatedValue().toString() + "%");
            }
        });
        accuracy_animation = ObjectAnimator.ofInt(pbAccuracyProgress, "Progress", 0, (int)((percentage/100.0f)*500.0f) );
        accuracy_animation.setDuration(1000);
        accuracy_animation.setInterpolator(new DecelerateInterpolator());
        accuracy_animation.start();
        accuracy_value_animator.start();

    }

    /**
     * Returns correct answers over attempted questions as a percentage, using the "total_correct"
     * and "total_questions" preferences, each defaulting to 0. With nothing attempted the float
     * division is 0/0, which is NaN, and the (int) casts in manageAccuracyBar turn NaN into 0.
     */
    private float calcultaeAccuraceFromPreferences(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        int correct = sharedPreferences.getInt("total_correct",0);
        int qAttempted = sharedPreferences.getInt("total_questions",0);

        return ((float)correct/(float)qAttempted)*100.0f;

    }

    private void manageAnslysisBar(){

        // Refreshes the completion fields first, because both animators below read them.
        calculateCompletePercentage();

        progress_valueAnimator =
                ValueAnimator.ofInt(0, progress_percentageInt );
        progress_valueAnimator.setDuration(1000);
        progress_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvTotalCompleteText.setText(animation.getAnimatedValue().toString() + "%");
            }
        });
        progress_animation = ObjectAnimator.ofInt(pbTotalCompleteProgress, "Progress", 0, progressInt );
        progress_animation.setDuration(1000);
        progress_animation.setInterpolator(new DecelerateInterpolator());
        progress_animation.start();
        progress_valueAnimator.start();

    }

    @Override
    public void onResume() {
        // On every resume, including the first one right after onCreateView, both bars are
        // recomputed and replayed from 0, so values changed while away are shown.
        calculateCompletePercentage();
        updateTheProgressAnimation();
        manageAccuracyBar();
        super.onResume();
    }

    /**
     * Replays the completion bar from the fields as they stand, so callers run
     * calculateCompletePercentage first. New animators are created on each call and the earlier
     * ones are not cancelled.
     */
    public void updateTheProgressAnimation(){
        progress_animation = ObjectAnimator.ofInt(pbTotalCompleteProgress, "Progress", 0, progressInt );
        progress_animation.setDuration(1000);
        progress_animation.setInterpolator(new DecelerateInterpolator());
        progress_animation.start();

        progress_valueAnimator =
                ValueAnimator.ofInt(0, progress_percentageInt);
        progress_valueAnimator.setDuration(1000);
        progress_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvTotalCompleteText.setText(animation.getAnimatedValue().toString() + "%");
            }
        });
        progress_valueAnimator.start();
    }

    @Override
    public void onClick(View v) {

        // Built on every click but started only in the final branch.
        Intent intent = new Intent(getContext(), InstitutionMenu.class);

        int id = v.getId();
        // Tapping the bar or its number replays it with fresh values; the title and description
        // open AnalysisActivity instead.
        if (id == R.id.pbTotalCompletProgress) {
            calculateCompletePercentage();
            updateTheProgressAnimation();
        } else if (id == R.id.tvTotalCompletText) {
            calculateCompletePercentage();
            updateTheProgressAnimation();
        } else if (id == R.id.progressBarTitle) {
            Intent intent1 = new Intent(getContext(),AnalysisActivity.class);
            startActivity(intent1);
        } else if (id == R.id.progressBarDesc) {
            Intent intent2 = new Intent(getContext(),AnalysisActivity.class);
            startActivity(intent2);
        } else if (id == R.id.pbAccuracy) {
            manageAccuracyBar();
        } else if (id == R.id.tvAccuracyText) {
            manageAccuracyBar();
        } else if (id == R.id.tvAccuracyBarTitle) {
            Intent intent3 = new Intent(getContext(),AccuracyActivityInfo.class);
            startActivity(intent3);
        } else if (id == R.id.tvAccuracyBarDesc) {
            Intent intent4 = new Intent(getContext(),AccuracyActivityInfo.class);
            startActivity(intent4);
        } else if (id == R.id.updateInfodet) {
            startActivity(new Intent(getContext(), UpdateCheckActivity.class));
        } else {
            // Every view reaching this branch is one of the four logos, so exactly one id is set,
            // as a string under "instituteId": IOM is 1, MOE 2, KUMET 3 and BPKIHS 4.
            if (id == R.id.logoBtnIom) {
                intent.putExtra("instituteId", "1");
            } else if (id == R.id.logoBtnMoe) {
                intent.putExtra("instituteId", "2");
            } else if (id == R.id.logoBtnKumet) {
                intent.putExtra("instituteId", "3");
            } else if (id == R.id.logoBtnBpkihs) {
                intent.putExtra("instituteId", "4");
            }
            startActivity(intent);
        }

    }
}
