/*
 * Declares the custom permission name string for the location service.
 */
package tsou.activity.zsyingkou.ui;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
