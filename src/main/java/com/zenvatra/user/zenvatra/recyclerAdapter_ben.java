/*
 * Lists contacts_ben records in a RecyclerView with the uiitem_ben row layout. A row shows five
 * fields of the record, each with a text label, while a tap passes thirteen of its fields in a
 * Bundle to ben_selected and finishes the hosting activity. The host must be a beneficiary
 * activity, because the click handler casts the view's context to it.
 */
package com.zenvatra.user.zenvatra;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class recyclerAdapter_ben extends RecyclerView.Adapter<recyclerAdapter_ben.ViewHolder> {

    List < contacts_ben > list1;
    TypedArray imgdata;
    public Drawable[] imagesl;
    Context context1;


    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView place,mob,name,acc_no,ifsc,bank;
        public ImageView imga;
        private TextView txt_grid;
        private ImageView img_grid;


        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches rows to the parent itself.
            super(inflater.inflate(R.layout.uiitem_ben, parent, false));

            // View ids do not follow the field names: ben_date holds the mobile number, ben_no the
            // account number, ben_nar the IFSC and ben_stock the bank.
            mob=itemView.findViewById(R.id.ben_date);
            name=itemView.findViewById(R.id.ben_nam);
            acc_no=itemView.findViewById(R.id.ben_no);
            ifsc=itemView.findViewById(R.id.ben_nar);
            bank=itemView.findViewById(R.id.ben_stock);


             itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context t1 = v.getContext();

                    Intent intent = new Intent(t1, ben_selected.class);
                    Bundle b = new Bundle();
                    // The position is looked up when tapped, so the Bundle reflects the record
                    // currently at this row. The "key" entry carries getUsername() and "cust_no"
                    // carries getCus_no().
                    b.putString("key",list1.get(getAdapterPosition()).getUsername());
                    b.putString("name",list1.get(getAdapterPosition()).getName());
                    b.putString("bank",list1.get(getAdapterPosition()).getBank());
                    b.putString("bankacc",list1.get(getAdapterPosition()).getBankacc());
                    b.putString("benid",list1.get(getAdapterPosition()).getBenid());
                    b.putString("ifsc",list1.get(getAdapterPosition()).getIfsc());
                    b.putString("mob",list1.get(getAdapterPosition()).getMob());
                    b.putString("otp",list1.get(getAdapterPosition()).getOtp());
                    b.putString("cust_no",list1.get(getAdapterPosition()).getCus_no());
                    b.putString("bcode",list1.get(getAdapterPosition()).getBcode());
                    b.putString("isverify",list1.get(getAdapterPosition()).getIsverify());
                    b.putString("isactive",list1.get(getAdapterPosition()).getIsactive());
                    b.putString("cus_name",list1.get(getAdapterPosition()).getCus_name());

                    intent.putExtras(b);
                    t1.startActivity(intent);
                    // Casting throws ClassCastException unless the adapter sits in a beneficiary
                    // activity; finishing it closes the list screen once ben_selected is started.
                    beneficiary currentActivity=(beneficiary) t1;
                    currentActivity.finish();
                }
            });


        }

    }

    public recyclerAdapter_ben(Context context, List < contacts_ben > list) {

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


        contacts_ben c = list1.get(position);


        // Each line gets a label prefix, so an IFSC value X shows as "IFSC: X"; all five views are
        // set on every bind, so recycled rows show no values from an earlier record.
        holder.mob.setText("Mobile: "+c.mob);
        holder.name.setText(c.name);
        holder.acc_no.setText("Acc No: "+c.bankacc);
        holder.ifsc.setText("IFSC: "+c.ifsc);
        holder.bank.setText("Bank: "+c.bank);

    }
}
