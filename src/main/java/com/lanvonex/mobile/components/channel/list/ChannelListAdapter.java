/*
 * Feeds an ExpandableListView with channel rows grouped under named headers, where each row is a
 * pair of channel and current program drawn by a ChannelViewHolder. setGroups replaces the groups.
 * The flat-position helpers getChannelAt, indexOfChannel and swapFavoriteChannels count one header
 * slot before each group's rows. A filter mode integer, also passed to every row on bind, decides
 * whether headers are shown, whether rows are selectable and whether a touch on a row reports its
 * channel as selected. Reorders change the first group in memory; saveFavorites writes all channel
 * ids only after markFavoritesChanged has set the flag, and setGroups clears that flag.
 */
package com.lanvonex.mobile.components.channel.list;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.channel.ChannelItemGroup;
import app.config.LayoutIds;
import app.config.ViewIds;
import app.platform.StringProvider;
import common.Logger;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.service.ZapiService;
import factory.Channel2;
import holder.ChannelViewHolderFactory;
import kotlin.Pair;
import app.config.DrawableIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelListAdapter extends BaseExpandableListAdapter {
	
	private static final String TAG = "i";
	
	/**
	 * Given to each row holder when it is created; ChannelViewHolder also implements it and
	 * forwards clicks to the listener it was given.
	 */
	public interface ProgramClickListener {
		void onProgramClick(ProgramInfo programInfo);
	}
	
	/**
	 * Receives the channel of a row touched down while that row was bound in mode 3.
	 */
	public interface ChannelSelectListener {
		void onChannelSelected(Channel2 channel);
	}
	
	/**
	 * Called from setFilterMode with the new mode, before the list redraws.
	 */
	public interface FilterModeListener {
		void onFilterModeChanged(int mode);
	}
	
	/**
	 * Keeps the title and indicator views of an inflated header so getGroupView can reuse a
	 * recycled header without looking them up again.
	 */
	public static class GroupViewHolder {
		public TextView titleView;
		public TextView stateView;
	}
	
	/**
	 * The adapter's own list: setGroups refills it, so the caller's list object is not kept,
	 * though the group objects inside it are shared.
	 */
	private final List<ChannelItemGroup> groups = new ArrayList<ChannelItemGroup>();
	private final ChannelViewHolderFactory viewHolderFactory;
	private final ZapiService.FavoritesService favoritesService;
	private final StringProvider textUtils;
	
	private ProgramClickListener programClickListener;
	private ChannelSelectListener channelSelectListener;
	private FilterModeListener filterModeListener;
	/**
	 * Id of the highlighted row; null means none, and getChildView also treats an empty id as
	 * none.
	 */
	private String selectedChannelId;
	
	/**
	 * Mode 0 shows headers and remembers collapsed groups; mode 3 makes rows unselectable and lets
	 * touches select channels; any other value hides headers and keeps every group expanded.
	 */
	private int filterMode = 0;
	private boolean favoritesChanged = false;
	/**
	 * Set when a touch in mode 3 reports a selection; while it is set, getChildView stops forcing
	 * rows back to VISIBLE, and only markFavoritesChanged clears it.
	 */
	private boolean clicked = false;
	private boolean childrenSelectable = true;
	/**
	 * Names of the groups the user collapsed in mode 0. Because they are keyed by name, groups
	 * with the same name collapse together, and the state survives setGroups.
	 */
	private Set<String> collapsedGroups = new HashSet<String>();
	
	public ChannelListAdapter(ChannelViewHolderFactory viewHolderFactory, ZapiService.FavoritesService favoritesService,
			StringProvider textUtils) {
		super();
		this.viewHolderFactory = viewHolderFactory;
		this.favoritesService = favoritesService;
		this.textUtils = textUtils;
	}
	
	/**
	 * Maps a flat position to a child index of the first group by dropping the header slot:
	 * position 1 gives child 0, and position 0 (the header) gives -1, as does any position past
	 * the group's last row. groups must not be empty.
	 */
	private int toChildIndex(final int index) {
		int i = index - 1;
		return i >= 0 && i < groups.get(0).getChannelDataList().size() ? i : -1;
	}
	
	/**
	 * Collects channel ids across all groups in display order; this is the list saveFavorites
	 * persists.
	 */
	private List<String> getChannelIds() {
		List<String> ids = new ArrayList<String>();
		for (ChannelItemGroup group : groups) {
			for (Pair<Channel2, ProgramInfo> pair : group.getChannelDataList()) {
				Channel2 channel = pair.getFirst();
				ids.add(channel.getChannelId());
			}
		}
		return ids;
	}
	
	/**
	 * Touch handler for a row's overlay. Outside mode 3 it does nothing; in mode 3, ACTION_DOWN
	 * reports the row's channel to the select listener (setting clicked) and performs a click on
	 * the row view. It always returns false, so the touch is not consumed and the overlay's own
	 * handling still runs.
	 */
	private boolean onChildTouch(ChannelViewHolder holder, Pair pair, View convertView, View v, MotionEvent event) {
		//ignore unless the list is in edit mode
		if (!holder.isFavoritesMode()) {
			return false;
		}
		
		// Masking drops the pointer-index bits, so multi-touch variants of an action compare equal
		// to the base constant.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			if (channelSelectListener != null) {
				clicked = true;
				channelSelectListener.onChannelSelected((Channel2) pair.getFirst());	
			}
			convertView.performClick();
		}
		return false;
	}
	
	/**
	 * Redraws only if a row was actually highlighted.
	 */
	public void clearSelection() {
		if (selectedChannelId == null) {
			return;
		}
		selectedChannelId = null;
		notifyDataSetChanged();
	}
	
	@Override
	public Pair<Channel2, ProgramInfo> getChild(int groupPosition, int childPosition) {
		ChannelItemGroup group = groups.get(groupPosition);
		return group.getChannelDataList().get(childPosition);
	}
	
	/**
	 * Walks flat positions where each group takes one header slot before its rows. With groups of
	 * 2 and 3 rows, position 1 is the first group's first channel, position 3 is the second
	 * group's header (null) and position 4 is that group's first channel. Positions of 0 or less,
	 * header positions and positions past the end all give null.
	 */
	public Channel2 getChannelAt(final int position) {
		int pos = position;
		if (pos > 0) {
			for (ChannelItemGroup group : groups) {
				//skip header
				--pos;
				for (Pair<Channel2, ProgramInfo> pair : group.getChannelDataList()) {
					if (pos == 0) {
						return pair.getFirst();						
					}
					--pos;
				}
				// When pos reaches 0 right after a group's rows, the position is the next group's
				// header, which holds no channel.
				if (pos == 0) {
					break;
				}
			}
		}
		return null;
	}
	
	public long getChannelIdAt(final int position) {
		Channel2 channel = getChannelAt(position);
		return channel != null ? channel.getNumericId() : -1;
	}
	
	/**
	 * Counts positions the same way as getChannelAt: it starts at 1 for the first row, matches on
	 * channel id and adds one header slot after each group. Groups of 2 rows put the next group's
	 * first row at 4. It returns -1 when the channel is absent, and needle must not be null.
	 */
	public int indexOfChannel(final Channel2 needle) {
		int position = 1;
		for (ChannelItemGroup group : groups) {
			for (Pair<Channel2, ProgramInfo> pair : group.getChannelDataList()) {
				if (pair.getFirst().getChannelId().equals(needle.getChannelId())) {
					return position;
				}
				++position;
			}
			//skip header
			++position;
		}
		return -1;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		Pair<Channel2, ProgramInfo> pair = getChild(groupPosition, childPosition);
		return pair != null ? pair.getFirst().getNumericId() : -1;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Logger.d(TAG, "getChildView()");
		
		ChannelViewHolder holder = null;
		if (convertView == null) {
			Logger.d(TAG, "create new ChannelViewHolder");
			holder = viewHolderFactory.create(parent, programClickListener);
			convertView = holder.itemView;
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
			Logger.d(TAG, "reuse convertView");
		}

		Pair<Channel2, ProgramInfo> pair = getChild(groupPosition, childPosition);
		holder.bind(pair, filterMode);
		
		// Highlighted only when a non-empty selected id equals this row's channel id.
		holder.setSelected(!textUtils.isEmpty(selectedChannelId) && pair.getFirst().getChannelId().equals(selectedChannelId));
		final ChannelViewHolder touchedHolder = holder;
		final View touchedView = convertView;
		// The lambda captures this row's pair and view, so a touch reports the channel currently
		// shown.
		holder.setTouchListener((v, event) -> onChildTouch(touchedHolder, pair, touchedView, v, event));
		// only restore visibility when no channel was touched in edit mode
		if (!clicked) {
			convertView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
    @Override
    public int getChildrenCount(int groupPosition) {
        final ChannelItemGroup group = groups.get(groupPosition);
        return group.getChannelDataList().size();
    }

    @Override
    public int getGroupCount() {
    	return groups.size();
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids run 0, -1, -2 and so on; child ids are channel numeric ids.
        return -groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	
		if (parent instanceof ExpandableListView) {
			if (filterMode != 0 ||
					!collapsedGroups.contains(groups.get(groupPosition).getName())) {
				((ExpandableListView) parent).expandGroup(groupPosition);
				isExpanded = true;
			} else if (filterMode == 0 && collapsedGroups.contains(groups.get(groupPosition).getName())) {
				((ExpandableListView) parent).collapseGroup(groupPosition);
				isExpanded = false;
			}
		}
    	
    	//outside mode 0 the group header is an empty placeholder
    	if (filterMode != 0) {
    		return new FrameLayout(parent.getContext());
    	}
    	GroupViewHolder holder;
        // A FrameLayout placeholder left over from another mode cannot serve as a header, so a
        // real header is inflated instead.
        if (convertView == null || convertView instanceof FrameLayout) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.channelListGroup, parent, false);
            holder = new GroupViewHolder();
            holder.titleView = (TextView) convertView.findViewById(ViewIds.groupTitle);
            holder.stateView = (TextView) convertView.findViewById(ViewIds.groupIndicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleView.setText(groups.get(groupPosition).getName());

        if (isExpanded) {
            holder.stateView.setText(DrawableIds.expanded);
        } else {
            holder.stateView.setText(DrawableIds.collapsed);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Backed by getGroupId and getChildId, which derive ids from the position and the channel
        // id.
        return true;
    }
    
    @Override
    public ChannelItemGroup getGroup(int groupPosition) {
    	return groups.get(groupPosition);
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
    	// False only in mode 3, as set by setFilterMode.
    	return childrenSelectable;
    }

	/**
	 * Called after the favorites order changes. It resets clicked so the redraw makes rows visible
	 * again, and it marks the list for saveFavorites.
	 */
	public void markFavoritesChanged() {
		clicked = false;
		favoritesChanged = true;
		notifyDataSetChanged();
	}
	
	/**
	 * Ignores null and the current id, so clearSelection is the only way to remove the highlight.
	 */
	public void setSelectedChannelId(String channelId) {
		if (channelId == null || channelId.equals(selectedChannelId)) {
			return;
		}
		selectedChannelId = channelId;
		notifyDataSetChanged();
	}


	/**
	 * Replaces all groups and drops any unsaved favorites change, so saveFavorites must run first
	 * if a reorder should be kept.
	 */
	public void setGroups(@NonNull List<ChannelItemGroup> groups) {
		this.groups.clear();
		favoritesChanged = false;
		this.groups.addAll(groups);
		notifyDataSetChanged();
	}

	public void setProgramClickListener(ProgramClickListener programClickListener) {
		this.programClickListener = programClickListener;
	}

	/**
	 * Stores the mode, disables row selection in mode 3, notifies the mode listener and redraws,
	 * which rebinds every visible row with the new mode.
	 */
	public void setFilterMode(int filterMode) {
		this.filterMode = filterMode;
		childrenSelectable = filterMode != 3;
		if (filterModeListener != null) {
			filterModeListener.onFilterModeChanged(filterMode);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
		if (filterMode == 0) {
			collapsedGroups.add(groups.get(groupPosition).getName());
		}
	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		// Guarded like onGroupCollapsed, so the forced expansions in other modes do not erase the
		// user's remembered collapses.
		if (filterMode == 0) {
			collapsedGroups.remove(groups.get(groupPosition).getName());
		}
	}

	public void setChannelSelectListener(ChannelSelectListener channelSelectListener) {
		this.channelSelectListener = channelSelectListener;
	}

	public void setFilterModeListener(FilterModeListener filterModeListener) {
		this.filterModeListener = filterModeListener;
	}
    
	/**
	 * Swaps two rows of the first group, given flat positions with the header at 0: from 1 to 3
	 * swaps children 0 and 2. A position outside the first group's rows makes this a no-op. It
	 * does not set favoritesChanged.
	 */
	public void swapFavoriteChannels(int fromPosition, int toPosition) {
		
		Logger.d(TAG, "swapFavoriteChannels: " + fromPosition + ", " + toPosition);
		
		if (groups.isEmpty()) {
			return;
		}
		
		List<Pair<Channel2, ProgramInfo>> groupList = groups.get(0).getChannelDataList();
		
		int fromIndex = toChildIndex(fromPosition);
		int toIndex = toChildIndex(toPosition);
		
		if (fromIndex == -1 || toIndex == -1) {
			return;
		}
		
		Collections.swap(groupList, toChildIndex(fromPosition), toChildIndex(toPosition));
		notifyDataSetChanged();
	}
	
	/**
	 * Frees a row's presenter when the list discards the view; views without a ChannelViewHolder
	 * tag, such as group headers, are ignored.
	 */
	public void releaseView(View view) {
         final Object tag = view.getTag();
         if (tag instanceof ChannelViewHolder) {
           ((ChannelViewHolder) tag).unbind();	
         }
     }

	/**
	 * Clears the flag after writing, so repeated calls do nothing until the next
	 * markFavoritesChanged.
	 */
	public void saveFavorites() {
		if (favoritesChanged) {
			final List<String> ids = getChannelIds();
			favoritesService.updateFavorites(ids);
			favoritesChanged = false;
		}
	}

}
