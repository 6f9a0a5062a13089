/*
 * Renders a FAQ section by inflating one question-and-answer row per entry of a UIFaqLayerData
 * list into a LinearLayout. Each bind first clears the rows of the previous item, so a recycled
 * holder shows no stale or duplicated entries. Other item types are ignored.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.xid_revamp.model.UiModel.UIFaqLayerData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

import java.util.Iterator;

@StabilityInferred(parameters = 0)
public final class FaqViewHolder extends XidHeaderViewHolder {

    private Context context;
    private LinearLayout itemHolder;

    public FaqViewHolder(View itemView, Context context) {
        super(itemView);

        // Rows are inflated with this supplied context rather than the item view's.
        this.context = context;
        itemHolder = itemView.findViewById(R.id.faq_item_holder);
    }

    @Override
    public void bindItem(XidUiModel xitem, String source, Integer position, String prefType) {
        if (xitem instanceof UIFaqLayerData) {
            UIFaqLayerData faqData = (UIFaqLayerData) xitem;
            bind(xitem);
            if (itemHolder != null) {
                // Without this, rebinding would append the new rows below the old ones.
                itemHolder.removeAllViews();
            }
            Iterable<UIFaqLayerData.FaqItem> faqList = faqData.getFaqList();
            if (faqList != null) {
                Iterator<UIFaqLayerData.FaqItem> it = faqList.iterator();
                while (it.hasNext()) {
                    UIFaqLayerData.FaqItem item = it.next();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflated with attachToRoot false so the row gets layout params from
                    // itemHolder and is attached only by the addView call below.
                    View v = inflater.inflate(R.layout.xid_faq_item, itemHolder, false);
                    TextView faq_ques = v.findViewById(R.id.tv_faq_ques);
                    TextView faq_ans = v.findViewById(R.id.tv_faq_ans);
                    // A null entry still adds a row, with empty question and answer text.
                    faq_ques.setText(item == null ? null : item.getQuestion());
                    faq_ans.setText(item == null ? null : item.getAnswer());
                    if (itemHolder != null) {
                        itemHolder.addView(v);
                    }
                }
            }
        }
    }
}
