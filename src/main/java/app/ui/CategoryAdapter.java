/*
 * Shows contact categories in a list or spinner by setting each row's text to the category's label
 * instead of the base adapter's default text. The selected view and the dropdown rows are both
 * built from the base adapter's row view, so they look the same.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class CategoryAdapter extends ArrayAdapter<ContactCategory> {
	private ContactFormFragment fragment;

	CategoryAdapter(ContactFormFragment fragment, Activity activity, ContactCategory[] contactCategories) {
		super(activity, R.layout.category_list_item_1, contactCategories);
		this.fragment = fragment;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = super.getView(position, convertView, parent);
    	// The cast depends on the row layout being a plain TextView, which the base adapter also
    	// requires when given only a layout resource.
    	TextView tv = (TextView) view;
    	ContactCategory cc = this.getItem(position);
    	tv.setText(cc.label);
		return view;
    }
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	View view = super.getView(position, convertView, parent);
    	TextView tv = (TextView) view;
    	ContactCategory cc = this.getItem(position);
    	tv.setText(cc.label);
    	return view;
    }
}
