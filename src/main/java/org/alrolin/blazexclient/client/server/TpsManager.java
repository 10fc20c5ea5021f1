/*
 * Holds the latest tps in one shared field, starting at 20. getTps rounds it, so 19.5 reads as 20.
 */
package org.alrolin.blazexclient.client.server;

public class TpsManager {

    private static double tps = 20.0;

    public static void update(double newTps) {
        tps = newTps;
    }

    public static int getTps() {
        return (int) Math.round(tps);
    }
}
