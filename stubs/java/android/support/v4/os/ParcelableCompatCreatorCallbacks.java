// Stand-in for the Android support library (android.support.v4, not served by the registries here), which the
// served image slider (com.daimajia.slider) was built against: only the members the slider calls, on the framework.
package android.support.v4.os;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
