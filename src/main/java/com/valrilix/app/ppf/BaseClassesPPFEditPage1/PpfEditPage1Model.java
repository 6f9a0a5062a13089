/*
 * Defines the model contract for the first edit page of the property form. It gives read and write
 * access to form fields, location, images and photo tags, and starts asynchronous fetches whose
 * results come back through the three nested callback interfaces.
 */
package com.valrilix.app.ppf.BaseClassesPPFEditPage1;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.model.City;
import com.valrilix.app.model.Locality;
import com.valrilix.app.model.PhotoTagModel;
import com.valrilix.app.model.PpfConfigurationApiModel;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.SocietyLatLongModel;
import com.valrilix.app.mvp.model.BaseModel2;

import java.util.ArrayList;
import java.util.HashMap;

public interface PpfEditPage1Model extends BaseModel2 {

    /**
     * BasePpfEditPage1Model calls this once per successful society fetch and then drops it.
     */
    public interface SocietyLatLongCallback {
        public void onSocietyLatLongResult(SocietyLatLongModel society);
    }

    /**
     * In BasePpfEditPage1Model this is not cleared after a result and is not called when the city
     * is not found.
     */
    public interface CityCallback {
        public void onCityResult(City result);
    }

    /**
     * BasePpfEditPage1Model passes null here when the lookup fails, so implementers must handle a
     * null locality.
     */
    public interface LocalityCallback {
        public void onLocalityResult(Locality locality);
    }

    boolean isConnected();

    ArrayList<String> getCityListToHideSociety();

    Locality getLocality();

    Society getSociety();

    City getCity();

    String getPostParam(String key);

    HashMap<String, String> getPostParams();

    /**
     * In BasePpfEditPage1Model this returns null when tags are not loaded or the type has no
     * entry.
     */
    ArrayList<PhotoTagModel> getPhotoTags(String mCurrentPropType);

    HashMap<String, ArrayList<PhotoTagModel>> getImageTagData();

    ArrayList<ImageModel> getSelectedImages();

    void setPageTitle(String pageTitle);

    void setPostParams(HashMap<String, String> postParams);

    void setCity(City city);

    void setLocality(Locality loc);

    void setSociety(Society society);

    void setSelectedImages(ArrayList<ImageModel> selectedImages);

    void putPostParam(String key, String value);

    void removePostParam(String key);

    void setLatitude(String latitude);

    void setLongitude(String longitude);

    void setSocietyId(String societyId);

    void setLocationMarked(boolean callApi);

    void setTermsChecked(boolean termsChecked);

    void setImageTagData(HashMap<String, ArrayList<PhotoTagModel>> imageTagData);

    void removeImageById(String nodeId);

    /**
     * BasePpfEditPage1Model calls the callback after success or failure; on failure it may first
     * set default tags.
     */
    void fetchConfig(PpfConfigurationApiModel.ConfigApiCallback configApiCallback);

    void fetchLocalityLatLong(String localityId, LocalityCallback listener);

    void fetchSocietyLatLong(String societyId, SocietyLatLongCallback listener);

    void fetchCity(String cityId, CityCallback cityID);

    String getPageTitle();

    boolean isDraftSaved();

    String getBaseUrl();

    String getSocietyId();

    boolean isLocationMarked();

    String getLatitude();

    String getLongitude();

    Class getActivityClass();

    void setActivityClass(Class activityToStart);

    String getPropertyType();
}
