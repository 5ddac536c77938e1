/*
 * Displays contacts_com records as non-clickable RecyclerView rows from the uiitem_com layout. The
 * ViewHolder looks up three text views once, and onBindViewHolder sets all three on each bind from
 * the record at that position.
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

public class recyclerAdapter_com extends RecyclerView.Adapter<recyclerAdapter_com.ViewHolder> {

    List < contacts_com > list1;
    TypedArray imgdata;
    public Drawable[] imagesl;
    Context context1;


    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView place,cat,op,ref;
        public ImageView imga;
        private TextView txt_grid;
        private ImageView img_grid;


        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches rows to the parent itself.
            super(inflater.inflate(R.layout.uiitem_com, parent, false));

            cat=itemView.findViewById(R.id.com_cat);
            op=itemView.findViewById(R.id.com_op);
            ref=itemView.findViewById(R.id.com_ref);

        }

    }

    public recyclerAdapter_com(Context context, List < contacts_com > list) {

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


        contacts_com c = list1.get(position);


        // Category and reference get label prefixes while op is shown bare; every bind rewrites
        // all three views, so recycled rows carry nothing over.
        holder.cat.setText("Category: "+c.cat);
        holder.op.setText(c.op);
        holder.ref.setText("Ref: "+c.ref);

    }
}
