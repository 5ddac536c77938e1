/*
 * Shows a list of contact2 records as RecyclerView rows built from the uitem2 layout.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the text views once;
 * onBindViewHolder then copies one record's fields into them, so recycled rows are overwritten on
 * every bind. Tapping a row copies that record's fields into a Bundle, starts rech_details with it
 * and finishes the hosting activity, which must be a rech_list because the context is cast to that
 * type.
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

public class recyclerAdapter2 extends RecyclerView.Adapter<recyclerAdapter2.ViewHolder> {

    List < contact2 > list1;
    TypedArray imgdata;
    public Drawable[] imagesl;
    Context context1;


    public class ViewHolder extends RecyclerView.ViewHolder {

public ImageView imga;
        public TextView place,no,price,date,status,txn,op_name,t_status,name,acc_no,clos,com;


        private TextView txt_grid;
        private ImageView img_grid;


        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself;
            // passing parent still lets the layout's params resolve against it.
            super(inflater.inflate(R.layout.uitem2, parent, false));


            no=itemView.findViewById(R.id.num_rec);
            name=itemView.findViewById(R.id.name);
            acc_no=itemView.findViewById(R.id.acc_no);
            date=itemView.findViewById(R.id.dater);
            price=itemView.findViewById(R.id.rs);
            status=itemView.findViewById(R.id.stat_rec);
            txn=itemView.findViewById(R.id.statetxn);
            clos=itemView.findViewById(R.id.clos);
            com=itemView.findViewById(R.id.com);
            op_name=itemView.findViewById(R.id.opnam);
            t_status=itemView.findViewById(R.id.t_st);

       itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context t1 = v.getContext();

                    Intent intent = new Intent(t1, rech_details.class);
                    Bundle b = new Bundle();
                    // getAdapterPosition is read at tap time rather than captured at bind time, so
                    // the record sent is the one now at this row's position even after the holder
                    // has been recycled. Key names differ from getter names: "txnid" carries
                    // getNo(), "id" carries getS_id() and "amt" carries getRech_amt().
                    b.putString("no",list1.get(getAdapterPosition()).getRech_no());
                    b.putString("id",list1.get(getAdapterPosition()).getS_id());
                    b.putString("status",list1.get(getAdapterPosition()).getStatus());
                    b.putString("tick_sta",list1.get(getAdapterPosition()).getTicket_status());
                    b.putString("op_name",list1.get(getAdapterPosition()).getOp_name());
                    b.putString("amt",list1.get(getAdapterPosition()).getRech_amt());
                    b.putString("date",list1.get(getAdapterPosition()).getDate());
                    b.putString("key",list1.get(getAdapterPosition()).getKey());
                    b.putString("txnid",list1.get(getAdapterPosition()).getNo());
                    intent.putExtras(b);
                    t1.startActivity(intent);
                    // The cast throws ClassCastException unless the adapter is hosted in
                    // rech_list; finishing it closes the list screen right after rech_details is
                    // started.
                    rech_list currentActivity=(rech_list) t1;
                    currentActivity.finish();
                }
            });


        }

    }

    public recyclerAdapter2(Context context, List < contact2 > list) {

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


        holder.no.setText(c.rech_no);
        // The rupee sign is prefixed here, so an amount of 50 shows as "₹ 50"; the txn, closing
        // and commission lines below get their labels the same way.
        holder.price.setText("₹ "+c.rch_amt);
    holder.date.setText(c.date);
    holder.status.setText(c.status);
        holder.txn.setText("TxnId: "+c.s_id);

        holder.op_name.setText(c.op_name);
        holder.name.setText(c.name);
        holder.acc_no.setText(c.acc_no);
        holder.clos.setText("closing:"+c.close);
        holder.com.setText("comm:"+c.com);
        // ticket_status must be non-null, since equals is called on it; any value other than
        // exactly "open" (case-sensitive) clears the label, which also removes a "Dispute" left
        // over from a recycled row.
        if(c.ticket_status.equals("open")) {
            holder.t_status.setText("Dispute");
        } else {
            holder.t_status.setText("");
        }

    }
}
