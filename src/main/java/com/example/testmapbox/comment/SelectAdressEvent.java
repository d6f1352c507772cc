/*
 * EventBus message that carries the search result the user confirmed on the address screen.
 */
package com.example.testmapbox.comment;

import com.example.MessageEvent;
import com.example.testmapbox.SearchResultBean;

public class SelectAdressEvent extends MessageEvent {
    public SearchResultBean mSearchResultBean;
}
