/*
 * Backs a ListView of friend search results, with one row per entry in the caller's list. When the
 * ListView passes back a view, getView reuses the NormalViewHolder stored in its tag. The holder
 * loads the avatar and writes the name, colouring the matched part of the name when the search
 * item gives a start index.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {

	/**
	 * Marker type for the placeholder and wrapper classes below. It declares no methods.
	 */
	private interface SearchItem {

	}

	private LayoutInflater inflater;

	/**
	 * Held by reference, so the adapter shows the caller's current list. Count and item lookups
	 * index it directly.
	 */
	final List<SelectFriendsActivity.SearchItem> items;

	//<editor-fold desc="ListView Item Types Implements">

	static class PlaceholderItemA implements SearchItem {

		public PlaceholderItemA() {
		}
	}

	static class PlaceholderItemB implements SearchItem {

		public PlaceholderItemB() {
		}
	}

	static class FriendSearchItem implements SearchItem {

		SelectFriendsActivity.SearchItem item;

		public FriendSearchItem(SelectFriendsActivity.SearchItem item) {
			super();

			this.item = item;
		}
	}

	//</editor-fold>

	//<editor-fold desc="Adapter Methods">

	@Override
	public Object getItem(int position) {
		return getSearchItem(position);
	}

	public SearchFriendAdapter(List<SelectFriendsActivity.SearchItem> items) {
		super();
		this.items = items;
	}

	/**
	 * The inflater is taken from the first context passed in and cached for every later call.
	 */
	protected LayoutInflater getInflater(Context context) {
		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public SelectFriendsActivity.SearchItem getSearchItem(int position) {
		return items.get(position);
	}

	//</editor-fold>

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NormalViewHolder holder;
		if (convertView == null) {
			convertView = getInflater(parent.getContext())
					.inflate(R.layout.item_select_friend, parent, false);
			holder = new NormalViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NormalViewHolder) convertView.getTag();
		}

		holder.bind(getSearchItem(position));

		return convertView;
	}

	//<editor-fold desc="View Holders">

	static class NormalViewHolder {
		@BindView(R.id.iv_avatar)
		CircleImageView avatar;
		@BindView(R.id.tv_name)
		TextView name;

		NormalViewHolder(View view) {
			ButterKnife.bind(this, view);
			// Keeps the avatar from handling taps itself, so touches on it are left to the row.
			avatar.setClickable(false);
		}

		public void bind(SelectFriendsActivity.SearchItem searchItem) {
			SelectFriendsActivity.FriendItem item = searchItem.getFriendItem();
			ImageAware imageAwarePhoto = new ImageViewAware(avatar, true);
			ImageLoaderManager.loadBitmap(ImageLoader.getInstance(), item.getUser().getAvatarUrl(), imageAwarePhoto, 1);
			int keyStartIndex = searchItem.getStartIndex();
			// A start index of -1 means no highlight. Otherwise the span covers startIndex to
			// startIndex + keyLength; for example, name "Alice" with start 1 and length 3 colours
			// "lic".
			if (keyStartIndex != -1) {
				// render highlight
				SpannableString str = new SpannableString(item.getUser().getName());
				str.setSpan(new ForegroundColorSpan(searchItem.getHighlightColor()),
						keyStartIndex, keyStartIndex + searchItem.getKeyLength(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				name.setText(str);
			} else {
				// Setting the plain name here also clears any highlight left on a recycled row.
				name.setText(item.getUser().getName());
			}
		}
	}
	//</editor-fold>
}
