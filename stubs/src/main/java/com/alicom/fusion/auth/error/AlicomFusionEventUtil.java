// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
// A template-finish event ends the running scene through the callback's onTemplateFinish.
package com.alicom.fusion.auth.error;

import com.alicom.fusion.auth.AlicomFusionBusiness;

public class AlicomFusionEventUtil {
    public static void createTemplateFinishEvent(String errorCode, String errorMsg, String templateId, String extra) {
        AlicomFusionBusiness.finishTemplate(new AlicomFusionEvent(errorCode, errorMsg, templateId));
    }
}
