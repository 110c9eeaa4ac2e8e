/*
 * Declares a standalone class whose static main method takes command-line arguments.
 */
package com.quanelin.zenlalin.sdk.em;

public class PrintDocument {

    public static void main(String[] args) {
    }
}
