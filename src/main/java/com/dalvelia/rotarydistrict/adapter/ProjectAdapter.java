/*
 * Binds a list of Project beans to RecyclerView rows and handles each row's actions: marking
 * attendance by QR scan, choosing attending or not, liking, commenting, and opening the report or
 * detail screens. A row built for the all-projects list shows only date, day, club, title,
 * description and president name. Other rows are laid out by approval status, and published rows
 * also depend on where today falls between the start and end dates. Likes, comments and attendance
 * choices are POSTed through NetworkRequests with member and club ids from the
 * ROTARY_LOGIN_DETAILS preferences. A reply containing Success updates both the Project bean and
 * the row in place. ProjectHolder keeps the project it last bound and is its own click listener,
 * so clicks act on that project.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.RotaryApplication;
import com.dalvelia.rotarydistrict.activities.AddProjectActivity;
import com.dalvelia.rotarydistrict.activities.AddProjectReportActivity;
import com.dalvelia.rotarydistrict.activities.IStartQr;
import com.dalvelia.rotarydistrict.beans.Project;
import com.dalvelia.rotarydistrict.common.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * RecyclerView reuses rows for other projects, so the bind code resets visibility, colours,
 * backgrounds and listeners explicitly rather than relying on the inflated defaults.
 */
public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectHolder> {

    private static final String TAG = "ProjectAdapter";
    /**
     * Rows to show, stored by reference in both the constructor and updateDataList. A null list is
     * allowed and gives zero items.
     */
    private List<Project> mDataList;
    /**
     * Used for inflating, string and colour lookups, shared preferences, toasts, building dialogs
     * and starting activities.
     */
    private Context mContext;

    /**
     * True for the read-only all-projects listing: bindDataToView hides the interactive views and
     * skips the status logic. The flag is also forwarded to AddProjectActivity.
     */
    private boolean mAllProjectList;
    /**
     * Id of a project to highlight. statusApproved compares it with each published project's id,
     * and null or empty means no row is highlighted.
     */
    private String mProjectId;
    /**
     * Callback used only by the mark-attendance click to start a QR scan.
     */
    private IStartQr miStartQr;

    public ProjectAdapter(Context context, List<Project> projectList, boolean allProjectList,
                          IStartQr istartQr, String projectId) {
        this.mContext = context;
        this.mDataList = projectList;
        this.mAllProjectList = allProjectList;
        this.mProjectId = projectId;
        this.miStartQr = istartQr;
    }

    @NonNull
    @Override
    public ProjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the layout params from the XML apply.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.list_item_new_project, parent, false);
        return new ProjectHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectHolder holder, int position) {
        // getItemCount already returns 0 for a null list, so this check only keeps a null or empty
        // list from being dereferenced.
        if (mDataList != null && mDataList.size() > 0) {
            Project project = mDataList.get(position);
            holder.bindDataToView(project);
        }
    }

    /**
     * Shows a dialog in which the member picks a preset comment. Submit posts it and, on success,
     * bumps the row's comment count. The holder and project are captured as final, so the response
     * handler updates exactly the ones passed in.
     */
    private void showAddCommentDialog(final ProjectHolder holder, final Project project) {

        View dialogView = View.inflate(mContext, R.layout.dialog_enter_comment, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(true);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        final Spinner spinnerComment = (Spinner) dialogView.findViewById(R.id.spinner_comment);
        final EditText etComment = (EditText) dialogView.findViewById(R.id.et_comment);
        Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_comment_submit);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_comment_cancel);

        // The free-text field is hidden, so the comment text comes only from the spinner entries
        // of the project_comments array.
        etComment.setVisibility(View.GONE);
        spinnerComment.setAdapter(ArrayAdapter.createFromResource(mContext, R.array.project_comments, android.R.layout.simple_spinner_item));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. setCancelable(true) also lets back or an outside
                // tap close it without sending anything.
                alertDialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the selected entry's string form. An empty entry falls through to the toast
                // below that asks for a comment.
                final String commentText = spinnerComment.getSelectedItem().toString();

                if (!TextUtils.isEmpty(commentText)) {
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("ProjectId", project.getId());
                    dataMap.put("PComments", commentText);
                    // Member id, club number and club name are read from the login preferences and
                    // default to empty strings when absent. The attendance and like requests send
                    // the same three keys.
                    dataMap.put("MemberId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("LOGIN_MEMBER_ID", ""));
                    dataMap.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("CLUB_NUMBER", ""));
                    dataMap.put("ClubName", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("CLUB_NAME", ""));
                    new NetworkRequests().webRequestPOSTString(mContext, "https://members.district.example/member-login/android/iOSProjectsDistrictNewAddComment.php", dataMap, mContext.getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
                        @Override
                        public void networkResponse(Object response) {
                            // The reply must pass validateStringResponse before it is cast to
                            // String. Any reply that merely contains Success then counts as
                            // accepted.
                            if (CommonUtil.validateStringResponse(response)) {
                                String responseStatus = (String) response;
                                if (responseStatus.contains("Success")) {
                                    try {
                                        // The count is kept as text. For example "4" becomes "5",
                                        // and an empty count is treated as 0 so it becomes "1". A
                                        // non-numeric count throws NumberFormatException, which is
                                        // caught, so the count and its label stay unchanged while
                                        // the comment is still stored and the success toast still
                                        // shows.
                                        project.setTotalComment(String.valueOf((TextUtils.isEmpty(project.getTotalComment()) ? 0 : Integer.parseInt(project.getTotalComment())) + 1));
                                        holder.tvCommentCount.setText(mContext.getString(R.string.text_comments, project.getTotalComment()));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // Records this member's comment on the bean, so later binds of
                                    // the same object see it without a reload.
                                    project.setMemberComment(commentText);
                                    Toast.makeText(mContext, mContext.getString(R.string.text_comment_add), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.text_failed_to_add_comment), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.text_received_invalid_response), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The dialog closes as soon as the request starts, without waiting for the
                    // reply. The outcome is reported only by toast.
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.text_enter_your_comment), Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Switches the attend area from the yes/no buttons to a status line plus a change-preference
     * link. Matching against the two strings setAttendance sends ignores case. Any other value is
     * only logged, after the views have already been switched.
     */
    private void setAttendancePreference(ProjectHolder holder, String attendPreference) {
        Log.i(TAG, "setAttendancePreference::headerValue::" + attendPreference);
        holder.tvProjectAttendStatus.setVisibility(View.VISIBLE);
        holder.tvProjectChangePreference.setVisibility(View.VISIBLE);
        holder.vChildDivider1.setVisibility(View.GONE);
        holder.tvAttendYes.setVisibility(View.GONE);
        holder.tvAttendNo.setVisibility(View.GONE);

        // Attending gets a yes icon and the attending colours on both the text and the whole
        // attend area. Non Attending gets the no icon and the not-now colours.
        if (attendPreference.equalsIgnoreCase("attending")) {
            holder.tvProjectAttendStatus.setText(mContext.getString(R.string.text_you_are_attending));
            holder.tvProjectAttendStatus.setTextColor(mContext.getResources().getColor(R.color.colorYourAttendingText));
            holder.tvProjectAttendStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yes_icon, 0, 0, 0);
            holder.rlAttend.setBackgroundColor(mContext.getResources().getColor(R.color.colorYourAttendingBg));
        } else if (attendPreference.equalsIgnoreCase("Non Attending")) {
            holder.tvProjectAttendStatus.setText(mContext.getString(R.string.text_you_are_not_attending));
            holder.tvProjectAttendStatus.setTextColor(mContext.getResources().getColor(R.color.colorTvNotAttendingClick));
            holder.tvProjectAttendStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_icon, 0, 0, 0);
            holder.rlAttend.setBackgroundColor(mContext.getResources().getColor(R.color.colorNotNowBG));
        } else {
            Log.i(TAG, "Envalid entry");
        }
    }

    /**
     * Posts the member's attendance choice for the project. On a reply containing Success, it
     * stores strAttend on the bean and redraws the attend area through setAttendancePreference, so
     * callers must pass strings that method recognises. Any other reply only toasts and leaves the
     * yes/no buttons showing.
     */
    private void setAttendance(final ProjectHolder holder, final Project project, final String strAttend) {

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("ProjectId", project.getId());
        dataMap.put("PAttending", strAttend);
        dataMap.put("MemberId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("LOGIN_MEMBER_ID", ""));
        dataMap.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("CLUB_NUMBER", ""));
        dataMap.put("ClubName", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("CLUB_NAME", ""));

        new NetworkRequests().webRequestPOSTString(mContext, "https://members.district.example/member-login/android/iOSProjectsDistrictNewAddRes.php", dataMap, mContext.getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
            @Override
            public void networkResponse(Object response) {
                if (CommonUtil.validateStringResponse(response)) {
                    String responseStatus = (String) response;
                    if (responseStatus.contains("Success")) {
                        Toast.makeText(mContext, "Preference added", Toast.LENGTH_SHORT).show();
                        project.setMemberAttending(strAttend);
                        setAttendancePreference(holder, strAttend);
                    } else {
                        Toast.makeText(mContext, "Failed set Preference", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "received invalid response", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }


    /**
     * A null or empty list is ignored, so the rows currently shown stay in place. Otherwise the
     * list reference is swapped and every row rebinds.
     */
    public void updateDataList(List<Project> projectList) {
        if (projectList == null) return;
        if (projectList.size() == 0) return;

        this.mDataList = projectList;
        notifyDataSetChanged();
    }

    /**
     * Caches every row view once and serves as the click listener for all clickable views in the
     * row, dispatching on view id in onClick.
     */
    class ProjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout llProject;
        private TextView tvProjectDate;
        private TextView tvProjectDay;
        private TextView tvProjectClubName;
        private TextView tvProjectName;
        private TextView tvProjectStatus;
        private TextView tvProjectMembersAttending;
        private TextView tvProjectDescription;
        private TextView tvProjectReport;

        private TextView tvProjectLike;
        private TextView tvProjectComment;
        private TextView tvMore, tvMarkAttendance;
        private RelativeLayout rvLikeComment;

        private ImageView ivCommentCount, ivLikeCount;
        private TextView tvCommentCount, tvLikeCount;

        private TextView tvProjectChangePreference;
        private TextView tvProjectAttendStatus;
        private TextView tvAttendYes, tvAttendNo;

        private View vDivider1, vSubDivider1;
        private View vDivider2, vDivider3, vChildDivider1;
        private RelativeLayout rlAttend;
        /**
         * Project from the last successful bindDataToView. statusApproved and onClick read it, so
         * it is set before either of them runs.
         */
        private Project mProject;

        /**
         * Finds each view once so that rebinding a recycled row does not search the view tree
         * again.
         */
        private ProjectHolder(View itemView) {
            super(itemView);

            tvProjectDate = (TextView) itemView.findViewById(R.id.tv_project_date);
            tvProjectDay = (TextView) itemView.findViewById(R.id.tv_project_day);

            tvProjectClubName = (TextView) itemView.findViewById(R.id.tv_project_club_name);
            tvProjectName = (TextView) itemView.findViewById(R.id.tv_project_name);
            tvProjectMembersAttending = (TextView) itemView.findViewById(R.id.tv_project_members_attending);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);

            tvProjectComment = (TextView) itemView.findViewById(R.id.tv_project_comment);
            vSubDivider1 = itemView.findViewById(R.id.v_sub_divider1);
            tvProjectLike = (TextView) itemView.findViewById(R.id.tv_project_like);

            ivCommentCount = (ImageView) itemView.findViewById(R.id.iv_comment_count);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);

            ivLikeCount = (ImageView) itemView.findViewById(R.id.iv_like_count);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);

            vDivider2 = itemView.findViewById(R.id.v_divider2);
            rlAttend = (RelativeLayout) itemView.findViewById(R.id.rl_attend);
            tvAttendYes = (TextView) itemView.findViewById(R.id.tv_attend_yes);
            vChildDivider1 = itemView.findViewById(R.id.v_child_divider1);
            tvAttendNo = (TextView) itemView.findViewById(R.id.tv_attend_no);
            tvProjectAttendStatus = (TextView) itemView.findViewById(R.id.tv_project_attend_status);
            tvProjectChangePreference = (TextView) itemView.findViewById(R.id.tv_project_change_preference);

            tvProjectDescription = (TextView) itemView.findViewById(R.id.tv_project_description);
            tvProjectStatus = (TextView) itemView.findViewById(R.id.tv_project_status);
            tvMarkAttendance = (TextView) itemView.findViewById(R.id.tv_mark_attendance);
            tvProjectReport = (TextView) itemView.findViewById(R.id.tv_project_report);
            rvLikeComment = (RelativeLayout) itemView.findViewById(R.id.rv_like_comment);
            vDivider3 = itemView.findViewById(R.id.v_divider3);

            llProject = (LinearLayout) itemView.findViewById(R.id.ll_project);
            vDivider1 = itemView.findViewById(R.id.v_divider1);
        }

        /**
         * Fills the date, day, club and title for every mode, then applies either the all-projects
         * layout or the layout for the approval status. A null project returns before mProject
         * changes, so the row keeps its previous content.
         */
        void bindDataToView(final Project project) {

            if (project == null) {
                Log.e(TAG, "Found null project");
                return;
            }

            mProject = project;

            String startDate = project.getStartDate();
            // The start date is reformatted from yyyy-MM-dd to dd-MMM-yyyy for display. The
            // two-argument overload below supplies the day label from the same date.
            String parsedDate = CommonUtil.getDayFromDate(startDate, "yyyy-MM-dd", "dd-MMM-yyyy");
            tvProjectDate.setText(mContext.getString(R.string.text_date, parsedDate));

            String strProjectDay = CommonUtil.getDayFromDate(project.getStartDate(), "yyyy-MM-dd");
            tvProjectDay.setText(mContext.getString(R.string.txt_day_day, strProjectDay));

            tvProjectClubName.setText(project.getClubName());
            tvProjectName.setText(project.getTitle());

            // All-projects mode hides every like, comment, attendance, status and report view and
            // shows the description instead. Only tvMore gets a listener on this path.
            if (mAllProjectList) {
                tvProjectComment.setVisibility(View.GONE);
                vSubDivider1.setVisibility(View.GONE);
                tvProjectLike.setVisibility(View.GONE);
                ivCommentCount.setVisibility(View.GONE);
                tvCommentCount.setVisibility(View.GONE);
                vDivider1.setVisibility(View.GONE);

                ivLikeCount.setVisibility(View.GONE);
                tvLikeCount.setVisibility(View.GONE);
                vDivider2.setVisibility(View.GONE);
                rlAttend.setVisibility(View.GONE);
                tvAttendYes.setVisibility(View.GONE);
                vChildDivider1.setVisibility(View.GONE);
                tvAttendNo.setVisibility(View.GONE);
                tvProjectAttendStatus.setVisibility(View.GONE);
                tvProjectChangePreference.setVisibility(View.GONE);
                tvProjectStatus.setVisibility(View.GONE);
                tvMarkAttendance.setVisibility(View.GONE);
                tvProjectReport.setVisibility(View.GONE);

                tvProjectDescription.setVisibility(View.VISIBLE);
                tvProjectDescription.setText(mContext.getString(R.string.text_project_description_with_value, project.getDescription()));
                // The members-attending view is reused here to show the president's first and last
                // name, joined with a space.
                tvProjectMembersAttending.setText(mContext.getString(R.string.text_president_name, project.getFirstName() + " " + project.getLastName()));
            } else {
                // Only Draft and Publish are handled, compared without regard to case.
                String approveStatus = project.getApproveStatus();
                if (approveStatus.equalsIgnoreCase("Draft")) {
                    Log.i(TAG, "Draft Project::" + project.getTitle());
                    statusDraft();
                } else if (approveStatus.equalsIgnoreCase("Publish")) {
                    statusApproved();
                }
            }
            // tvMore is wired on every path that reaches here, so drafts and all-projects rows can
            // also open the detail screen.
            tvMore.setOnClickListener(this);
        }

        /**
         * Clears every action listener first, so clicks on a row reused from a published project
         * do nothing. It then hides the whole action area, including the attendance count.
         */
        private void statusDraft() {
            tvAttendNo.setOnClickListener(null);
            tvAttendYes.setOnClickListener(null);
            tvProjectLike.setOnClickListener(null);
            tvCommentCount.setOnClickListener(null);
            tvProjectReport.setOnClickListener(null);
            tvProjectComment.setOnClickListener(null);
            tvMarkAttendance.setOnClickListener(null);
            tvProjectChangePreference.setOnClickListener(null);

            rlAttend.setVisibility(View.GONE);
            tvAttendNo.setVisibility(View.GONE);
            tvAttendYes.setVisibility(View.GONE);
            tvLikeCount.setVisibility(View.GONE);
            ivLikeCount.setVisibility(View.GONE);
            tvProjectLike.setVisibility(View.GONE);
            vDivider2.setVisibility(View.GONE);
            vDivider1.setVisibility(View.GONE);
            vDivider3.setVisibility(View.GONE);
            rvLikeComment.setVisibility(View.GONE);
            vChildDivider1.setVisibility(View.GONE);
            tvCommentCount.setVisibility(View.GONE);
            ivCommentCount.setVisibility(View.GONE);
            tvProjectReport.setVisibility(View.GONE);
            tvProjectComment.setVisibility(View.GONE);
            tvMarkAttendance.setVisibility(View.GONE);
            tvProjectChangePreference.setVisibility(View.GONE);
            tvProjectMembersAttending.setVisibility(View.GONE);

            // Only Admin, President and Secretary see the waiting-for-approval note, and the
            // comparison is case-sensitive. Every other member sees the draft with no status line.
            String accessLevel = RotaryApplication.getAccessLevel();
            Log.i(TAG, "statusDraft::accessLevel::" + accessLevel);
            if (accessLevel.equals("Admin") || accessLevel.equals("President") || accessLevel.equals("Secretary")) {
                tvProjectStatus.setText(mContext.getString(R.string.meeting_waiting_for_approval));
                tvProjectStatus.setVisibility(View.VISIBLE);
            } else {
                tvProjectStatus.setVisibility(View.GONE);
            }
        }

        /**
         * Wires every action to this holder and shows the full action area, then narrows it step
         * by step: highlight, counts, like state, attendance state, and finally the date-dependent
         * report and mark-attendance options. Later steps override visibilities set near the top,
         * so their order matters.
         */
        private void statusApproved() {
            tvAttendNo.setOnClickListener(this);
            tvAttendYes.setOnClickListener(this);
            tvProjectLike.setOnClickListener(this);
            tvCommentCount.setOnClickListener(this);
            tvProjectReport.setOnClickListener(this);
            tvProjectComment.setOnClickListener(this);
            tvMarkAttendance.setOnClickListener(this);
            tvProjectChangePreference.setOnClickListener(this);

            rlAttend.setVisibility(View.VISIBLE);
            tvAttendNo.setVisibility(View.VISIBLE);
            tvAttendYes.setVisibility(View.VISIBLE);
            ivLikeCount.setVisibility(View.VISIBLE);
            vDivider2.setVisibility(View.VISIBLE);
            vDivider1.setVisibility(View.VISIBLE);
            vDivider3.setVisibility(View.VISIBLE);
            rvLikeComment.setVisibility(View.VISIBLE);
            vChildDivider1.setVisibility(View.VISIBLE);
            tvLikeCount.setVisibility(View.VISIBLE);
            tvProjectLike.setVisibility(View.VISIBLE);
            tvCommentCount.setVisibility(View.VISIBLE);
            ivCommentCount.setVisibility(View.VISIBLE);
            tvProjectReport.setVisibility(View.VISIBLE);
            tvProjectComment.setVisibility(View.VISIBLE);
            tvMarkAttendance.setVisibility(View.VISIBLE);
            tvProjectChangePreference.setVisibility(View.VISIBLE);
            tvProjectMembersAttending.setVisibility(View.VISIBLE);

            tvProjectStatus.setText("");
            tvProjectStatus.setVisibility(View.GONE);

            // Both the row and the attend area get the selection colour only when mProjectId is
            // set and equals this project's id. Every other case resets them to white, because a
            // recycled row may carry the highlight.
            if (!TextUtils.isEmpty(mProjectId)) {
                if (mProject.getId().equals(mProjectId)) {
                    llProject.setBackgroundColor(mContext.getResources().getColor(R.color.colorNtfSelectionBg));
                    rlAttend.setBackgroundColor(mContext.getResources().getColor(R.color.colorNtfSelectionBg));
                } else {
                    llProject.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                    rlAttend.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                }
            } else {
                llProject.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                rlAttend.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            }

            // An empty comment, like or attending count is shown as "0" rather than as an empty
            // placeholder.
            if (!TextUtils.isEmpty(mProject.getTotalComment())) {
                tvCommentCount.setText(mContext.getString(R.string.text_comments, mProject.getTotalComment()));
            } else {
                tvCommentCount.setText(mContext.getString(R.string.text_comments, "0"));
            }

            if (!TextUtils.isEmpty(mProject.getTotalLike())) {
                tvLikeCount.setText(mContext.getString(R.string.text_likes, mProject.getTotalLike()));
            } else {
                tvLikeCount.setText(mContext.getString(R.string.text_likes, "0"));
            }

            if (!TextUtils.isEmpty(mProject.getTotalAttending())) {
                tvProjectMembersAttending.setText(mContext.getString(R.string.text_members_attending, mProject.getTotalAttending()));
            } else {
                tvProjectMembersAttending.setText(mContext.getString(R.string.text_members_attending, String.valueOf(0)));
            }

            // Hidden by default. Only setAttendancePreference shows them again, and only when an
            // attendance choice exists.
            tvProjectAttendStatus.setVisibility(View.GONE);
            tvProjectChangePreference.setVisibility(View.GONE);

            // A recycled row may still show another project's like
            tvProjectLike.setTextColor(mContext.getResources().getColor(R.color.colorTvCommentLikeCount));
            tvProjectLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvProjectLike.setBackgroundResource(0);
            tvProjectLike.setEnabled(true);
            // MemberLike "1" marks the project as already liked. It gets the red heart style, and
            // the button is disabled, so further taps send nothing. setBackground exists only from
            // JELLY_BEAN (API 16), so older devices keep the reset background.
            if (!TextUtils.isEmpty(mProject.getMemberLike())) {
                if (mProject.getMemberLike().equals("1")) {
                    tvProjectLike.setTextColor(mContext.getResources().getColor(R.color.colorUserLikeRedClicked));
                    tvProjectLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_icon, 0);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        tvProjectLike.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_like));
                    }
                    tvProjectLike.setEnabled(false);
                }
            }

            // An empty value means the member has not chosen yet, so the yes/no buttons show.
            // Otherwise the status line and change link replace them.
            String strAttendanceStatus = mProject.getMemberAttending();

            if (!TextUtils.isEmpty(strAttendanceStatus)) {
                setAttendancePreference(ProjectHolder.this, strAttendanceStatus);
            } else {
                tvProjectAttendStatus.setVisibility(View.GONE);
                tvProjectChangePreference.setVisibility(View.GONE);
                vChildDivider1.setVisibility(View.VISIBLE);
                tvAttendYes.setVisibility(View.VISIBLE);
                tvAttendNo.setVisibility(View.VISIBLE);
            }

            // Mark-attendance starts hidden, and only dayOfDate shows it again.
            tvMarkAttendance.setVisibility(View.GONE);
            vDivider3.setVisibility(View.GONE);

            try {
                String startDate = mProject.getStartDate();
                String endDate = mProject.getEndDate();

                if (!TextUtils.isEmpty(startDate)) {
                    // Each date is reformatted and parsed back with dd-MMM-yyyy in the default
                    // locale, which gives a Date at the start of that day in the default time
                    // zone. An empty start date or a ParseException leaves the views as set above.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                    Date projectStartDate = sdf.parse(CommonUtil.getDayFromDate(startDate, "yyyy-MM-dd", "dd-MMM-yyyy"));
                    Date projectEndDate = sdf.parse(CommonUtil.getDayFromDate(endDate, "yyyy-MM-dd", "dd-MMM-yyyy"));
                    Date oneDayAgo = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS); //subtracting 1 day
                    // Example at 14:00 on day D, where oneDayAgo is 14:00 on D-1. Start D-5, end
                    // D+2: neither is today, but oneDayAgo is after D-5 00:00 and before D+2
                    // 00:00, so dayOfDate runs. Start D+1: oneDayAgo is before it, so
                    // beforeStartDate runs. End D-1: oneDayAgo is after D-1 00:00, so afterEndDate
                    // runs. A start or end on today always takes dayOfDate, since that test comes
                    // first.
                    if (DateUtils.isToday(projectStartDate.getTime()) || DateUtils.isToday(projectEndDate.getTime()) || (oneDayAgo.after(projectStartDate) && oneDayAgo.before(projectEndDate))) {
                        dayOfDate();
                    } else if (oneDayAgo.before(projectStartDate)) {
                        beforeStartDate();
                        Log.i(TAG, "setAttendancePreference::not displaying reporting option::");
                    } else if (oneDayAgo.after(projectEndDate)) {
                        afterEndDate();
                        tvProjectChangePreference.setVisibility(View.GONE);
                        // With no recorded choice, the yes/no buttons give way to a left-aligned
                        // project-is-over message with no icon. With a recorded choice, the status
                        // line from setAttendancePreference stays, but the change link hidden
                        // above means the choice can no longer be changed from this row.
                        if (TextUtils.isEmpty(strAttendanceStatus)) {
                            tvProjectAttendStatus.setVisibility(View.VISIBLE);
                            tvProjectChangePreference.setVisibility(View.GONE);
                            vChildDivider1.setVisibility(View.GONE);
                            tvAttendYes.setVisibility(View.GONE);
                            tvAttendNo.setVisibility(View.GONE);
                            tvProjectAttendStatus.setText(mContext.getString(R.string.text_project_is_over));
                            tvProjectAttendStatus.setTextColor(mContext.getResources().getColor(R.color.colorTvNotAttendingClick));
                            tvProjectAttendStatus.setGravity(Gravity.LEFT);
                            tvProjectAttendStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Upcoming project: the report and mark-attendance options are hidden, while the
         * attendance yes/no or status shown earlier stays as it is.
         */
        private void beforeStartDate() {
            tvProjectReport.setVisibility(View.GONE);
            tvMarkAttendance.setVisibility(View.GONE);
            vDivider3.setVisibility(View.GONE);
            Log.i(TAG, "current date and start date is not equal.");
        }

        /**
         * Finished project: the report link shows. President and Secretary get the add/edit label,
         * and every other access level, Admin included, gets the view label. Mark-attendance stays
         * hidden.
         */
        private void afterEndDate() {
            tvProjectReport.setVisibility(View.VISIBLE);
            String accessLevel = RotaryApplication.getAccessLevel();
            if (accessLevel.equals("President") || accessLevel.equals("Secretary")) {
                tvProjectReport.setText(mContext.getString(R.string.text_add_edit_report));
            } else {
                tvProjectReport.setText(mContext.getString(R.string.text_meeting_report));
            }
            tvMarkAttendance.setVisibility(View.GONE);
            vDivider3.setVisibility(View.GONE);
            Log.i(TAG, "current date and start date is not equal.");
        }

        /**
         * Project running today: both mark-attendance, with its divider, and the report link show.
         * The report label follows the same President/Secretary rule as afterEndDate.
         */
        private void dayOfDate() {
            tvMarkAttendance.setVisibility(View.VISIBLE);
            vDivider3.setVisibility(View.VISIBLE);
            Log.i(TAG, "current date and start date is equal.");
            tvProjectReport.setVisibility(View.VISIBLE);
            String accessLevel = RotaryApplication.getAccessLevel();
            if (accessLevel.equals("President") || accessLevel.equals("Secretary")) {
                tvProjectReport.setText(mContext.getString(R.string.text_add_edit_report));
            } else {
                tvProjectReport.setText(mContext.getString(R.string.text_meeting_report));
            }
        }

        /**
         * Dispatches on view id. Except for tvMore, these views get this listener only in
         * statusApproved, so these cases fire only for published rows outside all-projects mode.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Hands the current attendance choice, which may be empty, and the project id to
                // the QR scan callback along with a fixed context string.
                case R.id.tv_mark_attendance:
                    String strAttendanceStatus = mProject.getMemberAttending();
                    miStartQr.startQRScanIntent("MeetingAndProject", strAttendanceStatus, mProject.getId());
                    break;

                // Both attendance buttons send the exact strings that setAttendancePreference
                // matches.
                case R.id.tv_attend_no:
                    setAttendance(ProjectHolder.this, mProject, "Non Attending");
                    break;

                case R.id.tv_attend_yes:
                    setAttendance(ProjectHolder.this, mProject, "attending");
                    break;

                // Local only: brings back the yes/no buttons without contacting the server. A new
                // choice is sent when one of those buttons is clicked.
                case R.id.tv_project_change_preference:
                    tvAttendNo.setVisibility(View.VISIBLE);
                    tvAttendYes.setVisibility(View.VISIBLE);
                    vChildDivider1.setVisibility(View.VISIBLE);
                    tvProjectChangePreference.setVisibility(View.GONE);
                    tvProjectAttendStatus.setVisibility(View.GONE);
                    break;

                case R.id.tv_project_comment:
                    showAddCommentDialog(ProjectHolder.this, mProject);
                    break;

                // Sends PLike "1". On success it marks the bean liked, increments TotalLike as the
                // comment path does ("7" becomes "8", empty becomes "1") and applies the same
                // liked style that statusApproved uses. A failure or an invalid reply is only
                // logged, and the row stays unchanged.
                case R.id.tv_project_like:
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("ProjectId", mProject.getId());
                    dataMap.put("PLike", "1");
                    dataMap.put("MemberId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("LOGIN_MEMBER_ID", ""));
                    dataMap.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("CLUB_NUMBER", ""));
                    dataMap.put("ClubName", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("CLUB_NAME", ""));
                    new NetworkRequests().webRequestPOSTString(mContext, "https://members.district.example/member-login/android/iOSProjectsDistrictNewAddLike.php", dataMap, mContext.getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
                        @Override
                        public void networkResponse(Object response) {
                            if (CommonUtil.validateStringResponse(response)) {
                                String responseStatus = (String) response;
                                if (responseStatus.contains("Success")) {
                                    Log.i(TAG, "received success " + responseStatus);
                                    mProject.setMemberLike("1");
                                    mProject.setTotalLike(String.valueOf((TextUtils.isEmpty(mProject.getTotalLike()) ? 0 : Integer.parseInt(mProject.getTotalLike())) + 1));
                                    tvLikeCount.setText(mContext.getString(R.string.text_likes, mProject.getTotalLike()));
                                    tvProjectLike.setTextColor(mContext.getResources().getColor(R.color.colorUserLikeRedClicked));
                                    tvProjectLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_icon, 0);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        tvProjectLike.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_like));
                                    }
                                    tvProjectLike.setEnabled(false);
                                } else {
                                    Log.i(TAG, "received failure " + responseStatus);
                                }
                            } else {
                                Log.i(TAG, "received invalid response");
                            }
                        }
                    });
                    break;

                // Opens the report screen with the project under the PARCELABLE_PROJECT extra key.
                case R.id.tv_project_report:
                    Intent intent = new Intent(mContext, AddProjectReportActivity.class);
                    intent.putExtra("PARCELABLE_PROJECT", mProject);
                    mContext.startActivity(intent);
                    break;

                // Opens the project detail screen with the project and the all-projects flag, so
                // that screen gets the same mode this list was built with.
                case R.id.tv_more:
                    Intent addProject = new Intent(mContext, AddProjectActivity.class);
                    addProject.putExtra("KEY_PROJECT_PARCEL", mProject);
                    addProject.putExtra("KEY_ALL_PROJECT_PARCEL", mAllProjectList);
                    mContext.startActivity(addProject);
                    break;
            }
        }
    }
}
