package com.solralio.zxing.common.reedsolomon;

/**
 * <p>Thrown when an exception occurs during Reed-Solomon decoding, such as when
 * there are too many errors to correct.</p>
 *
 * @see ReedSolomonDecoder
 */
public final class ReedSolomonException extends Exception {

  /**
   * Message-only constructor. No cause is chained.
   */
  public ReedSolomonException(String message) {
    super(message);
  }

}
