/*
 * Carries a game ID and platform code fixed at construction, plus a client version that stays null
 * until setClientVersion is called.
 */
package com.zenvalix.sdk.entity;

public class SDKInitInfo {

    private final int gameId;
    private final int platform;
    private String clientVersion;

    public SDKInitInfo(int gameId, int platform) {
        this.gameId = gameId;
        this.platform = platform;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
