package com.solralio.smartpos.api.card.cardreader;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.MagCardInfo;
import com.solralio.smartpos.api.entities.card.cardreader.SearchParams;
import com.solralio.smartpos.api.entities.card.cardreader.TrackParams;

/**
 * 读卡器接口
 */
public interface ICardReader {

    /**
     * 搜索卡片，寻到卡后通过Callback回调
     * @param searchParams, {@link SearchParams}
     * @param cardSearchCallback, 用来返回搜索结果
     * @throws SDKException
     */
    void searchCard(SearchParams searchParams, CardSearchCallback cardSearchCallback) throws SDKException;

    /**
     * 停止查找卡片
     * @return 返回是否停止成功
     */
    boolean stopSearch(int cardType);

    /**
     * 读取磁道信息(明文)api，异常并带有需要读取卡磁道类型的
     * @param track, 读卡磁道类型 {@link CardReaderConst.ReadTrackMode}
     * @param hasPan, 明文是否有PAN
     * @return 磁卡信息
     * @throws SDKException
     */
    MagCardInfo readMagCardTrack(byte track,boolean hasPan)throws SDKException;

    /**
     * 读取磁道信息(密文)
     * @param trackParams, 读卡磁道类型 {@link TrackParams}
     * @throws SDKException
     */
    MagCardInfo readMagCardTrack(TrackParams trackParams)throws SDKException,KeyException;

    /**
     * 关闭磁卡读卡器
     * @return 是否成功
     * @throws SDKException
     */
    boolean closeMagCardReader()throws SDKException;

    /**
     * 开启磁条卡读卡功能
     * @return 是否成功
     * @throws SDKException
     */
    boolean openMagCardReader()throws SDKException;

    /**
     * 验证是否有卡在可读范围
     * @return 检测结果
     * @throws SDKException
     */
    boolean checkCardIsMoved(byte cardType)throws SDKException;
}
