/*
 * Exposes BaseSecureCommand's secure operations through one lazily created shared instance. The
 * private constructor prevents any other construction.
 */
package com.solralio.secure.command;

public class DefaultSecureCommand extends BaseSecureCommand {

    private static DefaultSecureCommand instance = null;

    private DefaultSecureCommand() {}

    public static DefaultSecureCommand getInstance(){
        if(instance == null){
            instance = new DefaultSecureCommand();
        }
        return instance;
    }

    // all the logic are in the parent
}
