/*
 * Runs a conference registration form: it prices the chosen registration type plus guests and
 * children, collects guest names and a cheque or DD number, and posts everything to a server. On
 * creation it requests the stored spouse name. Every radio click or spinner change recomputes the
 * total into the payment field through makeCalculation. Attending validates before sending, while
 * Not Attending sends at once. Both kinds of request reply through networkResponse, which tells
 * the spouse-name reply apart from registration replies by the substrings it contains. User id,
 * name, club and contact details come from the login shared preferences.
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.TextViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceRegistrationActivity extends AppCompatActivity implements
  View.OnClickListener, AdapterView.OnItemSelectedListener, IResponseListener {
  private String TAG = ConferenceRegistrationActivity.class.getSimpleName();

  private TextView tvForRotarianValue,tvForPatronValue, tvForChildAbove12Value,
    tvForChildBelow12Value;

  private EditText etRtnName, etSpouseName, etPayAmt;

  private RadioGroup rgRegType, rdGroup;
  private RadioButton rbRegTypePatron, rbRegTypeCouple, rbRegTypeIndividual, rbRegTypeSpouseNon,
    rbSingle, rbWithSpouse;

  private Spinner spinnerNoOfGuest, spinnerNoOfChildAbove12, spinnerNoOfChildBelow12;

  private CheckBox cbTNC;

  /**
   * Each flag is set to true the first time its spinner reports that its first item is selected.
   */
  private boolean firstGuest = false;
  private boolean firstAbove = false;
  private boolean firstBelow = false;

  /**
   * Set to "Attending" or "Reject" by the clicked button just before storeRegDetails sends it.
   */
  private String acceptance;

  /**
   * ll is the guest area in the layout, and ll2 is the column of guest name fields built at
   * runtime. lRadio is where the cheque or DD number field is shown.
   */
  LinearLayout ll,ll2,lRadio;
  EditText ddNo1,ddNo2;
  /**
   * Guest name fields, one per selected guest. It is null until a guest count is chosen and after
   * the placeholder is reselected.
   */
  EditText[] ed;
  String[] edValue;
  Boolean guestFieldsAdded=false;
  /**
   * At most one of these is true. It marks which number field, ddNo1 or ddNo2, is shown, validated
   * and sent.
   */
  Boolean flagRadio1=false;
  Boolean flagRadio2=false;
  /**
   * "Cheque" or "DD" once a payment radio is picked, and null before that.
   */
  String paymentMethod ;

  ArrayList<EditText> texts =new ArrayList<EditText>();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_conference_registration);
    initComponents();
   ll=(LinearLayout)findViewById(R.id.spninner_guest_layout);
   // Both number fields are built in code and stay detached until a payment method is picked, so
   // each method keeps its own text.
   ddNo1 =new EditText(this);
   ddNo1.setHint("ChequeDDNumber");
   ddNo2 =new EditText(this);
   ddNo2.setHint("ChequeDDNumber");
   ll2 = new LinearLayout(this);
   ll2.setOrientation(LinearLayout.VERTICAL);
   lRadio=(LinearLayout) findViewById(R.id.llradiocontain);
    loadSpouseName();
  }
  private void loadSpouseName(){
    SharedPreferences sharedPreferences=getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
    Map<String, String> parmas = new HashMap<>();
    parmas.put("UserId",sharedPreferences.getString("LOGIN_USER_ID",""));
    // Sends only the stored user id, or an empty string if none is stored. The activity is passed
    // as the listener, and networkResponse puts the returned name into the spouse field.
    new WeakReference<>(new NetworkRequests()).get().webRequestPOSTString(
      ConferenceRegistrationActivity.this,
      "https://portal.example/member-login/android/iOSDisEventSymphonySpouseName.php?",
      parmas,
      getString(R.string.dialog_msg_loading_data),true,this);
  }

  /**
   * Initializes the components
   */
  private void initComponents() {
    Toolbar tbNewConf = (Toolbar) findViewById(R.id.tb_new_conf);
    tvForRotarianValue = (TextView) findViewById(R.id.tv_for_rotarian_value);
    rdGroup=(RadioGroup)findViewById(R.id.radioGroup);
    tvForPatronValue = (TextView) findViewById(R.id.tv_for_patron_value);
    tvForChildAbove12Value = (TextView) findViewById(R.id.tv_for_child_above_12_value);
    tvForChildBelow12Value = (TextView) findViewById(R.id.tv_for_child_below_12_value);
    etRtnName = (EditText) findViewById(R.id.et_rtn_name);
    rgRegType = (RadioGroup) findViewById(R.id.rg_reg_type);
    rbRegTypePatron = (RadioButton) findViewById(R.id.rb_reg_type_patron);
    rbRegTypeCouple = (RadioButton) findViewById(R.id.rb_reg_type_couple);
    rbRegTypeIndividual = (RadioButton) findViewById(R.id.rb_reg_type_individual);
    rbRegTypeSpouseNon = (RadioButton) findViewById(R.id.rb_reg_type_spouse_non);
    rbSingle = (RadioButton) findViewById(R.id.rb_single);
    rbWithSpouse = (RadioButton) findViewById(R.id.rb_with_spouse);
    etSpouseName = (EditText) findViewById(R.id.et_spouse_name);
    spinnerNoOfGuest = (Spinner) findViewById(R.id.spinner_no_of_guest);
    spinnerNoOfChildAbove12 = (Spinner) findViewById(R.id.spinner_no_of_child_above_12);
    spinnerNoOfChildBelow12 = (Spinner) findViewById(R.id.spinner_no_of_child_below_12);
    etPayAmt = (EditText) findViewById(R.id.et_pay_amt);
    cbTNC = (CheckBox) findViewById(R.id.cb_t_n_c);
    Button btnAttending = (Button) findViewById(R.id.btn_attending);
    Button btnNotAttending = (Button) findViewById(R.id.btn_not_attending);

    setSupportActionBar(tbNewConf);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    btnAttending.setOnClickListener(this);
    btnNotAttending.setOnClickListener(this);

    TextViewUtils.setTextChangeListener(etSpouseName);

    cbTNC.setText(getString(R.string.terms_n_conditions));

    setupSpinnerAdapter();

    spinnerNoOfGuest.setOnItemSelectedListener(this);
    spinnerNoOfChildAbove12.setOnItemSelectedListener(this);
    spinnerNoOfChildBelow12.setOnItemSelectedListener(this);


    // Shows only the chosen method's number field, detaching the other one first. A view may have
    // only one parent, so adding a field that is still attached throws IllegalStateException.
    rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.rb_reg_type_payment_method1:
            paymentMethod="Cheque";
            lRadio.removeView(ddNo2);
            lRadio.addView(ddNo1);
            flagRadio1=true;
            flagRadio2=false;

            break;
          case R.id.rb_reg_type_payment_method2:
            paymentMethod="DD";
            lRadio.removeView(ddNo1);
            lRadio.addView(ddNo2);
            flagRadio2=true;
            flagRadio1=false;

            break;
        }
      }
    });
  }

  private void setupSpinnerAdapter() {
    // Item 0 of each array is treated elsewhere as "none": it adds nothing to the total and is
    // sent as "0".
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.no_of_guests,
      android.R.layout.simple_spinner_item);
    spinnerNoOfGuest.setAdapter(adapter);

    ArrayAdapter<CharSequence> adapterCA = ArrayAdapter.createFromResource(this, R.array.no_of_child_above,
      android.R.layout.simple_spinner_item);
    spinnerNoOfChildAbove12.setAdapter(adapterCA);

    ArrayAdapter<CharSequence> adapterCB = ArrayAdapter.createFromResource(this, R.array.no_of_child_below,
      android.R.layout.simple_spinner_item);
    spinnerNoOfChildBelow12.setAdapter(adapterCB);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // The displayed rates come from resources, but makeCalculation uses its own numeric rates, so
    // both must be changed together.
    tvForRotarianValue.setText(getString(R.string.rs_6000));
    tvForPatronValue.setText(getString(R.string.rs_10000));
    tvForChildAbove12Value.setText(getString(R.string.rs_3000));
    tvForChildBelow12Value.setText(getString(R.string.rs_2000));

    AnalyticsUtil.setScreenName(this, "Android_Conference_Registration");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refills the name on every resume, overwriting any edit. If only a first name is stored, the
    // field ends with a trailing space.
    SharedPreferences sharedPreferences = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
    String firstName = sharedPreferences.getString("LOGIN_FIRST_NAME", "");
    String lastName = sharedPreferences.getString("LOGIN_LAST_NAME", "");
    String name = firstName + " " + lastName;

    Log.i(TAG, "onResume::RtnName::" + name);

    etRtnName.setText(name);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Handles clicks on the registration-type radio buttons. Only a click that leaves the button
   * checked recomputes the total.
   */
  public void onRadioButtonClicked(View view) {
    // Is the button now checked?
    RadioButton btn = (RadioButton) view;
    boolean checked = btn.isChecked();
    Log.i(TAG, "onRadioButtonClicked::checked::" + checked);
    Log.i(TAG, "onRadioButtonClicked::title::" + btn.getText());

    // Check which radio button was clicked
    switch (view.getId()) {
      case R.id.rb_reg_type_couple:
        if (checked) {
          makeCalculation();
        }
        break;
      case R.id.rb_reg_type_individual:
        if (checked) {
          makeCalculation();
        }
        break;
      case R.id.rb_reg_type_patron: //mainType
        if (checked) {
          // Choosing patron shows the patron sub-options and resets them to couple, so a fresh
          // patron choice prices at 20000 before guests.
          rgRegType.setVisibility(View.VISIBLE);
          rgRegType.clearCheck();
          rbRegTypeCouple.setChecked(true);
          makeCalculation();
        }
        break;
      case R.id.rb_reg_type_spouse_non:
        if (checked) {
          // with_spouse (non-patron)
          makeCalculation();
        }
        break;
      case R.id.rb_single: //mainType
        if (checked) {
          // Hides the patron sub-options and unchecks them, so a stale patron sub-type cannot
          // reach makeCalculation or the PatronType parameter.
          rgRegType.setVisibility(View.GONE);
          rbRegTypeCouple.setChecked(false);
          rbRegTypeIndividual.setChecked(false);
          rbRegTypeSpouseNon.setChecked(false);
          makeCalculation();
        }
        break;
      case R.id.rb_with_spouse: //mainType
        if (checked) {
          rgRegType.setVisibility(View.GONE);
          rbRegTypeCouple.setChecked(false);
          rbRegTypeIndividual.setChecked(false);
          rbRegTypeSpouseNon.setChecked(false);
          makeCalculation();
        }
        break;
    }
  }

  /**
   * Adds a base fee for the registration type to per-head fees for guests (6000), children above
   * 12 (3000) and children below 12 (2000). For example, patron couple (20000) with 2 guests
   * (12000) and 1 older child (3000) gives 35000.
   */
  private void makeCalculation() {
    Log.i(TAG, "makeCalculation::");
    int amount = 0;
    boolean patron = rbRegTypePatron.isChecked();
    boolean single = rbSingle.isChecked();
    boolean withSpouse = rbWithSpouse.isChecked();
    boolean regCouple = rbRegTypeCouple.isChecked();
    boolean regIndi = rbRegTypeIndividual.isChecked();
    Log.i(TAG, "patron::" + patron + " single::" + single + " with_spouse::" + withSpouse +
      " reg_couple::" + regCouple + " reg_individual::" + regIndi);

    // The patron sub-type sets the base fee. Patron with nothing in the sub-group stays at 0.
    if (rbRegTypePatron.isChecked()) {
      amount = 0;
      Log.i(TAG, "makeCalculation::checked::patron::amt::" + amount);
      if (rbRegTypeIndividual.isChecked()) {
        amount = 10000;
        Log.i(TAG, "makeCalculation::checked::single::amt::" + amount);
      } else if (rbRegTypeCouple.isChecked()) {
        amount = 20000;
        Log.i(TAG, "makeCalculation::checked::with_spouse::amt::" + amount);
      } else if (rbRegTypeSpouseNon.isChecked()) {
        amount = 16000;
        Log.i(TAG, "makeCalculation::checked::with_spouse_not_patron::amt::" + amount);
      } else {
        amount = 0;
        Log.i(TAG, "makeCalculation::checked::nothing selected ::");
      }
    } else if (rbWithSpouse.isChecked()) {
      amount = 12000;
      Log.i(TAG, "makeCalculation::checked::couple::amt::" + amount);
    } else if (rbSingle.isChecked()) {
      amount = 6000;
      Log.i(TAG, "makeCalculation::checked::individual::amt::" + amount);
    } else {
      amount = 0;
      Log.i(TAG, "makeCalculation::nothing selected ::");
    }
    Log.i(TAG, "makeCalculation::amount after type selection ::" + amount);

    String guest = spinnerNoOfGuest.getSelectedItem().toString();
    String above = spinnerNoOfChildAbove12.getSelectedItem().toString();
    String below = spinnerNoOfChildBelow12.getSelectedItem().toString();
    Log.i(TAG, "guest::" + guest + " above::" + above + " below::" + below);

    // Item 0 of a spinner adds nothing. Any other item is parsed as an integer, and text that is
    // not a number throws NumberFormatException to the caller, which onItemSelected catches.
    if (!guest.equals(getResources().getStringArray(R.array.no_of_guests)[0])) {
      amount = amount + 6000 * Integer.parseInt(spinnerNoOfGuest.getSelectedItem().toString());
    }

    if (!above.equals(getResources().getStringArray(R.array.no_of_child_above)[0])) {
      amount = amount + 3000 * Integer.parseInt(spinnerNoOfChildAbove12.getSelectedItem().toString
        ());
    }

    if (!below.equals(getResources().getStringArray(R.array.no_of_child_below)[0])) {
      amount = amount + 2000 * Integer.parseInt(spinnerNoOfChildBelow12.getSelectedItem().toString
        ());
    }

    // A zero total is written as the text of Float.NaN rather than "0". storeRegDetails sends that
    // text unchanged as PaymentAmount.
    if (amount > 0) {
      etPayAmt.setText(String.valueOf(amount));
    } else {
      etPayAmt.setText(String.valueOf(Float.NaN));
    }

    Log.i(TAG, "makeCalculation::final amount ::" + amount);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_attending:
          acceptance = "Attending";
        Log.e("#######@@@@@@@@@@@@@@@@@@@", "https://portal.example/member-login/android/iOSDisEventSymphonyResponse.php?");
        // Sends only if every check in validateFields passes.
        if (validateFields()) {
          storeRegDetails();
        }
        break;
      case R.id.btn_not_attending:
        // Skips validation and sends the form as it currently stands, with acceptance "Reject".
        acceptance = "Reject";
        storeRegDetails();
        break;
    }
  }

  private void storeRegDetails() {
    SharedPreferences sharedPreferences =
      getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);

    Map<String, String> parmas = new HashMap<>();
    parmas.put("UserId",sharedPreferences.getString("LOGIN_USER_ID",""));
    parmas.put("Name",etRtnName.getText().toString());
    parmas.put("ClubName",sharedPreferences.getString("CLUB_NAME",""));
    parmas.put("ClubNumber",sharedPreferences.getString("CLUB_NUMBER",""));
    parmas.put("Email",sharedPreferences.getString("LOGIN_EMAIL_ID",""));
    parmas.put("Mobile",sharedPreferences.getString("LOGIN_CONTACT_NO",""));
    parmas.put("SpouseName",etSpouseName.getText().toString());
    parmas.put("RegType","A");
    // Guest names are sent as Guest_1 to Guest_n. There are none when ed is null, and none when
    // the count is 0 and ed is an empty array.
    if(ed!=null) {
      for(int i=0;i<ed.length;i++){
        parmas.put("Guest_" +(i+1),ed[i].getText().toString());
      }
    }
    parmas.put("PaymentMethod",paymentMethod);
    // Only the visible field's number is sent. If no payment method was picked, neither key is
    // added.
    if(flagRadio1)
     parmas.put("ChequeDDNumber",ddNo1.getText().toString());
    if(flagRadio2)
      parmas.put("ChequeDDNumber",ddNo2.getText().toString());

    String noOfGuests = spinnerNoOfGuest.getSelectedItem().toString();
    // The first spinner item is sent as "0"; any other item is sent as its own text.
    parmas.put("NumberofGuests", noOfGuests.equals(getResources()
      .getStringArray(R.array.no_of_guests)[0]) ? "0" : noOfGuests);

    String noOfChildAbove = spinnerNoOfChildAbove12.getSelectedItem().toString();
    parmas.put("NumberofChildrenAbove", noOfChildAbove.equals(getResources()
      .getStringArray(R.array.no_of_child_above)[0]) ? "0" : noOfChildAbove);

    String numberofChildrenBelow = spinnerNoOfChildBelow12.getSelectedItem().toString();
    parmas.put("NumberofChildrenBelow", numberofChildrenBelow.equals(getResources
      ().getStringArray(R.array.no_of_child_below)[0]) ? "0" : numberofChildrenBelow);

    parmas.put("PaymentAmount",etPayAmt.getText().toString());
    parmas.put("Acceptance", acceptance);

    // MainType and PatronType are the checked buttons' label text, so changing those labels
    // changes the values sent. Each key is left out when nothing in its group is checked.
    String mainType = "";
    if (rbRegTypePatron.isChecked()) {
      mainType = rbRegTypePatron.getText().toString();
    } else if (rbSingle.isChecked()) {
      mainType = rbSingle.getText().toString();
    } else if (rbWithSpouse.isChecked()) {
      mainType = rbWithSpouse.getText().toString();
    }
    Log.i(TAG, "storeRegDetails::mainType::" + mainType);
    if (!TextUtils.isEmpty(mainType)) {
      parmas.put("MainType", mainType);
    }

    String patronType = "";
    if (rbRegTypeCouple.isChecked()) {
      patronType = rbRegTypeCouple.getText().toString();
    } else if (rbRegTypeIndividual.isChecked()) {
      patronType = rbRegTypeIndividual.getText().toString();
    } else if (rbRegTypeSpouseNon.isChecked()) {
      patronType = rbRegTypeSpouseNon.getText().toString();
    }
    Log.i(TAG, "storeRegDetails::patronType::" + patronType);
    if (!TextUtils.isEmpty(patronType)) {
      parmas.put("PatronType", patronType);
    }
    new WeakReference<>(new NetworkRequests()).get().webRequestPOSTString(
      ConferenceRegistrationActivity.this,
      "https://portal.example/member-login/android/iOSDisEventSymphonyResponse.php?",
      parmas,
      getString(R.string.dialog_msg_loading_data),true,this);
  }

  /**
   * Checks run in this order and stop at the first failure: guest names, spouse name, terms,
   * registration type, then cheque or DD number. Each failure shows a message.
   */
  private boolean validateFields() {
    if(ed!=null) {
      for (int i = 0; i < ed.length; i++) {

        String guestName = ed[i].getText().toString();

        if (TextUtils.isEmpty(guestName)) {

          Toast.makeText
                  (ConferenceRegistrationActivity.this, "Enter Guest Name", Toast.LENGTH_LONG).show();

          return false;
        }
        Log.e("tag ggggggg", guestName);
      }
    }
    // A spouse name is required unless the choice is single or a patron individual.
    if (!rbSingle.isChecked() && !rbRegTypeIndividual.isChecked() && TextUtils.isEmpty(etSpouseName.getText().toString())) {
      etSpouseName.requestFocus();
      etSpouseName.setError("Enter Spouse Name");
      return false;
    }

    if (!cbTNC.isChecked()) {
      cbTNC.requestFocus();

      Toast.makeText
        (ConferenceRegistrationActivity.this, getString(R.string.msg_select_t_n_c), Toast
          .LENGTH_LONG).show();

      return false;
    }

    if (!rbRegTypePatron.isChecked() &&
      !rbRegTypeCouple.isChecked() &&
      !rbRegTypeIndividual.isChecked() &&
      !rbRegTypeIndividual.isChecked() &&
      !rbSingle.isChecked() &&
      !rbWithSpouse.isChecked()) {

      rbRegTypePatron.requestFocus();

      Toast.makeText
        (ConferenceRegistrationActivity.this, getString(R.string.msg_select_reg_type), Toast
          .LENGTH_LONG).show();

      return false;
    } if(flagRadio1&&ddNo1.getText().toString().equals("")){
      Toast.makeText(this, "Enter DD/Check no", Toast.LENGTH_LONG).show();
      return false;
    }
    else if (flagRadio2&&ddNo2.getText().toString().equals("")){
      Toast.makeText(this, "Enter DD/Check no", Toast.LENGTH_LONG).show();
      return false;
    }

    return true;
  }

  @Override
  public void networkResponse(Object result) {
    // Null replies, replies that are not strings and empty replies are logged and ignored.
    if (result == null) {
      Log.e(TAG, "Received null response");
      return;
    }

    if (!(result instanceof String)) {
      Log.e(TAG, "Received invalid response");
      return;
    }

    String resultStr = (String) result;
    if (TextUtils.isEmpty(resultStr)) {
      Log.e(TAG, "networkResponse::invalid records");
      return;
    }


    // The spouse-name reply is checked first. It is a JSON array whose first object holds S_Name.
    // A parse error is printed and leaves the field unchanged.
    if (resultStr.contains("S_Name")) {
      try {
        JSONArray spouseNames = new JSONArray(result.toString());
        JSONObject retObj = spouseNames.optJSONObject(0);
        String spouseName = retObj.getString("S_Name");
        etSpouseName.setText(spouseName);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (resultStr.contains("Registration complete") && resultStr.contains("success")) {
      // A successful registration closes the screen. A failure below leaves it open so the user
      // can resend.
      Toast.makeText(ConferenceRegistrationActivity.this, "Registration complete " +
        "successfully", Toast.LENGTH_SHORT).show();
      finish();
    } else if (resultStr.contains("Failed to Register") && resultStr.contains("Failure")) {
      Toast.makeText(ConferenceRegistrationActivity.this, "Registration failed", Toast
        .LENGTH_SHORT).show();
    } else if (resultStr.contains("success") && resultStr.contains("Success")) {
      finish();
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    Log.i(TAG, "onItemSelected");

    try {
      switch (parent.getId()) {
        case R.id.spinner_no_of_guest:
          if (spinnerNoOfGuest.getSelectedItem().toString().equals(getResources().getStringArray
            (R.array.no_of_guests)[0]) && !firstGuest) {
            firstGuest = true;
          }
          String selectedGuests=spinnerNoOfGuest.getSelectedItem().toString();
          Log.e(" ######### number === ",selectedGuests);
          // The placeholder is matched by its literal text, not by array item 0. It clears the
          // guest fields and drops their fee.
          if(selectedGuests.equals("No of Guests")){

            ll2.removeAllViews();
            ll.removeView(ll2);
            // No guests: their name fields and their fee go
            ed = null;
            guestFieldsAdded = false;
            makeCalculation();
            break;
          }

          int number=Integer.parseInt(spinnerNoOfGuest.getSelectedItem().toString());
          Log.e(" ######### number === ",Integer.toString(number));
          // Guest fields are rebuilt from scratch on each change. ll2 must be detached from ll
          // before it is added again, because a view can have only one parent.
          ed= new EditText[number];
          if(guestFieldsAdded==true) {
            Log.e(" #########trueeeeeeeeeeeeeee ","hello");
            ll2.removeAllViews();
            ll.removeView(ll2);

          }
          guestFieldsAdded=false;


          if(number!=0) {
            Log.e(" ######### print ","hello");
            for (int i=0; i < number; i++) {
              ed[i]= new EditText(ConferenceRegistrationActivity.this);
              ed[i].setHint("Guest_" + (i + 1));
              // Ids start at 5, so Guest_1 gets id 5 and Guest_3 gets id 7.
              ed[i].setId(i+5);
              ll2.addView(ed[i]);
            }
            ll.addView(ll2);
            guestFieldsAdded=true;
          }

          makeCalculation();
          break;

        case R.id.spinner_no_of_child_above_12:
          if (spinnerNoOfChildAbove12.getSelectedItem().toString().equals(getResources()
            .getStringArray(R.array.no_of_child_above)[0]) && !firstAbove) {
            firstAbove = true;
          }
          makeCalculation();
          break;

        case R.id.spinner_no_of_child_below_12:
          if (spinnerNoOfChildBelow12.getSelectedItem().toString().equals(getResources()
            .getStringArray(R.array.no_of_child_below)[0]) && !firstBelow) {
            firstBelow = true;
          }
          makeCalculation();
          break;
      }
    } catch (NumberFormatException  e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
