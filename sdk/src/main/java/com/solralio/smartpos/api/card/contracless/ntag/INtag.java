/*
 * Declares NTAG operations (reads, writes, counter and signature reads, password authentication),
 * none of which declares a checked exception.
 */
package com.solralio.smartpos.api.card.contracless.ntag;

public interface INtag {
    int init();
    byte[] getVersion();
    byte[] read(byte blockAddress);
    byte[] fastRead(byte startAddress, byte endAddress);
    int write(byte block, byte[] data);
    int compatibiliyWrite(byte block,byte[] data);
    byte[] readCnt();
    int pwdAuth(byte[] password);
    byte[] readSig();
}
