// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
// One-click number auth needs a SIM, which is never there: the model's setters only chain.
package com.alicom.fusion.auth.numberauth;

import android.content.Context;
import android.widget.ImageView;

public class FusionNumberAuthModel {
    public interface UIClickListener {
        void onClick(String code, Context context, String jsonString);
    }

    private final Builder builder = new Builder();

    public void removeAuthRegisterXmlConfig() {
    }

    /**
     * Drops the listener, so here no UI click ever reaches it. The Alicom SDK reports its page
     * clicks to this listener.
     */
    public void setUiClickListener(UIClickListener listener) {
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setPageBackgroundPath(String path) { return this; }
        public Builder setDialogWidth(int width) { return this; }
        public Builder setDialogHeight(int height) { return this; }
        public Builder setDialogOffsetX(int x) { return this; }
        public Builder setDialogOffsetY(int y) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavReturnHidden(boolean hidden) { return this; }
        public Builder setNavReturnScaleType(ImageView.ScaleType scaleType) { return this; }
        public Builder setNavReturnImgPath(String path) { return this; }
        public Builder setNavReturnImgWidth(int width) { return this; }
        public Builder setNavReturnImgHeight(int height) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setSwitchOffsetY(int y) { return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean show) { return this; }
    }
}
