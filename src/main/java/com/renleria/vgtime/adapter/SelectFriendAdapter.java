/*
 * Builds and shows a friend list for a ListView, grouped under letter headers. setItems turns the
 * caller's friends into one flat list of header and friend entries and records where each header
 * sits. getPositionForLetter reads those positions back for jumping to a letter, and getView
 * inflates a header or friend row by the entry's type. Until setItems runs, the adapter is empty.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.vgtime.activitys.post.SelectFriendsActivity;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.widget.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import dxt.duke.union.R;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendAdapter extends BaseAdapter {

	/**
	 * Group letter for any friend whose index character is not an ASCII letter.
	 */
	private static final char OTHER_INDEX_CHAR = '#';

	private interface ListItem {

	}

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	private LayoutInflater inflater;

	private List<ListItem> items = new ArrayList<ListItem>();

	/**
	 * Maps a group character's code to the position of its header in items.
	 */
	private SparseArray<Integer> indexPositions = new SparseArray<Integer>();

	//<editor-fold desc="ListView Item Types Implements">

	static class IndexHeaderItem implements ListItem {

		String index;

		public IndexHeaderItem(String index) {
			super();

			this.index = index;
		}
	}

	static class FriendItem implements ListItem {

		SelectFriendsActivity.FriendItem friendItem;

		public FriendItem(SelectFriendsActivity.FriendItem friendItem) {
			super();

			this.friendItem = friendItem;
		}
	}

	//</editor-fold>

	//<editor-fold desc="Adapter Methods">

	@Override
	public Object getItem(int position) {
		return getListItem(position);
	}

	protected LayoutInflater getInflater(Context context) {
		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}

	public void setItems(List<SelectFriendsActivity.FriendItem> friendItems) {
		// reset
		indexPositions.clear();
		items.clear();

		List<ListItem> otherItems = null;
		// Starts at '0', which no normalised letter can equal, so the first lettered friend always
		// opens a header.
		char currentIndex = '0';
		char thisIndex;
		for (SelectFriendsActivity.FriendItem item : friendItems) {
			thisIndex = item.getIndexChar();
			// Lower-case letters are shifted to upper case, e.g. 'c' becomes 'c' - 'a' + 'A' =
			// 'C'. Every other character becomes '#'.
			if (thisIndex >= 'A' && thisIndex <= 'Z') {
				// do nothing
			} else if (thisIndex >= 'a' && thisIndex <= 'z') {
				// to upper case
				thisIndex = (char) (thisIndex - 'a' + 'A');
			} else {
				thisIndex = OTHER_INDEX_CHAR;
			}

			// Non-letter friends are held back in otherItems and added after all letter groups,
			// under a single '#' header.
			if (thisIndex == OTHER_INDEX_CHAR) {
				// put them to last group
				if (otherItems == null) {
					otherItems = new ArrayList<ListItem>();
				}
				otherItems.add(new FriendItem(item));
				continue;
			}

			// A header is added whenever the letter differs from the previous friend's, so friends
			// should arrive sorted by index letter. Example: 'amy' (a), 'Al' (A), 'Ben' (B) and
			// '9x' (#) give header A at 0, amy 1, Al 2, header B at 3, Ben 4, header # at 5 and 9x
			// 6.
			if (thisIndex != currentIndex) {
				currentIndex = thisIndex;
				indexPositions.append(thisIndex, items.size());
				items.add(new IndexHeaderItem(String.valueOf(thisIndex)));
			}

			items.add(new FriendItem(item));
		}

		if (otherItems != null && !otherItems.isEmpty()) {
			indexPositions.append(OTHER_INDEX_CHAR, items.size());
			items.add(new IndexHeaderItem(String.valueOf(OTHER_INDEX_CHAR)));
			items.addAll(otherItems);
		}

		// Refreshes the list only after both the items and the header positions are rebuilt.
		notifyDataSetChanged();
	}

	public int getPositionForLetter(char indexChar) {
		Integer index = indexPositions.get(indexChar);
		// Returns -1 when no header exists for the character. Only upper-case letters and '#' are
		// ever stored, so a lower-case query returns -1.
		return index == null ? -1 : index;
	}

	public SelectFriendsActivity.FriendItem getFriendItem(int position) {
		ListItem listItem = getListItem(position);
		if (listItem instanceof FriendItem) {
			return ((FriendItem) listItem).friendItem;
		}
		// Header positions yield null.
		return null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public ListItem getListItem(int position) {
		return items.get(position);
	}

	//</editor-fold>

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, matching TYPE_HEADER 0 and TYPE_ITEM 1. ListView requires type values
		// below this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getListItem(position) instanceof IndexHeaderItem ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = getListItem(position);
		if (listItem instanceof IndexHeaderItem) {
			HeaderViewHolder holder;
			if (convertView == null) {
				convertView = getInflater(parent.getContext())
						.inflate(R.layout.list_index_header, parent, false);
				holder = new HeaderViewHolder(convertView);
				convertView.setTag(holder);
				// Header rows are disabled once, at inflation. Reused header views keep that
				// state.
				convertView.setEnabled(false);
			} else {
				// The cast holds because getItemViewType separates headers from friends, so the
				// ListView only passes back a view of the same kind.
				holder = (HeaderViewHolder) convertView.getTag();
			}
			holder.bind(((IndexHeaderItem) listItem).index);

		} else {
			NormalViewHolder holder;
			if (convertView == null) {
				convertView = getInflater(parent.getContext())
						.inflate(R.layout.item_select_friend, parent, false);
				holder = new NormalViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (NormalViewHolder) convertView.getTag();
			}
			holder.bind(((FriendItem) listItem).friendItem);
		}

		return convertView;
	}

	//<editor-fold desc="View Holders">

	static class HeaderViewHolder {
		@BindView(R.id.header_text)
		TextView text;

		HeaderViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void bind(String index) {
			text.setText(index);
		}
	}

	static class NormalViewHolder {
		@BindView(R.id.iv_avatar)
		CircleImageView avatar;
		@BindView(R.id.tv_name)
		TextView name;

		NormalViewHolder(View view) {
			ButterKnife.bind(this, view);
			avatar.setClickable(false);
		}

		public void bind(SelectFriendsActivity.FriendItem badge) {
			name.setText(badge.getUser().getName());
			ImageAware imageAwarePhoto = new ImageViewAware(avatar, true);
			ImageLoaderManager.loadBitmap(ImageLoader.getInstance(), badge.getUser().getAvatarUrl(), imageAwarePhoto, 1);

		}
	}
	//</editor-fold>
}
