// Stand-in for the Cocos JavaScript engine's bridge: evalString logs the script and keeps every
// script evaluated so far, in order, where a run can read it (evaluated()).
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> EVALUATED = new ArrayList<>();

    public static synchronized void evalString(String script) {
        Log.i("JavaScript", script);
        System.out.println("[JavaScript] " + script);
        EVALUATED.add(script);
    }

    public static synchronized List<String> evaluated() {
        return new ArrayList<>(EVALUATED);
    }
}
