// Stand-in for Firebase components' Lazy; plain: makes its value once, on the first get.
package com.google.firebase.components;

import java.util.function.Supplier;

public class Lazy<T> {
    private Supplier<T> supplier;
    private volatile T instance;

    public Lazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = supplier.get();
                    supplier = null;
                }
            }
        }
        return instance;
    }
}
