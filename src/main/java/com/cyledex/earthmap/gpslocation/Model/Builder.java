/*
 * Creates a new StringBuilder that starts with the given text.
 */
package com.cyledex.earthmap.gpslocation.Model;

public class Builder {

    public static StringBuilder createBuilder(String sb){
        return new StringBuilder().append(sb);
    }
}
