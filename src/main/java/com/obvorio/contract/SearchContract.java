/*
 * Callback delivering a list of search results or a search error.
 */
package com.obvorio.contract;

import com.obvorio.model.SearchResult;

import java.util.List;

public interface SearchContract
{
	interface SearchCallback
	{
		void onSearchResults(List<SearchResult> results);
		void onSearchError();
	}
}
