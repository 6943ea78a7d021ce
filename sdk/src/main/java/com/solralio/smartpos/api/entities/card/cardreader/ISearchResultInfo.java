package com.solralio.smartpos.api.entities.card.cardreader;

/**
 * Memberless marker type that every card search result class here implements.
 */
public interface ISearchResultInfo {}
