/*
 * Shows a feed of question posts from a Firebase Realtime Database, one row per Post, with the
 * author's avatar, a like count and toggle, an answer box and a nested list of answers. Taps on a
 * row write to the likes, comments, user_notifications and user_reports_qn nodes. The row's
 * persistent listeners read back whole nodes and filter them on the client by post id. The
 * three-dot menu lets a post's author delete it along with its answers and likes, and lets anyone
 * else report it. Rows share static state: the post list, the last found like id and the last
 * loaded comment list.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import calvolix.apple.com.medicalentrancenepal.Network.Model.Likes;
import calvolix.apple.com.medicalentrancenepal.Network.Model.Post;
import calvolix.apple.com.medicalentrancenepal.Network.Model.PostReport;
import calvolix.apple.com.medicalentrancenepal.Network.Model.User;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserComment;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserNotification;
import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Binds each Post to a row. Each bind attaches listeners on the users, likes and comments nodes
 * that keep updating that row until the row is recycled.
 */
public class QNAFeedPostListAdapter extends RecyclerView.Adapter<QNAFeedPostListAdapter.ViewHolder> {
    /**
     * Static, so the list passed to the newest constructor is the one every instance of this
     * adapter reads. Bind positions, getItemCount and all listeners index into it, and the
     * persistent listeners check that it has not shrunk below their position.
     */
    private static List<Post> listdata;
    FirebaseAuth firebaseAuth;
    /**
     * Set in onCreateViewHolder from the session at that moment. The likes listener, the like
     * toggle and the action menu read it to decide which likes and posts belong to the current
     * user, while the answer and report handlers fetch the current user again.
     */
    FirebaseUser firebaseUser;
    Context context;
    /**
     * Static; the answer button assigns it the comments reference before pushing a new answer. The
     * report and like branches declare locals with this same name, which hide it inside those
     * blocks.
     */
    static DatabaseReference mDatabaseReference;
    /**
     * Every row's comments listener replaces this static field with a new list holding that row's
     * answers. It therefore holds whichever row's answers arrived last, and that row's nested
     * adapter is given this same list object.
     */
    public static List<UserComment> listComment;
    List<Integer> commentCount;
    /**
     * Static and shared by all rows: the like toggle's scan stores the id of the current user's
     * existing like here, and the delete query built right after it reads the value back.
     */
    static String temp_like_id;
    /**
     * This is one flag for the whole adapter, not one per row: it records the last toggle. The
     * comment icon toggles the tapped row's own section by that section's visibility.
     */
    boolean commentVisible = false;

    /**
     * Assigning through this still reaches the static field, because Java resolves this.listdata
     * to the class member. The context is kept for dialogs, toasts, radio buttons and the nested
     * comment adapters.
     */
    public QNAFeedPostListAdapter(List<Post> listdata, Context context) {
        this.listdata = listdata;
        this.context = context;
    }


    @NonNull
    @Override
    public QNAFeedPostListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as the RecyclerView attaches the row itself
        // once it is bound.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userqnafeedlayout, parent, false);

        QNAFeedPostListAdapter.ViewHolder viewHolder = new ViewHolder(view);

        // When nobody is signed in, getCurrentUser returns null, and the later getUid calls on
        // this field would then throw a NullPointerException.
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        return viewHolder;
    }

    public void hideAllComment() {
        for (int i = 0; i < listdata.size(); i++) {
        }
    }


    /**
     * Builds an action dialog for the post at pos. Its author sees only the delete option and
     * anyone else sees only the two report options. OK acts on whichever button was last clicked.
     */
    public void showAnswerReportMenu(int pos) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RadioGroup rg = new RadioGroup(context); //create the RadioGroup
        rg.setOrientation(RadioGroup.VERTICAL);
        rg.setPadding(20, 0, 20, 0);
        RadioButton rb1 = new RadioButton(context);

        RadioButton rb2 = new RadioButton(context);
        RadioButton rb3 = new RadioButton(context);

        rb1.setText("Delete This Question");
        rb2.setText("Report : offensive question");
        rb3.setText("Report : Irrelevant question");
        rg.addView(rb1);
        rg.addView(rb2);
        rg.addView(rb3);

        // Instead of reading the RadioButton checked state, each click listener marks its own
        // button selected and clears the other two. After any click, exactly one button reports
        // isSelected when OK is pressed; before any click, none does.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb1.setSelected(true);
                rb2.setSelected(false);
                rb3.setSelected(false);

            }

        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb2.setSelected(true);

                rb1.setSelected(false);
                rb3.setSelected(false);

            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb2.setSelected(false);

                rb1.setSelected(false);
                rb3.setSelected(true);

            }
        });
        // Compares the post's author id with the user captured at holder creation. Example: on an
        // own post both report buttons are hidden and only delete remains; on someone else's post
        // delete is hidden.
        if (listdata.get(pos).getUser_id().contentEquals(firebaseUser.getUid())) {
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
        } else {
            rb1.setVisibility(View.GONE);
        }
        rg.setLayoutParams(params);
        new AlertDialog.Builder(context)
                .setMessage("Action options")
                .setView(rg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {

                        // Delete path: it reads the whole posts node once and matches post_id in
                        // the loop. For the match it starts one-shot reads of comments and likes
                        // that remove the entries tied to this post. It then removes the post
                        // itself straight away, without waiting for those two reads to finish.
                        if (rb1.isSelected()) {
                            final DatabaseReference reference2 = FirebaseDatabase.getInstance().getReference().child("posts");
                            reference2.orderByChild(listdata.get(pos).getPost_id()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                        Post post = postSnapshot.getValue(Post.class);
                                        if (post.getPost_id().contentEquals(listdata.get(pos).getPost_id())) {

                                            final DatabaseReference reference3 = FirebaseDatabase.getInstance().getReference().child("comments");
                                            reference3.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    for (DataSnapshot postSnapshot2 : dataSnapshot.getChildren()) {
                                                        UserComment comment = postSnapshot2.getValue(UserComment.class);
                                                        // An answer points at its question through
                                                        // comment_to, which holds the question's post_id;
                                                        // this is the same link the comments listener
                                                        // filters on.
                                                        if (comment.getcomment_to().contentEquals(listdata.get(pos).getPost_id())) {
                                                            postSnapshot2.getRef().removeValue();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {
                                                    Log.e("Constraints", "onCancelled", databaseError.toException());
                                                }
                                            });


                                            final DatabaseReference reference4 = FirebaseDatabase.getInstance().getReference().child("likes");
                                            reference4.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    for (DataSnapshot postSnapshot3 : dataSnapshot.getChildren()) {
                                                        Likes like = postSnapshot3.getValue(Likes.class);
                                                        // A like belongs to a post through its post_id
                                                        // field, so every like on the deleted question is
                                                        // removed whoever gave it.
                                                        if (like.getPost_id().contentEquals(listdata.get(pos).getPost_id())) {
                                                            postSnapshot3.getRef().removeValue();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {
                                                    Log.e("Constraints", "onCancelled", databaseError.toException());
                                                }
                                            });
                                            postSnapshot.getRef().removeValue();
                                        }

                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    Log.e("Constraints", "onCancelled", databaseError.toException());
                                }
                            });
                        } else if (rb2.isSelected()) {
                            DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference("user_reports_qn");
                            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

                            // push().getKey() creates a new unique key on the client without
                            // writing anything. The same key serves as the child name and as the
                            // first field of the report.
                            String uploadId = mDatabaseReference.push().getKey();
                            // The report carries the generated key, the post id, the post author's
                            // name and id, the reporter's display name and uid, and the reason
                            // text.
                            PostReport postReport = new PostReport(uploadId, listdata.get(pos).getPost_id(), listdata.get(pos).getUser_name(), listdata.get(pos).getUser_id(), firebaseUser.getDisplayName(), firebaseUser.getUid(), "Offensive");

                            mDatabaseReference.child(uploadId).setValue(postReport);
                            Toast.makeText(context, "Reported Succesfully!!", Toast.LENGTH_LONG).show();

                        } else if (rb3.isSelected()) {
                            // Builds the same report as the offensive branch, with only the reason
                            // text changed.
                            DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference("user_reports_qn");
                            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

                            String uploadId = mDatabaseReference.push().getKey();
                            PostReport postReport = new PostReport(uploadId, listdata.get(pos).getPost_id(), listdata.get(pos).getUser_name(), listdata.get(pos).getUser_id(), firebaseUser.getDisplayName(), firebaseUser.getUid(), "Irrelevant");
                            Toast.makeText(context, "Reported Succesfully!!", Toast.LENGTH_LONG).show();

                            mDatabaseReference.child(uploadId).setValue(postReport);
                        } else {
                            // With no option selected, the dialog opens again for the same
                            // position so the user can pick one, and the toast explains why.
                            showAnswerReportMenu(pos);
                            Toast.makeText(context, "Action not succesful, Please select your option first", Toast.LENGTH_LONG).show();

                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {

                    }
                })
                .show();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        viewHolder.tvQNAQuestion.setText(listdata.get(i).getPost());
        viewHolder.userNamePostedBy.setText(listdata.get(i).getUser_name());
        viewHolder.ivBtnThreeDropMenuPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerReportMenu(i);
            }
        });
        viewHolder.ivCommentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decision reads the tapped row's own section visibility. Example: a visible
                // section is hidden, and a hidden or gone section is shown.
                if (viewHolder.svQNACommentSection.getVisibility() == View.VISIBLE) {
                    viewHolder.svQNACommentSection.setVisibility(View.GONE);
                    commentVisible = false;
                } else {
                    hideAllComment();
                    viewHolder.svQNACommentSection.setVisibility(View.VISIBLE);
                    commentVisible = true;
                }

            }
        });

        viewHolder.btnAnsQn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only zero length counts as empty, so an answer made only of spaces is still
                // posted.
                if (viewHolder.etPostAns.getText().length() <= 0) {
                    Toast.makeText(context, "Answer is empty..", Toast.LENGTH_LONG).show();
                } else {
                    // Writes the answer under comments with comment_to set to this post's id. The
                    // row's comments listener then picks it up and adds it to the nested list.
                    mDatabaseReference = FirebaseDatabase.getInstance().getReference("comments");
                    final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    String uploadId = mDatabaseReference.push().getKey();
                    UserComment post = new UserComment(uploadId, firebaseUser.getUid(), firebaseUser.getDisplayName(), viewHolder.etPostAns.getText().toString(), listdata.get(i).getPost_id());


                    mDatabaseReference.child(uploadId).setValue(post);
                    // Notify the question's author when someone else answers
                    if (!firebaseUser.getUid().contentEquals(listdata.get(i).getUser_id())) {
                        DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference("user_notifications");
                        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                        String uploadId2 = mDatabaseReference.push().getKey();
                        UserNotification userNotification = new UserNotification();

                        userNotification.setNotification_id(uploadId2);
                        // Example: a user whose display name is X, answering the question "Why?"
                        // with "Because", produces the message "X Comment on your post ( Why? )
                        // Because".
                        userNotification.setNotification_message(currentUser.getDisplayName() + " Comment on your post ( " + listdata.get(i).getPost() + " ) " + viewHolder.etPostAns.getText());
                        userNotification.setNotification_to_user_id(listdata.get(i).getUser_id());
                        userNotification.setNotification_by_user_id(currentUser.getUid());
                        userNotification.setNotification_to_post_id(listdata.get(i).getPost_id());
                        userNotification.setNotification_seen(false);
                        mDatabaseReference.child(uploadId2).setValue(userNotification);
                        // Cleared only after the notification message above has read the field's
                        // text.
                        viewHolder.etPostAns.setText("");
                    }

                }
            }
        });
        // This listener stays registered until the row is recycled and reads the whole users node
        // on every change. Users without a user_id are skipped. The first user whose id matches
        // the post's author sets the avatar, and the loop stops there. An image name not listed
        // below leaves the background unchanged.
        viewHolder.usersListener = FirebaseDatabase.getInstance().getReference().child("users").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    User user = postSnapshot.getValue(User.class);
                    // The same check as the likes and comments listeners make: the list may have
                    // shrunk below i since the bind.
                    if (user.getUser_id() != null && i < listdata.size()) {
                        if (user.getUser_id().contentEquals(listdata.get(i).getUser_id())) {
                            // The stored image name selects the mipmap resource of the same name,
                            // and "default" selects user_pp_icon.
                            if (user.getUser_image().contentEquals("avatarf1")) {
                                viewHolder.ivUserIcoPostedBy.setBackgroundResource(R.mipmap.avatarf1);
                            } else if (user.getUser_image().contentEquals("avatarf3")) {
                                viewHolder.ivUserIcoPostedBy.setBackgroundResource(R.mipmap.avatarf3);
                            } else if (user.getUser_image().contentEquals("avatarf4")) {
                                viewHolder.ivUserIcoPostedBy.setBackgroundResource(R.mipmap.avatarf4);
                            } else if (user.getUser_image().contentEquals("avatarm1")) {
                                viewHolder.ivUserIcoPostedBy.setBackgroundResource(R.mipmap.avatarm1);
                            } else if (user.getUser_image().contentEquals("avatarm3")) {
                                viewHolder.ivUserIcoPostedBy.setBackgroundResource(R.mipmap.avatarm3);
                            } else if (user.getUser_image().contentEquals("avatarm4")) {
                                viewHolder.ivUserIcoPostedBy.setBackgroundResource(R.mipmap.avatarm4);

                            } else if (user.getUser_image().contentEquals("default")) {
                                viewHolder.ivUserIcoPostedBy.setBackgroundResource(R.mipmap.user_pp_icon);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Log.e("Constraints", "onCancelled", databaseError.toException());
            }
        });
        // This listener stays registered until the row is recycled and runs again on every change
        // under likes. It counts the likes whose post_id matches this row's post. The icon shows
        // liked when one of them is the current user's, whatever order the likes are scanned in.
        viewHolder.likesListener = FirebaseDatabase.getInstance().getReference().child("likes").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both values are rebuilt from scratch on each event, so each change replaces what
                // the row shows. Example: three likes on this post, one of them by the current
                // user, give 3 and a filled icon. Removing that like gives 2 and an empty icon.
                int count = 0;
                boolean liked = false;
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Likes like = postSnapshot.getValue(Likes.class);
                    if (i < listdata.size()) {
                        if (like.getPost_id().contentEquals(listdata.get(i).getPost_id())) {

                            count++;
                            Log.e("", "states " + firebaseUser.getUid() + " / " + like.getUser_id());
                            if (like.getUser_id().contentEquals(firebaseUser.getUid())) {
                                liked = true;
                            }
                        }
                    }
                }
                viewHolder.ivLike.setImageResource(liked ? R.mipmap.icon_like_liked : R.mipmap.icon_like_empay);
                // Concatenating with "" turns the int into text, because TextView.setText(int)
                // would treat the number as a string resource id.
                viewHolder.tvLikeCount.setText(count + "");

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Log.e("Constraints", "onCancelled", databaseError.toException());
            }
        });
        viewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the whole likes node once. A like counts as the current user's like on
                // this post only when both user_id and post_id match; the scan stops at the first
                // such like.
                FirebaseDatabase.getInstance().getReference().child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Toggle: remove the current user's like if present, otherwise add one
                        boolean foundLike = false;
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Likes like = postSnapshot.getValue(Likes.class);
                            if (like.getUser_id().contentEquals(firebaseUser.getUid()) && like.getPost_id().contentEquals(listdata.get(i).getPost_id())) {
                                foundLike = true;
                                temp_like_id = like.getLike_id();
                                break;
                            }

                        }
                        if (foundLike) {
                            // The icon changes before any database write, so the tap shows at
                            // once. The row's likes listener then sets the icon again from the
                            // stored data.
                            viewHolder.ivLike.setImageResource(R.mipmap.icon_like_empay);
                            final DatabaseReference reference2 = FirebaseDatabase.getInstance().getReference().child("likes");
                            // equalTo receives the static id at the moment the query is built,
                            // right after the scan set it, so a later tap on another row cannot
                            // change which like this query deletes.
                            reference2.orderByChild("like_id").equalTo(temp_like_id).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                        postSnapshot.getRef().removeValue();

                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    Log.e("Constraints", "onCancelled", databaseError.toException());
                                }
                            });
                            // On unlike, the current user's like notification for this post is
                            // removed; comment notifications stay. This only happens when the
                            // current user is not the author.
                            if (!FirebaseAuth.getInstance().getCurrentUser().getUid().contentEquals(listdata.get(i).getUser_id())) {
                                FirebaseDatabase.getInstance().getReference().child("user_notifications").addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                            UserNotification userNotification = postSnapshot.getValue(UserNotification.class);
                                            if (userNotification.getNotification_to_post_id().contentEquals(listdata.get(i).getPost_id())
                                                    && userNotification.getNotification_by_user_id().contentEquals(firebaseUser.getUid())
                                                    && userNotification.getNotification_message().endsWith(" liked your post (" + listdata.get(i).getPost() + " )")) {
                                                postSnapshot.getRef().removeValue();

                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        Log.e("Constraints", "onCancelled", databaseError.toException());
                                    }
                                });
                            }
                        } else {
                            // Same order as the unlike branch: the icon first, then the write that
                            // the likes listener will confirm.
                            viewHolder.ivLike.setImageResource(R.mipmap.icon_like_liked);
                            DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference("likes");
                            // The pushed key becomes both the child name and like_id, which is the
                            // field the unlike query matches on.
                            String uploadId = mDatabaseReference.push().getKey();
                            Likes like = new Likes();
                            like.setLike_id(uploadId);
                            like.setPost_id(listdata.get(i).getPost_id());
                            like.setUser_id(firebaseUser.getUid());
                            like.setUser_name(firebaseUser.getDisplayName());
                            mDatabaseReference.child(uploadId).setValue(like);
                            // From here on the block uses the freshly read current user, which
                            // hides the field of the same name.
                            final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

                            if (!firebaseUser.getUid().contentEquals(listdata.get(i).getUser_id())) {
                                DatabaseReference mDatabaseReference2 = FirebaseDatabase.getInstance().getReference("user_notifications");
                                String uploadId2 = mDatabaseReference2.push().getKey();
                                UserNotification userNotification = new UserNotification();

                                userNotification.setNotification_id(uploadId2);
                                // The unlike branch finds this notification with endsWith on
                                // exactly this text, so both must keep the same form. Example: the
                                // post "Why?" ends the message with " liked your post (Why? )".
                                userNotification.setNotification_message(firebaseUser.getDisplayName() + " liked your post (" + listdata.get(i).getPost() + " )");
                                userNotification.setNotification_to_user_id(listdata.get(i).getUser_id());
                                userNotification.setNotification_to_user_id(listdata.get(i).getUser_id());
                                userNotification.setNotification_by_user_id(firebaseUser.getUid());
                                userNotification.setNotification_to_post_id(listdata.get(i).getPost_id());
                                userNotification.setNotification_seen(false);
                                mDatabaseReference2.child(uploadId2).setValue(userNotification);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("Constraints", "onCancelled", databaseError.toException());
                    }
                });
                // Each tap reads the likes once more and sets this row's count; the row's own likes
                // listener keeps it up to date after that. The count is the number of likes whose
                // post_id matches.
                FirebaseDatabase.getInstance().getReference().child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        int count = 0;
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Likes like = postSnapshot.getValue(Likes.class);
                            if (like.getPost_id().contentEquals(listdata.get(i).getPost_id())) {
                                count++;
                            }

                        }

                        viewHolder.tvLikeCount.setText(count + "");

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("Constraints", "onCancelled", databaseError.toException());
                    }
                });

            }
        });
        // Rebuilds this row's answers on every change under comments. Each matching entry is
        // copied into a new UserComment and the count is shown. A new nested adapter and
        // LinearLayoutManager then replace the previous ones, so the nested list is reset on each
        // event rather than updated in place.
        viewHolder.commentsListener = FirebaseDatabase.getInstance().getReference("comments").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                listComment = new ArrayList<UserComment>();
                commentCount = new ArrayList<Integer>();
                int count = 0;
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    UserComment comment = postSnapshot.getValue(UserComment.class);
                    // The size check comes before listdata.get(i), so a list that shrank since the
                    // bind skips the match instead of throwing.
                    if (i < listdata.size() && comment.getcomment_to().contentEquals(listdata.get(i).getPost_id())) {

                        listComment.add(new UserComment(comment.getcomment_id(), comment.getUser_id(), comment.getUser_name(), comment.getcomment(), comment.getcomment_to()));
                        count++;
                    }
                }


                viewHolder.tvCommentCount.setText(count + "");
                // setHasFixedSize(true) tells the nested RecyclerView that its own size does not
                // depend on the adapter's contents, so changes to its items do not make it
                // re-measure itself.
                viewHolder.rvQNAUserComments.setItemAnimator(new DefaultItemAnimator());
                QNAFeedCommentPostListAdapter adapter = new QNAFeedCommentPostListAdapter(listComment, context);
                viewHolder.rvQNAUserComments.setHasFixedSize(true);
                viewHolder.rvQNAUserComments.setLayoutManager(new LinearLayoutManager(context));
                viewHolder.rvQNAUserComments.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * A recycled row drops its listeners and its comment list's, so they stop writing into a row
     * that the next bind gives to another post.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Each listener is removed from the same node it was added to during bind: users, likes
        // and comments.
        FirebaseDatabase.getInstance().getReference().child("users").removeEventListener(holder.usersListener);
        FirebaseDatabase.getInstance().getReference().child("likes").removeEventListener(holder.likesListener);
        FirebaseDatabase.getInstance().getReference("comments").removeEventListener(holder.commentsListener);
        // Detaching the nested adapter drops this row's hold on the last comment list, so the next
        // bind starts without the old answers attached.
        holder.rvQNAUserComments.setAdapter(null);
    }

    private void getUserData() {
    }

    @Override
    public int getItemCount() {
        // The count comes from the static list, so it reflects the list given to the newest
        // adapter instance.
        return listdata.size();
    }

    /**
     * Finds every child view once per inflated row. onBindViewHolder fills the three listener
     * fields, and onViewRecycled reads them to remove those listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQNAQuestion;
        public TextView userNamePostedBy;
        public TextView tvCommentCount;
        public TextView tvLikeCount;
        public ImageView ivUserIcoPostedBy;
        public ImageView ivBtnThreeDropMenuPost;
        public ImageView ivCommentIcon;
        public ImageView ivLike;
        public AppCompatButton btnAnsQn;
        public AppCompatEditText etPostAns;
        public RecyclerView rvQNAUserComments;
        public ScrollView svQNACommentSection;
        ValueEventListener usersListener, likesListener, commentsListener;

        public ViewHolder(View v) {
            super(v);
            tvQNAQuestion = (TextView) v.findViewById(R.id.tvQNAQuestion);
            ivUserIcoPostedBy = (ImageView) v.findViewById(R.id.ivUserIcoPostedBy);
            userNamePostedBy = (TextView) v.findViewById(R.id.userNamePostedBy);
            ivBtnThreeDropMenuPost = (ImageView) v.findViewById(R.id.ivBtnThreeDropMenuPost);
            ivCommentIcon = (ImageView) v.findViewById(R.id.ivCommentIcon);
            svQNACommentSection = (ScrollView) v.findViewById(R.id.svQNACommentSection);
            etPostAns = (AppCompatEditText) v.findViewById(R.id.etPostAns);
            btnAnsQn = (AppCompatButton) v.findViewById(R.id.btnAnsQn);
            rvQNAUserComments = (RecyclerView) v.findViewById(R.id.rvQNAUserComments);
            tvCommentCount = (TextView) v.findViewById(R.id.tvCommentCount);
            // The like icon and like count come from the layout ids ivThumbsUp and tvVoteCount.
            ivLike = (ImageView) v.findViewById(R.id.ivThumbsUp);
            tvLikeCount = (TextView) v.findViewById(R.id.tvVoteCount);
        }
    }
}
