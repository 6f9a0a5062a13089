/*
 * Builds the subscription pack list for the UI from a pack response. toPackUiState skips a missing
 * data block, a missing list or null entries, and passes each remaining subscription to
 * toSubscriptionItem. The result is always a ResultGroup, with an empty list when nothing is
 * usable.
 */
package com.valrilix.app.ppf_revamp.uimappers;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.ppf_revamp.model.subscriptionpacks.Data;
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse;
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.Subscription;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSubscriptionPack;
import com.valrilix.app.ppf_revamp.model.uimodels.ResultGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

@StabilityInferred(parameters = 0)
public final class SubscriptionPackUiMapper {
    public final ResultGroup toPackUiState(PPFSubscriptionPackResponse ppfSubscriptionPackResponse){
        ArrayList<PPFSubscriptionPack> model = new ArrayList<>();
        Data data = ppfSubscriptionPackResponse.getResponseData();
        if(data != null){
            Iterable subscriptions = data.getSubscriptions();
            if(subscriptions != null){
                Iterator iterator = subscriptions.iterator();
                while(iterator.hasNext()){
                    Subscription subscription = (Subscription) iterator.next();
                    if(subscription != null){
                        model.add(toSubscriptionItem(subscription));
                    }
                }
            }
        }
        return new ResultGroup(model);
    }

    public final PPFSubscriptionPack toSubscriptionItem(Subscription subscription){
        try {
            // The title is the quantity, a space and the description, so 3 and "Listings" give "3
            // Listings". A null part prints as the text "null".
            String sb = subscription.getQuantity() +
                    " " +
                    subscription.getNewProductDescription();
            CharSequence cityLabel2 = subscription.getCityLabel();
            // A null or empty city label falls back to the fixed nationwide text.
            String subtitle =  cityLabel2== null || cityLabel2.length() == 0
                    ? "All Across India"
                    :  String.valueOf(subscription.getCityLabel());

            CharSequence formattedExpiryDate2 = subscription.getFormattedExpiryDate();

            // The expiry line is null when the formatted date is null or empty; otherwise it is
            // prefixed with "Expires on ".
            String result = formattedExpiryDate2== null ||formattedExpiryDate2.length() == 0
                    ? null
                    : "Expires on "+ subscription.getFormattedExpiryDate() ;

            // The last argument puts the available credit count on one line and the word Credits
            // on the next.
            PPFSubscriptionPack subscriptionPack = new PPFSubscriptionPack(sb,subtitle,result,subscription.getCreditQuantityAvailable()+"\nCredits");
            subscriptionPack.setMinimumAmount(subscription.getCreditQuantityAvailable());
            subscriptionPack.setTimestamp(subscription.getSubId());
            subscriptionPack.setDescription(subscription.getListingCode());
            subscriptionPack.setMaximumAmount(subscription.getCreditsPerProd());
            // The pattern expects an English month abbreviation, the day, a comma with no space
            // and the year. Any mismatch throws ParseException, which the catch rethrows
            // unchanged, ending toPackUiState for the whole list.
            subscriptionPack.setDate(new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH).parse(subscription.getSubscriptionEndDate()));
            subscriptionPack.setDetails(subscription.getSubCatCode());
            return subscriptionPack;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without a
        // throws clause. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
