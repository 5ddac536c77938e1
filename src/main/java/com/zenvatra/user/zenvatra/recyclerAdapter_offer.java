/*
 * Shows contact2 records as offer rows from the uiitem_offer layout, each with a text view and a
 * button. onBindViewHolder writes the record's no field into the text view and its id field,
 * prefixed with "Rs.", onto the button. A tap on the row only finishes the hosting activity, which
 * must be an offer activity because the context is cast to it.
 */
package com.zenvatra.user.zenvatra;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class recyclerAdapter_offer extends RecyclerView.Adapter<recyclerAdapter_offer.ViewHolder> {

    List < contact2 > list1;
    TypedArray imgdata;
    public Drawable[] imagesl;
    Context context1;


    public class ViewHolder extends RecyclerView.ViewHolder {
        Button b1;
        public ImageView imga;
        public TextView no,desc,date,status,txn,op_name,t_status,name,acc_no;


        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.uiitem_offer, parent, false));


            // Only these two views are looked up, and the other declared view fields stay null, so
            // binding code must not use them.
            desc=itemView.findViewById(R.id.rs);
            b1=itemView.findViewById(R.id.rs_butt);




            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context t1 = v.getContext();


                    // No intent is started, so the tap just closes the offer screen; any other
                    // host type throws ClassCastException.
                    offer currentActivity=(offer) t1;
                    currentActivity.finish();
                }
            });


        }

    }

    public recyclerAdapter_offer(Context context, List < contact2 > list) {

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


        contact2 c = list1.get(position);


        holder.desc.setText(c.no);
        // The button label is built from the id field, so an id of 99 reads "Rs.99".
        holder.b1.setText("Rs."+c.id);

    }
}
