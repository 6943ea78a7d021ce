package com.solralio.smartpos.api.card.icc.cpupsam;

import com.solralio.exception.SDKException;

/**
 * CPUPSAM(Cpu Pre-Paid Secure Access Module) interface, e.g. psam interface.
 *
 */
public interface ICpuPsam {
	/**
	 * CPU PSAM get ic card status.
	 *
	 * @param cardType
	 *            card type, CpuPsamCardType.IC
	 *            CpuPsamCardType.PSAM1
	 * @return card status
	 * @see CpuPsamConst.CardStatus
	 * @see CpuPsamConst
	 */
	byte getCardStatus(byte cardType) throws SDKException;

	/**
     * CPU PSAM power on.
     * @param cardType  card type, CpuPsamCardType.IC
     *                           CpuPsamCardType.PSAM1
     * @param mode      card running mode, operation cold reset or hot reset
     *
     * @return the ATR of the ic card
     *
     * @see CpuPsamConst
     */
	byte[] powerOn(byte cardType, byte mode) throws SDKException;

    /**
     * CPU PSAM power off.
     *
     * @return  true or false depending on whether card power off succeed
     *
     * @param cardType   CpuPsamCardType.IC
     * @see CpuPsamConst
     */
	boolean powerOff(byte cardType) throws SDKException;

    /**
     * CPU PSAM communicate apdu commands.
     *
     * @param cardType     CpuPsamCardType.IC
     * @param commandApdu  apdu command
     * @return responseApdu
     * @see CpuPsamConst
     */
	byte[] communicate(byte cardType, byte[] commandApdu) throws SDKException;
}
