/*
 * Lists contacts8 records in a RecyclerView using the user_item row layout, with no click
 * handling. Each ViewHolder finds its seven text views once at creation, and onBindViewHolder
 * fills all seven from the record at the bound position with a label prefix, so each of them is
 * rewritten whenever a row is recycled.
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

public class recyclerAdapter8 extends RecyclerView.Adapter<recyclerAdapter8.ViewHolder> {

    List < contacts8 > list1;
    TypedArray imgdata;
    public Drawable[] imagesl;
    Context context1;


    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView place,colm,acc_nam,acc_no,degn,mob,stock,dmr3;
        public ImageView imga;
        private TextView txt_grid;
        private ImageView img_grid;


        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches rows to the parent itself.
            super(inflater.inflate(R.layout.user_item, parent, false));

            colm=itemView.findViewById(R.id.user_colm);
            acc_nam=itemView.findViewById(R.id.user_nam);
            // The view with id user_parent holds the account number here; the same user_item
            // layout is inflated by the ledger adapters, which map these ids to different fields.
            acc_no=itemView.findViewById(R.id.user_parent);
            degn=itemView.findViewById(R.id.user_degn);
            mob=itemView.findViewById(R.id.user_mb);
            stock=itemView.findViewById(R.id.user_stock);
            dmr3=itemView.findViewById(R.id.user_dmr);

        }

    }

    public recyclerAdapter8(Context context, List < contacts8 > list) {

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


        contacts8 c = list1.get(position);


        holder.colm.setText("Code: "+c.colm);
        holder.acc_nam.setText(c.nam);
        holder.acc_no.setText("Acc.No: "+c.acc_no);
        holder.degn.setText("Type: "+c.degn);
        holder.mob.setText("No. "+c.mob);
        // Money values get a rupee prefix, so a stock of 1200 reads "Stock: ₹ 1200".
        holder.stock.setText("Stock: ₹ "+c.stock);
        holder.dmr3.setText("DMR: ₹ "+c.dmr3);

    }
}
