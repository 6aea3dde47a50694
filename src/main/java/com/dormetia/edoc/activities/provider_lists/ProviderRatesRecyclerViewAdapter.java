/*
 * Displays provider rate entries as rows of price and type name, and is created by
 * providerRatesFragment once its rates request returns a non-empty array. Each bind stores the
 * row's model in its holder, so a tap hands that same model to the fragment's interaction
 * listener. When the listener is null, taps do nothing.
 */
package com.dormetia.edoc.activities.provider_lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.ProviderRatesModel;

import java.util.ArrayList;

public class ProviderRatesRecyclerViewAdapter extends RecyclerView.Adapter<ProviderRatesRecyclerViewAdapter.ViewHolder> {

    ArrayList<ProviderRatesModel> providerRatesModels;
    private final providerRatesFragment.OnListFragmentInteractionListener mListener;

    public ProviderRatesRecyclerViewAdapter(ArrayList<ProviderRatesModel> items, providerRatesFragment.OnListFragmentInteractionListener listener) {

        providerRatesModels=items;

        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_provider_rates, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Storing the model on the holder lets the click handler below read whatever entry this
        // row is currently bound to, even after the row is recycled for another position.
        holder.mItem = providerRatesModels.get(position);
        // The amount string is shown as received after a dollar prefix with no number formatting;
        // for example, an amount of "50" appears as "$ 50".
        holder.price.setText("$ "+providerRatesModels.get(position).getAmount());
        holder.name.setText(providerRatesModels.get(position).getTypeName());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mListener) {
                    // Notify the active callbacks interface that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return providerRatesModels.size();
    }

    /**
     * Keeps the whole inflated row, which serves as the tap target, together with its text views
     * found once at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView price;public final TextView name;public final TextView times;
        public ProviderRatesModel mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            price = (TextView) view.findViewById(R.id.price);
            name = (TextView) view.findViewById(R.id.name);
            times = (TextView) view.findViewById(R.id.times);
        }
    }
}
