/*
 * Turns summary-page and listing tag models into TagsTupleData values. Each value bundles text, a
 * resolved text colour, a background drawable, a text-size dimension id and a font id.
 * mapSummaryTags prefers colours carried by the tag itself and otherwise picks a style by matching
 * the tag text, while mapSrpTags picks a style by the tag's numeric type. Both keep the input
 * order and return null, not an empty list, for null or empty input. Access is through the single
 * instance.
 */
package com.valrilix.app.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.valrilix.app.R;
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTag;
import com.valrilix.app.srp.listing.SrpTupleTag;

import java.util.ArrayList;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class TagMapper {
    /**
     * Built once in the static initializer; the private constructor keeps this the only instance.
     */
    public static final TagMapper instance;

    private TagMapper() {
    }

    static {
        instance = new TagMapper();
    }

    public final List<TagsTupleData> mapSummaryTags(Context context, List<SummaryUiTag> tags) {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        List<TagsTupleData> tupleList = new ArrayList<>();
        for (SummaryUiTag tag : tags) {
            // The tag's own colours win only when both colorCode and textColor are non-empty. If
            // either is missing, the tag falls through to the text match below.
            CharSequence colorCode = tag.getColorCode();
            if (colorCode != null && colorCode.length() != 0) {
                CharSequence textColor = tag.getTextColor();
                if (textColor != null && textColor.length() != 0) {
                    // The tag carries its own text and background colours
                    String label = tag.getText();
                    if (label == null) {
                        label = "";
                    }
                    // Color.parseColor accepts forms such as "#FF8800" and throws
                    // IllegalArgumentException on anything it cannot read, which propagates out of
                    // the method.
                    int parsedTextColor = Color.parseColor(tag.getTextColor());
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_og200_with_border_ng300_corner_2);
                    if (drawable != null) {
                        drawable.setTint(Color.parseColor(tag.getColorCode()));
                    }
                    tupleList.add(new TagsTupleData(label, parsedTextColor, drawable, R.dimen.txt_xtra_xtra_small, R.font.open_sans_bold));
                    // Skips the text match, so a custom-coloured tag is added exactly once.
                    continue;
                }
            }
            String text = tag.getText();
            TagsTupleData data;
            // Null text becomes "" because switching on a null String throws NullPointerException.
            // Matching is exact and case-sensitive, so "featured" falls to the default style.
            switch (text != null ? text : "") {
                case "Featured": {
                    String label = tag.getText();
                    int color = ContextCompat.getColor(context, R.color.Ng100);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_og200_with_border_ng300_corner_2);
                    if (drawable != null) {
                        drawable.setTint(ContextCompat.getColor(context, R.color.srp_primary_tag_text_color));
                    }
                    data = new TagsTupleData(label, color, drawable, R.dimen.txt_xtra_xtra_small, R.font.open_sans_bold);
                    break;
                }
                // Platinum shares the Featured shape and text colour and differs only in the
                // background tint.
                case "Platinum": {
                    String label = tag.getText();
                    int color = ContextCompat.getColor(context, R.color.Ng100);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_og200_with_border_ng300_corner_2);
                    if (drawable != null) {
                        drawable.setTint(ContextCompat.getColor(context, R.color.platinum_tag_color));
                    }
                    data = new TagsTupleData(label, color, drawable, R.dimen.txt_xtra_xtra_small, R.font.open_sans_bold);
                    break;
                }
                case "Pre Leased": {
                    // Pre Leased uses its own background drawable without a tint.
                    data = new TagsTupleData(tag.getText(), ContextCompat.getColor(context, R.color.A700), ContextCompat.getDrawable(context, R.drawable.prelease_tag_bg), R.dimen.txt_xtra_xtra_small, R.font.open_sans_bold);
                    break;
                }
                default: {
                    String label = tag.getText();
                    // Any other text, including an empty or missing one, gets the secondary style,
                    // with "" in place of null.
                    data = new TagsTupleData(label == null ? "" : label, ContextCompat.getColor(context, R.color.Ng500), ContextCompat.getDrawable(context, R.drawable.secondary_tag_bg), R.dimen.txt_xtra_xtra_small, R.font.open_sans_bold);
                    break;
                }
            }
            tupleList.add(data);
        }
        return tupleList;
    }

    /**
     * Every branch uses the whatsapp_icon_height dimension and the semibold font, unlike the
     * extra-small bold text of mapSummaryTags.
     */
    public final List<TagsTupleData> mapSrpTags(Context context, List<SrpTupleTag> tags) {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        List<TagsTupleData> tupleList = new ArrayList<>();
        for (SrpTupleTag tag : tags) {
            // Type 2 gets the secondary style, type 3 the pre-leased style and type 4 the green
            // style. Any other type gets the primary shape tinted with the primary background
            // colour.
            switch (tag.getType()) {
                case 2:
                    tupleList.add(new TagsTupleData(tag.getText(), ContextCompat.getColor(context, R.color.srp_secondary_tag_text_color), ContextCompat.getDrawable(context, R.drawable.secondary_tag_bg), R.dimen.whatsapp_icon_height, R.font.open_sans_semibold));
                    break;
                case 3:
                    tupleList.add(new TagsTupleData(tag.getText(), ContextCompat.getColor(context, R.color.A700), ContextCompat.getDrawable(context, R.drawable.prelease_tag_bg), R.dimen.whatsapp_icon_height, R.font.open_sans_semibold));
                    break;
                case 4:
                    tupleList.add(new TagsTupleData(tag.getText(), ContextCompat.getColor(context, R.color.rating_good), ContextCompat.getDrawable(context, R.drawable.green_tag_bg), R.dimen.whatsapp_icon_height, R.font.open_sans_semibold));
                    break;
                default:
                    String text = tag.getText();
                    int color = ContextCompat.getColor(context, R.color.srp_primary_tag_text_color);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_og200_with_border_ng300_corner_2);
                    if (drawable != null) {
                        drawable.setTint(ContextCompat.getColor(context, R.color.srp_primary_tag_bg_color));
                    }
                    tupleList.add(new TagsTupleData(text, color, drawable, R.dimen.whatsapp_icon_height, R.font.open_sans_semibold));
            }
        }
        return tupleList;
    }
}
