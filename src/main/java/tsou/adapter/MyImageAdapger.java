/*
 * Image list adapter that swaps in its own row layout when the inherited type id is "300" and
 * otherwise leaves rendering to ImageAdapter. The custom path inflates image_list_item_300 once
 * per row, caches its title and image views in a Holder tag, and fills them from the item at each
 * position.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.activity.zsyingkou.ui.R;
import tsou.lib.adapter.ImageAdapter;
import tsou.widget.XImageView;

public class MyImageAdapger extends ImageAdapter {

    public MyImageAdapger(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other type id, including null, falls through to the parent's rendering.
        return ("300".equals(mTypeID)) ?getView300(position, convertView, parent):(super.getView(position, convertView, parent));
    }
    
    private View getView300(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=View.inflate(mContext, R.layout.image_list_item_300, null);
            Holder holder=new Holder();
            holder.title=(TextView) convertView.findViewById(tsou.lib.R.id.item_title);
            holder.image=(XImageView) convertView.findViewById(tsou.lib.R.id.item_image);
            convertView.setTag(holder);
        }
        Holder holder=(Holder) convertView.getTag();
        holder.title.setText(getItem(position).getTitle());
        holder.image.setImageURL(getItem(position).getLogo(), true);
        return convertView;
    }
    
    class Holder{
        TextView title;
        XImageView image;
    }
    
}
