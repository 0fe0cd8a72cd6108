/* Part of the stand-in for Mojang's brigadier: a command that cannot be parsed or found. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
