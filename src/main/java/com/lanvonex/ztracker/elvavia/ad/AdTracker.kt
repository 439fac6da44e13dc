/*
 * Marks ad trackers as TrackerItem types without adding members.
 */
package com.lanvonex.ztracker.elvavia.ad

import tracker.TrackerItem

public interface AdTracker : TrackerItem
