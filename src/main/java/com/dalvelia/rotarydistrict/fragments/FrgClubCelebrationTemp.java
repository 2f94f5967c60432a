/*
 * Shows a list of members' birthdays or wedding anniversaries, grouped into today, tomorrow, later
 * this month and the eleven months after the current one. newInstance stores the celebration type
 * and the club or district scope as arguments. onCreate reads them and records the current month,
 * and onCreateView binds the views, labels the month headers and posts the stored club name to one
 * of four endpoints chosen by type and scope. The reply comes back to networkResponse, which
 * parses it with Gson into CelebrationData. createDynamicListAndTextView and parseResponse then
 * attach a CelebrationAdapter to each list whose group is present and hide the rest. The month
 * field drives both the header labels and where each month's data is placed, so the two must stay
 * in step.
 */
package com.dalvelia.rotarydistrict.fragments;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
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
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * Acts as its own network callback: onCreateView passes this to the request, so the reply arrives
 * in networkResponse on this instance.
 */
public class FrgClubCelebrationTemp extends Fragment implements IResponseListener {
    private static final String TAG = "FrgClubCelebrationTemp";

    /**
     * Current month as 1 to 12, parsed in onCreate. Because arrMonths is zero-based,
     * arrMonths[month] and data[month] name the month after the current one.
     */
    private int month;
    /**
     * Values of the celebration type argument: 0 selects the birthday endpoints and 1 the wedding
     * endpoints. Any other value matches neither branch in onCreateView, so the URL stays null.
     */
    public static final int CELEBRATION_BIRTHDAY = 0;
    public static final int CELEBRATION_WEDDING  = 1;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_CELEBRATION_TYPE = "CLUB_CELEBRATION";
    private static final String KEY_CALLING_FOR = "CALLING_FOR";
    /**
     * Searched for as plain substrings of the raw reply. A reply that contains neither is ignored
     * and no list is bound.
     */
    private static final String RESP_PARAM_BIRTHDATE = "BirthDate";
    private static final String RESP_PARAM_WEDDINGDATE = "WeddingDate";

    /**
     * Stays 0, the birthday value, when the fragment has no arguments.
     */
    private int CELEBRATION_TYPE;
    private LinearLayoutManager mLLmanager;
    private RecyclerView rvCcToday;
    private RecyclerView rvCcTomorrow;
    private RecyclerView rvCcLaterThisMonth;
    private RecyclerView rvCcLaterJan;
    /**
     * Scope argument compared against "club" and "district" in onCreateView. It also goes to every
     * CelebrationAdapter.
     */
    private String callingFor;


     private RecyclerView rvCcFeb;
    private RecyclerView rvCcMarch;
    private RecyclerView rvCcApril;
    private RecyclerView rvCcMay;
    private RecyclerView rvCcJune;
    private RecyclerView rvCcJuly;
    private RecyclerView rvCcAugast;
    private RecyclerView rvCcSeptember;
    private RecyclerView rvCcLaterOctober;
     private RecyclerView rvCcLaterNov;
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

    /**
     * Zero-based month names, indexed by the wrapped counter in initializeControls.
     */
    private  String arrMonths[] = {"January","February","March", "April", "May","June", "July", "August", "September", "October", "November", "December"} ;
    /**
     * Headers for the eleven months after the current one. initializeControls fills slots 0 to 10,
     * and slot 11 stays null because both month loops stop after 11 entries.
     */
    private TextView tvMonths[] = new TextView[12];
    /**
     * Lists matching tvMonths slot for slot, filled at the start of parseResponse.
     */
    private RecyclerView rvMonths[] = new RecyclerView[12];


    /**
     * Runs before onCreateView, so CELEBRATION_TYPE, callingFor and month are set before
     * initializeControls and the request use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            Log.i(TAG, "onCreate::"+ getArguments().toString());
            CELEBRATION_TYPE = getArguments().getInt(KEY_CELEBRATION_TYPE);
             callingFor = getArguments().getString(KEY_CALLING_FOR);
            Log.i(TAG, "onCreate::CELEBRATION_TYPE::"+CELEBRATION_TYPE);
        }

        Date date = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("MM");
        Log.d("Month",dateformat.format(date));
        // For example, in April the formatter gives "04", which parses to 4.
        month=Integer.parseInt(dateformat.format(date));
        Log.d("Month",""+month);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.frg_club_celebration_list, container, false);
        // Must run before the district branch below, because that branch hides views this call
        // looks up.
        initializeControls(rootView);

        mLLmanager = new LinearLayoutManager(getContext());
        Log.i(TAG,"onCreateView::newInstance::CELEBRATION_TYPE::"+CELEBRATION_TYPE);
        Log.i(TAG,"onCreateView::newInstance::CELEBRATION_BIRTHDAY"+CELEBRATION_BIRTHDAY);
        Log.i(TAG,"onCreateView::newInstance::CELEBRATION_WEDDING"+CELEBRATION_WEDDING);
        NetworkRequests networkRequests = new NetworkRequests();
        WeakReference<NetworkRequests> reference = new WeakReference<NetworkRequests>(networkRequests);
        networkRequests = reference.get();
        Map<String,String> data = new HashMap<>();
        // Club name saved in the login preferences; an empty string is sent when none is stored.
        SharedPreferences sharedRef = getActivity().getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
        String clubName = sharedRef.getString("CLUB_NAME", "");
        data.put("clubName", clubName);
        String url = null;
        // Picks the endpoint. If callingFor is neither "club" nor "district", or the type matches
        // neither constant, url stays null when it reaches the request.
        if (callingFor.equals("club")) {
            if (CELEBRATION_TYPE == CELEBRATION_BIRTHDAY) {
                AnalyticsUtil.setScreenName(getActivity(),"Android_Club_Celebration_birthday");
                Log.i(TAG, "onCreateView::newInstance::CELEBRATION_BIRTHDAY:Requesting0");
                url = "https://members.district.example/member-login/android/iOSBirthDayNewA.php?";

            } else if (CELEBRATION_TYPE == CELEBRATION_WEDDING) {
                AnalyticsUtil.setScreenName(getActivity(),"Android_Club_Celebration_wedding");
                Log.i(TAG, "onCreateView::newInstance::CELEBRATION_WEDDING:Requesting1");
                url = "https://members.district.example/member-login/android/iOSWeddingDayNewA.php?";
            }
        } else if (callingFor.equals("district")) {
            if (CELEBRATION_TYPE == CELEBRATION_BIRTHDAY) {
                AnalyticsUtil.setScreenName(getActivity(),"Android_Club_Celebration_birthday");
                Log.i(TAG, "onCreateView::newInstance::CELEBRATION_BIRTHDAY:Requesting0");
                url = "https://members.district.example/member-login/android/iOSBirthDayNewADis.php?";

            } else if (CELEBRATION_TYPE == CELEBRATION_WEDDING) {
                AnalyticsUtil.setScreenName(getActivity(),"Android_Club_Celebration_wedding");
                Log.i(TAG, "onCreateView::newInstance::CELEBRATION_WEDDING:Requesting1");
                url = "https://members.district.example/member-login/android/iOSWeddingDayNewADis.php?";
            }
            // District scope hides every section except today. parseResponse later makes a section
            // visible again whenever the reply holds that group, so this hiding lasts only for
            // groups the reply leaves null.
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
        }
        // Shows the loading dialog text while waiting, and gives this fragment as the listener for
        // the reply.
        networkRequests.webRequestPOSTString(getContext(), url, data, getString(R.string.dialog_msg_loading_data), true, this);
        return rootView;
    }

    /**
     * Looks up the header and list views, then labels the month headers in the order the months
     * follow the current one.
     */
    public void initializeControls(View rootView) {

        tvCcToday = (TextView) rootView.findViewById(R.id.tv_cc_today);
        rvCcToday = (RecyclerView) rootView.findViewById(R.id.rv_cc_today);

        tvCcTomorrow = (TextView) rootView.findViewById(R.id.tv_cc_tomorrow);
        rvCcTomorrow = (RecyclerView) rootView.findViewById(R.id.rv_cc_tomorrow);

        tvCcLaterThisMonth= (TextView) rootView.findViewById(R.id.tv_cc_item);
        rvCcLaterThisMonth = (RecyclerView) rootView.findViewById(R.id.rv_cc_later_this_month);

        tvCcJan= (TextView) rootView.findViewById(R.id.tv_cc_jan);
        rvCcLaterJan = (RecyclerView) rootView.findViewById(R.id.rv_cc_later_jan);


         tvCcFeb = (TextView) rootView.findViewById(R.id.tv_cc_feb);
        rvCcFeb = (RecyclerView) rootView.findViewById(R.id.rv_cc_feb);

        tvCcMarch = (TextView) rootView.findViewById(R.id.tv_cc_march);
        rvCcMarch = (RecyclerView) rootView.findViewById(R.id.rv_cc_march);

        tvCcApril = (TextView) rootView.findViewById(R.id.tv_cc_april);
        rvCcApril = (RecyclerView) rootView.findViewById(R.id.rv_cc_april);

         tvCcMay = (TextView) rootView.findViewById(R.id.tv_cc_may);
        rvCcMay = (RecyclerView) rootView.findViewById(R.id.rv_cc_may);

        tvCcJune = (TextView) rootView.findViewById(R.id.tv_cc_june);
        rvCcJune = (RecyclerView) rootView.findViewById(R.id.rv_cc_june);

        tvCcJuly = (TextView) rootView.findViewById(R.id.tv_cc_july);
        rvCcJuly = (RecyclerView) rootView.findViewById(R.id.rv_cc_july);

        tvCcAugust = (TextView) rootView.findViewById(R.id.tv_cc_august);
        rvCcAugast = (RecyclerView) rootView.findViewById(R.id.rv_cc_augast);

        tvCcSeptember= (TextView) rootView.findViewById(R.id.tv_cc_september);
        rvCcSeptember = (RecyclerView) rootView.findViewById(R.id.rv_cc_september);

        tvCcOctober= (TextView) rootView.findViewById(R.id.tv_cc_october);
         rvCcLaterOctober = (RecyclerView) rootView.findViewById(R.id.rv_cc_later_october);

        tvCcNov= (TextView) rootView.findViewById(R.id.tv_cc_nov);
        rvCcLaterNov = (RecyclerView) rootView.findViewById(R.id.rv_cc_later_nov);


        // The array is filled in field order, January to November, but the loop below overwrites
        // every label. Slot 0 therefore shows the month after the current one, not January,
        // whatever the field name says.
        tvMonths[0] = tvCcJan;
        tvMonths[1] = tvCcFeb;
        tvMonths[2] = tvCcMarch;
        tvMonths[3] = tvCcApril;
        tvMonths[4] = tvCcMay;
        tvMonths[5] = tvCcJune;
        tvMonths[6] = tvCcJuly;
        tvMonths[7] = tvCcAugust;
        tvMonths[8] = tvCcSeptember;
        tvMonths[9] = tvCcOctober;
        tvMonths[10] = tvCcNov;
        // Label the month headers starting from the month after the current one
        int i = month;
        Log.i(TAG,"Cntr::0 i::" + i);
        // Example: month 3 labels the first header arrMonths[3] "April". Month 10 gives
        // "November", then "December", then i reaches 12, wraps to 0, and the next header reads
        // "January". Month 12 starts at 0, so the first header is "January".
        for(int index=0;index<11;index++){
            // Wraps after December. This matches the monthIndex >= 12 test in parseResponse, so
            // header and data stay aligned.
            if( i > 11){
                i = 0;
            }

            Log.i(TAG,"Cntr::" + index);
            tvMonths[index].setText(arrMonths[i]);
            i++;

        }

    }

    /**
     * Creates the fragment with its type and scope stored as arguments, which onCreate reads back.
     * Use this instead of the bare constructor, or callingFor stays null.
     */
    public static FrgClubCelebrationTemp newInstance(int celebrationType, String callingFor) {
        FrgClubCelebrationTemp fragment = new FrgClubCelebrationTemp();
        Log.i(TAG,"newInstance::"+ celebrationType);
        Bundle args = new Bundle();
        args.putInt(KEY_CELEBRATION_TYPE, celebrationType);
        args.putString(KEY_CALLING_FOR, callingFor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG,"onStart::newInstance::"+CELEBRATION_TYPE);
    }

    /**
     * Callback from the web services
     *
     * @param response
     */
    @Override
    public void networkResponse(Object response) {
        // With a null or non-String reply, only the today and tomorrow lists are hidden; the other
        // sections keep their layout visibility.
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

        String respStr = (String) response;
        // An empty reply, or one containing "Failure" anywhere, returns here without changing any
        // visibility.
        if (TextUtils.isEmpty(respStr) || respStr.contains("Failure")) {
            Log.e(TAG, "networkResponse::invalid records");
            return;
        }

        Log.i(TAG, "networkResponse::Received response :: "+ respStr);
        if (TextUtils.isEmpty(respStr) || respStr.contains("Failure")) {
            Log.e(TAG, "Received invalid response");
            rvCcToday.setVisibility(View.GONE);
            rvCcTomorrow.setVisibility(View.GONE);
            return;
        }


        // Only a reply that mentions a birth or wedding date field is parsed; anything else is
        // dropped without a message.
        if( respStr.contains(RESP_PARAM_BIRTHDATE ) ||
            respStr.contains(RESP_PARAM_WEDDINGDATE )   ) {

            Gson gson = new Gson();
            // Groups absent from the JSON stay null in CelebrationData. Every later step treats
            // null as "hide this list".
            CelebrationData celebrationData = gson.fromJson(respStr, CelebrationData.class);
            // The count sizes the arrays built in createDynamicListAndTextView; parseResponse does
            // not use it.
            int arrSize = getDataArrayCount(celebrationData);
            createDynamicListAndTextView(arrSize, celebrationData );
            Log.i(TAG, "CelebrationData ::" + celebrationData);
            parseResponse(celebrationData);
        }
    }
    /**
     * Counts how many of the 15 groups (today, tomorrow, rest and 12 months) are present, so the
     * result is 0 to 15. For example, a reply with only today and March gives 2.
     */
    private int getDataArrayCount(CelebrationData data){
        int cnt = 0;
        if(data.getToday()!=null){
            cnt++;
        }
        if(data.getTomorrow()!=null){
            cnt++;
        }
        if(data.getRest()!=null){
            cnt++;
        }
        if(data.getJan()!=null){
            cnt++;
        }
        if(data.getFeb()!=null) {
            cnt++;
        }
        if(data.getMarch()!=null){
            cnt++;
        }
        if(data.getApril()!=null){
            cnt++;
        }
        if(data.getMay()!=null){
            cnt++;
        }
        if(data.getJune()!=null){
            cnt++;
        }
        if(data.getJuly()!=null){
            cnt++;
        }
        if(data.getAugast()!=null){
            cnt++;
        }
        if(data.getSept()!=null){
            cnt++;
        }
        if(data.getOct()!=null) {
            cnt++;
        }
        if(data.getNov()!=null){
            cnt++;
        }
        if(data.getDec()!=null){
            cnt++;
        }

        return cnt;
    }

    /**
     * Builds arrSize unattached header and list views, then binds the today and tomorrow lists the
     * same way parseResponse does. Either call alone gives those two lists the same result.
     */
    public void createDynamicListAndTextView(int arrSize, CelebrationData celebrationData ) {
        ArrayList<Celebration> mDataList;
        // This local array shadows the tvMonths field, so the month headers from
        // initializeControls are not touched here.
        TextView[] tvMonths = new TextView[arrSize];
        RecyclerView[] rv = new RecyclerView[arrSize];

        // The 56 is a raw pixel height, because LayoutParams takes pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 56);

        for(int index=0;index<arrSize;index++) {
            tvMonths[index] = new TextView(getContext());
            rv[index] = new RecyclerView(getContext());
            tvMonths[index].setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rv[index].setLayoutParams(params2);

        }



        if (celebrationData.getToday() != null) {
            mDataList = new ArrayList<>();
            mDataList.addAll(Arrays.asList(celebrationData.getToday()));
            // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
            // attached to only one RecyclerView at a time.
            mLLmanager = new LinearLayoutManager(getContext());
            rvCcToday.setLayoutManager(mLLmanager);
            CelebrationAdapter celebrationAdapter = new CelebrationAdapter(getContext(), mDataList, CELEBRATION_TYPE, callingFor);
            rvCcToday.setAdapter(celebrationAdapter);
            Log.i(TAG, "mDataList::" + mDataList.toString());
            rvCcToday.setVisibility(View.VISIBLE);
            tvCcToday.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "parseResponse::Found null data");
            rvCcToday.setVisibility(View.GONE);
        }
        if (celebrationData.getTomorrow() != null) {
            mDataList = new ArrayList<>();
            mDataList.addAll(Arrays.asList(celebrationData.getTomorrow()));
            mLLmanager = new LinearLayoutManager(getContext());
            rvCcTomorrow.setLayoutManager(mLLmanager);
            CelebrationAdapter celebrationAdapter = new CelebrationAdapter(getContext(), mDataList, CELEBRATION_TYPE, callingFor);
            rvCcTomorrow.setAdapter(celebrationAdapter);
            Log.i(TAG, "mDataList::" + mDataList.toString());
            rvCcTomorrow.setVisibility(View.VISIBLE);
            tvCcTomorrow.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "parseResponse::Found null data");
            rvCcTomorrow.setVisibility(View.GONE);
        }

    }


    /**
     * Binds today, tomorrow and later this month, then places each of the 11 following months'
     * data under its header. Any present group gets an adapter and is shown; any null group has
     * its list hidden.
     */
    public void parseResponse(CelebrationData celebrationData) {
        if (celebrationData == null ) {
            Log.e(TAG, "parseResponse::Found null data");
            return;
        }

        ArrayList<Celebration> mDataList;
        int i=0;
        // Filled in the same slot order as tvMonths, so rvMonths[index] is the list under the
        // header tvMonths[index].
        rvMonths[i++] = rvCcLaterJan;
        rvMonths[i++] = rvCcFeb;
        rvMonths[i++] = rvCcMarch;
        rvMonths[i++] = rvCcApril;
        rvMonths[i++] = rvCcMay;
        rvMonths[i++] = rvCcJune;
        rvMonths[i++] = rvCcJuly;
        rvMonths[i++] = rvCcAugast;
        rvMonths[i++] = rvCcSeptember;
        rvMonths[i++] = rvCcLaterOctober;
        rvMonths[i++] = rvCcLaterNov;

        // Indexed 0 for January to 11 for December, so every wrapped monthIndex from 0 to 11 is in
        // range.
        Celebration[][] data = {celebrationData.getJan(),
                celebrationData.getFeb(), celebrationData.getMarch(),
                celebrationData.getApril(), celebrationData.getMay(),
                celebrationData.getJune(), celebrationData.getJuly(),
                celebrationData.getAugast(),celebrationData.getSept(),celebrationData.getOct(),
                celebrationData.getNov(),celebrationData.getDec()
               };

        // Repeats the today and tomorrow binding from createDynamicListAndTextView with fresh
        // adapters, so both lists end up the same whichever call ran last.
        if (celebrationData.getToday() != null) {
            mDataList = new ArrayList<>();
            mDataList.addAll(Arrays.asList(celebrationData.getToday()));
            mLLmanager = new LinearLayoutManager(getContext());
            rvCcToday.setLayoutManager(mLLmanager);
            CelebrationAdapter celebrationAdapter = new CelebrationAdapter(getContext(), mDataList, CELEBRATION_TYPE, callingFor);
            rvCcToday.setAdapter(celebrationAdapter);
            Log.i(TAG, "mDataList::" + mDataList.toString());
            rvCcToday.setVisibility(View.VISIBLE);
            tvCcToday.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "parseResponse::Found null data");
            rvCcToday.setVisibility(View.GONE);
        }

        if (celebrationData.getTomorrow() != null) {
            mDataList = new ArrayList<>();
            mDataList.addAll(Arrays.asList(celebrationData.getTomorrow()));
            mLLmanager = new LinearLayoutManager(getContext());
            rvCcTomorrow.setLayoutManager(mLLmanager);
            CelebrationAdapter celebrationAdapter = new CelebrationAdapter(getContext(), mDataList, CELEBRATION_TYPE, callingFor);
            rvCcTomorrow.setAdapter(celebrationAdapter);
            Log.i(TAG, "mDataList::" + mDataList.toString());
            rvCcTomorrow.setVisibility(View.VISIBLE);
            tvCcTomorrow.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "parseResponse::Found null data");
            rvCcTomorrow.setVisibility(View.GONE);
        }
        // The "rest" group fills the later-this-month section, which holds the current month's
        // remaining entries.
        if (celebrationData.getRest() != null) {
            mDataList = new ArrayList<>();
            mDataList.addAll(Arrays.asList(celebrationData.getRest()));
            mLLmanager = new LinearLayoutManager(getContext());
            rvCcLaterThisMonth.setLayoutManager(mLLmanager);
            CelebrationAdapter celebrationAdapter = new CelebrationAdapter(getContext(), mDataList, CELEBRATION_TYPE, callingFor);
            rvCcLaterThisMonth.setAdapter(celebrationAdapter);
            Log.i(TAG, "mDataList::" + mDataList.toString());
            rvCcLaterThisMonth.setVisibility(View.VISIBLE);
            // tvCcLaterThisMonth is the header shown above the later-this-month list when that
            // list has data.
            tvCcLaterThisMonth.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "parseResponse::Found null data");
            rvCcLaterThisMonth.setVisibility(View.GONE);
        }

        // Starts at the month after the current one. For example, with month 5 (May), index 0
        // shows data[5] June and index 6 shows data[11] December. Index 7 wraps to data[0] January
        // and index 10 ends at data[3] April, so data[4] for the current month never reaches the
        // month lists.
        int monthIndex = month;
        // monthIndex must follow the same sequence as the header loop in initializeControls, so
        // that data[monthIndex] appears under the header labelled arrMonths[monthIndex]. Change
        // both loops together.
        // Example: month 12 wraps monthIndex to 0, so January's data lands under the first header,
        // which also reads "January".
        for(int index=0;index<11;index++){
            Log.i(TAG,"Cntr::" + index);
            if( monthIndex >= 12){
                monthIndex = 0;
            }
            Log.i(TAG,"i::" + monthIndex);
            // When a month is null, only its list is hidden; its header keeps whatever visibility
            // it already has.
            if(data[monthIndex]!=null){
                mDataList = new ArrayList<>();
                mDataList.addAll(Arrays.asList(data[monthIndex]));
                CelebrationAdapter celebrationAdapter = new CelebrationAdapter(getContext(), mDataList, CELEBRATION_TYPE, callingFor);
                // A new layout manager is built inline for each list, for the same
                // one-manager-per-RecyclerView reason as above.
                rvMonths[index].setLayoutManager(new LinearLayoutManager(getContext()));
                rvMonths[index].setAdapter(celebrationAdapter);
                Log.i(TAG, "mDataList::" + mDataList.toString());
                rvMonths[index].setVisibility(View.VISIBLE);
                tvMonths[index].setVisibility(View.VISIBLE);
            }else{
                Log.i(TAG, "parseResponse::Found null data");
                rvMonths[index].setVisibility(View.GONE);
            }
            monthIndex++;
        }

    }


}
