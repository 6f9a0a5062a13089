/*
 * Stateless singleton that turns locality-zone inputs into request URLs. Each method gathers name
 * and value pairs in a fixed order and passes them, with an endpoint, to
 * ApiUrls.getReiLocationsUrl. Most methods run their pairs through
 * LocalityZoneHelper.filterNonNullPairs. The two list-based methods build a mutable list instead,
 * so a name like locationId can repeat once per id. The static $default methods take a bit mask,
 * replace each marked argument with its default, and ignore the marker.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.constants.ApiUrls;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.TuplesKt;

@StabilityInferred(parameters = 0)
public final class LocalityUrlBuilder {
    /**
     * The only instance, since the constructor is private.
     */
    public static final LocalityUrlBuilder INSTANCE = new LocalityUrlBuilder();

    private LocalityUrlBuilder() {
    }

    /**
     * Example: ids [a, b] and preference x give the pairs locationId=a, locationId=b,
     * preference=x. A null preference is left out, and an empty list gives only the preference
     * pair, or no pairs at all.
     */
    public final String buildEntityUrl(List<String> locationIds, String preference) {
        // Pre-sized to the number of ids; the 10 is used only for iterables with no known size.
        Collection locationPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(locationIds, 10));
        Iterator<String> it = locationIds.iterator();
        while (it.hasNext()) {
            locationPairs.add(TuplesKt.to("locationId", it.next()));
        }
        // Copied into a mutable list so the optional preference can be added after the ids.
        List queryParams = kotlin.collections.CollectionsKt.toMutableList(locationPairs);
        if (preference != null) {
            queryParams.add(TuplesKt.to("preference", preference));
        }
        return ApiUrls.getReiLocationsUrl("entity", queryParams);
    }

    public static String buildEntityUrl$default(LocalityUrlBuilder builder, List locationIds, String preference,
            int mask, Object marker) {
        // Bit 2 marks the preference: with mask 2 it becomes null and the URL has only locationId
        // pairs.
        return builder.buildEntityUrl(locationIds, (mask & 2) != 0 ? null : preference);
    }

    public final String buildHomepageUrl(HomepageZoneType zoneType, String locationId, String resCom, String preference, String module, String localityId, String bhk) {
        // resCom comes before preference in this signature and is moved behind module for
        // buildZonesUrl.
        return buildZonesUrl("homepage", zoneType, locationId, preference, module, resCom, localityId, bhk);
    }

    public static String buildHomepageUrl$default(LocalityUrlBuilder builder, HomepageZoneType zoneType,
            String locationId, String resCom, String preference, String module, String localityId, String bhk,
            int mask, Object marker) {
        // Bits 8, 0x10, 0x20 and 0x40 turn preference, module, localityId and bhk into null. For
        // example, mask 0x48 drops preference and bhk but keeps module and localityId.
        return builder.buildHomepageUrl(zoneType, locationId, resCom, (mask & 8) != 0 ? null : preference,
                (mask & 0x10) != 0 ? null : module, (mask & 0x20) != 0 ? null : localityId,
                (mask & 0x40) != 0 ? null : bhk);
    }

    public final String buildSrpUrl(SrpZoneType zoneType, String locationId, String resCom, String preference, String module) {
        // Mask 192 is 0x40 plus 0x80, so localityId and bhk are always null for the srp endpoint.
        return buildZonesUrl$default(this, "srp", zoneType, locationId, preference, module, resCom, null, null, 192, null);
    }

    public static String buildSrpUrl$default(LocalityUrlBuilder builder, SrpZoneType zoneType, String locationId,
            String resCom, String preference, String module, int mask, Object marker) {
        // Only preference (bit 8) and module (bit 0x10) have defaults here, and both are null.
        return builder.buildSrpUrl(zoneType, locationId, resCom, (mask & 8) != 0 ? null : preference,
                (mask & 0x10) != 0 ? null : module);
    }

    public final String buildPriceTrendsUrl(
            String pageId,
            List<String> propid,
            String preference,
            List<String> bedroom,
            String propType) {
        // Each entry of propid becomes a locationId pair, in list order.
        Collection locationPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propid, 10));
        Iterator<String> it = propid.iterator();
        while (it.hasNext()) {
            locationPairs.add(TuplesKt.to("locationId", it.next()));
        }
        List queryParams = kotlin.collections.CollectionsKt.toMutableList(locationPairs);
        // pageId and preference are always added, whatever their value. A null bedroom list adds
        // no bedroom pairs, while [2, 3] adds bedroom=2 and bedroom=3.
        queryParams.add(TuplesKt.to("pageId", pageId));
        queryParams.add(TuplesKt.to("preference", preference));
        if (bedroom != null) {
            Iterator<String> bedroomIterator = bedroom.iterator();
            while (bedroomIterator.hasNext()) {
                queryParams.add(TuplesKt.to("bedroom", bedroomIterator.next()));
            }
        }
        if (propType != null) {
            queryParams.add(TuplesKt.to("propType", propType));
        }
        return ApiUrls.getReiLocationsUrl("price-trends", queryParams);
    }

    public final String buildPopularLocalitiesUrl(
            String locationId,
            String preference,
            String sortFilter,
            String bhk,
            String page) {
        return ApiUrls.getReiLocationsUrl("popular-localities", LocalityZoneHelper.filterNonNullPairs(
                TuplesKt.to("locationId", locationId),
                TuplesKt.to("preference", preference),
                TuplesKt.to("sortFilter", sortFilter),
                TuplesKt.to("bhk", bhk),
                TuplesKt.to("page", page)));
    }

    public static String buildPopularLocalitiesUrl$default(LocalityUrlBuilder builder, String locationId,
            String preference, String sortFilter, String bhk, String page, int mask, Object marker) {
        // Bit 0x10 sets page to the string "0" rather than to null.
        return builder.buildPopularLocalitiesUrl(locationId, preference, sortFilter, bhk,
                (mask & 0x10) != 0 ? "0" : page);
    }

    /**
     * The generic enum type lets both HomepageZoneType and SrpZoneType supply the token by
     * constant name, so SRP_ZONES gives token=SRP_ZONES. The pairs go in the order token,
     * locationId, preference, module, res_com, localityId, bhk. A null token throws
     * NullPointerException at token.name().
     */
    public final <T extends Enum<T>> String buildZonesUrl(
            String endpoint,
            T token,
            String locationId,
            String preference,
            String module,
            String resCom,
            String localityId,
            String bhk) {
        return ApiUrls.getReiLocationsUrl(endpoint, LocalityZoneHelper.filterNonNullPairs(
                TuplesKt.to("token", token.name()),
                TuplesKt.to("locationId", locationId),
                TuplesKt.to("preference", preference),
                TuplesKt.to("module", module),
                TuplesKt.to("res_com", resCom),
                TuplesKt.to("localityId", localityId),
                TuplesKt.to("bhk", bhk)));
    }

    /** Zones of a results page for the city, around the selected locality and the deeplink location. */
    public final String buildZonesUrl(SrpZoneType zoneType, String city, String selectedLocality, String deeplinkLocation) {
        // Here the city string is itself the endpoint, not a query pair.
        return ApiUrls.getReiLocationsUrl(city, LocalityZoneHelper.filterNonNullPairs(
                TuplesKt.to("token", zoneType.name()),
                TuplesKt.to("selectedLocality", selectedLocality),
                TuplesKt.to("deeplinkLocation", deeplinkLocation)));
    }

    public static String buildZonesUrl$default(LocalityUrlBuilder builder, String endpoint, Enum token,
            String locationId, String preference, String module, String resCom, String localityId, String bhk,
            int mask, Object marker) {
        // resCom has no default bit. Bits 8, 0x10, 0x40 and 0x80 turn preference, module,
        // localityId and bhk into null.
        return builder.buildZonesUrl(endpoint, token, locationId, (mask & 8) != 0 ? null : preference,
                (mask & 0x10) != 0 ? null : module, resCom, (mask & 0x40) != 0 ? null : localityId,
                (mask & 0x80) != 0 ? null : bhk);
    }

    public final String buildCompareLocalitiesUrl(
            String locationId,
            String preference,
            String bedroom,
            String propType) {
        // locationId is sent twice, under locationId and under pageId, so both names always carry
        // the same value.
        return ApiUrls.getReiLocationsUrl("compare-localities", LocalityZoneHelper.filterNonNullPairs(
                TuplesKt.to("locationId", locationId),
                TuplesKt.to("preference", preference),
                TuplesKt.to("bedroom", bedroom),
                TuplesKt.to("propType", propType),
                TuplesKt.to("pageId", locationId)));
    }

    public final String buildPopularBuildersUrl(
            String locationId,
            String cityId,
            String preference,
            String primarySaleType,
            int start,
            int limit) {
        // start and limit are ints, so they are always present as decimal strings; start 40 and
        // limit 20 give start=40 and limit=20.
        return ApiUrls.getReiLocationsUrl("popular-builders", LocalityZoneHelper.filterNonNullPairs(
                TuplesKt.to("cityId", cityId),
                TuplesKt.to("locationId", locationId),
                TuplesKt.to("preference", preference),
                TuplesKt.to("primarySaleType", primarySaleType),
                TuplesKt.to("start", String.valueOf(start)),
                TuplesKt.to("limit", String.valueOf(limit))));
    }

    public static String buildPopularBuildersUrl$default(LocalityUrlBuilder builder, String locationId,
            String cityId, String preference, String primarySaleType, int start, int limit, int mask,
            Object marker) {
        // Bit 8 sets primarySaleType to RESIDENTIAL and bit 0x20 sets limit to 20; start has no
        // default.
        return builder.buildPopularBuildersUrl(locationId, cityId, preference,
                (mask & 8) != 0 ? "RESIDENTIAL" : primarySaleType, start, (mask & 0x20) != 0 ? 20 : limit);
    }

    public final String buildSeoZoneUrl(
            String seoUrl,
            String locationId,
            String preference,
            String bhk,
            String localityId) {
        // No endpoint is passed, so the path travels in the seoUrl pair. Only one leading slash is
        // removed, so /a/b becomes a/b and //a becomes /a. zone_popular_loc_bhk is always sent as
        // true.
        return ApiUrls.getReiLocationsUrl(null, LocalityZoneHelper.filterNonNullPairs(
                TuplesKt.to("seoUrl", kotlin.text.StringsKt.removePrefix(seoUrl, "/")),
                TuplesKt.to("locationId", locationId),
                TuplesKt.to("preference", preference),
                TuplesKt.to("bhk", bhk),
                TuplesKt.to("zone_popular_loc_bhk", "true"),
                TuplesKt.to("localityId", localityId)));
    }

    /**
     * Constant names are sent as-is as the token value, so renaming a constant changes the request
     * URL.
     */
    public enum HomepageZoneType {
        HOMEPAGE_ZONES,
        HOMEPAGE_BUDGET
    }

    /**
     * These names are also sent through name() as the token, so each constant's spelling is part
     * of the request.
     */
    public enum SrpZoneType {
        SRP_ZONES,
        SEARCH_FORM_ZONES,
        SRP_LOAD_MORE_ZONES
    }
}
