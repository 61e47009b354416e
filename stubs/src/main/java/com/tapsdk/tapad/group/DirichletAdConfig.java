// Stand-in for the ad-mediation SDK (the "Dirichlet" types) that loads the TapTap adapter; an ad service not rebuilt here.
package com.tapsdk.tapad.group;

public class DirichletAdConfig {
    public long mMediaId;
    public String mMediaName;
    public String mMediaKey;
    public boolean mIsDebug;
    public String mMediaVersion;
    public String mTapClientId;
    public DirichletAdCustomController mCustomController;
    public String gameChannel;
    public String aggregationChannel;
    public String data;
    public boolean shakeEnabled;
}
