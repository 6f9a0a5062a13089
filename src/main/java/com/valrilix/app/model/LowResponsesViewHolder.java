/*
 * Holds the four views of one card. They are given once to the constructor and kept in final
 * fields with getters only, so a holder cannot be pointed at other views later.
 */
package com.valrilix.app.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;

/**
 * Views of the low-responses upgrade card in the responses list: its image, title, sub title and
 * call-to-action.
 */
public class LowResponsesViewHolder {

    private final ImageView cardImage;
    private final TextView title;
    private final TextView subTitle;
    /**
     * The call-to-action is the clickstream SDK's NNTextView, not a plain TextView.
     */
    private final NNTextView ctaText;

    public LowResponsesViewHolder(ImageView cardImage, TextView title, TextView subTitle, NNTextView ctaText) {
        this.cardImage = cardImage;
        this.title = title;
        this.subTitle = subTitle;
        this.ctaText = ctaText;
    }

    public ImageView getCardImage() {
        return cardImage;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public NNTextView getCtaText() {
        return ctaText;
    }
}
