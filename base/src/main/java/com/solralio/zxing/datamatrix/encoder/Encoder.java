/*
 * Contract for one encoding mode: it reports its mode number and encodes using a shared context
 * object.
 */
package com.solralio.zxing.datamatrix.encoder;

interface Encoder {

  int getEncodingMode();

  void encode(EncoderContext context);

}
