package com.bratevio.tus;

public final class Manifest {
    public static final class permission {
        /**
         * The permission name is prefixed with the application package com.bratevio.tus.
         */
        public static final String MAPS_RECEIVE="com.bratevio.tus.permission.MAPS_RECEIVE";
    }
}
