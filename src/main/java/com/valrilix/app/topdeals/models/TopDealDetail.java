/*
 * Pairs one deal's details with the clients attached to it; the loader keeps one of these and the
 * presenter reads its client list when it builds EOI forms.
 */
package com.valrilix.app.topdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopDealDetail implements Serializable {

    @SerializedName("dealDetails")
    private Deal dealDetails;

    @SerializedName("clientDetails")
    private List<ClientDetail> clientDetails;

    public List<ClientDetail> getClientDetails() {
        return clientDetails;
    }

    public Deal getDealDetails() {
        return dealDetails;
    }
}
