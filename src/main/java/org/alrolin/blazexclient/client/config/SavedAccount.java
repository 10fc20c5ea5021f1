/*
 * Plain data holder with public fields for one saved account and no behaviour.
 */
package org.alrolin.blazexclient.client.config;

public class SavedAccount {
    public String username;
    public String uuid;
    public String accessToken;
    public boolean isMicrosoft;
}
