/*
 * Keeps the amenities step of the listing form in step with the screen by editing field models
 * held in the base class's section map. Most edit methods get the current section from
 * getCurrentSection() and look a field up by its FieldType name. They check the field's UI-model
 * type, change it in place, then post that FieldType to getFieldTypesLiveData so observers redraw
 * just that field. The photo methods reach into the "PHOTO_PRICING" section instead. The submit,
 * fetch and tracking methods only pass their arguments on to the repository.
 */
package com.valrilix.app.ppf_revamp.viewmodel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.bottomSheet.BottomSheetUiData;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.customviews.FilterOption;
import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent;
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent;
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel;
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel;
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpandableChipFieldUiModel;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpandableChipFieldUiModel.PPFExpandableChipUIModel;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFPairSelectionUiModel;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;

@StabilityInferred(parameters = 0)
public final class AmenitiesViewModel extends PpfBaseViewModel {
    /**
     * Fixed section key handed to the base class through getCurrentSectionKey, and nothing here
     * reassigns it. The local variables named currentSection in the methods below are different:
     * they hold the PPFFormUiModel returned by getCurrentSection().
     */
    private String currentSection = "ADD_AMENITIES";

    @Override
    public String getCurrentSectionKey() {
        return this.currentSection;
    }

    @Override
    public String getFlowKey() {
        return "Amenities Detail";
    }

    public AmenitiesViewModel(Application application) {
        super(application);
    }

    /**
     * Passes the form parameters unchanged to the repository's saveDetails. Any result comes back
     * through the repository, not as a return value.
     */
    public final void submitDetails(HashMap<String, String> params) {
        getRepository().saveDetails(params);
    }

    /**
     * Appends the picked photos to the image list of the ADD_PHOTO field in the "PHOTO_PRICING"
     * section, whichever section is current. If the section map, that section, its field map, an
     * image-picker field or its image list is missing, nothing is added. No field type is posted,
     * so the screen is not asked to redraw here.
     */
    public final void addPhotos(ArrayList<ImageModel> photos) {
        FormFieldUiModel field;
        ImagePickerUiModel photoField = null;
        Map fields = null;
        ConcurrentHashMap sectionMap = getSectionMap();
        if (sectionMap != null) {
            PPFFormUiModel photoSection = (PPFFormUiModel) sectionMap.get("PHOTO_PRICING");
            if (photoSection != null) {
                fields = photoSection.getFields();
            }
        }
        if (fields != null) {
            field = (FormFieldUiModel) fields.get(FieldType.ADD_PHOTO.name());
        } else {
            field = null;
        }
        if (field instanceof ImagePickerUiModel) {
            photoField = (ImagePickerUiModel) field;
        }
        if (photoField != null) {
            ArrayList images = photoField.getImages();
            if (images != null) {
                images.addAll(photos);
            }
        }
    }

    public final void submitFormData(HashMap<String, String> params) {
        // Only the URL that ApiUrls.getPpfVersionUrl builds from the parameters reaches the
        // repository.
        getRepository().fetchPpfVersion(ApiUrls.getPpfVersionUrl(params));
    }

    /**
     * Follows the same lookup as addPhotos and returns what the field's getImages gives. It
     * returns null when the section map, the section, its field map or an image-picker field is
     * missing, so callers must handle null.
     */
    public final ArrayList<ImageModel> getPhotos() {
        FormFieldUiModel field;
        ImagePickerUiModel photoField;
        Map fields = null;
        ConcurrentHashMap sectionMap = getSectionMap();
        if (sectionMap != null) {
            PPFFormUiModel photoSection = (PPFFormUiModel) sectionMap.get("PHOTO_PRICING");
            if (photoSection != null) {
                fields = photoSection.getFields();
            }
        }
        if (fields != null) {
            field = (FormFieldUiModel) fields.get(FieldType.ADD_PHOTO.name());
        } else {
            field = null;
        }
        if (field instanceof ImagePickerUiModel) {
            photoField = (ImagePickerUiModel) field;
        } else {
            photoField = null;
        }
        return photoField != null ? photoField.getImages() : null;
    }

    /**
     * Overridden with an empty body, so a call here shows nothing.
     */
    @Override
    public void showBottomSheet(BottomSheetUiData.BaseData data) {
    }

    /**
     * Casts without checking, so the field must be a chips field; the position argument is unused.
     */
    public final void updateChipLocks(int position, FormFieldUiModel field) {
        PPFChipsFieldUiModel chipsField = (PPFChipsFieldUiModel) field;
        Iterable values = chipsField.getValues();
        // Counts the selected chips; a null chip list counts as zero selections.
        int selectedCount = 0;
        if (values != null) {
            for (PPFChipUIModel item : (Iterable<PPFChipUIModel>) values) {
                if (item.isSelected()) {
                    selectedCount++;
                }
            }
        }
        // At or above the limit, for example 3 of a maximum of 3 selected, every chip whose
        // selected flag is false or null is locked and the subheading switches to the
        // usp_subheading text. Selected chips keep whatever lock flag they had. Below the limit,
        // for example 2 of 3, every chip is unlocked and the subheading is left as it was.
        if (selectedCount >= chipsField.getMaxAllowedSelection().intValue()) {
            field.setSubHeading(AppUtils.Companion.getString(R.string.usp_subheading));
            Iterable values2 = chipsField.getValues();
            if (values2 != null) {
                Iterator iterator = values2.iterator();
                while (iterator.hasNext()) {
                    FilterOption option = (PPFChipUIModel) iterator.next();
                    if (BooleanExtensionsKt.isNullOrFalse(option.isSelected())) {
                        option.setLocked(true);
                    }
                }
            }
        } else {
            Iterable values2 = chipsField.getValues();
            if (values2 != null) {
                for (PPFChipUIModel locked : (Iterable<PPFChipUIModel>) values2) {
                    locked.setLocked(false);
                }
            }
        }
        // Posts USP whichever field was passed in, so only observers of the USP field redraw.
        getFieldTypesLiveData().postValue(CollectionsKt.listOf(FieldType.USP));
    }

    /** Asks for a description generated from the listing sent under "RAW_POST_JSON". */
    public final void fetchDescription(HashMap<String, String> params) {
        getRepository().buildQueryString(params);
    }

    public final void submitAmenities(HashMap<String, String> params) {
        // Sends the amenities parameters to the endpoint given by ApiUrls.getUspV2Url().
        getRepository().postData(ApiUrls.getUspV2Url(), params);
    }

    public final void trackScreen() {
        // Reads the mobile number and email from the ValriLix statics at call time and tags the
        // tracking call with "ppf".
        getRepository().trackUser(ValriLix.getMobileNo(), ValriLix.getLoggedInEmail(), "ppf");
    }

    /**
     * Sets the LOCATION_ADVANTAGE field's expanded flag and every chip's expandable flag to the
     * same value, so after this call the field and its chips agree. If the field is absent or of
     * another type nothing changes, but LOCATION_ADVANTAGE is still posted.
     */
    public final void setLocationAdvantageExpandable(boolean expandable) {
        FormFieldUiModel field;
        Map fields;
        PPFExpandableChipFieldUiModel locationAdvantageField = null;
        PPFFormUiModel currentSection = getCurrentSection();
        if (currentSection != null) {
            fields = currentSection.getFields();
        } else {
            fields = null;
        }
        if (fields != null) {
            field = (FormFieldUiModel) fields.get(FieldType.LOCATION_ADVANTAGE.name());
        } else {
            field = null;
        }
        if (field instanceof PPFExpandableChipFieldUiModel) {
            locationAdvantageField = (PPFExpandableChipFieldUiModel) field;
        }
        if (locationAdvantageField != null) {
            locationAdvantageField.setExpanded(expandable);
        }
        if (locationAdvantageField != null) {
            Iterable values = locationAdvantageField.getValues();
            if (values != null) {
                for (PPFExpandableChipUIModel chip : (Iterable<PPFExpandableChipUIModel>) values) {
                    chip.setExpandable(expandable);
                }
            }
        }
        getFieldTypesLiveData().postValue(CollectionsKt.listOf(FieldType.LOCATION_ADVANTAGE));
    }

    /**
     * Copies the bottom sheet's selection into a new Pair on the FLOORING_TYPE field and posts
     * FLOORING_TYPE for the redraw. Only after that, and only when the field was found, it posts
     * an AmenitiesSelectedEvent that carries the field. The redraw is posted even when no field
     * matched.
     */
    public final void updateFlooring(BottomSheetResultEvent bottomSheetResultEvent) {
        FormFieldUiModel field;
        Map fields;
        PPFPairSelectionUiModel flooringField = null;
        PPFFormUiModel currentSection = getCurrentSection();
        if (currentSection != null) {
            fields = currentSection.getFields();
        } else {
            fields = null;
        }
        if (fields != null) {
            field = (FormFieldUiModel) fields.get(FieldType.FLOORING_TYPE.name());
        } else {
            field = null;
        }
        if (field instanceof PPFPairSelectionUiModel) {
            flooringField = (PPFPairSelectionUiModel) field;
        }
        if (flooringField != null) {
            flooringField.setSelectedPair(new Pair<>(bottomSheetResultEvent.getSelection().getFirst(), bottomSheetResultEvent.getSelection().getSecond()));
        }
        getFieldTypesLiveData().postValue(CollectionsKt.listOf(FieldType.FLOORING_TYPE));
        if (flooringField != null) {
            new AmenitiesSelectedEvent(flooringField).post();
        }
    }

    /**
     * Stores the text in the UPDATE_DESCRIPTION count field and enables the field. A missing field
     * or a field of another type leaves everything unchanged, but the field type is still posted.
     */
    public final void updateDescription(String description) {
        FormFieldUiModel field;
        Map fields;
        CountFieldUiModel descriptionField = null;
        PPFFormUiModel currentSection = getCurrentSection();
        if (currentSection != null) {
            fields = currentSection.getFields();
        } else {
            fields = null;
        }
        if (fields != null) {
            field = (FormFieldUiModel) fields.get(FieldType.UPDATE_DESCRIPTION.name());
        } else {
            field = null;
        }
        if (field instanceof CountFieldUiModel) {
            descriptionField = (CountFieldUiModel) field;
        }
        if (descriptionField != null) {
            descriptionField.setValue(description);
        }
        if (descriptionField != null) {
            descriptionField.setEnabled(true);
        }
        if (descriptionField != null) {
            // The selected index is set to the end of the text: null or "" gives 0, and "Sea view"
            // gives 8.
            boolean isEmpty;
            if (description != null && description.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            descriptionField.setSelectedIndex(isEmpty ? 0 : description.length());
        }
        getFieldTypesLiveData().postValue(CollectionsKt.listOf(FieldType.UPDATE_DESCRIPTION));
    }
}
