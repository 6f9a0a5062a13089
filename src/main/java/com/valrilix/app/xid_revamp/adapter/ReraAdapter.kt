package com.valrilix.app.xid_revamp.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.xid_revamp.model.UiModel.QrCodeLayer
import com.valrilix.app.xid_revamp.model.UiModel.UIReraTuple

/**
 * The licence (RERA) registrations of the project's phases: phase, status, number and a link to
 * the QR code. Each row is a column of the four texts the row holder fills.
 */
class ReraAdapter(
    private val context: Context,
    private val reraTuples: List<UIReraTuple>,
    private val qrCodeLayer: QrCodeLayer?
) : RecyclerView.Adapter<ReraViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReraViewHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            for (id in intArrayOf(R.id.tv_rera_phase, R.id.tv_rera_status, R.id.tv_rera_number, R.id.tv_rera_Qr_Code)) {
                addView(TextView(context).apply { this.id = id })
            }
        }
        return ReraViewHolder(row, qrCodeLayer)
    }

    override fun onBindViewHolder(holder: ReraViewHolder, position: Int) {
        holder.bind(reraTuples[position])
    }

    override fun getItemCount(): Int = reraTuples.size
}
