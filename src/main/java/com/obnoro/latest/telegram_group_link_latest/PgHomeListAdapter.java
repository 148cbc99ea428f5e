/*
 * Adapts a list of PgHome items for a list view using two row layouts: one for category items
 * (IsCat "1") and one for the rest. getView fills a row with the item's id, name, lock flag and
 * image. The view-type methods keep recycled rows matched to the layout they were inflated from.
 * The list is held by reference, so changes to it show once the adapter's notifyDataSetChanged is
 * called.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PgHomeListAdapter extends BaseAdapter{

    Context context;
    ArrayList<PgHome> homeList;

    public PgHomeListAdapter(Context context, ArrayList<PgHome> lists)
    {
        super();
        this.context = context;
        this.homeList = lists;
    }

    @Override
    public int getCount()
    {
        return homeList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return homeList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return  position;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    // Category items and the others use different layouts, so a recycled row is only handed back
    // to an item of its own kind.
    @Override
    public int getItemViewType(int position)
    {
        return ((PgHome) getItem(position)).GettIsCat().equals("1") ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is the view that optimizes for scrolling
        // Take it and re-use it, the first time through it is always null

        PgHome dashitem = (PgHome) getItem(position);
        // The layout is chosen only when inflating; reuse relies on getItemViewType, so a category
        // row is never refilled with a non-category item.
        if(convertView == null)
        {
            LayoutInflater vi=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(dashitem.GettIsCat().equals("1"))
            {
                convertView = vi.inflate(R.layout.homelistview_layout_cat,null);
            }
            else
                {
                convertView = vi.inflate(R.layout.homelistview_layout,null);
            }


        }

        TextView txt_id=(TextView)convertView.findViewById(R.id.etxt_Id);
        txt_id.setText(String.valueOf(dashitem.GetId()));

        TextView Name=(TextView)convertView.findViewById(R.id.Name);

        if(dashitem.GettIsCat().equals("1"))
        {
            Name.setText(dashitem.GetName());
        }
        else
        {
            String Names = dashitem.GetName();
            // Non-category names longer than 15 characters are cut to 15 plus an ellipsis, e.g.
            // "Cricket News Updates Daily" becomes "Cricket News Up…".
            if(dashitem.GetName().length()>15)
            {
                Name.setText(Names.substring(0, 15) + "\u2026");
            }
            else
            {
                Name.setText(dashitem.GetName());
            }
        }

        TextView IslockTxt=(TextView)convertView.findViewById(R.id.etxt_Islock);
        IslockTxt.setText(dashitem.GetIsShow());

        ImageView IsLockImg=(ImageView)convertView.findViewById(R.id.iv_lock);
        // IsShow "1" shows the lock icon and any other value hides it. Both branches set
        // visibility because a recycled row keeps the previous item's state.
        if(dashitem.GetIsShow().equals("1"))
        {
            IsLockImg.setVisibility(View.VISIBLE);
        }
        else
        {
            IsLockImg.setVisibility(View.GONE);
        }

        // The name is filled in but hidden, so the row shows the image instead of the text.
        Name.setVisibility(View.GONE);

        // An empty IsImg falls back to the drawable named new123. Otherwise IsImg is taken as a
        // drawable name, and getIdentifier returns 0 when no drawable has that name.
        if(dashitem.GetIsImg().equals(""))
        {
            ImageView img=(ImageView)convertView.findViewById(R.id.iv_home_img);
            Context context=img.getContext();
            int id = context.getResources().getIdentifier("new123" , "drawable", context.getPackageName());
            img.setImageResource(id);
        }
        else
        {
            ImageView img=(ImageView)convertView.findViewById(R.id.iv_home_img);
            Context context=img.getContext();
            int id = context.getResources().getIdentifier( dashitem.GetIsImg() , "drawable", context.getPackageName());
            img.setImageResource(id);
        }

        return convertView;
    }
}
