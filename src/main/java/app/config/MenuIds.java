/*
 * Keeps two menu resource ids in static fields, set at class load.
 */
package app.config;

/**
 * Menu resource ids.
 */
public final class MenuIds {

    public static int channelList = R.menu.channel_list;
    public static int main = R.menu.main;

}
