package com.solralio.smartpos.api.pinpad;

/**
 * Callbacks for one plain entry started by IPinpad.startPlainInput. onConfirm, onCancel and
 * onError each end the entry, and onInput may run many times before that.
 */
public interface OperationPlainListener {
    /**
     * A digit is pressed.
     *
     * @param id      current plain id.
     * @param length  result of pressing.
     */
    void onInput(int id, int length);

    /**
     * Confirm
     *
     * @param data    pressing confirmed, data presented as  0,1,?,
     */
    void onConfirm(byte[] data);

    /**
     * Pressing is canceled
     */
    void onCancel();

    /**
     * Error occurred
     *
     * @param errorCode  error code
     */
    void onError(int errorCode);
}
