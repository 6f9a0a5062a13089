package com.valrilix.app.tcpnotification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.interfaces.ResponseCallback;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.model.SearchParamServerKeys;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the list for the notification's landing value and shows it with the preference strip.
 * A card click opens search results for that card's project; Contact opens the enquiry for it.
 */
public class TcpNotificationPresenter extends BasePresenter<TcpNotificationView> {

    private final TcpNotificationModel model;

    public TcpNotificationPresenter(TcpNotificationModel model) {
        this.model = model;
    }

    @Override
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        loadList(extras, savedInstanceState);
    }

    /** A new notification for the open screen loads the list for its landing value. */
    public void handleNewIntent(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        loadList(extras, savedInstanceState);
    }

    private void loadList(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        // The model reads the payload from these extras, so nothing is fetched without them.
        if (extras == null) return;
        model.setIntentExtras(extras, savedInstanceState);
        getView().showProgressView();
        model.fetchTcpList(new ResponseCallback<TcpListResponse, VolleyError>() {
            @Override
            public void onSuccess(TcpListResponse response) {
                getView().hideProgressView();
                getView().showPreferences(response.getPreferences());
                getView().showTcpList(toTcpItems(response.getTcpList()));
            }

            @Override
            public void onError(VolleyError error) {
                getView().hideProgressView();
                getView().showTcpList(null);
            }
        });
    }

    private List<TcpItem> toTcpItems(List<TcpCardData> cards) {
        List<TcpItem> items = new ArrayList<>();
        if (cards == null) return items;
        for (TcpCardData card : cards) {
            if (card == null) continue;
            TcpItem item = new TcpItem();
            item.setName(card.getCompanyName());
            item.setDescription(card.getHeading());
            item.setLogoUrl(card.getLogoUrl());
            item.setProjectId(toText(card.getProjectId()));
            item.setProjectName(card.getProjectName());
            item.setResCom(card.getResCom());
            item.setCity(toText(card.getCityId()));
            item.setLocalityId(card.getLocalityId());
            item.setPropertyType(toText(card.getPropertyType()));
            item.setConfigId(toText(card.getConfId()));
            item.setAdvertiserId(toText(card.getAdvId()));
            items.add(item);
        }
        return items;
    }

    private static String toText(Integer value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Search results narrowed to the card: its res/com, city, locality, property type and
     * advertiser. Missing values are left out of the query.
     */
    public void handleItemClick(int position, TcpItem tcpItem) {
        if (tcpItem == null) return;
        StringBuilder query = new StringBuilder();
        appendParam(query, SearchParamServerKeys.RES_COM, tcpItem.getResCom());
        appendParam(query, SearchParamServerKeys.CITY, tcpItem.getCity());
        appendParam(query, SearchParamServerKeys.LOCALITY, tcpItem.getLocalityId());
        appendParam(query, SearchParamServerKeys.PROPERTYTYPE, tcpItem.getPropertyType());
        appendParam(query, SearchParamServerKeys.ADVERTISER_ID, tcpItem.getAdvertiserId());
        getView().openSearchResults(query.toString());
    }

    private static void appendParam(StringBuilder query, String key, String value) {
        if (AppUtils2.isNullOrEmpty(value)) return;
        query.append('&').append(key).append('=').append(value);
    }

    /** Opens the enquiry for the card's project, with the notification's source tags. */
    public void handleContactClick(int position, TcpItem tcpItem) {
        if (tcpItem == null) return;
        Bundle extras = model.getIntentExtras();
        String screenName = extras != null ? extras.getString("FROM_NOTIFICATION_KEY", "") : "";
        String vamSource = extras != null ? extras.getString("EOI_SOURCE", "") : "";
        ProjectModelOffline project = new ProjectModelOffline(new ProjectModel(tcpItem));
        getView().openEoi(new EOINPData(1, screenName, vamSource, tcpItem.getResCom(), project));
    }
}
