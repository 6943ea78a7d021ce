package com.solralio.smartpos.api.card.icc.logical;

import com.solralio.exception.LogicalCardException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.cardreader.LogicalSearchResultInfo;

/**
 *  LOGICAL CARD AA interface
 *
 */
public interface ILogicalCard {
  
  /**
   * search a specific logical card
   *
   * @param cardType
   *          card type
   *          LogicalCardType.SLE4442<br>
   *          LogicalCardType.SLE4428<br>
   *          LogicalCardType.AT24C64<br>
   *          LogicalCardType.AT88SC102<br>
   *          LogicalCardType.AT88SC1608
   * @param timeout
   *          the only parameter of near field communication, which indicates the timeout,
   *          the unit is ms. generally, if it is set to 60 seconds, it will not time out.
   * @param mCallback
   *          callback notify the search result,the method called in {@see CardSearchCallback}
   */
  void searchCard(byte cardType, long timeout, CardSearchCallback<LogicalSearchResultInfo> mCallback) throws SDKException;

  /**
   * Stop card info callback
   */
  void stopSearch();
  
  /**
   * Enable card interface communication, including InsertedPower on and reset card contacts
   *
   * @return atr 
   */
  byte powerOn(byte cardType) throws SDKException;
  
  /** 
   * Disable card interface communication
   *
   * @return cardType{@link LogicalCardType }<br>
   */
  byte powerOff(byte cardType) throws SDKException;

  /**
   * Send command to the specified contact smart card.
   *
   * @param cardType
   *          card type, LogicalCardType.LOGICAL_CARD_SLE4442 <br>,
   *                    LogicalCardType.LOGICAL_CARD_SLE4428 <br>,
   *                    LogicalCardType.LOGICAL_CARD_AT24C64 <br>
   *                    LogicalCardType.LOGICAL_CARD_AT88SC102 <br>
   */
  byte[] communicate(byte cardType, byte cla,byte ins,int offset,int len,byte[] data)
          throws SDKException, LogicalCardException;
  
}
