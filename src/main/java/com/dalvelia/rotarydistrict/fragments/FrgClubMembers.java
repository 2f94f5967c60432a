/*
 * Loads a club's officers from the server and shows them in a list, or a message in its place. The
 * tab position and club name travel in the fragment's arguments and are read in onCreate;
 * onCreateView then sends the GET request with this fragment as the listener, and networkResponse
 * checks, parses and shows the reply. url() and adapter() are the two steps FrgClubRosterDetails
 * overrides to reuse the same request and reply handling with another script and list.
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
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.ClubOfficerAdapter;
import com.dalvelia.rotarydistrict.beans.ClubOfficer;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.networkutil.IWebServices;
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
 * A tab of the club's directory: the club's President (position 0) or Secretary (position 1),
 * loaded for the club's name and shown with ClubOfficerAdapter.
 */
public class FrgClubMembers extends Fragment implements IResponseListener {

    private static final String TAG = FrgClubMembers.class.getSimpleName();
    private static final String KEY_POSITION = "POSITION";

    /**
     * Protected so the roster subclass can choose its list by the same tab position.
     */
    protected int mPosition;
    protected String mClubName;
    private RecyclerView rvClubMembers;
    private TextView tvNoItemFound;

    public static FrgClubMembers newInstance(int position, String clubName) {
        FrgClubMembers fragment = new FrgClubMembers();
        fragment.setArguments(arguments(position, clubName));
        return fragment;
    }

    /**
     * Package-private so the subclass can add its own keys to the same bundle before setting it as
     * the arguments.
     */
    static Bundle arguments(int position, String clubName) {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putString(CommonData.PARCELABLE_KEY_CLUB_NAME, clubName);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: position 0, which selects the
        // president script, and a null club name.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(KEY_POSITION);
            mClubName = getArguments().getString(CommonData.PARCELABLE_KEY_CLUB_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_club_members, container, false);
        rvClubMembers = view.findViewById(R.id.rv_club_members);
        rvClubMembers.setLayoutManager(new LinearLayoutManager(getContext()));
        tvNoItemFound = view.findViewById(R.id.tv_frg_no_item_found);

        // Offline, the message replaces the list and no request is sent, so networkResponse is not
        // called for this view.
        if (!NetworkRequests.isNetworkAvailable(getContext())) {
            showMessage(getString(R.string.msg_no_internet_connection));
            return view;
        }
        Map<String, String> params = new HashMap<>();
        // The club name is the only parameter sent; the script's reply lists the members for it.
        params.put(CommonData.HEADER_KEY_CLUB_NAME, mClubName);
        new WeakReference<>(new NetworkRequests()).get().webRequestGETString(getContext(), url(), params,
                getString(R.string.dialog_msg_loading_data), true, this);
        return view;
    }

    /** The script that lists this tab's members. */
    String url() {
        // Any position other than 0 selects the secretary script; the subclass replaces this
        // choice entirely.
        return mPosition == 0 ? IWebServices.URL_CLUB_MEMBER_PRESIDENT : IWebServices.URL_CLUB_MEMBER_SECRATORY;
    }

    /** The adapter that shows this tab's members. */
    RecyclerView.Adapter adapter(List<ClubOfficer> members) {
        return new ClubOfficerAdapter(getContext(), members);
    }

    private void showMessage(String msg) {
        tvNoItemFound.setText(msg);
        tvNoItemFound.setVisibility(View.VISIBLE);
        rvClubMembers.setVisibility(View.GONE);
    }

    @Override
    public void networkResponse(Object response) {
        // The reply can arrive after the fragment is detached, when getString can no longer reach
        // a context and the views are no longer shown.
        if (!isAdded()) {
            return;
        }
        // A reply that is not text, is empty or contains the failure marker is shown as a load
        // failure rather than parsed.
        if (!(response instanceof String) || TextUtils.isEmpty((String) response) || ((String) response).contains(CommonData.RESPONSE_FAILURE)) {
            Log.e(TAG, "networkResponse::invalid response :: " + response);
            showMessage(getString(R.string.msg_failed_to_load_data));
            return;
        }
        List<ClubOfficer> members;
        try {
            members = new Gson().fromJson((String) response, new TypeToken<ArrayList<ClubOfficer>>() {
            }.getType());
        } catch (JsonParseException e) {
            Log.e(TAG, "networkResponse::invalid response :: " + response);
            showMessage(getString(R.string.msg_failed_to_load_data));
            return;
        }
        // The adapter, not the parsed list, decides emptiness, so a subclass that filters every
        // member out gets the no-item message.
        RecyclerView.Adapter adapter = adapter(members);
        if (adapter.getItemCount() == 0) {
            showMessage(getString(R.string.text_msg_no_item_found));
            return;
        }
        // Restores the list's visibility in case a message was shown earlier.
        tvNoItemFound.setVisibility(View.GONE);
        rvClubMembers.setVisibility(View.VISIBLE);
        rvClubMembers.setAdapter(adapter);
    }
}
