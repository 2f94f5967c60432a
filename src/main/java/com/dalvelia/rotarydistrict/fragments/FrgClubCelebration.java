/*
 * Shows a list of member celebrations, either birthdays or wedding dates, for a club or for the
 * district. The list is split into today, tomorrow, later this month and twelve month sections.
 * newInstance packs the type and scope into the arguments, and onCreate reads them back along with
 * the current month. onCreateView binds the views, labels the month sections in rolling order and
 * posts the saved club name to a URL chosen from scope and type. The request calls back
 * networkResponse, which turns the JSON text into CelebrationData through Gson and hands it to
 * parseResponse to fill or hide each section. The month sections are display slots rather than
 * calendar months, and the labelling and filling both step through the same wrap-around index
 * starting at month.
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
import com.dalvelia.rotarydistrict.adapter.CelebrationAdapter;
import com.dalvelia.rotarydistrict.beans.Celebration;
import com.dalvelia.rotarydistrict.beans.CelebrationData;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * Fragment for club celebration
 * Use the {@link FrgClubCelebration#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FrgClubCelebration extends Fragment implements IResponseListener {

    private static final String TAG = FrgClubCelebration.class.getSimpleName();

    /**
     * Values for CELEBRATION_TYPE. The type is stored in the arguments and is also passed to every
     * CelebrationAdapter this class creates, together with callingFor.
     */
    public static final int CELEBRATION_BIRTHDAY = 0, CELEBRATION_WEDDING = 1;

    /**
     * Bundle keys written by newInstance and read back by onCreate; both sides must use these same
     * constants or the values come back as defaults.
     */
    private static final String KEY_CELEBRATION_TYPE = "CLUB_CELEBRATION";
    private static final String KEY_CALLING_FOR = "CALLING_FOR";

    /**
     * These are only tested as substrings of the raw response text, and a body containing neither
     * one is never handed to Gson.
     */
    private static final String RESP_PARAM_BIRTHDATE = "BirthDate";
    private static final String RESP_PARAM_WEDDINGDATE = "WeddingDate";

    /**
     * Set from the arguments in onCreate; it stays 0, the birthday value, when no arguments are
     * present.
     */
    private int CELEBRATION_TYPE;
    /**
     * Either "club" or "district" selects the endpoint in onCreateView; the same string goes to
     * each adapter built in parseResponse.
     */
    private String callingFor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance. onCreate runs before onCreateView, so both fields and
        // month are ready when the views are bound and labelled.
        if (getArguments() != null) {
            Log.i(TAG, "onCreate::" + getArguments().toString());
            CELEBRATION_TYPE = getArguments().getInt(KEY_CELEBRATION_TYPE);
            callingFor = getArguments().getString(KEY_CALLING_FOR);
            Log.i(TAG, "onCreate::CELEBRATION_TYPE::" + CELEBRATION_TYPE);
        }
        // The current month is formatted as two digits in the default time zone and parsed, so
        // "03" becomes 3. It is read only here, once per fragment creation.
        Date date=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("MM", Locale.getDefault());
        Log.d("Month",sdf.format(date));
        month=Integer.parseInt(sdf.format(date));
        Log.d("Month",month+"");
    }

    /**
     * Month names in calendar order, index 0 for January. tvMonths and rvMonths take their size of
     * 12 from this array.
     */
    private String[] arrMonths = new String[]{"January","February","March", "April", "May", "June","July","August","September","October","November","December"};
    /**
     * Display slots filled in initializeControls from the views whose ids run January to December;
     * the rotated label set later, not the id, decides which month a slot shows.
     */
    private TextView[] tvMonths = new TextView[arrMonths.length];
    /**
     * Filled only in parseResponse, in the same slot order as tvMonths, so slot n's header and
     * list always refer to the same month.
     */
    private RecyclerView[] rvMonths = new RecyclerView[arrMonths.length];
    // Current month (1-12), used as the index of the month following the current one
    private int month;

    private TextView tvCcToday;
    private TextView tvCcTomorrow;
    private TextView tvCcLaterThisMonth;
    private TextView tvCcJan;
    private TextView tvCcFeb;
    private TextView tvCcMarch;
    private TextView tvCcApril;
    private TextView tvCcMay;
    private TextView tvCcJune;
    private TextView tvCcJuly;
    private TextView tvCcAugust;
    private TextView tvCcSeptember;
    private TextView tvCcOctober;
    private TextView tvCcNov;
    private TextView tvCcDecember;
    private RecyclerView rvCcToday;
    private RecyclerView rvCcTomorrow;
    private RecyclerView rvCcLaterThisMonth;
    private RecyclerView rvCcLaterJan;
    private RecyclerView rvCcLaterOctober;
    private RecyclerView rvCcLaterNov;

    private RecyclerView rvCcFeb;
    private RecyclerView rvCcMarch;
    private RecyclerView rvCcApril;
    private RecyclerView rvCcMay;
    private RecyclerView rvCcJune;
    private RecyclerView rvCcJuly;
    private RecyclerView rvCcAugast;
    private RecyclerView rvCcSeptember;
    private RecyclerView rvCcDecember;

    /**
     * Replaced for each list in parseResponse, because a LinearLayoutManager can be attached to
     * only one RecyclerView at a time.
     */
    private LinearLayoutManager mLLmanager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frg_club_celebration_list,container, false);

        // This must run before the district branch below, which hides views that this call looks
        // up.
        initializeControls(view);

        mLLmanager = new LinearLayoutManager(getContext());

        NetworkRequests networkRequest =
                new WeakReference<>(new NetworkRequests()).get();

        Map<String, String> map = new HashMap<>();
        // The request carries the club saved in the login preferences. If the fragment is not
        // attached, the map is sent empty, and a missing preference sends an empty club name.
        if(isAdded() && getActivity() != null)
            map.put("clubName", getActivity().getSharedPreferences("ROTARY_LOGIN_DETAILS",
                    getActivity().MODE_PRIVATE).getString("CLUB_NAME", ""));

        String mUrl = null;

        Log.i(TAG, "onCreateView::newInstance::CELEBRATION_TYPE::" + CELEBRATION_TYPE);
        Log.i(TAG, "onCreateView::newInstance::CELEBRATION_BIRTHDAY" + CELEBRATION_BIRTHDAY);
        Log.i(TAG, "onCreateView::newInstance::CELEBRATION_WEDDING" + CELEBRATION_WEDDING);

        // Scope picks the endpoint pair and type picks within it. Both scopes report the same
        // analytics screen names; only the endpoint differs.
        if(callingFor.equals("club"))
        {
        if (CELEBRATION_TYPE == CELEBRATION_BIRTHDAY) {
            AnalyticsUtil.setScreenName(getActivity(), "Android_Club_Celebration_birthday");
            Log.i(TAG, "onCreateView::newInstance::CELEBRATION_BIRTHDAY:Requesting" + CELEBRATION_BIRTHDAY);
            mUrl = "https://members.district.example/member-login/android/iOSBirthDayNewA.php?";
        } else if (CELEBRATION_TYPE == CELEBRATION_WEDDING) {
            AnalyticsUtil.setScreenName(getActivity(), "Android_Club_Celebration_wedding");
            Log.i(TAG, "onCreateView::newInstance::CELEBRATION_WEDDING:Requesting" + CELEBRATION_WEDDING);
            mUrl = "https://members.district.example/member-login/android/iOSWeddingDayNewA.php?";
        }
        }
        else if(callingFor.equals("district"))
        {
            if (CELEBRATION_TYPE == CELEBRATION_BIRTHDAY) {
                AnalyticsUtil.setScreenName(getActivity(), "Android_Club_Celebration_birthday");
                Log.i(TAG, "onCreateView::newInstance::CELEBRATION_BIRTHDAY:Requesting" + CELEBRATION_BIRTHDAY);
                mUrl = "https://members.district.example/member-login/android/iOSBirthDayNewADis.php?";
            } else if (CELEBRATION_TYPE == CELEBRATION_WEDDING) {
                AnalyticsUtil.setScreenName(getActivity(), "Android_Club_Celebration_wedding");
                Log.i(TAG, "onCreateView::newInstance::CELEBRATION_WEDDING:Requesting" + CELEBRATION_WEDDING);
                mUrl = "https://members.district.example/member-login/android/iOSWeddingDayNewADis.php?";
            }



            // The district view starts with everything except the today section hidden.
            // parseResponse later sets each section's visibility from the data, so any section
            // whose array is non-null in the response is shown again.
            tvCcTomorrow.setVisibility(View.GONE);
            rvCcTomorrow.setVisibility(View.GONE);
            tvCcLaterThisMonth.setVisibility(View.GONE);
            rvCcLaterThisMonth.setVisibility(View.GONE);
            tvCcJan.setVisibility(View.GONE);
            rvCcLaterJan.setVisibility(View.GONE);
            tvCcFeb.setVisibility(View.GONE);
            rvCcFeb.setVisibility(View.GONE);
            tvCcMarch.setVisibility(View.GONE);

            rvCcMarch.setVisibility(View.GONE);
            tvCcApril.setVisibility(View.GONE);
            rvCcApril.setVisibility(View.GONE);
            tvCcMay.setVisibility(View.GONE);
            rvCcMay.setVisibility(View.GONE);
            tvCcJune.setVisibility(View.GONE);
            rvCcJune.setVisibility(View.GONE);
            tvCcJuly.setVisibility(View.GONE);
            rvCcJuly.setVisibility(View.GONE);
            tvCcAugust.setVisibility(View.GONE);
            rvCcAugast.setVisibility(View.GONE);
            tvCcSeptember.setVisibility(View.GONE);
            rvCcSeptember.setVisibility(View.GONE);
            tvCcOctober.setVisibility(View.GONE);
            rvCcLaterOctober.setVisibility(View.GONE);
            tvCcNov.setVisibility(View.GONE);
            rvCcLaterNov.setVisibility(View.GONE);
            tvCcDecember.setVisibility(View.GONE);
            rvCcDecember.setVisibility(View.GONE);

        }

        // The POST is sent with this fragment as the listener, so its result arrives in
        // networkResponse; the loading message string and the form map are passed along with it.
        networkRequest.webRequestPOSTString(getContext(),
                mUrl, map, getString(R.string.dialog_msg_loading_data), true,
                FrgClubCelebration.this);

        return view;

    }

    /**
     * Looks up every header and list by id, fills tvMonths and labels the slots. It reads month,
     * so onCreate must have run first. With month = 11, slot 0 gets arrMonths[11], "December",
     * slot 1 wraps to "January", and slot 11 gets "November", the current month, last.
     */
    public void initializeControls(View view){
        tvCcToday = view.findViewById(R.id.tv_cc_today);
        rvCcToday = view.findViewById(R.id.rv_cc_today);

        tvCcTomorrow = view.findViewById(R.id.tv_cc_tomorrow);
        rvCcTomorrow = view.findViewById(R.id.rv_cc_tomorrow);

        tvCcLaterThisMonth = view.findViewById(R.id.tv_cc_item);
        rvCcLaterThisMonth = view.findViewById(R.id.rv_cc_later_this_month);


        tvCcJan = view.findViewById(R.id.tv_cc_jan);
        rvCcLaterJan = view.findViewById(R.id.rv_cc_later_jan);

        tvCcFeb = view.findViewById(R.id.tv_cc_feb);
        rvCcFeb = view.findViewById(R.id.rv_cc_feb);

        tvCcMarch = view.findViewById(R.id.tv_cc_march);
        rvCcMarch = view.findViewById(R.id.rv_cc_march);

        tvCcApril = view.findViewById(R.id.tv_cc_april);
        rvCcApril = view.findViewById(R.id.rv_cc_april);

        tvCcMay = view.findViewById(R.id.tv_cc_may);
        rvCcMay = view.findViewById(R.id.rv_cc_may);

        tvCcJune = view.findViewById(R.id.tv_cc_june);
        rvCcJune = view.findViewById(R.id.rv_cc_june);

        tvCcJuly = view.findViewById(R.id.tv_cc_july);
        rvCcJuly = view.findViewById(R.id.rv_cc_july);

        tvCcAugust = view.findViewById(R.id.tv_cc_august);
        rvCcAugast = view.findViewById(R.id.rv_cc_augast);

        tvCcSeptember = view.findViewById(R.id.tv_cc_september);
        rvCcSeptember = view.findViewById(R.id.rv_cc_september);


        tvCcOctober = view.findViewById(R.id.tv_cc_october);
        rvCcLaterOctober = view.findViewById(R.id.rv_cc_later_october);

        tvCcNov = view.findViewById(R.id.tv_cc_nov);
        rvCcLaterNov = view.findViewById(R.id.rv_cc_later_nov);

        tvCcDecember = view.findViewById(R.id.tv_cc_december);
        rvCcDecember = view.findViewById(R.id.rv_cc_december);

        // Slot order follows the view ids from January to December; the text set in the loop below
        // decides which month each slot shows.
        tvMonths[0]=tvCcJan;
        tvMonths[1]=tvCcFeb;
        tvMonths[2]=tvCcMarch;
        tvMonths[3]=tvCcApril;
        tvMonths[4]=tvCcMay;
        tvMonths[5]=tvCcJune;
        tvMonths[6]=tvCcJuly;
        tvMonths[7]=tvCcAugust;
        tvMonths[8]=tvCcSeptember;
        tvMonths[9]=tvCcOctober;
        tvMonths[10]=tvCcNov;
        tvMonths[11]=tvCcDecember;

        // Label the month sections starting with the month after the current one
        int i=month;
        Log.i(TAG, "Cntr::" + 0 + " i::" + i);
        for(int cntr =0; cntr < arrMonths.length; cntr++ ,i++) {
            // The wrap only resets to 0, which is enough because i starts at no more than 12 and
            // is checked before every use.
            if(i>11)
                i=0;
            Log.i(TAG, "Cntr::" + cntr);
            tvMonths[cntr].setText(arrMonths[i]);
        }


    }



    /**
     * Factory method for creating a new instance of FrgClubCelebration
     *
     * @param type indicates whether the type is birthday or wedding.
     * @param callingFor indicates whether the list is for the club or the district.
     * @return A new instance of fragment FrgClubCelebration.
     */
    public static FrgClubCelebration newInstance(int type,String callingFor) {
        FrgClubCelebration fragment = new FrgClubCelebration();

        Log.i(TAG, "newInstance::" + type);

        // Fragment arguments are kept when the system recreates a fragment, so onCreate can read
        // the type and scope again after recreation.
        Bundle args = new Bundle();
        args.putInt(KEY_CELEBRATION_TYPE, type);
        args.putString(KEY_CALLING_FOR, callingFor);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * This only logs the type; no data is loaded here, since the request is sent from onCreateView
     * each time the view is created.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart::newInstance::" + CELEBRATION_TYPE);

    }

    @Override
    public void networkResponse(Object response) {

        // A null or non-String result hides only the today and tomorrow lists and leaves the other
        // sections as they are.
        if (response == null) {
            Log.e(TAG, "Received null response");
            rvCcToday.setVisibility(View.GONE);
            rvCcTomorrow.setVisibility(View.GONE);

            return;
        }

        if (!(response instanceof String)) {
            Log.e(TAG, "Received invalid response");
            rvCcToday.setVisibility(View.GONE);
            rvCcTomorrow.setVisibility(View.GONE);
            return;
        }

        String mCelebrationJson = (String) response;

        // An empty body, or one containing "Failure" anywhere, returns without changing any view.
        if (TextUtils.isEmpty(mCelebrationJson) || mCelebrationJson.contains("Failure")) {
            Log.e(TAG, "networkResponse::invalid records");
            return;

        }

        Log.i(TAG, "networkResponse::Received response :: " + mCelebrationJson);


        if (TextUtils.isEmpty(mCelebrationJson) ||
                mCelebrationJson.contains("Failure")) {

            Log.e(TAG, "Received invalid response");
            rvCcToday.setVisibility(View.GONE);
            rvCcTomorrow.setVisibility(View.GONE);
            return;
        }

        // This is a plain substring test, so the field name may appear anywhere in the text. Gson
        // then maps the JSON onto CelebrationData, and parseResponse updates the views.
        if (mCelebrationJson.contains(RESP_PARAM_BIRTHDATE) ||
                mCelebrationJson.contains(RESP_PARAM_WEDDINGDATE)) {

            CelebrationData mCelebrationData = new Gson().fromJson(mCelebrationJson, CelebrationData.class);
            Log.i(TAG, "CelebrationData ::" + mCelebrationData);
            parseResponse(mCelebrationData);
        }
    }

    /**
     * @param celebrationData this will contain all the data related to celebration received from
     *                        the service request.*/
    public void parseResponse(CelebrationData celebrationData) {

        // A null argument returns before any view changes, so sections hidden earlier, for example
        // by the district branch, stay hidden.
        if (celebrationData == null) {
            Log.e(TAG, "parseResponse::Found null data");
            return;
        }

        // Same slot order as tvMonths. These lists are also looked up by month-named ids, but they
        // receive their data by slot.
        rvMonths[0] = rvCcLaterJan;
        rvMonths[1]=rvCcFeb;
        rvMonths[2] = rvCcMarch;
        rvMonths[3]=rvCcApril;
        rvMonths[4] = rvCcMay;
        rvMonths[5]=rvCcJune;
        rvMonths[6] = rvCcJuly;
        rvMonths[7]=rvCcAugast;
        rvMonths[8] = rvCcSeptember;
        rvMonths[9]=rvCcLaterOctober;
        rvMonths[10] = rvCcLaterNov;
        rvMonths[11]=rvCcDecember;


        // Indexed by calendar month, 0 for January to 11 for December, unlike the display slots.
        // Any element is null when the response lacks that month, since Gson leaves absent fields
        // null.
        Celebration[][] celebration=new Celebration[][]{celebrationData.getJan(),celebrationData.getFeb(),
                celebrationData.getMarch(),celebrationData.getApril(),
                celebrationData.getMay(),celebrationData.getJune(),
                celebrationData.getJuly(),celebrationData.getAugast(),
                celebrationData.getSept(),celebrationData.getOct(),
                celebrationData.getNov(),celebrationData.getDec()};

        // Today, tomorrow and the rest of the month follow the same rule: a non-null array is
        // copied into a list, given a new layout manager and adapter, and shown with its header;
        // null hides both. An empty but non-null array still shows its header with an empty list.
        if(celebrationData.getToday() !=null) {
            List<Celebration> mDataList = new ArrayList<>(Arrays.asList(celebrationData.getToday()));

            mLLmanager = new LinearLayoutManager(getContext());
            rvCcToday.setLayoutManager(mLLmanager);
            CelebrationAdapter mAdapter = new CelebrationAdapter(getContext(), mDataList, CELEBRATION_TYPE,callingFor);
            rvCcToday.setAdapter(mAdapter);
            Log.i(TAG, "mDataList::" + mDataList.toString());
            rvCcToday.setVisibility(View.VISIBLE);
            tvCcToday.setVisibility(View.VISIBLE);
        }
        else
        {
            Log.i(TAG, "parseResponse::Found null data");
            rvCcToday.setVisibility(View.GONE);
            tvCcToday.setVisibility(View.GONE);
        }
        if(celebrationData.getTomorrow() !=null) {
            List<Celebration> dataList = new ArrayList<>(Arrays.asList(celebrationData.getTomorrow()));
            mLLmanager = new LinearLayoutManager(getContext());
            rvCcTomorrow.setLayoutManager(mLLmanager);
            CelebrationAdapter mAdapter = new CelebrationAdapter(getContext(), dataList, CELEBRATION_TYPE,callingFor);
            rvCcTomorrow.setAdapter(mAdapter);
            Log.i(TAG, "mDataList::" + dataList.toString());
            rvCcTomorrow.setVisibility(View.VISIBLE);
            tvCcTomorrow.setVisibility(View.VISIBLE);
        }
        else
        {
            Log.i(TAG, "parseResponse::Found null data");

            rvCcTomorrow.setVisibility(View.GONE);
            tvCcTomorrow.setVisibility(View.GONE);

        }
        if(celebrationData.getRest() !=null) {

            List<Celebration> dataList = new ArrayList<>(Arrays.asList(celebrationData.getRest()));

            mLLmanager = new LinearLayoutManager(getContext());
            rvCcLaterThisMonth.setLayoutManager(mLLmanager);
            CelebrationAdapter mAdapter = new CelebrationAdapter(getContext(), dataList, CELEBRATION_TYPE,callingFor);
            rvCcLaterThisMonth.setAdapter(mAdapter);
            Log.i(TAG, "mDataList::" + dataList.toString());
            rvCcLaterThisMonth.setVisibility(View.VISIBLE);
            tvCcLaterThisMonth.setVisibility(View.VISIBLE);
        }
        else
        {
            Log.i(TAG, "parseResponse::Found null data");
            rvCcLaterThisMonth.setVisibility(View.GONE);
            tvCcLaterThisMonth.setVisibility(View.GONE);
        }

        // Calendar data is mapped to display slots with the same wrap used for the labels. With
        // month = 3, slot 0 takes celebration[3] (April), slot 8 takes [11] (December), slot 9
        // wraps to [0] (January) and slot 11 takes [2] (March). This matches the labels set in
        // initializeControls.
        int i=month;
        for(int cntr =0; cntr < arrMonths.length; cntr++) {
            Log.i(TAG, "Cntr::" + cntr);
            if(i>11)
                i=0;
            Log.i(TAG, "i::" + i);
            // A null month hides both its header and its list; the label text set in
            // initializeControls stays in place but is not visible.
            if(celebration[i]!=null) {
                List<Celebration> dataList = new ArrayList<>(Arrays.asList(celebration[i]));
                CelebrationAdapter mAdapter = new CelebrationAdapter(getContext(), dataList, CELEBRATION_TYPE,callingFor);
                rvMonths[cntr].setLayoutManager(new LinearLayoutManager(getContext()));
                rvMonths[cntr].setAdapter(mAdapter);
                Log.i(TAG, "mDataList::" + dataList.toString());
                rvMonths[cntr].setVisibility(View.VISIBLE);
                tvMonths[cntr].setVisibility(View.VISIBLE);
            }
            else
            {
                Log.i(TAG, "parseResponse::Found null data");
                rvMonths[cntr].setVisibility(View.GONE);
                tvMonths[cntr].setVisibility(View.GONE);
            }

            // The increment sits at the end of the body instead of the loop header, yet it
            // produces the same index sequence as the label loop, which keeps data and labels
            // aligned.
            i++;
        }
    }
}
