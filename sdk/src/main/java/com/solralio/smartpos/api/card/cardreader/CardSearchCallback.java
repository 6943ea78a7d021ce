package com.solralio.smartpos.api.card.cardreader;

import com.solralio.smartpos.api.entities.card.cardreader.ISearchResultInfo;

/**
 * The result carries a SearchResult code and cardType carries SearchCardType bits, so one callback
 * can report any reader the search covered.
 */
public interface CardSearchCallback<T extends ISearchResultInfo> {

    /**寻卡回调
     * @param result 结果, 失败reason查询 {@link CardReaderConst.SearchResult}
     * @param cardType 寻到卡的类型 {@link CardReaderConst.SearchCardType}
     * @param searchResultInfo 结果信息
     */
    void onSearchResult(int result, byte cardType, T searchResultInfo);
}
