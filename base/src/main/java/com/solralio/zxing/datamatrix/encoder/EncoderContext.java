package com.solralio.zxing.datamatrix.encoder;

/**
 * The state an {@link Encoder} works on.
 */
final class EncoderContext {
}
