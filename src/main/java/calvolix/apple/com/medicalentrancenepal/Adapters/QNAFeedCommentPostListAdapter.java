/*
 * Lists the comments on a Q&A post in a RecyclerView, one row per UserComment, showing the comment
 * text and the author's name. The author's avatar comes from a live listener on the Firebase
 * "users" node. Each row's menu button opens a dialog whose options depend on who is signed in:
 * the comment's author can delete it from the "comments" node, and anyone else can file an
 * offensive or irrelevant report under "user_reports_ans". The signed-in user is read in
 * onCreateViewHolder and used later by the menu, so the menu relies on at least one row having
 * been created first. Users listeners added at bind time are removed when their row is recycled.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

import calvolix.apple.com.medicalentrancenepal.Network.Model.Post;
import calvolix.apple.com.medicalentrancenepal.Network.Model.PostReport;
import calvolix.apple.com.medicalentrancenepal.Network.Model.User;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserComment;
import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Rows are addressed by adapter position into listdata, both when binding and when the row menu
 * acts on a comment.
 */
public class QNAFeedCommentPostListAdapter extends RecyclerView.Adapter<QNAFeedCommentPostListAdapter.ViewHolder> {

    boolean commentVisible = false;
    FirebaseAuth firebaseAuth;
    /**
     * Refreshed each time a row is created. showAnswerReportMenu compares this uid with the
     * comment's author, so it must be non-null by the time a menu opens.
     */
    FirebaseUser firebaseUser;
    public static List<Post> list;
    /**
     * Rows map one-to-one to this list by index. The constructor keeps the caller's list itself
     * rather than a copy, so getItemCount follows its current size.
     */
    private List<UserComment> listdata;
    static DatabaseReference mDatabaseReference;
    Context context;

    public QNAFeedCommentPostListAdapter(List<UserComment> listdata, Context context) {
        this.listdata = listdata;
        // The dialogs and toasts are built from this adapter's own context.
        this.context = context;

    }


    @Override
    public QNAFeedCommentPostListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.userqnafeedcommentslayout, parent, false);
        QNAFeedCommentPostListAdapter.ViewHolder viewHolder = new QNAFeedCommentPostListAdapter.ViewHolder(listItem);
        //init
        firebaseAuth = FirebaseAuth.getInstance();
        // The user is read again for every new holder, so the menu uses whoever was signed in when
        // the latest row was created.
        firebaseUser = firebaseAuth.getCurrentUser();


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final QNAFeedCommentPostListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        //set the values

        holder.tvQNAComment.setText(listdata.get(position).getcomment());
        // The text and the name come directly from the comment. The avatar needs the author's user
        // record, which is looked up by id below.
        holder.userNameCommentPostedBy.setText(listdata.get(position).getUser_name());

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        // Registers a persistent listener on the whole "users" node, so it fires again whenever
        // any user record changes. It stays until the row is recycled.
        holder.usersListener = ref.child("users").addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {


                // Scans every user record for the one whose user_id equals this comment's author
                // id. The break stops the scan at the first match.
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                    User user = userSnapshot.getValue(User.class);

                    // position is the value captured at bind time, so every later firing of this
                    // listener reads the same listdata index.
                    if (user.getUser_id().contentEquals(listdata.get(position).getUser_id())) {


                        // user_image holds an avatar name. Each listed name maps to a mipmap,
                        // "default" maps to the generic user icon, and any other value leaves the
                        // view's background as it was.
                        if (user.getUser_image().contentEquals("avatarf1")) {

                            holder.ivUserIcoCommentPostedBy.setBackgroundResource(R.mipmap.avatarf1);

                        } else if (user.getUser_image().contentEquals("avatarf3")) {

                            holder.ivUserIcoCommentPostedBy.setBackgroundResource(R.mipmap.avatarf3);
                        } else if (user.getUser_image().contentEquals("avatarf4")) {

                            holder.ivUserIcoCommentPostedBy.setBackgroundResource(R.mipmap.avatarf4);
                        } else if (user.getUser_image().contentEquals("avatarm1")) {

                            holder.ivUserIcoCommentPostedBy.setBackgroundResource(R.mipmap.avatarm1);
                        } else if (user.getUser_image().contentEquals("avatarm3")) {

                            holder.ivUserIcoCommentPostedBy.setBackgroundResource(R.mipmap.avatarm3);
                        } else if (user.getUser_image().contentEquals("avatarm4")) {

                            holder.ivUserIcoCommentPostedBy.setBackgroundResource(R.mipmap.avatarm4);
                        } else if (user.getUser_image().contentEquals("default")) {

                            holder.ivUserIcoCommentPostedBy.setBackgroundResource(R.mipmap.user_pp_icon);

                        }

                        break;
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read is only logged, and the avatar stays unchanged.
                Log.e("Constraints", "onCancelled", databaseError.toException());
            }

        });




        // The menu receives the bind-time position, which selects both the comment's author id and
        // its comment id.
        holder.ivBtnThreeDropMenuComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showAnswerReportMenu(position);
            }
        });


    }

    /**
     * A recycled row drops its users listener, so the listener stops writing an avatar into a row
     * that the next bind gives to another comment.
     */
    @Override
    public void onViewRecycled(QNAFeedCommentPostListAdapter.ViewHolder holder) {
        FirebaseDatabase.getInstance().getReference().child("users").removeEventListener(holder.usersListener);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }


    /**
     * Holds the row's view lookups, plus the users listener registered at bind so that
     * onViewRecycled can detach that exact instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvQNAComment,userNameCommentPostedBy;

        public ImageView ivUserIcoCommentPostedBy, ivBtnThreeDropMenuComment;
        /**
         * Set in onBindViewHolder and passed to removeEventListener on recycle.
         */
        ValueEventListener usersListener;


        public ViewHolder(View itemView) {
            super(itemView);
            this.tvQNAComment = (TextView) itemView.findViewById(R.id.tvQNAComment);
            this.userNameCommentPostedBy = (TextView) itemView.findViewById(R.id.userNameCommentPostedBy);
            this.ivUserIcoCommentPostedBy = (ImageView) itemView.findViewById(R.id.ivUserIcoCommentPostedBy);
            this.ivBtnThreeDropMenuComment = (ImageView) itemView.findViewById(R.id.ivBtnThreeDropMenuComment);
        }


    }


    /**
     * Builds a one-off dialog for the comment at pos. The user picks one option, and OK either
     * deletes the comment, writes a report, or reopens this menu if nothing was picked.
     */
    public void showAnswerReportMenu(int pos) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        final RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setPadding(20, 0, 20, 0);
        // Fresh buttons are made on every call, so each dialog starts with no choice.
        RadioButton rb1 = new RadioButton(context);
        RadioButton rb2 = new RadioButton(context);
        RadioButton rb3 = new RadioButton(context);

        rb1.setText("Delete This Answer");
        rb2.setText("Report : offensive Answer");
        rb3.setText("Report : Irrelevant Answer");
        radioGroup.addView(rb1);
        radioGroup.addView(rb2);
        radioGroup.addView(rb3);
        // The handlers track the choice through the view's selected flag, not the RadioButton
        // checked state. Each handler clears the other two flags so at most one is selected, and
        // the OK handler reads these flags.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb1.setSelected(true);
                rb2.setSelected(false);
                rb3.setSelected(false);

            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb2.setSelected(true);
                rb1.setSelected(false);
                rb3.setSelected(false);

            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb2.setSelected(false);
                rb1.setSelected(false);
                rb3.setSelected(true);

            }
        });


        // Example: if the signed-in uid equals the comment's user_id, rb2 and rb3 are hidden and
        // only delete remains. Otherwise only the two report options show.
        if (listdata.get(pos).getUser_id().contentEquals(firebaseUser.getUid())) {
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
        } else {
            rb1.setVisibility(View.GONE);
        }
        radioGroup.setLayoutParams(params);


        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("Action options")
                .setView(radioGroup)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {

                        // Only one branch runs, because the click handlers keep at most one flag
                        // set.
                        if (rb1.isSelected()) {

                            DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
                            // Reads the comments node once and removes every child whose
                            // comment_id equals this row's, so several records sharing that id
                            // would all be removed.
                            ref.child("comments").orderByChild(listdata.get(pos).getcomment_id()).addListenerForSingleValueEvent(new ValueEventListener() {

                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                                        UserComment post = userSnapshot.getValue(UserComment.class);
                                        if (post.getcomment_id().contentEquals(listdata.get(pos).getcomment_id())) {

                                            userSnapshot.getRef().removeValue();

                                        }

                                    }

                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    Log.e("Constraints", "onCancelled", databaseError.toException());
                                }

                            });
                        } else if (rb2.isSelected()) {

                            DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference("user_reports_ans");
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            // push().getKey() creates a new unique key on the client without
                            // writing anything. The report stores that key and is saved under it,
                            // so its id field matches its path.
                            String key = dbRef.push().getKey();
                            // Fields in order: report key, comment id, comment author name and id,
                            // reporter display name and uid, then the reason.
                            PostReport report = new PostReport(key, listdata.get(pos).getcomment_id(), listdata.get(pos).getUser_name(), listdata.get(pos).getUser_id(), user.getDisplayName(), user.getUid(), "Offensive");
                            dbRef.child(key).setValue(report);
                            // The toast appears as soon as setValue is called, without waiting for
                            // the write to finish or checking whether it failed.
                            Toast.makeText(context, "Reported Succesfully!!", Toast.LENGTH_LONG).show();


                        } else if (rb3.isSelected()) {

                            DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference("user_reports_ans");
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            String key = dbRef.push().getKey();
                            // Same record as the offensive branch, with the reason "Irrelevant".
                            // The toast comes before the write, which makes no difference because
                            // setValue does not wait.
                            PostReport report = new PostReport(key, listdata.get(pos).getcomment_id(), listdata.get(pos).getUser_name(), listdata.get(pos).getUser_id(), user.getDisplayName(), user.getUid(), "Irrelevant");
                            Toast.makeText(context, "Reported Succesfully!!", Toast.LENGTH_LONG).show();
                            dbRef.child(key).setValue(report);


                        } else {

                            // The dialog closes once OK is pressed even when nothing was chosen,
                            // so a new menu for the same comment is opened alongside the hint.
                            showAnswerReportMenu(pos);
                            Toast.makeText(context, "Action not succesful, Please select your option first", Toast.LENGTH_LONG).show();

                        }

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only dismisses the dialog and changes nothing.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }

                });


        // Builds and shows the dialog at once. The dialog keeps no reference to this adapter
        // beyond the captured pos and views.
        builder.show();

    }


}
