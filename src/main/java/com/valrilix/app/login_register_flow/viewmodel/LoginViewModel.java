package com.valrilix.app.login_register_flow.viewmodel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.valrilix.app.base.BaseViewModel2;
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel;
import com.valrilix.app.login_register_flow.datamodels.LoginResult;
import com.valrilix.app.login_register_flow.helpers.LoginUseCases;

/**
 * ViewModel for the login screen. It hands the request to {@link LoginUseCases}
 * and republishes the presenter's results through a single LiveData.
 */
@StabilityInferred(parameters = 0)
public final class LoginViewModel extends BaseViewModel2 {

    private final String tag = "loginViewModel";

    private MediatorLiveData<LoginResult> loginLiveData = new MediatorLiveData<>();

    private LoginInputDataModel loginCredentials;
    private LoginUseCases loginHelper;

    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * Submits the login request with the provided credentials.
     *
     * @param loginCredentials input credentials captured from the view
     * @param fromPopup flag passed on to the presenter
     */
    public void login(LoginInputDataModel loginCredentials, boolean fromPopup) {
        this.loginCredentials = loginCredentials;

        // The presenter is created once, on the first login. A later call reuses it, so the source
        // is never added twice.
        if (loginHelper == null) {
            loginHelper = new LoginUseCases();
            loginLiveData.addSource(loginHelper.getResultLiveData(), new Observer<LoginResult>() {
                @Override
                public void onChanged(LoginResult result) {
                    // Each presenter result is forwarded unchanged to the screen's LiveData.
                    getLoginLiveData().setValue(result);
                }
            });
        }

        if (loginHelper != null) {
            // loginCredentials must not be null. Only the user name and country code are passed
            // on.
            loginHelper.submitLogin(loginCredentials.getUserName(), loginCredentials.getCountryCode(), fromPopup);
        }
    }

    public MediatorLiveData<LoginResult> getLoginLiveData() {
        return loginLiveData;
    }
}
