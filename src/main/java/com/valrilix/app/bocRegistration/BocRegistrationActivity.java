/*
 * Runs a two-step registration screen. The first submit sends a BocLoginRequest built from a role
 * code ("O", "B" or "A"), company fields and a city; when a BocLoginResponse comes back, the
 * screen switches into its GST step, and the next submit sends a GstLoginRequest with addresses,
 * GSTIN and a second city. onCreate binds the layout, wires click listeners, registers observers
 * on BocRegistrationViewModel LiveData and prefills profile fields. Each submit shows a loading
 * dialog that the observers hide. After a GstLoginResponse, the activity stores user prefs, picks
 * the next React Native screen from the "flow" intent extra and finishes.
 */
package com.valrilix.app.bocRegistration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.TermConditionActivity;
import com.valrilix.app.adapter.CityAdapter;
import com.valrilix.app.databinding.BocRegisterScreenBinding;
import com.valrilix.app.fragment.ErrorFragment;
import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.BOCModel;
import com.valrilix.app.model.BosModel;
import com.valrilix.app.model.City;
import com.valrilix.app.model.CityResponseModel;
import com.valrilix.app.model.ExpertPackModel;
import com.valrilix.app.ppf_revamp.model.bocmodel.BocLoginRequest;
import com.valrilix.app.ppf_revamp.model.bocmodel.CompanyInfo;
import com.valrilix.app.ppf_revamp.model.bocmodel.UserDetails2;
import com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel.BocLoginResponse;
import com.valrilix.app.ppf_revamp.model.bocmodel.gstmodel.GstCompany;
import com.valrilix.app.ppf_revamp.model.bocmodel.gstmodel.GstLoginRequest;
import com.valrilix.app.ppf_revamp.model.bocmodel.gstmodel.GstUserDetails;
import com.valrilix.app.ppf_revamp.model.bocmodel.gstresponsemodel.GstLoginResponse;
import com.valrilix.app.ppf_revamp.model.bocmodel.gstresponsemodel.GstUserProfile;
import com.valrilix.app.reactnative.ReactBridgeUtils;
import com.valrilix.app.reactnative.activities.BrokerOwnerConnectLauncher;
import com.valrilix.app.reactnative.activities.BuyOurServicesLauncher;
import com.valrilix.app.reactnative.activities.ExpertPackLauncher;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.CityListUtils;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.TuplesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class BocRegistrationActivity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener {

    /**
     * Created in setupObservers; the observers and submitRegistration both go through this
     * instance.
     */
    private BocRegistrationViewModel viewModel;
    /**
     * True after the "B" or "A" choice; validateAndSubmit then also requires j, b and k to be
     * longer than 3 characters.
     */
    private boolean isBusinessMode = false;
    /**
     * Role code sent as userClass in the first-step request; starts at "O", matching the image
     * initView marks selected on w.
     */
    private String ownershipType = "O";
    /**
     * Chooses which step submit runs: false validates and sends the BocLoginRequest, true (set
     * once a BocLoginResponse arrives) validates and sends the GstLoginRequest.
     */
    private boolean isGstRegistered;
    /**
     * Sent as gstRegistered in the GST request; "NO" also skips the GSTIN format check.
     */
    private String gstFlag = "YES";
    /**
     * Written by the h spinner listener and read by the first step; the placeholder id "0" fails
     * validation.
     */
    private City selectedCity;
    /**
     * Same as selectedCity but written by spinner i and read only by the GST step.
     */
    private City selectedGstCity;

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    private boolean isFirstLoad = true;

    /**
     * Created on the first showProgress call and reused afterwards.
     */
    private LoadingDialog progressDialog;

    public BocRegisterScreenBinding binding;

    // ----------------------------------------------------------------------------------------
    //  REACT NATIVE REFRESH
    // ----------------------------------------------------------------------------------------
    private void notifyReactNativeRefresh() {
        // Bundles stored profile values for the React Native "refresh" event; sending it only
        // notifies the React side and does not close or navigate this screen.
        Bundle params = BundleKt.bundleOf(
                TuplesKt.to("profileId", ValriLix.getEmptyUserProfile()),
                TuplesKt.to("name", ValriLix.getProfileName()),
                TuplesKt.to("userClass", ValriLix.getStoredClass()),
                TuplesKt.to("superProfileId", ValriLix.getSuperProfileId()),
                TuplesKt.to("email", ValriLix.getLoggedInEmail())
        );
        ReactBridgeUtils.sendEvent("refresh", params);
    }

    // ----------------------------------------------------------------------------------------
    //  PROGRESS DIALOG HELPERS
    // ----------------------------------------------------------------------------------------
    private void showProgress() {
        // create if needed
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        // show if not already showing
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        // only dismiss if it's not null and is showing
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Static accessors used by the listeners and observers below
    public static final void redirectWithRefresh(BocRegistrationActivity activity) {
        activity.notifyReactNativeRefresh();
    }

    public static final void hideProgress(BocRegistrationActivity activity) {
        activity.dismissProgress();
    }

    public static final void setSelectedCity(BocRegistrationActivity activity, City city) {
        activity.selectedCity = city;
    }

    public static final void setSelectedGstCity(BocRegistrationActivity activity, City city) {
        activity.selectedGstCity = city;
    }

    /**
     * This sets isGstRegistered, which moves submit into the GST step; the gstFlag string is left
     * unchanged.
     */
    public static final void setGstFlag(BocRegistrationActivity activity, boolean isGstRegistered) {
        activity.isGstRegistered = isGstRegistered;
    }

    public void setBinding(BocRegisterScreenBinding bocRegisterScreenBinding) {
        this.binding = bocRegisterScreenBinding;
    }

    public BocRegisterScreenBinding getBinding() {
        BocRegisterScreenBinding bocRegisterScreenBinding = this.binding;
        if (bocRegisterScreenBinding != null) {
            return bocRegisterScreenBinding;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The binding must be stored before the next three calls, since each reads views through
        // getBinding.
        BocRegisterScreenBinding contentView = (BocRegisterScreenBinding) DataBindingUtil.setContentView(this, R.layout.boc_register_screen);
        setBinding(contentView);
        setupClickListeners();
        // The view model is obtained inside setupObservers, so submits depend on this call having
        // run.
        setupObservers();
        initView();
    }

    private void setupObservers() {
        viewModel = ViewModelProviders.of(this).get(BocRegistrationViewModel.class);

        // A placeholder City with id "0" goes in at position 0; spinners start on it, so their
        // listeners first report id "0", which validateAndSubmit treats as no city chosen.
        ArrayList<City> cityListWithoutAll = CityListUtils.getCityListWithoutAll(this);
        City city = new City();
        city.setId("0");
        city.setName("Select City");
        cityListWithoutAll.add(0, city);

        CityAdapter cityAdapter = new CityAdapter(this, cityListWithoutAll);
        // Both spinners share one adapter and so show the same list.
        getBinding().h.setAdapter(cityAdapter);
        getBinding().i.setAdapter(cityAdapter);

        getBinding().h.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Every selection, the placeholder included, overwrites selectedCity.
                City itemAtPosition = (City) adapterView.getItemAtPosition(position);
                setSelectedCity(BocRegistrationActivity.this, itemAtPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        getBinding().i.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                City itemAtPosition = (City) adapterView.getItemAtPosition(position);
                setSelectedGstCity(BocRegistrationActivity.this, itemAtPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        BocRegistrationViewModel bocRegistrationViewModel = viewModel;
        if (bocRegistrationViewModel == null) {
            bocRegistrationViewModel = null;
        }

        // Registration replies: a BocLoginResponse moves the screen into the GST step, a
        // GstLoginResponse ends the flow, and any other value only hides the dialog.
        bocRegistrationViewModel.getRegisterLiveData().observe(this, new Observer<ApiBaseResponse>() {

            @Override
            public final void onChanged(ApiBaseResponse response) {
                hideProgress(BocRegistrationActivity.this);
                if (response instanceof BocLoginResponse) {
                    // Reveals r and a, hides m and x and relabels z, then flips isGstRegistered so
                    // the next z click validates and sends the GST request.
                    getBinding().r.setVisibility(View.VISIBLE);
                    getBinding().m.setVisibility(View.GONE);
                    getBinding().x.setVisibility(View.GONE);
                    getBinding().a.setVisibility(View.VISIBLE);
                    getBinding().z.setText("Proceed to Pay");
                    setGstFlag(BocRegistrationActivity.this, true);
                } else if (response instanceof GstLoginResponse) {
                    AppUtils.Helpers helpers = AppUtils.helper;
                    GstUserProfile user = ((GstLoginResponse) response).getUser();
                    // With no user in the reply, the "class" pref is written as null.
                    helpers.putStringPref("class", user != null ? user.getUserClass() : null);

                    // String concatenation turns a missing super profile id into the text "null",
                    // e.g. an absent user stores SUPER_PROFILE_ID = "null".
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    GstUserProfile user2 = ((GstLoginResponse) response).getUser();
                    sb.append(user2 != null ? user2.getSuperProfileId() : null);
                    helpers.putStringPref("SUPER_PROFILE_ID", sb.toString());

                    boolean isBuyPlanFlow = false;
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        Object flow = extras.get("flow");
                        if (flow != null && flow.equals("buyPlanFromApp")) {
                            isBuyPlanFlow = true;
                        }
                    }
                    // Routing by the "flow" extra: "buyPlanFromApp" opens BuyOurServices only once
                    // onboarding is done, otherwise it falls through; "EXPERT_PACK_FLOW" takes the
                    // expert pack branch; anything else, including no extras, opens
                    // BrokerOwnerConnect. E.g. flow "buyPlanFromApp" with onboarding not done ends
                    // in BrokerOwnerConnectLauncher.
                    if (isBuyPlanFlow && helpers.isOnboardingDone()) {
                        BosModel bosModel = new BosModel();
                        fillBosModel(BocRegistrationActivity.this, bosModel);
                        BuyOurServicesLauncher.launch(BocRegistrationActivity.this, bosModel);
                    } else {
                        boolean isExpertFlow = false;
                        Bundle extras2 = getIntent().getExtras();
                        if (extras2 != null) {
                            Object flowValue = extras2.get("flow");
                            isExpertFlow = flowValue != null && flowValue.equals("EXPERT_PACK_FLOW");
                        }
                        if (isExpertFlow) {
                            ExpertPackModel expertPackModel = new ExpertPackModel();
                            expertPackModel(BocRegistrationActivity.this, expertPackModel);
                            if (StringsKt.equals(expertPackModel.getFlow(), "expertPackLandingPage", false)) {
                                redirectWithRefresh(BocRegistrationActivity.this);
                            } else {
                                // Agents with a positive super profile id only get the refresh
                                // event, while agents with id 0 or below open the expert pack;
                                // Integer.parseInt throws NumberFormatException if the stored id
                                // is not numeric.
                                boolean isAgentUser = HomePageUtils.isAgentUser();
                                if (isAgentUser) {
                                    int superProfileId = Integer.parseInt(ValriLix.getSuperProfileId());
                                    if (superProfileId > 0) {
                                        redirectWithRefresh(BocRegistrationActivity.this);
                                    } else {
                                        ExpertPackLauncher.launch(BocRegistrationActivity.this, expertPackModel);
                                    }
                                } else {
                                    redirectWithRefresh(BocRegistrationActivity.this);
                                }
                            }
                        } else {
                            BOCModel bocModel = new BOCModel();
                            bocModel(BocRegistrationActivity.this, bocModel);
                            BrokerOwnerConnectLauncher.launch(BocRegistrationActivity.this, bocModel);
                        }
                    }
                    // Each GstLoginResponse path closes this screen here, after launching the next
                    // screen or sending the refresh event.
                    finish();
                }
            }

            // Copies intent extras into the model; a missing or wrongly typed extra becomes null,
            // except budgetId, whose unchecked cast throws ClassCastException for a non-String
            // value. isCart stays null unless the extra is a Boolean.
            private void fillBosModel(BocRegistrationActivity activity, BosModel bosModel) {
                bosModel.setReferrer("FROM_REGISTER_SCREEN");
                bosModel.setReferrerSection("FROM_REGISTER_SCREEN_SECTION");
                Boolean isCart = null;
                Bundle extras = activity.getIntent().getExtras();
                Object flow = extras != null ? extras.get("flow") : null;
                bosModel.setFlow(flow instanceof String ? (String) flow : null);
                Bundle extras2 = activity.getIntent().getExtras();
                Object prodId = extras2 != null ? extras2.get("prodId") : null;
                bosModel.setProdId(prodId instanceof String ? (String) prodId : null);
                Bundle extras3 = activity.getIntent().getExtras();
                Object preference = extras3 != null ? extras3.get("preference") : null;
                bosModel.setPreference(preference instanceof String ? (String) preference : null);
                Bundle extras4 = activity.getIntent().getExtras();
                bosModel.setBudgetId((String) (extras4 != null ? extras4.get("budgetId") : null));
                Bundle extras5 = activity.getIntent().getExtras();
                Object resCom = extras5 != null ? extras5.get("resCom") : null;
                bosModel.setResCom(resCom instanceof String ? (String) resCom : null);
                Bundle extras6 = activity.getIntent().getExtras();
                Object userType = extras6 != null ? extras6.get("userType") : null;
                bosModel.setUserType(userType instanceof String ? (String) userType : null);
                Bundle extras7 = activity.getIntent().getExtras();
                Object isOwner = extras7 != null ? extras7.get("isOwner") : null;
                bosModel.setOwner(isOwner instanceof Boolean ? (Boolean) isOwner : null);
                Bundle extras8 = activity.getIntent().getExtras();
                Object selectedPropId = extras8 != null ? extras8.get("selectedPropIdBOS") : null;
                bosModel.setSelectedPropIdBOS(selectedPropId instanceof String ? (String) selectedPropId : null);
                Bundle extras9 = activity.getIntent().getExtras();
                Object isCartValue = extras9 != null ? extras9.get("isCart") : null;
                if (isCartValue instanceof Boolean) {
                    isCart = (Boolean) isCartValue;
                }
                bosModel.setIsCart(isCart);
            }

            // The flow cast is unchecked, so a non-String "flow" throws ClassCastException. A
            // prodId that is not an Integer becomes null.
            private void bocModel(BocRegistrationActivity activity, BOCModel bocModel) {
                bocModel.setReferrer("FROM_REGISTER_SCREEN");
                bocModel.setReferrerSection("FROM_REGISTER_SCREEN_SECTION");
                Bundle extras = activity.getIntent().getExtras();
                bocModel.setFlow((String) (extras != null ? extras.get("flow") : null));
                Bundle extras2 = activity.getIntent().getExtras();
                Object prodId = extras2 != null ? extras2.get("prodId") : null;
                bocModel.setProdId(prodId instanceof Integer ? (Integer) prodId : null);
            }

            // Every field is read as a String; a missing or non-String extra leaves that field
            // null.
            private void expertPackModel(BocRegistrationActivity activity, ExpertPackModel expertPackModel) {
                expertPackModel.setReferrer("FROM_REGISTER_SCREEN");
                expertPackModel.setReferrerSection("FROM_REGISTER_SCREEN_SECTION");
                Bundle extras = activity.getIntent().getExtras();
                Object flow = extras != null ? extras.get("flow") : null;
                expertPackModel.setFlow(flow instanceof String ? (String) flow : null);
                Bundle extras2 = activity.getIntent().getExtras();
                Object resCom = extras2 != null ? extras2.get("resCom") : null;
                expertPackModel.setResCom(resCom instanceof String ? (String) resCom : null);
                Bundle extras3 = activity.getIntent().getExtras();
                Object preference = extras3 != null ? extras3.get("preference") : null;
                expertPackModel.setPreference(preference instanceof String ? (String) preference : null);
                Bundle extras4 = activity.getIntent().getExtras();
                Object localityId = extras4 != null ? extras4.get("localityId") : null;
                expertPackModel.setLocalityId(localityId instanceof String ? (String) localityId : null);
                Bundle extras5 = activity.getIntent().getExtras();
                Object planCode = extras5 != null ? extras5.get("planCode") : null;
                expertPackModel.setPlanCode(planCode instanceof String ? (String) planCode : null);
                Bundle extras6 = activity.getIntent().getExtras();
                Object societyId = extras6 != null ? extras6.get("societyId") : null;
                expertPackModel.setSocietyId(societyId instanceof String ? (String) societyId : null);
                Bundle extras7 = activity.getIntent().getExtras();
                Object webUrl = extras7 != null ? extras7.get("webUrl") : null;
                expertPackModel.setWebUrl(webUrl instanceof String ? (String) webUrl : null);
            }
        });

        BocRegistrationViewModel errorViewModel = viewModel;
        if (errorViewModel == null) {
            errorViewModel = null;
        }

        // Any value on this stream, whatever it holds, hides the dialog and opens the server-error
        // screen.
        errorViewModel.getGstLiveData().observe(this, new Observer<ApiBaseResponse>() {
            @Override
            public final void onChanged(ApiBaseResponse apiBaseResponse) {
                BocRegistrationActivity.hideProgress(BocRegistrationActivity.this);
                VolleyRequest.showErrorScreen(ErrorFragment.ErrorType.SERVER_ERROR.ordinal(), BocRegistrationActivity.this);
            }
        });
        BocRegistrationViewModel cityViewModel = viewModel;
        (cityViewModel != null ? cityViewModel : null).getCityLiveData().observe(this, new Observer<ApiBaseResponse>() {
            @Override
            public final void onChanged(ApiBaseResponse apiBaseResponse) {
                BocRegistrationActivity.hideProgress(BocRegistrationActivity.this);
                if (apiBaseResponse != null) {
                    CityResponseModel resModel = apiBaseResponse instanceof CityResponseModel ? (CityResponseModel) apiBaseResponse :  null;
                    if (resModel == null) {
                        VolleyRequest.showErrorScreen(ErrorFragment.ErrorType.SERVER_ERROR.ordinal(), BocRegistrationActivity.this);
                    }
                }
            }
        });
    }

    private final void setupClickListeners() {
        BocRegisterScreenBinding screenBinding = getBinding();
        screenBinding.a.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                startActivity(new Intent(BocRegistrationActivity.this, TermConditionActivity.class));
            }
        });

        // The three image toggles exclude each other: each marks itself selected, resets the other
        // two and sets the role code. The "O" choice hides m and k and turns business mode off, so
        // validateAndSubmit skips the company checks.
        screenBinding.w.setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(View view) {
                screenBinding.w.setImageResource(R.drawable.ic_boc_owner_selected);
                screenBinding.e.setImageResource(R.drawable.ic_boc_builder_unselected);
                screenBinding.d.setImageResource(R.drawable.ic_boc_agent_unselected);
                screenBinding.m.setVisibility(View.GONE);
                screenBinding.k.setVisibility(View.GONE);
                isBusinessMode = false;
                ownershipType = "O";
            }
        });

        // The "B" choice shows m and k and turns business mode on, which adds the company checks
        // in validateAndSubmit.
        screenBinding.e.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                screenBinding.e.setImageResource(R.drawable.ic_boc_builder_selected);
                screenBinding.w.setImageResource(R.drawable.ic_boc_owner_unselected);
                screenBinding.d.setImageResource(R.drawable.ic_boc_agent_unselected);
                screenBinding.e.setImageResource(R.drawable.ic_boc_builder_selected);
                screenBinding.m.setVisibility(View.VISIBLE);
                screenBinding.k.setVisibility(View.VISIBLE);
                isBusinessMode = true;
                ownershipType = "B";
            }
        });

        // Behaves like the "B" choice but sets role code "A".
        screenBinding.d.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                screenBinding.d.setImageResource(R.drawable.ic_boc_agent_selected);
                screenBinding.e.setImageResource(R.drawable.ic_boc_builder_unselected);
                screenBinding.w.setImageResource(R.drawable.ic_boc_owner_unselected);
                getBinding().m.setVisibility(View.VISIBLE);
                getBinding().k.setVisibility(View.VISIBLE);
                isBusinessMode = true;
                ownershipType = "A";
            }
        });

        screenBinding.z.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                validateAndSubmit();
            }
        });

        // A and v decide whether GSTIN applies: A shows q and sets gstFlag to "YES", v hides q and
        // sets "NO", and both relabel the address hints to match.
        screenBinding.A.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                screenBinding.q.setVisibility(View.VISIBLE);
                gstFlag = "YES";
                screenBinding.o.setHint("GSTIN Registered address 1");
                screenBinding.p.setHint("GSTIN Registered address 2");
            }
        });

        screenBinding.v.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                screenBinding.q.setVisibility(View.GONE);
                gstFlag = "NO";
                screenBinding.o.setHint("Billing address 1");
                screenBinding.p.setHint("Billing address 2");
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, setting an error on that
     * field; only a full pass calls submitRegistration. Length checks need more than 3 characters,
     * e.g. "ABC" is rejected and "ABCD" accepted.
     */
    private final void validateAndSubmit() {
        BocRegisterScreenBinding bocRegisterScreenBinding = getBinding();
        if (!isGstRegistered) {
            if (isBusinessMode) {
                if (bocRegisterScreenBinding.j.length() <= 3) {
                    bocRegisterScreenBinding.j.setError("Please enter a valid company.Eg:Reality Experts Ltd");
                } else if (bocRegisterScreenBinding.b.length() <= 3) {
                    bocRegisterScreenBinding.b.setError("Please enter a valid address with minimum 3 characters");
                } else {
                    City currentCity = selectedCity;
                    String cityId = currentCity != null ? currentCity.getId() : null;
                    // StringsKt.equals is null-safe and case-sensitive, so only the placeholder id
                    // "0" is rejected here; a null selectedCity compares unequal and passes.
                    if (StringsKt.equals(cityId, "0", false)) {
                        bocRegisterScreenBinding.f.setError("Please select your city");
                    } else if (bocRegisterScreenBinding.k.length() <= 3) {
                        bocRegisterScreenBinding.k.setError("Please enter a valid company's profile with minimum 3 characters and maximum 2000 characters");
                    } else {
                        submitRegistration();
                    }
                }
            } else {
                // Without business mode the first step checks only the city.
                City city = selectedCity;
                String id = city != null ? city.getId() : null;

                if (StringsKt.equals(id, "0", false)) {
                    bocRegisterScreenBinding.f.setError("please select city");
                } else {
                    submitRegistration();
                }
            }
        } else {
            Editable gstText = bocRegisterScreenBinding.q.getText();
            // Pattern for a 15-character GSTIN: 2 digits, 5 uppercase letters, 4 digits, 1
            // uppercase letter, one character from 1-9 or A-Z, a literal Z and one digit or
            // uppercase letter. matches tests the whole text, so lowercase letters or extra
            // characters fail.
            Regex gstRegex = new Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$");

            // The format is enforced only while gstFlag is "YES"; with "NO", any text in q passes.
            if (!gstRegex.matches(gstText) && gstFlag.equals("YES")) {
                bocRegisterScreenBinding.q.setError("Please enter a valid GTIN number");
            } else if (bocRegisterScreenBinding.o.length() <= 3) {
                bocRegisterScreenBinding.o.setError("Please enter a valid address.Eg: B-55 M.G.Road");
            } else {
                City city2 = selectedGstCity;
                if (StringsKt.equals(city2 != null ? city2.getId() : null, "0", false)) {
                    bocRegisterScreenBinding.g.setError("Please select your current city");
                } else {
                    submitRegistration();
                }
            }
        }
    }

    /**
     * isGstRegistered picks the request: the GST step sends selectedGstCity and the o, p and q
     * fields, and the first step sends selectedCity, ownershipType and the b, c, j, k and l
     * fields. showProgress runs after the submit call, and the dialog stays up until an observer
     * hides it.
     */
    private final void submitRegistration() {
        if (isGstRegistered) {
            GstLoginRequest gstLoginRequest = new GstLoginRequest();
            gstLoginRequest.setSellerPage(true);
            gstLoginRequest.setSource("android");
            gstLoginRequest.setToken(ValriLix.getEmptyUserProfile());

            GstUserDetails userDetails = gstLoginRequest.getUserDto();

            City city = selectedGstCity;
            userDetails.setCity(city != null ? city.getId() : null);

            City cityLabel = selectedGstCity;
            userDetails.setCityLabel(cityLabel != null ? cityLabel.getName() : null);

            // Integer.parseInt throws NumberFormatException if the stored profile id is not a
            // numeric string; the same holds in the first-step branch.
            userDetails.setProfileId(Integer.parseInt(ValriLix.getUserProfileIdInt()));

            GstCompany company = userDetails.getCompanyDTO();
            // The GST request takes its addresses from o and p and the GSTIN from q.
            company.setAddress1(getBinding().o.getText().toString());
            company.setAddress2(getBinding().p.getText().toString());
            company.setGstIn(getBinding().q.getText().toString());
            company.setGstRegistered(gstFlag);

            BocRegistrationViewModel bocRegistrationViewModel = viewModel;
            if (bocRegistrationViewModel == null) {
                bocRegistrationViewModel = null;
            }
            bocRegistrationViewModel.submitGstRegistration(gstLoginRequest);
        } else {
            BocLoginRequest bocLoginRequest = new BocLoginRequest();
            bocLoginRequest.setSellerPage(true);
            bocLoginRequest.setSource("android");

            UserDetails2 userDetails = bocLoginRequest.getUserDto();

            City city = selectedCity;
            userDetails.setCity(city != null ? city.getId() : null);

            City cityLabel = selectedCity;
            userDetails.setCityLabel(cityLabel != null ? cityLabel.getName() : null);

            userDetails.setProfileId(Integer.parseInt(ValriLix.getUserProfileIdInt()));
            // The role code from the image toggles travels to the server as userClass.
            userDetails.setUserClass(ownershipType);

            bocLoginRequest.setToken(ValriLix.getEmptyUserProfile());

            CompanyInfo company = userDetails.getCompanyDTO();
            company.setAddress1(getBinding().b.getText().toString());
            company.setAddress2(getBinding().c.getText().toString());
            company.setCompanyName(getBinding().j.getText().toString());
            company.setCompanyProfile(getBinding().k.getText().toString());
            company.setCompanyUrl(getBinding().l.getText().toString());

            BocRegistrationViewModel bocViewModel = viewModel;
            if (bocViewModel == null) {
                bocViewModel = null;
            }
            bocViewModel.submitBocRegistration(bocLoginRequest);
        }
        showProgress();
    }

    /**
     * Marks w selected to match the default ownershipType "O" and prefills u, n and t from stored
     * profile values.
     */
    private final void initView() {

        BocRegisterScreenBinding screenBinding = getBinding();
        screenBinding.w.setImageResource(R.drawable.ic_boc_owner_selected);
        screenBinding.u.setText(ValriLix.getProfileName());
        screenBinding.n.setText(ValriLix.getLoggedInEmail());
        screenBinding.t.setText(ValriLix.getMobileNo());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
