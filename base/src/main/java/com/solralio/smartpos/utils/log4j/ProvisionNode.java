/*
 * A Vector of loggers whose constructor seeds it with one logger as its first element.
 */
package com.solralio.smartpos.utils.log4j;

import java.util.Vector;

class ProvisionNode extends Vector {

    private static final long serialVersionUID = -4479121426311014469L;

    ProvisionNode(Logger logger) {
        //增加元素到Vector的末尾，如果需要，增加大小
        addElement(logger);
    }
}
