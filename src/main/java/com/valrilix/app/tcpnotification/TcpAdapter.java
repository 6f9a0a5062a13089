/*
 * RecyclerView adapter that renders a list of TcpItem cards with name, formatted description and
 * logo, and reports taps through its Listener. Click listeners are attached once per holder in
 * onCreateViewHolder and look up the item by the holder's adapter position at click time, so they
 * stay correct after recycling. Logos load through Glide; a missing URL or a failed load hides the
 * logo and shows a text fallback built from the name.
 */
package com.valrilix.app.tcpnotification;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrilix.app.R;
import com.valrilix.app.glideintegration.GlideRequestManagers;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class TcpAdapter extends RecyclerView.Adapter<TcpViewHolder> {
    /**
     * Holds the caller's list by reference; it is read directly at bind and click time.
     */
    private final List<TcpItem> tcpList;
    private final Listener listener;
    private final Context context;

    /**
     * Both callbacks receive the adapter position at the time of the click and the item at that
     * position.
     */
    public interface Listener {
        void onContactClick(int position, TcpItem tcpItem);

        void onItemClick(int position, TcpItem tcpItem);
    }

    public TcpAdapter(Activity context, List<TcpItem> tcpItemList, Listener listener) {
        this.context = context;
        this.tcpList = tcpItemList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final TcpViewHolder holder, int position) {
        final TcpItem tcpItem = tcpList.get(position);
        // A null entry skips binding entirely.
        if (tcpItem != null) {
            holder.nameView.setText(tcpItem.getName());
            holder.descriptionView.setText(com.valrilix.app.utils.AppUtils2.formatDescription(tcpItem.getDescription()));
            bindLogo(holder, tcpItem);
        }
    }

    @NonNull
    @Override
    public TcpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tcp_list_item, parent, false);
        final TcpViewHolder waitListProjectViewHolder = new TcpViewHolder(itemView);
        waitListProjectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder has no item to look up, such as during a layout
                // change or after removal, so the click is dropped.
                if (waitListProjectViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onItemClick(waitListProjectViewHolder.getAdapterPosition(),
                        tcpList.get(waitListProjectViewHolder.getAdapterPosition()));
            }
        });

        // The contact view gets its own listener with the same position guard, routed to
        // onContactClick instead of onItemClick.
        waitListProjectViewHolder.contactNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waitListProjectViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onContactClick(waitListProjectViewHolder.getAdapterPosition(),
                        tcpList.get(waitListProjectViewHolder.getAdapterPosition()));
            }
        });
        return waitListProjectViewHolder;
    }

    private void bindLogo(final TcpViewHolder holder, final TcpItem tcpItem) {
        if (!com.valrilix.app.utils.AppUtils2.isNullOrEmpty(tcpItem.getLogoUrl())) {
            // Glide is obtained from the Activity context passed to the constructor, not from the
            // view.
            GlideRequestManagers.fromContext(context).
                    load(tcpItem.getLogoUrl()).
                    listener(new RequestListener<Drawable>() {
                        // Returning true tells Glide the failure is handled, so it does not apply
                        // an error drawable to the target; the fallback text shows instead.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.logoView.setVisibility(View.GONE);
                            holder.fallbackNameView.setVisibility(View.VISIBLE);
                            holder.fallbackNameView.setText(AppUtils2.buildFallbackName(tcpItem.getName(), 2, " "));
                            return true;
                        }

                        // Returning false lets Glide set the drawable into logoView as usual; the
                        // visibility swap undoes a fallback left by an earlier item in this
                        // recycled holder.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.logoView.setVisibility(View.VISIBLE);
                            holder.fallbackNameView.setVisibility(View.GONE);
                            return false;
                        }
                    }).
                    into(holder.logoView);

        } else {
            // Clearing cancels any earlier load into this recycled view, so a late image from a
            // previous item cannot land over the fallback.
            Glide.with(context).clear(holder.logoView);
            holder.logoView.setVisibility(View.GONE);
            holder.fallbackNameView.setVisibility(View.VISIBLE);
            holder.fallbackNameView.setText(AppUtils2.buildFallbackName(tcpItem.getName(), 2, " "));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 without calling size when AppUtils2 reports the list empty.
        return com.valrilix.app.utils.AppUtils2.isListEmpty(tcpList) ? 0 : tcpList.size();
    }
}
