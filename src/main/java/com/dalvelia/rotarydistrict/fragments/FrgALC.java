/*
 * Shows the attendees, comments or likes of one club meeting or project, fetched from the server,
 * as a list. newInstance packs the title, item id, tab position, callback and meeting-or-project
 * mode into the arguments, and onCreate restores them. onCreateView picks endpoints by that mode
 * and by words in the title, and it sends a POST keyed by the item id for each word found.
 * networkResponse parses the reply into Attending items, reports the count to the callback for
 * this position, and binds an ALCAdapter. mTitle and mInitializeFor must be set through
 * newInstance before the view is created.
 */
package com.dalvelia.rotarydistrict.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.ALCAdapter;
import com.dalvelia.rotarydistrict.beans.Attending;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * Receives the server reply through IResponseListener.networkResponse once callWebService has sent
 * its request.
 */
public class FrgALC extends Fragment implements IResponseListener {

    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_ITEM_ID = "ITEM_ID";
    private static final String ARG_POSITION = "POSITION";
    private static final String ARG_CALLBACK = "CALLBACK";

    private String mTitle;
    private String mItemId;

    private RecyclerView rvAvl;
    private ALCCallback callback;
    /**
     * Identifies this fragment to the callback, for example its tab index, when the item count is
     * reported.
     */
    private int position;

    private String mInitializeFor;

    public FrgALC() {
    }

    public static FrgALC newInstance(String title, String mItemId, String mInitializeFor, int pos, ALCCallback allCommentLikeCallback) {
        FrgALC fragment = new FrgALC();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_ITEM_ID, mItemId);
        args.putInt(ARG_POSITION, pos);
        // The callback travels as a Serializable, so ALCCallback implementations must be
        // serializable. The cast in onCreate fails if another type is stored under this key.
        args.putSerializable(ARG_CALLBACK, allCommentLikeCallback);
        args.putString("INITIALIZE_FOR_MEETING_OR_PROJECT", mInitializeFor);

        fragment.setArguments(args);
        return fragment;
    }

    private static final String TAG = FrgALC.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mItemId = getArguments().getString(ARG_ITEM_ID);
            position = getArguments().getInt(ARG_POSITION);
            callback = (ALCCallback) getArguments().getSerializable(ARG_CALLBACK);

            mInitializeFor = getArguments().getString("INITIALIZE_FOR_MEETING_OR_PROJECT");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_alc, container, false);
        rvAvl = view.findViewById(R.id.rv_avl);
        rvAvl.setLayoutManager(new LinearLayoutManager(getContext()));
        Log.i(TAG, "title::" + mTitle);

        // A null mode or title throws here, so the fragment has to be built with newInstance.
        if (mInitializeFor.equals("INITIALIZE_FOR_MEETING")) {

            // The checks are independent and match a substring with a trailing space, so
            // "Attending 12" matches this one. A title with two of the words sends two requests
            // into the same list, and the later reply replaces the adapter.
            if (mTitle.contains("Attending ")) {
                Log.i(TAG, "Calling for::Attending ");
                callWebService("https://members.district.example/member-login/android/iOSClubMeetingAttending.php?", "MeetingId", mItemId);
            }

            if (mTitle.contains("Comments ")) {
                Log.i(TAG, "Calling for::Comments ");
                callWebService("https://members.district.example/member-login/android/iOSClubMeetingComments.php?", "MeetingId", mItemId);
            }

            if (mTitle.contains("Likes ")) {
                Log.i(TAG, "Calling for::Likes ");
                callWebService("https://members.district.example/member-login/android/iOSClubMeetingLike.php?", "MeetingId", mItemId);
            }

        } else if (mInitializeFor.equals("INITIALIZE_FOR__PROJECT")) {

            if (mTitle.contains("Attending ")) {
                Log.i(TAG, "Calling for::Attending ");
                callWebService("https://members.district.example/member-login/android/iOSClubProjectAttending.php", "ProjectId", mItemId);
            }

            if (mTitle.contains("Comments ")) {
                Log.i(TAG, "Calling for::Comments ");
                callWebService("https://members.district.example/member-login/android/iOSClubProjectComments.php", "ProjectId", mItemId);
            }

            if (mTitle.contains("Likes ")) {
                Log.i(TAG, "Calling for::Likes ");
                callWebService("https://members.district.example/member-login/android/iOSClubProjectLike.php", "ProjectId", mItemId);
            }

        }

        return view;
    }

    @SuppressWarnings("unchecked")
    public void callWebService(String url, String idString, String idValue) {
        NetworkRequests networkRequests = new WeakReference<>(new NetworkRequests()).get();

        Log.i(TAG, "Calling for::Likes ");
        Map<String, String> params = new HashMap<>();
        // The body holds one field, for example MeetingId set to the item id.
        params.put(idString, idValue);

        // The result arrives in networkResponse of this fragment, with the loading message passed
        // for the progress dialog.
        networkRequests.webRequestPOSTString(getContext(), url, params, getString(R.string.dialog_msg_loading_data), true, FrgALC.this);
    }

    @Override
    public void networkResponse(Object resp) {

        if (resp == null) {
            Log.e(TAG + mTitle, "Received null response");
            return;
        }

        if (!(resp instanceof String)) {
            Log.e(TAG + mTitle, "Received invalid response");
            return;
        }

        String response = (String) resp;

        // Any reply containing "Failure" anywhere is rejected, as well as an empty one.
        if (TextUtils.isEmpty(response) || response.contains("Failure")) {
            Log.e(TAG + mTitle, "networkResponse::invalid records");
            return;
        }

        Log.e(TAG + mTitle, "resp::" + response);

        Gson gson = new Gson();
        List<Attending> attendingList = null;
        try {
            // The reply must be a JSON array of Attending objects. A malformed reply is caught
            // below, and the literal null parses to null. Both cases stop at the next check.
            attendingList = gson.fromJson(response, new TypeToken<ArrayList<Attending>>() {
            }.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (attendingList == null) {
            Log.e(TAG + mTitle, "networkResponse::invalid records");
            return;
        }
        Log.i(TAG, "callback ::" + callback);
        // callback must be non-null here. With 3 items at position 1, this calls updateTitle(1,
        // 3).
        callback.updateTitle(position, attendingList.size());
        Log.i(TAG + mTitle, " attending list::" + attendingList.toString());
        // mInitializeFor is passed on so the adapter knows the same meeting-or-project mode.
        ALCAdapter attendingAdapter = new ALCAdapter(getContext(), attendingList, mInitializeFor);
        rvAvl.setAdapter(attendingAdapter);
    }
}
