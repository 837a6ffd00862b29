// Stand-in for the Baidu map SDK (my-location data): the user's position, accuracy and heading.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude, longitude;
    public final float accuracy, direction;

    private MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        accuracy = b.accuracy;
        direction = b.direction;
    }

    public static class Builder {
        private double latitude, longitude;
        private float accuracy, direction;

        public Builder accuracy(float a) {
            accuracy = a;
            return this;
        }

        public Builder direction(float d) {
            direction = d;
            return this;
        }

        public Builder latitude(double l) {
            latitude = l;
            return this;
        }

        public Builder longitude(double l) {
            longitude = l;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
