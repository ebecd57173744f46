// Replaces the city picker library's com.lljjcoder.citywheel.CityConfig, written from the app's callers.
// The wheel settings (line height, cyclic wheels) mean nothing to the list dialogs of this stand-in.
package com.lljjcoder.citywheel;

public class CityConfig {
    public int titleTextSize = 18;
    public String defaultProvinceName;
    public String defaultCityName;

    public void setDefaultProvinceName(String name) { defaultProvinceName = name; }

    public void setDefaultCityName(String name) { defaultCityName = name; }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder titleTextSize(int size) { config.titleTextSize = size; return this; }

        public Builder setLineHeigh(int height) { return this; }

        public Builder provinceCyclic(boolean cyclic) { return this; }

        public Builder cityCyclic(boolean cyclic) { return this; }

        public Builder districtCyclic(boolean cyclic) { return this; }

        public CityConfig build() { return config; }
    }
}
