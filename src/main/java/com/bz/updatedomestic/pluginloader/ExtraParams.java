/*
 * Holds one public static game ID string; it is non-final, so any code can reassign it.
 */
package com.bz.updatedomestic.pluginloader;

public class ExtraParams {
    public static String gameId = "YOUR_GAME_ID";
}
