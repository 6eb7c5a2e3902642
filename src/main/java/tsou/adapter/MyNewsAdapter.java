/*
 * News list adapter that gives type ids "0" and "100" a shared title-and-description row layout
 * and leaves every other type to NewsListAdapter. Rows are inflated once, their text views are
 * held in a Holder tag, and the views are refilled from the item at each position.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.activity.zsyingkou.ui.R;
import tsou.lib.adapter.NewsListAdapter;

public class MyNewsAdapter extends NewsListAdapter {

    public MyNewsAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ("0".equals(mTypeID) || "100".equals(mTypeID)) ? getView0(position, convertView, parent) : super.getView(
                position, convertView, parent);
    }
    
    private View getView0(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView==null){
            holder=new Holder();
            convertView=View.inflate(mContext, R.layout.news_list_item0, null);
            holder.title=(TextView) convertView.findViewById(tsou.lib.R.id.item_title);
            holder.describe=(TextView) convertView.findViewById(tsou.lib.R.id.item_describe);
            // The background is chosen only when a row is inflated, so a recycled row keeps the
            // background it was created with; "0" and "100" pick different drawables.
            if("0".equals(mTypeID)){
                convertView.setBackgroundResource(R.drawable.news_list_item0);
            }else if("100".equals(mTypeID)){
                convertView.setBackgroundResource(R.drawable.news_list_item100);
            }
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }
        // Text is rebound on every call because a recycled row still shows its previous item.
        holder.title.setText(getItem(position).getTitle());
        holder.describe.setText(getItem(position).getDes());
        return convertView;
        
    }
    
    class Holder{
        TextView title;
        TextView describe;
    }
    

}
