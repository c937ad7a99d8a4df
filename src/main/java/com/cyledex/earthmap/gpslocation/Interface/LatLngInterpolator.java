/*
 * Finds the point a given fraction of the way along the great-circle path between two coordinates
 * by spherical linear interpolation: inputs are converted to radians, computeAngleBetween gives
 * their central angle, and two weighted unit vectors are summed and turned back into latitude and
 * longitude.
 */
package com.cyledex.earthmap.gpslocation.Interface;

import com.google.android.gms.maps.model.LatLng;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);
    class Spherical implements LatLngInterpolator{
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double fromLat = toRadians(a.latitude);
            double fromLan = toRadians(a.longitude);
            double toLat = toRadians(b.latitude);
            double toLan = toRadians(b.longitude);

            double cosFromLat = cos(fromLat);
            double cosToLat = cos(toLat);

            double angle = computeAngleBetween(fromLat,fromLan,toLat,toLan);
            double sinAngle = sin(angle);

            // A near-zero sine means the points coincide or are opposite, where the weights would
            // divide by zero, so the start point is returned.
            if (sinAngle < 1E-6) {
                return a;
            }

            // Example: from (0,0) to (0,90) at fraction 0.5, the angle is pi/2 and both weights
            // are about 0.7071, giving x and y of 0.7071 and z of 0, so the result is (0,45).
            double a1 = sin((1 - fraction) * angle) / sinAngle;
            double b1 = sin(fraction * angle) / sinAngle;
            double x = a1 * cosFromLat * cos(fromLan) + b1 * cosToLat * cos(toLan);
            double y = a1 * cosFromLat * sin(fromLan) + b1 * cosToLat * sin(toLan);
            double z = a1 * sin(fromLat) + b1 * sin(toLat);

            double lat = atan2(z, sqrt(x * x + y * y));
            double lng = atan2(y, x);
            return new LatLng(toDegrees(lat),toDegrees(lng));
        }
        /**
         * Haversine form; returns the central angle in radians.
         */
        private double computeAngleBetween(double fromLat, double fromLan, double toLat, double toLan) {
            double pow1 = pow(sin((fromLat - toLat) / 2), 2);
            double pow2 = pow(sin((fromLan - toLan) / 2), 2);
            return 2 * asin(sqrt(pow1 + cos(fromLat) * cos(toLat) * pow2));
        }
    }
}
