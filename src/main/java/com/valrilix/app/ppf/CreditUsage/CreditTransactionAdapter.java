/*
 * Binds each credit transaction to a row of the credittransaction_row layout for a list. getView
 * inflates a row only when no recycled view is given, caches its five text views in a ViewHolder
 * stored as the view's tag, and on reuse reads the holder back, so each call only sets text and
 * colours.
 */
package com.valrilix.app.ppf.CreditUsage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class CreditTransactionAdapter extends com.haarman.listviewanimations.ArrayAdapter<CreditUsageResponse.Transaction2> {

    private final Context context;

    /**
     * Holds the row's looked-up text views so recycled rows skip findViewById; it lives in the
     * view's default tag, separate from the keyed tuple_data tag set below.
     */
    static class ViewHolder {
        TextView actionView;
        TextView dateView;
        TextView creditUsedView;
        TextView transactionIdView;
        TextView productIdView;
    }

    public CreditTransactionAdapter(Context context, ArrayList<CreditUsageResponse.Transaction2> creditTransactions) {
        // The list goes to the base adapter, which getItem reads by position.
        super(creditTransactions);
        this.context = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credittransaction_row, null);
            holder = new ViewHolder();
            holder.actionView = (TextView) convertView.findViewById(R.id.tv_action);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_transactionDate);
            holder.creditUsedView = (TextView) convertView.findViewById(R.id.tv_creditUsed);
            holder.transactionIdView = (TextView) convertView.findViewById(R.id.tv_transactionID);
            holder.productIdView = (TextView) convertView.findViewById(R.id.tv_productID);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CreditUsageResponse.Transaction2 transaction2 = getItem(i);
        holder.actionView.setText(transaction2.getUserAction());
        // The product id is drawn blue when the transaction has a prop id, the same condition
        // under which the presenter opens a detail screen on click, and gray otherwise.
        if (!AppUtils2.isNullOrEmpty(transaction2.getPropId())) {
            holder.productIdView.setTextColor(context.getResources().getColor(R.color.material_blue_500));
        } else {
            holder.productIdView.setTextColor(context.getResources().getColor(R.color.material_gray_800));
        }
        holder.productIdView.setText(transaction2.getProductId());
        holder.transactionIdView.setText(transaction2.getTransactionId());
        // Only a value starting with "+" is green: "+5" is green, while "-5", a bare "5", null or
        // an empty string are red.
        if (!AppUtils2.isNullOrEmpty(transaction2.getCreditsConsumed()) && transaction2.getCreditsConsumed().startsWith("+")) {
            holder.creditUsedView.setTextColor(context.getResources().getColor(R.color.credit_green));
        } else {
            holder.creditUsedView.setTextColor(context.getResources().getColor(R.color.credit_red));
        }
        holder.creditUsedView.setText(transaction2.getCreditsConsumed());
        holder.dateView.setText(transaction2.getDate());
        // The transaction is kept under the tuple_data key so click handling can recover it from
        // the row view.
        convertView.setTag(R.id.tuple_data, transaction2);
        return convertView;
    }

}
