package com.solralio.smartpos.api.pinpad;

/**
 * Callbacks for one PIN entry started by IPinpad.startPinInput. onConfirm, onCancel and onError
 * each end the entry. endInputPin stops the entry without calling onCancel, so a caller that stops
 * it itself must do its own cleanup.
 */
public interface OperationPedListener {
    /**
     * A digit is pressed.
     *
     * @param index         current input count
     * @param pressResult   press result
     */
    void onInput(int index, int pressResult);

    /**
     * Confirm, Use PasswordDataResult to parse pin info
     *
     * @param pinBlock       pin block
     * @param randomNumber   random number
     * @param isCiphered     is Pin Ciphered
     */
    void onConfirm(byte[] pinBlock, String randomNumber, boolean isCiphered);

    /**
     * Pin input is cancelled
     */
    void onCancel();

    /**
     * Error occurred
     *
     * @param errCode  error code
     */
    void onError(int errCode);
}
