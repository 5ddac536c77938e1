/*
 * Renders contacts_led entries as ledger rows in a RecyclerView, reusing the user_item layout that
 * other adapters also inflate. The ViewHolder maps that layout's ids onto ledger fields once at
 * creation, and onBindViewHolder writes all eight of them with labels on each bind. Rows do not
 * respond to taps.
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

public class recyclerAdapter_led extends RecyclerView.Adapter<recyclerAdapter_led.ViewHolder> {

    List < contacts_led > list1;
    TypedArray imgdata;
    public Drawable[] imagesl;
    Context context1;


    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView place,date,head,from,trans,partic,in,out,bal;
        public ImageView imga;
        private TextView txt_grid;
        private ImageView img_grid;


        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.user_item, parent, false));

            // The ids keep their layout names, so user_colm holds the date, user_stock the
            // incoming amount and de the balance; changing user_item affects every adapter that
            // inflates it.
            date=itemView.findViewById(R.id.user_colm);
            head=itemView.findViewById(R.id.user_nam);
            from=itemView.findViewById(R.id.user_parent);
            trans=itemView.findViewById(R.id.user_degn);
            partic=itemView.findViewById(R.id.user_mb);
            in=itemView.findViewById(R.id.user_stock);
            out=itemView.findViewById(R.id.user_dmr);
            bal=itemView.findViewById(R.id.de);

        }

    }

    public recyclerAdapter_led(Context context, List < contacts_led > list) {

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


        contacts_led c = list1.get(position);


        holder.date.setText("Date: "+c.date);
        holder.head.setText(c.head);
        holder.from.setText("From: "+c.from);
        holder.trans.setText("Trans. No: "+c.trans);
        holder.partic.setText("Particulars: "+c.partic);
        // Amount lines carry a rupee prefix, so an in value of 500 reads "In: ₹ 500".
        holder.in.setText("In: ₹ "+c.in);
        holder.out.setText("Out: ₹ "+c.out);
        holder.bal.setText("Balance: ₹ "+c.bal);

    }
}
