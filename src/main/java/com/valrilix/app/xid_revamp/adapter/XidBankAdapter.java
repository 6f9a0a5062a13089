/*
 * Shows the banks of a UIBankLayerData, one xid_bank_item row per bank. Each BankItemViewHolder
 * receives the whole layer data and its position, and binds from those.
 */
package com.valrilix.app.xid_revamp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.xid_revamp.model.UiModel.UIBankLayerData;
import com.valrilix.app.xid_revamp.viewholder.BankItemViewHolder;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class XidBankAdapter extends RecyclerView.Adapter<BankItemViewHolder> {
    private List<UIBankLayerData.BankItem> bankList;
    private Context context;
    private LayoutInflater inflater;
    private UIBankLayerData uiData;

    public XidBankAdapter(Context context, UIBankLayerData uiData) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.uiData = uiData;
        // getItemCount uses this list, captured at construction, while rows bind from uiData by
        // position.
        this.bankList = uiData.getBankList();
    }

    @Override
    public BankItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xid_bank_item, parent, false);
        // The context is cast to Activity, so the adapter needs an Activity context; the stored
        // inflater is not used here.
        return new BankItemViewHolder(itemView, (Activity) this.context);
    }

    @Override
    public void onBindViewHolder(BankItemViewHolder holder, int position) {
        holder.bind(this.uiData, position);
    }

    @Override
    public int getItemCount() {
        return this.bankList.size();
    }
}
