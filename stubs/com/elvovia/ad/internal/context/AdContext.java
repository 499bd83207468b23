// Stand-in for the ad SDK's AdContext (com.elvovia.ad), written from ViewabilityChecker's use of it:
// only the settings it reads.
package com.elvovia.ad.internal.context;

public class AdContext {
    public static class ViewabilityConfig {
        /** 表示計測のモード。2なら表示中として渡されたviewは登録しない */
        public int measurementMode;
    }

    public static class Viewability {
        /** 表示割合に加算する閾値 */
        public double threshold;
    }

    public static class Measurement {
        /** 他のviewとの重なりを考えない単純な面積計算 */
        public boolean useSimpleArea;
    }

    public static class AdConfig {
        public final Viewability viewability = new Viewability();
        public final Measurement measurement = new Measurement();
    }

    public final ViewabilityConfig viewabilityConfig = new ViewabilityConfig();
    public final AdConfig adConfig = new AdConfig();
}
