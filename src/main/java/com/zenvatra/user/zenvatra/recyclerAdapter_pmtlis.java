/*
 * Renders contacts_led entries in a RecyclerView with the user_item layout, using the same
 * id-to-field mapping as the ledger adapter. Views are found once per ViewHolder, onBindViewHolder
 * writes five labelled fields from the record at each position, and rows have no click handler.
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

public class recyclerAdapter_pmtlis extends RecyclerView.Adapter<recyclerAdapter_pmtlis.ViewHolder> {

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
            // attachToRoot is false because RecyclerView attaches rows to the parent itself.
            super(inflater.inflate(R.layout.user_item, parent, false));

            // Layout ids are used under other meanings: user_colm is taken as the date, user_dmr
            // as out and de as the balance.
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

    public recyclerAdapter_pmtlis(Context context, List < contacts_led > list) {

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


        // Only head, from, trans, partic and in are written here; an in value of 250 shows as "In:
        // ₹ 250".
        holder.head.setText(c.head);
        holder.from.setText("From: "+c.from);
        holder.trans.setText("Trans. No: "+c.trans);
        holder.partic.setText("Particulars: "+c.partic);
        holder.in.setText("In: ₹ "+c.in);

    }
}
