/*
 * Builds the advertiser layer in code from its arguments: a thank-you message, then one text row
 * per advertiser. All of it sits in a ScrollView so a long list can scroll. Only the advertiser
 * list is read back from the bundle, under the key newInstance wrote it with. The view is built
 * once per onCreateView and is not updated afterwards.
 */
package com.valrilix.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.PageIdentifierModel;

import java.util.ArrayList;

/**
 * The thank-you layer after a project EOI that the server answered with other advertisers of
 * the project: the thank-you message and each advertiser (name and company).
 */
public class EoiThankYouFragment2 extends BasePageFragment {

    private static final String KEY_EOI_DATA = "KEY_EOI_DATA";
    private static final String KEY_PAGE_IDENTIFIER_MODEL = "KEY_PAGE_IDENTIFIER_MODEL";
    /**
     * Must match the key read in onCreateView; otherwise the list reads as null and only the
     * message shows.
     */
    private static final String KEY_ADVERTISERS = "AVDS";

    public static EoiThankYouFragment2 newInstance(EOINPData eoiData, PageIdentifierModel pageIdentifierModel,
                                                   ArrayList<AddEOIResponseModel.AdvertiserDetails> advertisers) {
        EoiThankYouFragment2 fragment = new EoiThankYouFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EOI_DATA, eoiData);
        bundle.putSerializable(KEY_PAGE_IDENTIFIER_MODEL, pageIdentifierModel);
        // Stored with putSerializable, which is why the parameter is an ArrayList, a Serializable
        // class, rather than a plain List.
        bundle.putSerializable(KEY_ADVERTISERS, advertisers);
        fragment.setArguments(bundle);
        fragment.setPageIdentifierModel(pageIdentifierModel);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        setSection("EOI_SIMILAR_ADVERTISERS");
    }

    /**
     * The element type of the cast from getSerializable cannot be checked, hence the suppressed
     * warning. A value under that key that is not an ArrayList would throw here.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        ArrayList<AddEOIResponseModel.AdvertiserDetails> advertisers = getArguments() != null
                ? (ArrayList<AddEOIResponseModel.AdvertiserDetails>) getArguments().getSerializable(KEY_ADVERTISERS)
                : null;

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(context);
        message.setText(R.string.thankyou_layer_msg);
        list.addView(message);

        if (advertisers != null) {
            for (AddEOIResponseModel.AdvertiserDetails advertiser : advertisers) {
                // Null entries are skipped, so they leave no empty row.
                if (advertiser == null) {
                    continue;
                }
                TextView item = new TextView(context);
                String company = advertiser.getOwnerCompany();
                // An empty or null company shows only the name; for example, owner "A" with
                // company "B" gives "A, B".
                item.setText(company == null || company.isEmpty()
                        ? advertiser.getOwnerName() : advertiser.getOwnerName() + ", " + company);
                // Half the outer padding above and below each row spaces the rows apart: at 1.5
                // density, 24 pixels gives 12 on each side.
                item.setPadding(0, pad / 2, 0, pad / 2);
                list.addView(item);
            }
        }

        // The padded list is the ScrollView's single child, as a ScrollView holds only one.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }
}
