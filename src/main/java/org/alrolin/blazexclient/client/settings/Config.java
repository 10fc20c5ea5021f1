/*
 * Holds one public int, logoIndex, with no logic attached.
 */
package org.alrolin.blazexclient.client.settings;

public class Config {
    public int logoIndex;
    
}
