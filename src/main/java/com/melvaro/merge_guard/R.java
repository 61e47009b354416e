package com.melvaro.merge_guard;

/**
 * <p>此包内的类均为各个资源配置类，阅读源码请注意。</p>
 */
public final class R {
    private R() {
    }

    /**
     * <p>字串配置类</p>
     */
    public static final class string {
        /**
         * 应用名称 <br>
         * key: app_name <br>
         */
        public static int app_name = 2131689510;

        private string() {
        }
    }

    /**
     * <p>应用ICON配置类</p>
     */
    public static final class mipmap {
        /**
         * 图标(正常) <br>
         * key: ic_launcher <br>
         */
        public static int ic_launcher = 2131492864;

        private mipmap() {
        }
    }
}
