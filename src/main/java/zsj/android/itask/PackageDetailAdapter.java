/*
 * Binds a list of PackageDetail records to list rows, one row for each element, in dataList order.
 */
package zsj.android.itask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zsj.android.taskmanager.R;

public class PackageDetailAdapter extends BaseAdapter
{
	/**
	 * Must be set before the list first asks for its count, since getCount reads its size
	 * directly.
	 */
	public List<PackageDetail> dataList;

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position is used as the id, so ids shift whenever the list changes.
		return position;
	}

	// Each row shows the icon, the label, the package name and the note.
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused when one is given, and listviewitem is inflated only when there
		// is none; all four fields are rewritten either way, so no value from an earlier row
		// remains.
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewitem, parent, false);

		PackageDetail packageDetail = dataList.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageBitmap(packageDetail.iconBitmap);
		((TextView) convertView.findViewById(R.id.name)).setText(packageDetail.label);
		((TextView) convertView.findViewById(R.id.note1)).setText(packageDetail.packageName);
		((TextView) convertView.findViewById(R.id.note2)).setText(packageDetail.note);
		return convertView;
	}
}
