/*
 * Lets the base classes find and inflate their binding by reflection instead of each subclass
 * inflating it.
 */
package com.weltatra.ztdh.app.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Inflates the ViewBinding class given as the type argument of a base screen or fragment. */
final class BindingInflater {
    private BindingInflater() {
    }

    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent) {
        // Walks up from the concrete class. Example: for HomeActivity extends
        // BaseActivity<AcHomeBinding>, the first step already sees the parameterized superclass. A
        // plain subclass of HomeActivity is skipped over until that point is reached.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                // Only a concrete Class counts, so a type variable such as an unresolved VB is
                // passed over.
                if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        // Calls the binding's static three-argument inflate with attach false,
                        // leaving attachment to the caller.
                        return (VB) ((Class<?>) argument)
                                .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, parent, false);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot inflate " + argument, e);
                    }
                }
            }
        }
        // Reached when no superclass names a concrete ViewBinding type.
        throw new IllegalStateException(type + " names no ViewBinding type");
    }
}
