/*
 * Abstract base that stores one int position, fixed at construction and readable only within the
 * package.
 */
package com.solralio.zxing.oned.rss.expanded.decoders;

abstract class DecodedObject {

  private final int newPosition;

  DecodedObject(int newPosition) {
    this.newPosition = newPosition;
  }

  final int getNewPosition() {
    return newPosition;
  }

}
