package com.obvorio.contract;

import com.obvorio.model.Track;

import java.util.List;

public interface TrackContract
{
	interface TrackCallback
	{
		/**
		 * The whole track list arrives in one call.
		 */
		void onTracksLoaded(List<Track> results);
	}
}
