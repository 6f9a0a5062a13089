/*
 * Copies the marketing fields of an analytics model into an ordered map of analytics keys to
 * string values, mostly unchanged. buildXidTrackingData reads each getter of the model from
 * getMMarketing and adds a key only when isNullOrEmpty returns false. EVENT_NAME is the one key
 * written unconditionally. A null model returns null directly, while any exception during the copy
 * is recorded in Crashlytics and also yields null.
 */
package com.valrilix.app.trackingDataProviders;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.model.RawModel.XidAnalyticsModel;
import com.valrilix.app.xid_revamp.model.UiModel.XidMarketingModel;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class XidTrackingDataProvider extends BaseTrackingDataProvider<XidAnalyticsModel> {

    public Map<String, String> buildXidTrackingData(XidAnalyticsModel xidAnalyticsModel, TrackingDataCallback iTrackingProvider) {
        // A null model returns before the try block, so this case is never reported to
        // Crashlytics.
        if (xidAnalyticsModel == null) {
           return null;
        }
        try {
            final Map<String, String> analyticsMap = new LinkedHashMap<String, String>();
            // If getMMarketing returns null, the first getter call throws inside the try block,
            // which ends in the Crashlytics record and a null result.
            XidMarketingModel xidMarketingModel = xidAnalyticsModel.getMMarketing();

            // EVENT_NAME
            analyticsMap.put("EVENT_NAME", "EVENT_NAME");
            String evnetName = xidMarketingModel.getEventName();
            if (!AppUtils2.utils.isNullOrEmpty(evnetName)) {
                analyticsMap.put("EVENT_NAME", evnetName);
            }

            String availability_ = xidMarketingModel.getAvailability();
            if (!AppUtils2.utils.isNullOrEmpty(availability_)) {
                analyticsMap.put("preferred_availability", availability_);
            }

            String budgetMinAr = xidMarketingModel.getBudgetMin();
            if (!AppUtils2.utils.isNullOrEmpty(budgetMinAr)) {
                analyticsMap.put("min_budget", budgetMinAr);
            }

            String budgetMaxAr = xidMarketingModel.getBudgetMax();
            if (!AppUtils2.utils.isNullOrEmpty(budgetMaxAr)) {
                analyticsMap.put("max_budget", budgetMaxAr);
            }

            String builder_name = xidMarketingModel.getBuilderName();
            if (!AppUtils2.utils.isNullOrEmpty(builder_name)) {
                analyticsMap.put("builder_name", builder_name);
            }

            String business_segment = xidMarketingModel.getBusinessSegment();
            if (!AppUtils2.utils.isNullOrEmpty(business_segment)) {
                analyticsMap.put("business_segment", business_segment);
            }

            String city_idAr = xidMarketingModel.getCityId();
            if (!AppUtils2.utils.isNullOrEmpty(city_idAr)) {
                analyticsMap.put("city_id", city_idAr);
            }

            String cityNamed = xidMarketingModel.getCityName();
            if (!AppUtils2.utils.isNullOrEmpty(cityNamed)) {
                analyticsMap.put("preferred_city", cityNamed);
            }

            String currency_ = xidMarketingModel.getCurrency();
            if (!AppUtils2.utils.isNullOrEmpty(currency_)) {
                analyticsMap.put("currency", currency_);
            }

            // Locality and locality name are separate fields, stored under preferred_locality and
            // locality_name respectively.
            String location = xidMarketingModel.getLocality();
            if (!AppUtils2.utils.isNullOrEmpty(location)) {
                analyticsMap.put("preferred_locality", location);
            }

            String locality_name = xidMarketingModel.getLocalityName();
            if (!AppUtils2.utils.isNullOrEmpty(locality_name)) {
                analyticsMap.put("locality_name", locality_name);
            }

            String  minPriceAr= xidMarketingModel.getMinPrice();
            if (!AppUtils2.utils.isNullOrEmpty(minPriceAr)) {
                analyticsMap.put("min_price", minPriceAr);
            }

            String  maxPriceAr= xidMarketingModel.getMaxPrice();
            if (!AppUtils2.utils.isNullOrEmpty(maxPriceAr)) {
                analyticsMap.put("max_price", maxPriceAr);
            }




            // Here page_view comes from the model, whereas the property provider fixes it to PD.
            String page_ = xidMarketingModel.getPage();
            if (!AppUtils2.utils.isNullOrEmpty(page_)) {
                analyticsMap.put("page_view", page_);
            }

            String photoAr = xidMarketingModel.getPhoto();
            if (!AppUtils2.utils.isNullOrEmpty(photoAr)) {
                analyticsMap.put("photo", photoAr);
            }

            String preference = xidMarketingModel.getPreference();
            if (!AppUtils2.utils.isNullOrEmpty(preference)) {
                analyticsMap.put("buyer_preference", preference);
            }
            ///dynx_id

            String proj_id = xidMarketingModel.getProjId();
            // As in the property provider, one id fills both listing_id and dynx_itemid.
            if (!AppUtils2.utils.isNullOrEmpty(proj_id)) {
                analyticsMap.put("listing_id", proj_id);
                analyticsMap.put("dynx_itemid", proj_id);
            }

            String proj_name = xidMarketingModel.getProjName();
            if (!AppUtils2.utils.isNullOrEmpty(proj_name)) {
                analyticsMap.put("proj_name", proj_name);
            }

            String res_com = xidMarketingModel.getResCom();
            if (!AppUtils2.utils.isNullOrEmpty(res_com)) {
                analyticsMap.put("buyer_resCom", res_com);
            }

            // The transaction type is stored raw under transact_type. The search provider instead
            // maps codes to labels under preferred_sale_type.
            String transaction_type = xidMarketingModel.getTransactType();
            if (!AppUtils2.utils.isNullOrEmpty(transaction_type)) {
                analyticsMap.put("transact_type", transaction_type);
            }

            String class_ = xidMarketingModel.getClasss();
            if (!AppUtils2.utils.isNullOrEmpty(class_)) {
                analyticsMap.put("class", class_);
            }
            String propertyType = xidMarketingModel.getPropertyType();
            if (!AppUtils2.utils.isNullOrEmpty(propertyType)) {
                analyticsMap.put("preferred_property_type",propertyType);
            }

            String bedrooms = xidMarketingModel.getBedrooms();
            if (!AppUtils2.utils.isNullOrEmpty(bedrooms)) {
                analyticsMap.put("preferred_bedroom",bedrooms);
            }
            // isRNXID returns a String, which is stored under the key isRNXID when it is present.
            String rnx_id = xidMarketingModel.isRNXID();
            if (!AppUtils2.utils.isNullOrEmpty(rnx_id))
                analyticsMap.put("isRNXID",rnx_id);

            return analyticsMap;
        }

        catch (Exception exception){
            // The exception is wrapped with a fixed message so Crashlytics groups failures from
            // this provider.
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Project Tracking Data Provider Failed", exception));
            return null;
        }
    }
}
