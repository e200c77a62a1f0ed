package com.obvorio.contract;

import com.obvorio.model.Track;

import java.util.List;

public interface TrackContract
{
	// the presenter's side of the contract, which its presenter marks @Override
	void loadLogistics(String jdOrderId);

	interface TrackCallback
	{
		/**
		 * The whole track list arrives in one call.
		 */
		void onTracksLoaded(List<Track> results);
	}
}
