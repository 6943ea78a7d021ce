/*
 * Holds byte constants in two nested holder classes: algorithm identifiers and terminal model
 * codes.
 */
package com.solralio.smartpos.api.serialnumkey;

public final class SerialNumConst {

    public final static class AlgorithmIdentifies {
        public final static byte ALGORITHM_IDENTIFIES_DES = 0x00;
        public final static byte ALGORITHM_IDENTIFIES_SM4 = 0x01;
    }

    /**
     * Model codes start at 0x01, whereas the algorithm identifiers start at 0x00.
     */
    public final static class TerminalMode {
        public final static byte TERMINAL_MODEL_X990 = 0x01;
        public final static byte TERMINAL_MODEL_I80 = 0x02;
        public final static byte TERMINAL_MODEL_HI96 = 0x03;
        public final static byte TERMINAL_MODEL_P990 = 0x04;
    }

}
