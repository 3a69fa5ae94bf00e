/*
 * Builds a view model for a requested class by running the initializer of each matching entry with
 * the given CreationExtras. Only the extras-taking b() produces instances; a() always throws
 * UnsupportedOperationException.
 */
package app.viewmodel;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.f0_2;

public final class ViewModelFactory implements f0_2.a_2 {
    public final ViewModelInitializer<?>[] initializers;

    public ViewModelFactory(ViewModelInitializer<?>... initializers) {
        this.initializers = initializers;
    }

    @Override
    public final d0_2 a(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final <T extends d0_2> T b(Class<T> cls, CreationExtras creationExtras) {
        d0_2 viewModel = null;
        // The last initializer registered for the class wins
        for (ViewModelInitializer<?> viewModelInitializer : this.initializers) {
            if (v3.d_2.a(viewModelInitializer.viewModelClass, cls)) {
                Object created = viewModelInitializer.initializer.c(creationExtras);
                // A result that is not a d0_2 counts as null, and because later matches overwrite,
                // a later non-d0_2 result discards an earlier instance.
                if (!(created instanceof d0_2)) {
                    created = null;
                }
                viewModel = (d0_2) created;
            }
        }
        // With no matching entry, or only null results, the method throws IllegalArgumentException
        // whose message includes cls.getName().
        if (viewModel != null) {
            return (T) viewModel;
        }
        StringBuilder message = androidx.activity.e_2.a("No initializer set for given class ");
        message.append(cls.getName());
        throw new IllegalArgumentException(message.toString());
    }
}
