/*
 * Wraps the list of Track entries for an order.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class TrackResult implements Serializable{

	public List<Track> orderTrack;

}
