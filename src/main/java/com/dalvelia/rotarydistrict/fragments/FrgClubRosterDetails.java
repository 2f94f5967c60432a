/*
 * Reuses FrgClubMembers' request and reply handling for the roster script, filtering the parsed
 * members by tab and passing the openFor flag from the arguments on to the adapter.
 */
package com.dalvelia.rotarydistrict.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dalvelia.rotarydistrict.adapter.ClubRosterAdapter;
import com.dalvelia.rotarydistrict.beans.ClubOfficer;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.networkutil.IWebServices;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the club's roster: the board (position 2, the members holding a position) or every
 * member (position 3), shown with ClubRosterAdapter, which hands openFor on to the profile.
 */
public class FrgClubRosterDetails extends FrgClubMembers {

    private static final int POSITION_BOARD = 2;

    public static FrgClubRosterDetails newInstance(int position, String clubName, boolean openFor) {
        FrgClubRosterDetails fragment = new FrgClubRosterDetails();
        Bundle args = arguments(position, clubName);
        // Stored next to the base keys so adapter() can read it back from getArguments().
        args.putBoolean(CommonData.KEY_OPEN_FOR_ROSTER, openFor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    String url() {
        return IWebServices.URL_CLUB_ROSTER;
    }

    @Override
    RecyclerView.Adapter adapter(List<ClubOfficer> members) {
        List<ClubOfficer> shown = new ArrayList<>();
        for (ClubOfficer member : members) {
            // Example: member A with position name "President" and member B with an empty one give
            // [A] at position 2 and [A, B] at any other position.
            if (mPosition != POSITION_BOARD || !TextUtils.isEmpty(member.getPositionName())) {
                shown.add(member);
            }
        }
        return new ClubRosterAdapter(getContext(), shown, getArguments().getBoolean(CommonData.KEY_OPEN_FOR_ROSTER));
    }
}
