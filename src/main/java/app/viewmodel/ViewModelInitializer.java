/*
 * Pairs a view-model class with its initializer; the constructor always assigns z_2.i as the
 * initializer, cast to the generic function type.
 */
package app.viewmodel;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.z_2;

import u3.l_2;

public final class ViewModelInitializer<T extends d0_2> {
    public final Class<T> viewModelClass;
    public final l_2<CreationExtras, T> initializer;

    public ViewModelInitializer(Class cls) {
        z_2 defaultInitializer = z_2.i;
        this.viewModelClass = cls;
        this.initializer = (l_2<CreationExtras, T>) (l_2) defaultInitializer;
    }
}
