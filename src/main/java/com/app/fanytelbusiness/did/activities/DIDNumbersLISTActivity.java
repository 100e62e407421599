/*
 * Lets the user pick a country, then a city, then one of the available numbers the server offers
 * for that pair, and hands the chosen DidNumber to PurchaseDIDNumberActivity. onCreate starts with
 * United States and calls loadCities. Selecting a city in its spinner calls loadNumbers, which
 * replaces numbersList and rebuilds the number spinner in the same order. The spinner position is
 * kept in selectedIndex, and the buy button reads numbersList at that index. Picking another
 * country through ZoneSelectActivity (request 10) restarts this chain. A finished purchase
 * (request 12) ends this screen with RESULT_OK.
 */
package com.app.fanytelbusiness.did.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.activity.HomeScreenActivity;
import com.app.fanytelbusiness.activity.ZoneSelectActivity;
import com.app.fanytelbusiness.adapter.PurchasedNumbersAdapter;
import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.databinding.DIDNumbersListBinding;
import com.app.fanytelbusiness.listener.NumberActionListener;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.numbers.model.CityModel;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PrefHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import sdk.calling.core.SmsDatabase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DIDNumbersLISTActivity extends AppCompatActivity implements NumberActionListener {
   private DIDNumbersListBinding binding;
   private PurchasedNumbersAdapter numbersAdapter;
   /**
    * Holds the last numbers fetched for the current country and city; the number spinner rows and
    * the search filter are both built from it.
    */
   private List<DidNumber> numbersList = new ArrayList();
    /**
     * Upper-cased code from the CountryCodes array, sent to both the city and number requests; it
     * holds an empty string when the country name had no match.
     */
    private String countryCode = null;
    /**
     * Set from the city spinner's displayed text; loadNumbers turns "All" into null before the
     * request.
     */
    private String cityName = null;
    private List<CityModel> cityList = new ArrayList();
    /**
     * Position in the number spinner; it indexes numbersList because both are built in the same
     * order.
     */
    int selectedIndex=0;
    List<String> cityItems = new ArrayList<>();
    List<String> numberItems = new ArrayList<>();

    /**
     * Builds a token by hashing username plus password, then requests numbers for countryCode and
     * cityName. On success it replaces numbersList with data.message parsed as a DidNumber list
     * and fills the number spinner with formatted strings. Failure, an empty result and non-2xx
     * responses all show the no-data view.
     */
    private void loadNumbers() {
        this.binding.layoutNumbers.setVisibility(View.VISIBLE);

        // Not cancelable, so the screen is blocked until a callback dismisses it; every callback
        // path dismisses it first.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait getting results");
        progressDialog.setCancelable(false);
        // If hashing throws, the request is still sent with this empty token.
        String token = "";
        try {
            token = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.show();

        // Formatted display strings, one per DidNumber and in list order, so spinner position N
        // shows numbersList element N.
        List<String> countries  = new ArrayList<>();
        countries.clear();
        // "All" means no city filter
        if (cityName != null && cityName.equals("All")){
            cityName=null;
        }
        // Enqueued asynchronously; the callbacks update the binding's views.
        ApiClient.getClient().create(ApiService.class).getAvailableNumbers(SmsDatabase.getUsername(), token, countryCode, cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> arg0, Throwable arg1) {
                progressDialog.dismiss();
                binding.tvNoData.setVisibility(View.VISIBLE);
                binding.rvNumbers.setVisibility(View.GONE);
                binding.layoutProgress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<JsonObject> arg0, Response<JsonObject> response) {
                // Shown in tvNoData when a non-2xx response has no error message that can be
                // parsed.
                String error = "Oops! Some thing went wrong";

                progressDialog.dismiss();
                if (response.isSuccessful()) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<DidNumber>>() {}.getType();
                        // Replaces the list rather than appending, so the previous country's or
                        // city's numbers are discarded.
                        numbersList = gson.fromJson(response.body().get("data").getAsJsonObject().get("message"), type);
                        if (numbersList != null && numbersList.size() > 0) {
                            for(DidNumber didnumber : numbersList) {
                                Log.i("DIDNumberLISTActivity", "getCountry" + didnumber.getCountry());
                                Log.i("DIDNumberLISTActivity", "getCountry" + didnumber.getNumber());
                                // Only BE and GB numbers get a leading "+" and international
                                // formatting; e.g. a GB number stored as "44…" becomes "+44…"
                                // before formatting. Every other country goes through
                                // formatPhoneNumber unchanged.
                                if(didnumber.getCountry().equalsIgnoreCase("BE") || didnumber.getCountry().equalsIgnoreCase("GB")) {
                                        String phone = didnumber.getNumber();
                                        if (!phone.startsWith("+")) {
                                            phone = "+" + didnumber.getNumber();
                                        }
                                        String formattedPhone = HomeScreenActivity.formatInternationalNumber(phone);
                                        countries.add(formattedPhone);

                                }
                                else {
                                    String formattedPhone = HomeScreenActivity.formatPhoneNumber(didnumber.getNumber());
                                    countries.add(formattedPhone);
                                }
                            }

                            // Setting a new adapter here rebuilds the spinner rows from the
                            // formatted strings.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(DIDNumbersLISTActivity.this,R.layout.city_spinner,countries);
                            binding.spinnerNumbers.setAdapter(adapter);
                            binding.tvNoData.setVisibility(View.GONE);


                            // Only the selected position is stored; the buy button uses it later
                            // to pick from numbersList.
                            binding.spinnerNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                                    parent.getItemAtPosition(position);
                                    numbersList.get(position);
                                    selectedIndex=position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            return;
                        }
                        // An empty result becomes an empty list, so the buy button shows "No
                        // Number Found" instead of indexing into it.
                        numbersList = new ArrayList<>();
                        // Empty adapter removes the previous country's or city's numbers from the
                        // spinner.
                        binding.spinnerNumbers.setAdapter(new ArrayAdapter<>(DIDNumbersLISTActivity.this,R.layout.city_spinner,countries));

                        Toast.makeText(getApplicationContext(), "No Numbers Found", Toast.LENGTH_SHORT).show();
                        binding.tvNoData.setVisibility(View.VISIBLE);
                        binding.rvNumbers.setVisibility(View.GONE);
                } else {

                    // Cleared so the buy button cannot send a number left over from an earlier
                    // search.
                    numbersList.clear();

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(DIDNumbersLISTActivity.this,R.layout.city_spinner,countries);
                    binding.spinnerNumbers.setAdapter(adapter);
                    try {
                        // The error body is read as {"error":{"message":…}}; if it does not parse,
                        // the default message is kept.
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        error = errorObj.getJSONObject("error").getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    binding.tvNoData.setVisibility(View.VISIBLE);
                    binding.rvNumbers.setVisibility(View.GONE);
                    binding.tvNoData.setText(error);
                }
                binding.layoutProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches cities for countryCode and puts "All" at the front of the list. A non-empty result
     * gets "All" inserted at index 0. An empty result, a failed call or a non-200 response leaves
     * ["All"] alone. Only a body that parses to null skips populateCitySpinner.
     */
    private void loadCities(){
        // Cleared first so the failure and non-200 paths end up with exactly one "All" entry.
        cityList.clear();
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait getting cities");
        progressDialog.setCancelable(false);
        String token = "";
        try {
            token = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        } catch (Exception e){
            e.printStackTrace();
        }
        progressDialog.show();
        // Username and token are trimmed here, unlike in loadNumbers.
        ApiClient.getClient().create(ApiService.class).getCities(SmsDatabase.getUsername().trim(), token.trim(),countryCode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                cityList.add(new CityModel("All"));
                populateCitySpinner();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();

                if(response!=null&&response.isSuccessful()&&response.code()==200){
                    Gson gson = new Gson();
                    Type type =
                            new TypeToken<List<CityModel>>() {}.getType();
                    // Replaces the cleared list with the parsed data.message array.
                    cityList = gson.fromJson(response.body().get("data").getAsJsonObject().get("message"), type);
                    if (cityList!=null && cityList.size()>0){
                        cityList.add(0,new CityModel("All"));
                    }else if (cityList!=null){
                        cityList.add(new CityModel("All"));
                    }else {
                        // A null parse leaves the city spinner unchanged.
                        cityList = new ArrayList<>();
                        return;
                    }
                }else {
                    cityList.add(new CityModel("All"));
                }
                populateCitySpinner();
            }
        });
    }
    /**
     * Rebuilds the city spinner from cityList in order. Its listener makes any city selection call
     * loadNumbers, so this spinner is what triggers the number request. For example, [All, X]
     * shows "All" and "X", and choosing "All" requests numbers with no city.
     */
    private void populateCitySpinner() {
        List<String> citys = new ArrayList<>();
        for (CityModel city :
                cityList) {
            citys.add(city.getName());
            Log.e("citys","citys-->"+citys);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.city_spinner,citys);
        binding.spinnerCity.setAdapter(adapter);
        binding.spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the displayed name; loadNumbers reads this field.
                cityName = parent.getItemAtPosition(position).toString();
                loadNumbers();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Wires back navigation, the buy button, the country picker and the search box.
     */
    private void setupListeners() {
        this.binding.rvNumbers.setLayoutManager(new LinearLayoutManager(this));
        this.binding.ivFlag.setVisibility(View.VISIBLE);
        this.binding.ivBack.setOnClickListener(view -> DIDNumbersLISTActivity.this.finish());
        this.binding.tvBack.setOnClickListener(view -> DIDNumbersLISTActivity.this.finish());
        this.binding.btnBuy.setOnClickListener(view -> {
            // Only null is rejected here; a country that was not found gives an empty code and
            // passes this check.
            if(countryCode == null){
                Toast.makeText(getApplicationContext(), "Please select Country", Toast.LENGTH_SHORT).show();
            } else {
                Log.i("DIDNumbersLISTActivity", "flage====" + numbersList.size());
                getResources().getIdentifier(getString(R.string.dialpad_flow_message) + countryCode, getString(R.string.dialpad_drawable_message), getPackageName());
                // selectedIndex comes from the current number spinner, whose rows match
                // numbersList one to one.
                if (numbersList.size() > 0) {
                    // The number goes out as the "DIDData" extra. Request 12 is the code
                    // onActivityResult treats as a finished purchase.
                    DIDNumbersLISTActivity.this.startActivityForResult(new Intent(DIDNumbersLISTActivity.this, PurchaseDIDNumberActivity.class).putExtra("DIDData", numbersList.get(selectedIndex)), 12);
                }else {
                    Toast.makeText(getApplicationContext(), "No Number Found", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Request 10 returns the chosen zone, which onActivityResult reads.
        this.binding.layoutCountry.setOnClickListener(view -> DIDNumbersLISTActivity.this.startActivityForResult(new Intent(DIDNumbersLISTActivity.this, ZoneSelectActivity.class), 10));
        this.binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs after every edit, so the list always reflects the full current
                // text.
                DIDNumbersLISTActivity.this.filterNumbers(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public  void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon shows only while the text is non-empty.
                DIDNumbersLISTActivity.this.binding.ivClearSearch.setVisibility(charSequence.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Keeps each number whose number, country or city contains the text, ignoring case; e.g. "be"
     * keeps every number with country "BE". Empty text matches all of them because every string
     * contains "". The adapter is created once, with the flag true, and later calls pass it the
     * new list through setNumbers.
     */
    private void filterNumbers(String filterText) {
        List<DidNumber> filteredlist = new ArrayList();
        for (DidNumber number : this.numbersList) {
            if (number.getNumber().toLowerCase().contains(filterText.toLowerCase()) || number.getCountry().toLowerCase().contains(filterText.toLowerCase()) || number.getCity().toLowerCase().contains(filterText.toLowerCase())) {
                filteredlist.add(number);
            }
        }
        if (this.numbersAdapter == null) {
            this.binding.rvNumbers.setAdapter(this.numbersAdapter = new PurchasedNumbersAdapter(this, filteredlist, true, this));
        }
        if (this.numbersAdapter != null) {
            this.numbersAdapter.setNumbers(filteredlist);
        }
        // Toggles between the list and the no-data view by the result size.
        if (filteredlist.size() > 0) {
            this.binding.tvNoData.setVisibility(View.GONE);
            this.binding.rvNumbers.setVisibility(View.VISIBLE);
        } else {
            this.binding.rvNumbers.setVisibility(View.GONE);
            this.binding.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteClicked(DidNumber number, int position) {

    }

    @Override
    public void onNumberSelected(DidNumber number) {
        // A row tapped in the adapter starts the same purchase request (12) as the buy button.
        DIDNumbersLISTActivity.this.startActivityForResult(new Intent(DIDNumbersLISTActivity.this, PurchaseDIDNumberActivity.class).putExtra("DIDData", number), 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled picker, which returns no data.
        if (requestCode == 10 && data != null) {
            if (data.hasExtra(getString(R.string.zone_intent_zone))) {
                // Keeps the text before the first "("; e.g. "Belgium (32)" gives "Belgium ", which
                // the trimming in the lookups then matches.
                String countryName = data.getStringExtra(getString(R.string.zone_intent_zone)).split("\\(")[0];
                System.out.println("countryName==" + countryName);
                // Country name not in CountryCodes gives an empty code.
                countryCode = getCountryCode(countryName);

                String dialCode = "";
                // Canada has its own flag key instead of its dial code
                if (countryName.trim().equalsIgnoreCase("Canada")){
                    dialCode = "1587";
                }else {
                    dialCode = getCountryDialCode(countryName);
                }
                Log.i("DIDNumbersLISTActivity", "flage111====" + dialCode);
                binding.tvCountryName.setText(countryName == null || countryName.isEmpty() ? "" : countryName);
                // Looks up the flag drawable by name: a prefix string plus the dial code, in the
                // resource type named by another string. getIdentifier returns 0 when no such
                // resource exists.
                int flage = getResources().getIdentifier(getString(R.string.dialpad_flow_message) + dialCode, getString(R.string.dialpad_drawable_message), getPackageName());
                binding.ivFlag.setImageResource(flage);
                new PrefHelper(this);

                // Reloading cities repopulates the city spinner, and its selection listener then
                // reloads numbers for the new country.
                loadCities();
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // A completed purchase is passed back to the caller, which reloads its list when it
            // gets RESULT_OK.
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // loadNumbers always makes layoutNumbers visible, so back normally closes the screen.
        // Otherwise it switches from the purchase content back to the numbers layout.
        if (this.binding.layoutNumbers.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }
        this.binding.layoutNumbers.setVisibility(View.VISIBLE);
        this.binding.layoutPurchaseContent.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each spinner first shows a one-item placeholder list until loadCities and loadNumbers
        // replace its adapter.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_didnumbers_list);

        cityItems.add(0,"Select any City");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(DIDNumbersLISTActivity.this,R.layout.city_spinner,cityItems);
        binding.spinnerCity.setAdapter(adapter);

        numberItems.add(0,"Select any Number");
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(DIDNumbersLISTActivity.this,R.layout.city_spinner,numberItems);
        binding.spinnerNumbers.setAdapter(adapter1);

        setupListeners();
        // Defaults to United States so cities and numbers load without a country pick.
        countryCode = getCountryCode("United States");
        String dialCode = getCountryDialCode("United States");
        Log.i("DIDNumbersLISTActivity", "flage111====" + dialCode);
        binding.tvCountryName.setText("United States");
        int flage = getResources().getIdentifier(getString(R.string.dialpad_flow_message) + dialCode, getString(R.string.dialpad_drawable_message), getPackageName());
        binding.ivFlag.setImageResource(flage);
        // Starts the chain: cities load, then the city spinner's selection loads numbers.
        loadCities();
    }

    // Each CountryCodes entry is "code,dialCode,name"
    public String getCountryCode(String countryName) {
        String[] codes = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < codes.length; i++) {
            String[] row = codes[i].split(",");
            if (row[2].trim().equalsIgnoreCase(countryName.trim())) {
                return row[0].toUpperCase();
            }
        }
        return "";
    }
    /**
     * Same match as getCountryCode but returns the second field as stored, or "" when no row
     * matches.
     */
    public String getCountryDialCode(String countryName) {
        String[] codes = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < codes.length; i++) {
            String[] country = codes[i].split(",");
            if (country[2].trim().equalsIgnoreCase(countryName.trim())) {
                return country[1];
            }
        }
        return "";
    }
}
