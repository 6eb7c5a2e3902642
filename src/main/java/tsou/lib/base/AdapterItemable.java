/*
 * Contract for building one row: supply the layout resource, create a holder from the inflated
 * view, then bind an item's data.
 */
package tsou.lib.base;

import android.view.View;

import tsou.lib.bean.BaseBean;

/**
 * 获取一个holder或者初始化或者设置数据
 */
public interface AdapterItemable<T extends BaseBean> {

	
	int getItemResource();
	
	
	Object initHolder(View v);
	
	
	void setData(View convertView, Object holder, T data, int position);
	
	
	
	
}
