/*
 * Backs an ExpandableListView of help topics. Group calls read the titles list, and child calls
 * read the nested contents list at the same group index. Ids are plain positions and hasStableIds
 * returns true, which holds only while neither list is reordered. Children are not selectable, so
 * the answers are display-only text.
 */
package com.TelnoDex.WuSe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;

import java.util.List;

/**
 * Help questions and their answers. Groups come from list and children from lists, so lists must
 * hold one answer list per question, at the same index.
 */
public class HelpExpandableListViewAdapter extends BaseExpandableListAdapter {
	private List<String> list;
	private List<List<String>> lists;
	private LayoutInflater inflater;

	public HelpExpandableListViewAdapter(List<String> titles,
			List<List<String>> contents, StepActivity context) {
		super();
		this.list = titles;
		this.lists = contents;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// If contents is shorter than titles, this throws IndexOutOfBoundsException. A question
		// whose answer list is empty expands to no rows.
		return lists.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return lists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since every group's first answer is 0.
		// BaseExpandableListAdapter combines each child id with its group id, so the combined ids
		// stay distinct.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with attachToRoot set to false gives the row the list's
			// layout params without adding it; the list adds the row itself.
			convertView = inflater.inflate(R.layout.help_group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.help_group_text)).setText(list.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.help_child_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.help_child_text)).setText(lists.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
