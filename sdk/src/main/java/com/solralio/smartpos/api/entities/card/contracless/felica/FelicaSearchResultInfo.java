package com.solralio.smartpos.api.entities.card.contracless.felica;

import com.solralio.smartpos.api.entities.card.cardreader.ISearchResultInfo;

import java.util.List;

/**
 *
寻felica卡结果信息结果
 */
public class FelicaSearchResultInfo implements ISearchResultInfo {
    /**
     * Is it a norma
     felica.0 will be normal, non 0 is non normal Felica (PE returned ID not 01 to 04)
     */
    private byte CardStatus;

    /**
     * Returns the ID FE number of logged on
     */
    private int normalNum;

    /**
     * Anti conflict time slot
     */
    private int timeSlot;

    /**
     * The parameters that are currently returned on the card. If ATR  is 00 it cannot be read.
     */
    private List<FelicaInfo> felicaInfoList;

    /**
     * The list is kept by reference, not copied, and null is accepted, so callers must check the
     * list before iterating.
     */
    public FelicaSearchResultInfo(byte cardStatus, int normalNum, int timeSlot, List<FelicaInfo> felicaInfoList) {
        CardStatus = cardStatus;
        this.normalNum = normalNum;
        this.timeSlot = timeSlot;
        this.felicaInfoList = felicaInfoList;
    }

    /**
     * A no-argument constructor leaves every field at its default: zero status, zero counts and a
     * null list.
     */
    public FelicaSearchResultInfo() {

    }

    /**
     * get CardStatus
     * @return cardstatus response
     */

    public byte getCardStatus() {
        // A status of 0 marks a normal FeliCa card, and any other value marks a non-normal card.
        return CardStatus;
    }

    public void setCardStatus(byte cardStatus) {
        CardStatus = cardStatus;
    }

    /**
     * @return normalNum
     */
    public int getNormalNum() {
        return normalNum;
    }

    public void setNormalNum(int normalNum) {
        this.normalNum = normalNum;
    }

    /**
     * 获得TimeSlot
     * @return timeSlot
     */
    public int getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(int timeSlot) {
        this.timeSlot = timeSlot;
    }


    /**
     * get felicaInfoList
     * @return felicaInfoList response
     */
    public List<FelicaInfo> getFelicaInfoList() {
        // This may return null when the result was built with the no-argument constructor and the
        // list was never set.
        return felicaInfoList;
    }

    public void setFelicaInfoList(List<FelicaInfo> felicaInfoList) {
        this.felicaInfoList = felicaInfoList;
    }
}
