package com.valrilix.app.utils;

import android.graphics.Bitmap;

import com.valrilix.app.model.wearable.RecentSearchWearable;

import java.util.List;

/**
 * Bus events of the watch app: option picks on its screens, voice input, search and results.
 */
public final class AppEvents {

    private AppEvents() {
    }

    /** An option picked on the home screen (0 search, 1 shortlist ...). */
    public static class OnOptionHomeItemSelectionEvent {
        private final int option;

        public OnOptionHomeItemSelectionEvent(int option) {
            this.option = option;
        }

        public int getOption() {
            return option;
        }
    }

    /** A search category picked (residential, commercial). */
    public static class OnOptionSearchCategorySelectionEvent {
        private final int categoryType;

        public OnOptionSearchCategorySelectionEvent(int categoryType) {
            this.categoryType = categoryType;
        }

        public int getCategoryType() {
            return categoryType;
        }
    }

    /** An option picked on the shortlist screen. */
    public static class OnOptionShortlistItemSelectionEvent {
        private final int selectedOption;

        public OnOptionShortlistItemSelectionEvent(int selectedOption) {
            this.selectedOption = selectedOption;
        }

        public int getSelectedOption() {
            return selectedOption;
        }
    }

    /** A search type (buy, rent, lease ...) picked. */
    public static class OnOptionSearchTypeSelectionEvent {
        private final int optionId;

        public OnOptionSearchTypeSelectionEvent(int optionId) {
            this.optionId = optionId;
        }

        public int getOptionId() {
            return optionId;
        }
    }

    /** A search type chosen from the search-for options. */
    public static class OnPropertySearchTypeOptionEvent {
        private final int searchType;

        public OnPropertySearchTypeOptionEvent(int searchType) {
            this.searchType = searchType;
        }

        public int getSearchType() {
            return searchType;
        }
    }

    /** A city picked from the voice-input city list. */
    public static class OnOptionCityListSelectionEvent {
        private final int optionId;

        public OnOptionCityListSelectionEvent(int optionId) {
            this.optionId = optionId;
        }

        public int getOptionId() {
            return optionId;
        }
    }

    /** The mic was tapped: start voice recognition with this request code. */
    public static class OnMicClickedForVoiceInputEvent {
        private final int requestCode;

        public OnMicClickedForVoiceInputEvent(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    /** The text recognised from voice input. */
    public static class OnVoiceInputReceivedEvent {
        private final String voiceInput;

        private OnVoiceInputReceivedEvent(String voiceInput) {
            this.voiceInput = voiceInput;
        }

        public static OnVoiceInputReceivedEvent create(String voiceInput) {
            return new OnVoiceInputReceivedEvent(voiceInput);
        }

        public String getVoiceInput() {
            return voiceInput;
        }
    }

    /** The search button of the search form was tapped. */
    public static final class OnPropertySearchClickedEvent {
        public static final OnPropertySearchClickedEvent INSTANCE = new OnPropertySearchClickedEvent();

        private OnPropertySearchClickedEvent() {
        }
    }

    /** The selected property types changed. */
    public static class OnPropertyTypeChangedEvent {
        private final List<String> propertyTypes;

        public OnPropertyTypeChangedEvent(List<String> propertyTypes) {
            this.propertyTypes = propertyTypes;
        }

        public List<String> getPropertyTypes() {
            return propertyTypes;
        }

        public List<String> getSelectedValues() {
            return propertyTypes;
        }
    }

    /** A saved (recent) search picked. */
    public static class OnRecentSearchItemSelectionEvent {
        private final RecentSearchWearable recentSearch;

        public OnRecentSearchItemSelectionEvent(RecentSearchWearable recentSearch) {
            this.recentSearch = recentSearch;
        }

        public RecentSearchWearable getRecentSearch() {
            return recentSearch;
        }
    }

    /** The phone answered a shortlist request. */
    public static final class OnShortListResponseRecievedEvent {
        public static final OnShortListResponseRecievedEvent INSTANCE = new OnShortListResponseRecievedEvent();

        private OnShortListResponseRecievedEvent() {
        }
    }

    /** The phone answered a contact (EOI) request. */
    public static final class OnEoiResponseRecievedEvent {
        public static final OnEoiResponseRecievedEvent INSTANCE = new OnEoiResponseRecievedEvent();

        private OnEoiResponseRecievedEvent() {
        }
    }

    /** The image of a property is wanted from the phone. */
    public static class PropertyImageRequestEvent {
        private final String imageUrl;

        public PropertyImageRequestEvent(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /** The image of a property arrived from the phone. */
    public static class PropertyImageLoadEvent {
        private final Bitmap bitmap;
        private final String imagePath;

        public PropertyImageLoadEvent(Bitmap bitmap, String imagePath) {
            this.bitmap = bitmap;
            this.imagePath = imagePath;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getImagePath() {
            return imagePath;
        }
    }

    /** The results list reached its end: load the next page. */
    public static class PropertiesLoadMoreEvent {
        public PropertiesLoadMoreEvent() {
        }
    }
}
