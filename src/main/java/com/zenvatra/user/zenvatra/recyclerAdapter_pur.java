/*
 * Lists contacts_pur records in a RecyclerView with the uiitem_pur layout, without click handling.
 * Each ViewHolder finds five text views once, and onBindViewHolder fills all five from the record
 * at the bound position, so a recycled row shows only the new record's values.
 */
package com.zenvatra.user.zenvatra;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class recyclerAdapter_pur extends RecyclerView.Adapter<recyclerAdapter_pur.ViewHolder> {

    List < contacts_pur > list1;
    TypedArray imgdata;
    public Drawable[] imagesl;
    Context context1;


    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView place,date,name,acc_no,nar,stock;
        public ImageView imga;
        private TextView txt_grid;
        private ImageView img_grid;


        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches rows to the parent itself.
            super(inflater.inflate(R.layout.uiitem_pur, parent, false));

            date=itemView.findViewById(R.id.pur_date);
            name=itemView.findViewById(R.id.pur_nam);
            acc_no=itemView.findViewById(R.id.pur_no);
            nar=itemView.findViewById(R.id.pur_nar);
            stock=itemView.findViewById(R.id.pur_stock);

        }

    }

    public recyclerAdapter_pur(Context context, List < contacts_pur > list) {

        context1 = context;

        list1 = list;

    }

    @Override
    public int getItemCount() {
        return list1.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        contacts_pur c = list1.get(position);


        // Date, account number and stock get label prefixes, while name and the narr field are set
        // unlabelled; a stock of 40 reads "Stock: 40" with no currency sign.
        holder.date.setText("Date: "+c.date);
        holder.name.setText(c.name);
        holder.acc_no.setText("Acc No: "+c.acc_no);
        holder.nar.setText(c.narr);
        holder.stock.setText("Stock: "+c.stock);

    }
}
