/*
 * Loads the city list, preferring a serialized ArrayList in the private file CITY_LIST_LOCAL_FILE
 * and falling back to the bundled cityList.txt JSON asset parsed with Gson. Both list loaders then
 * call scheduleCityListUpdate, which enqueues UpdateCityListLocalFileService once more than twelve
 * hours have passed since the stored timestamp. findCity searches the same list.
 * getCityListWithoutAll returns it minus entries whose names contain All.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.valrilix.app.model.City;
import com.valrilix.app.model.CityListModel;
import com.valrilix.app.services.UpdateCityListLocalFileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class CityListUtils {


    /**
     * Looks in the app's private files directory, the same place openFileInput reads from.
     */
    public static boolean fileExists(String fname, Context mContext) {
        File file = mContext.getFileStreamPath(fname);
        return file.exists();
    }

    public static ArrayList<City> getCityList3(Context mContext) {

        ArrayList<City> cityArrayList = null;
        // A read failure is logged as non-fatal and leaves the list null, which sends control to
        // the asset fallback.
        if(CityListUtils.fileExists("CITY_LIST_LOCAL_FILE",mContext)){
            try (FileInputStream fcp = mContext.openFileInput("CITY_LIST_LOCAL_FILE")) {
                ObjectInputStream ois = new ObjectInputStream(fcp);
                cityArrayList = (ArrayList<City>)ois.readObject();
                ois.close();
            } catch (Exception e) {
                AppUtils.logNonFatal(e,"CITY SELECTION : COULD NOT READ LOCAL STORAGE FILE");
                e.printStackTrace();
            }
        }

        // An empty cached list is treated like a missing one, so the asset is read in both cases.
        if(cityArrayList==null||cityArrayList.isEmpty()) {
            String json = null;
            try {

                InputStream is = mContext.getAssets().open("cityList.txt");
                // The whole asset is read with a single read call into a buffer sized by
                // available().
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                json = new String(buffer, "UTF-8");
                is.close();

            } catch (Exception e) {
                AppUtils.logNonFatal(e,"CITY SELECTION : COULD NOT READ LOCAL ASSET");
                e.printStackTrace();
            }

            CityListModel cityListModel=null;
            // If the asset also yields nothing, the result stays null or stays the empty list read
            // from the file.
            if(!AppUtils2.isNullOrEmpty(json)) {
                Gson gson = new Gson();
                cityListModel = gson.fromJson(json, CityListModel.class);
                cityArrayList = cityListModel.getCityList();
            }
        }
        scheduleCityListUpdate(mContext);
        return cityArrayList;
    }

    public static ArrayList<City> getCityListWithoutAll(Context mContext) {
        ArrayList<City> cityArrayList = null;

        if(CityListUtils.fileExists("CITY_LIST_LOCAL_FILE",mContext)){
            try (FileInputStream fcp = mContext.openFileInput("CITY_LIST_LOCAL_FILE")) {
                ObjectInputStream ois = new ObjectInputStream(fcp);
                cityArrayList = (ArrayList<City>)ois.readObject();
                ois.close();
            } catch (Exception e) {
                AppUtils.logNonFatal(e,"CITY SELECTION : COULD NOT READ LOCAL STORAGE FILE");
                e.printStackTrace();
            }
        }

        if(cityArrayList==null||cityArrayList.isEmpty()) {
            String json = null;
            try {

                InputStream is = mContext.getAssets().open("cityList.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                json = new String(buffer, "UTF-8");
                is.close();

            } catch (Exception e) {
                AppUtils.logNonFatal(e,"CITY SELECTION : COULD NOT READ LOCAL ASSET");
                e.printStackTrace();
            }

            CityListModel cityListModel = null;
            if (!AppUtils2.isNullOrEmpty(json)) {
                Gson gson = new Gson();
                cityListModel = gson.fromJson(json, CityListModel.class);
                cityArrayList = cityListModel.getCityList();
            }
        }
        scheduleCityListUpdate(mContext);
        // Matching is a case-sensitive substring test: a name such as All Cities is removed, while
        // one containing only all in lower case is kept.
        Iterator<City> it = cityArrayList.iterator();
        while(it.hasNext())
        {
            City city = it.next();
            if(city.getName().contains("All"))
                it.remove();
        }

        return cityArrayList;
    }


    /**
     * Returns the first city whose ID matches, ignoring case. A null appargs accepts any match; PF
     * also requires the city's pf value to be 1; any other appargs value ends in null.
     */
    public static City findCity(String id, Context context, String appargs) {
        if(AppUtils2.isNullOrEmpty(id) || context == null){
            return null;
        }
        ArrayList<City> cities =  getCityList3(context);
        if(cities.size() == 0){
            return null;
        }
        for(City mCity: cities){
            if(mCity.getId().equalsIgnoreCase(id)){
                if(appargs == null ||(appargs.equalsIgnoreCase("PF") && mCity.getPf().equalsIgnoreCase("1"))){
                    return mCity;
                }
            }
        }
        return null;
    }

    public static void scheduleCityListUpdate(Context context) {
        long lastUpdateTime = AppUtils.getLongPref(context, "UPDATE_CITY_LIST_TIMESTAMP");
        long currentTime = AppUtils2.getCurrentTimeMillis();
        // Elapsed milliseconds are turned into seconds and compared with 43200, twelve hours. A
        // stored 0 and a current time of 50,000,000 ms give 50,000 s, so the update is enqueued.
        if (((currentTime - lastUpdateTime) / 1000) > (long)43200) {
            Intent intent = new Intent();
            UpdateCityListLocalFileService.enqueueCityListUpdate(context, intent);
        }
    }
}
