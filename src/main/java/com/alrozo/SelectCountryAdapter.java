/*
 * Lists country names in a RecyclerView inside a picker dialog. Tapping a row writes that
 * country's name, and its code prefixed with "+", into two TextViews the caller supplies, then
 * dismisses the dialog. The list, dialog and target views are passed in once through the
 * constructor and held in final fields.
 */
package com.alrozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import forexcopy.trading.R;

import java.util.ArrayList;

public class SelectCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity context;
    private final ArrayList<CountyCodeModel> arrayList;
    private final TextView countryCode;
    private final AlertDialog dialog;
    private final TextView countryName;

    public SelectCountryAdapter(Activity context, ArrayList<CountyCodeModel> arrayList, AlertDialog dialog, TextView countryName,TextView countryCode) {
        this.context = context;
        this.arrayList = arrayList;
        this.countryCode = countryCode;
        this.dialog = dialog;
        this.countryName = countryName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).country_Name.setText(arrayList.get(position).getContryname());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView country_Name;
        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            country_Name = itemView.findViewById(R.id.country_name);
            // The listener is set once per holder and reads getAdapterPosition at tap time, so a
            // recycled holder acts on the row it currently shows. Example: a model with code "44"
            // puts "+44" in countryCode. A position of -1 makes the list lookup throw, and the
            // exception is caught and printed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CountyCodeModel m = arrayList.get(getAdapterPosition());
                        countryName.setText(m.getContryname());
                        countryCode.setText("+"+m.getContrycode());
                        dialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
