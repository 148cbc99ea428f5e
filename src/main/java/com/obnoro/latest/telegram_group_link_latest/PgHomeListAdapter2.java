/*
 * Adapts PgHome items to a single grid-cell layout, showing the name and writing the item's id and
 * group id into text views of the cell. With only one layout, any recycled view fits any position,
 * so no view-type methods are needed.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PgHomeListAdapter2 extends BaseAdapter{

    Context context;
    ArrayList<PgHome> homeList;

    public PgHomeListAdapter2(Context context, ArrayList<PgHome> lists)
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
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is the view that optimizes for scrolling
        // Take it and re-use it, the first time through it is always null

        PgHome dashitem = (PgHome) getItem(position);
        if(convertView == null)
        {
            LayoutInflater vi=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.grid_list_cat,null);
        }

        TextView txt_id=(TextView)convertView.findViewById(R.id.etxt_Id);
        txt_id.setText(String.valueOf(dashitem.GetId()));

        TextView Name=(TextView)convertView.findViewById(R.id.Name);

        // Same naming rule as PgHomeListAdapter: category items show the full name, and others are
        // cut to 15 characters plus an ellipsis.
        if(dashitem.GettIsCat().equals("1"))
        {
            Name.setText(dashitem.GetName());
        }
        else
        {
            String Names = dashitem.GetName();
            if(dashitem.GetName().length()>15)
            {
                Name.setText(Names.substring(0, 15) + "\u2026");
            }
            else
            {
                Name.setText(dashitem.GetName());
            }
        }

        // Set on every bind, so a recycled cell always shows its label.
        Name.setVisibility(View.VISIBLE);


        TextView txt_groupid=(TextView)convertView.findViewById(R.id.etxt_GroupId);
        // GroupId is an int, so an item whose group id was never set shows "0".
        txt_groupid.setText(String.valueOf(dashitem.GetGroupId()));

        return convertView;
    }
}
