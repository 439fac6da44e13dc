/*
 * List adapter that flattens channel groups into one list of channels and renders each as a row
 * with a logo, title, badge, divider and highlight marker. ProgramAdapterFactory creates it and
 * ProgramAdapterInjector fills its package-private collaborator fields; formatter and settings
 * must be set before the first getView call. setItems replaces the data and notifies the list, and
 * getView reuses recycled rows through a ViewHolder kept in the row's tag.
 */
package app.ui.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.config.ColorIds;
import app.config.LayoutIds;
import app.config.ViewIds;

import app.media.ImageUrlBuilder;
import app.media.ThumbnailResolution;

import connectivity.ConnectivityProvider;

import factory.Channel2;
import factory.ChannelFieldProvider;
import factory.ChannelGroup2;

public class ProgramAdapter extends BaseAdapter {
	/**
	 * Flat list of non-null channels from all groups; 256 is only the starting capacity, not a
	 * limit.
	 */
	private final List<Channel2> items = new ArrayList<Channel2>(256);

	ChannelFieldProvider formatter;

	ImageUrlBuilder settings;

	ConnectivityProvider imageLoader;

	private HighlightFilter itemFilter;

	ProgramAdapter() {
	}

	@Override
	public Channel2 getItem(int position) {
		return items.get(position);
	}

	/**
	 * Replaces all items. Example: groups [a, null, b], [] and [c] give items a, b, c and a count
	 * of 3; null data leaves the list empty but still notifies observers.
	 */
	public void setItems(List<ChannelGroup2> data) {
		items.clear();
		if (data == null) {
			notifyDataSetChanged();
			return;
		}

		for (ChannelGroup2 props : data) {
			List<Channel2> itemsInBroadcast = props.getChannels();
			if (itemsInBroadcast.isEmpty()) {
				continue;
			}

			for (Channel2 item : itemsInBroadcast) {
				if (item != null)
					items.add(item);
			}
		}

		notifyDataSetChanged();
	}

	public void setItemFilter(HighlightFilter filter) {
		this.itemFilter = filter;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setItems reorders or drops channels.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(LayoutIds.channelItem, parent, false);

			holder = new ViewHolder();
			holder.logo = (SimpleDraweeView) convertView.findViewById(ViewIds.channelLogo);
			holder.badge = (ImageView) convertView.findViewById(ViewIds.channelBadge);
			holder.titleText = (TextView) convertView.findViewById(ViewIds.channelTitle);
			holder.divider = convertView.findViewById(ViewIds.channelDivider);
			holder.highlight = convertView.findViewById(ViewIds.channelHighlight);

			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Resources res = parent.getContext().getResources();
		Channel2 item = items.get(position);

		String itemId = item.getId();

		holder.titleText.setText(formatter.getTitle(item));

		String url = settings.buildThumbnailUrl(item.getId(), new ThumbnailResolution.None(false));
		holder.logo.setImageURI(Uri.parse(url));

		// Both branches set every view they touch, because a recycled row keeps the state of the
		// channel it last showed; the badge goes INVISIBLE so it still takes space, while the
		// divider goes GONE.
		if (formatter.isRestricted(item)) {
			holder.titleText.setTextColor(res.getColor(ColorIds.channelTitle));
			holder.badge.setVisibility(View.INVISIBLE);
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.titleText.setTextColor(res.getColor(ColorIds.channelTitle));
			holder.badge.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}

		// With no filter set, every row hides its highlight.
		if (itemFilter != null && itemFilter.isHighlighted(itemId)) {
			holder.highlight.setVisibility(View.VISIBLE);
		} else {
			holder.highlight.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		SimpleDraweeView logo;
		ImageView badge;
		TextView titleText;
		View divider;
		View highlight;
	}

	public interface HighlightFilter {
		boolean isHighlighted(String channelId);
	}
}
